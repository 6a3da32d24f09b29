/*
 * Shows the comments for one product and lets the member report one of them. onCreate reads
 * GelenID and urunAdi from the starting intent, requests Yorumlar.php for that ID, and calls
 * listele, which retries every 200 ms until yorumlar is stored and then fills items. A tap opens a
 * dialog with the comment's stars, date, text and shortened author name. Its Raporla path saves
 * the comment ID in the iscon preference and calls yorumReport, which sends yidim to
 * YorumReport.php.
 */
package com.valratix.boykotokuyucu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yorumlar extends AppCompatActivity {

    /**
     * Product key from the starting intent, sent as gelenID; null if the extra is missing.
     */
    String gelenID;
    String gelenUrunAdi;
    TextView baslik, idisi;
    List<listNesne> items;
    ListView listView;
    listAdapter adapter;
    /**
     * Parsed comments; null until the response is stored, which keeps listele retrying.
     */
    JSONArray yorumlar;
    JSONObject tekyorum;
    /**
     * ID of the comment last opened in a dialog; yorumReport reads it, so it must be set before a
     * report is sent.
     */
    String yidim;
    SharedPreferences bilgi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yorumlar);

        bilgi = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        baslik = findViewById(R.id.urunadiBaslik);
        idisi = findViewById(R.id.idsi);
        items = new ArrayList<listNesne>();
        listView = findViewById(R.id.yorumListesi);

        Intent al = getIntent();
        gelenID= al.getStringExtra("GelenID");
        gelenUrunAdi = al.getStringExtra("urunAdi");
        baslik.setText(gelenUrunAdi);

        adapter = new listAdapter(this,items);

        // On invalid JSON an empty array is stored and a toast is shown, so listele ends with an
        // empty list.
        new webServis(this, bilgi.getString("ApiLink","") + "Yorumlar.php?","lisans=API_LISANS_ANAHTARI&gelenID=" +  gelenID).webservisGelen(new webServis.webservisList() {
            @Override
            public void Cevap(String gelen) {
                try {
                    yorumlar = new JSONArray(gelen);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An empty list ends the retries in listele.
                    yorumlar = new JSONArray();
                    Toast.makeText(Yorumlar.this,"Bir Hata Oluştu.",Toast.LENGTH_LONG).show();
                }
            }
        });

        listele();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final listNesne nesne =  items.get(position);

                View view_it = LayoutInflater.from(view.getContext()).inflate(R.layout.yorumgoster,null,false);
                RatingBar puan = view_it.findViewById(R.id.puan);
                TextView yorum = view_it.findViewById(R.id.yorum);
                idisi = view_it.findViewById(R.id.idsi);
                TextView ektarih = view_it.findViewById(R.id.ektarih);
                TextView yorumcum = view_it.findViewById(R.id.yorumcum);
                ektarih.setText(nesne.getTarih());
                // yorumYildiz must be a decimal string such as "4" or "3.5"; Float.parseFloat
                // throws on anything else.
                puan.setRating(Float.parseFloat(nesne.getYildiz()));
                yorum.setText(nesne.getYorum());
                idisi.setText(nesne.getYorumID());
                yidim=idisi.getText().toString();
                // Shows at most the first 5 characters of the author name: "abcdefg" becomes
                // "abcde", while "abc" stays "abc".
                yorumcum.setText(nesne.getYorumYapan().substring(0,Math.min(5,nesne.getYorumYapan().length())));
                // iscon keeps a single ID, so the report button is hidden only for the comment
                // reported last; an earlier one can be reported again once another has been
                // reported.
                String iscon = bilgi.getString("iscon","");

                final SweetAlertDialog alert = new SweetAlertDialog(view.getContext(), SweetAlertDialog.NORMAL_TYPE);
                alert.setCustomView(view_it);
                alert.setConfirmText("Tamam");
                alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
                // Son raporlanan yorum tekrar raporlanamaz
                if(!iscon.equals(yidim)){
                    alert.setCancelButton("Raporla", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();

                            // In this confirmation the confirm button reads İptal and only closes,
                            // while the cancel-side button labelled Raporla records the ID and
                            // sends the report.
                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)
                                    .setContentText("Bu Yorumu Raporlamak İstediğinize Emin misiniz ?")
                                    .setConfirmText("İptal")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setCancelButton("Raporla", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // The ID is saved before the request is sent, so the
                                            // report button stays hidden for this comment even if
                                            // the report fails.
                                            bilgi.edit().putString("iscon",yidim).apply();
                                            yorumReport();
                                        }
                                    })
                                    .show();
                        }
                    });
                }
                alert.show();
            }
        });

    }

    /**
     * Builds one listNesne per element from yorumYildiz, yorumTarih, yorumYorum, yorumID and
     * UyeAdi, then attaches the adapter; a missing key stops at that element and leaves the
     * adapter unattached.
     */
    public void listele(){
        if(yorumlar != null){
            try {
                for(int x=0;x < yorumlar.length();x++){
                    tekyorum = yorumlar.getJSONObject(x);
                    String yildiz = tekyorum.getString("yorumYildiz");
                    String tarih = tekyorum.getString("yorumTarih");
                    String yorum = tekyorum.getString("yorumYorum");
                    String yorumid = tekyorum.getString("yorumID");
                    String uyeAdi = tekyorum.getString("UyeAdi");
                    items.add(new listNesne(yildiz,tarih,yorum,yorumid,uyeAdi));
                }
                listView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // Cevap henüz gelmediyse 200 ms sonra tekrar dene
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listele();
                }
            }, 200);
        }
    }

    /**
     * Reports the comment held in yidim; a result of "succes" shows a success dialog, any other
     * value shows an error dialog, and invalid JSON is only logged.
     */
    public void yorumReport(){
        new webServis(this,bilgi.getString("ApiLink","") + "YorumReport.php?","lisans=API_LISANS_ANAHTARI&yorumID=" + yidim).webservisGelen(new webServis.webservisList() {
            @Override
            public void Cevap(String gelen) {
                try {
                    JSONObject object = new JSONObject(gelen);
                    if(object.getString("result").equals("succes")){
                        new SweetAlertDialog(Yorumlar.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setContentText("Yorum Başarıyla Raporlanmıştır.")
                                .show();
                    }else{
                        new SweetAlertDialog(Yorumlar.this, SweetAlertDialog.ERROR_TYPE)
                                .setContentText("Rapor Gönderilirken bir Hata Oluştu.")
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
