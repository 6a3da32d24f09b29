/*
 * Lists the products the signed-in member follows, opens the comments of a tapped product, and on
 * long press removes a product after confirmation. onCreateView binds the list and then calls
 * listele, secme and silmebasma. listele asks UyeTakipList.php for the follow list and checks
 * again every 200 ms until jsonArray has been stored. items is both what the adapter shows and
 * what the click handlers index by position, so it must stay in row order.
 */
package com.valratix.boykotokuyucu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakipFragment extends Fragment {

    /**
     * Rows shown in the list; positions from the click callbacks index straight into it.
     */
    List<takipNesne> items;
    ListView listView;
    takipAdapter adapter;
    /**
     * Parsed follow list; null means no response has been stored yet, which keeps listele polling.
     */
    JSONArray jsonArray;
    SharedPreferences bilgi;
    View view;
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_takip, container, false);

        bilgi = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        listView = view.findViewById(R.id.takipbarkod);
        items = new ArrayList<takipNesne>();
        adapter = new takipAdapter(getActivity(),items);

        listele();
        secme();
        silmebasma();

        return view;
    }
    public void listele(){
        // The callback only stores the array, or an empty one with an error toast on invalid JSON;
        // the rows are built below.
        new webServis(getActivity(), bilgi.getString("ApiLink","") + "UyeTakipList.php?","lisans=API_LISANS_ANAHTARI&TakipUyeID=" + bilgi.getString("Uye","")).webservisGelen(new webServis.webservisList() {
            @Override
            public void Cevap(String gelen) {
                try {
                    jsonArray = new JSONArray(gelen);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An empty list ends the retries below.
                    jsonArray = new JSONArray();
                    Toast.makeText(view.getContext(),"Bir hata oluştu",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each element needs UrunAdi, Barkod, ID, TakipID and Mensei; a missing key stops the loop
        // before setAdapter, so the rows added up to that point are never shown.
        if(jsonArray != null){
            try {
                for(int x=0;x < jsonArray.length();x++){
                    JSONObject gelenjsonObject = jsonArray.getJSONObject(x);
                    String ad = gelenjsonObject.getString("UrunAdi");
                    String barkod = gelenjsonObject.getString("Barkod");
                    String id = gelenjsonObject.getString("ID");
                    String takipid = gelenjsonObject.getString("TakipID");
                    String mensei = gelenjsonObject.getString("Mensei");
                    items.add(new takipNesne(ad,barkod,id,takipid,mensei));
                }
                listView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // Cevap henüz gelmediyse 200 ms sonra tekrar dene; ekrandan çıkıldıysa bırak
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        listele();
                    }
                }
            }, 200);
        }
    }

    public void secme(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items directly; listem.getBarkoid() goes to Yorumlar as
                // GelenID, which it sends as gelenID to Yorumlar.php, and the product name becomes
                // its title.
                takipNesne listem = items.get(position);
                Intent yorum = new Intent(getActivity(),Yorumlar.class);
                yorum.putExtra("GelenID",listem.getBarkoid());
                yorum.putExtra("urunAdi",listem.getAdi());
                startActivity(yorum);
            }
        });
    }

    public void silmebasma(){
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                final takipNesne listem = items.get(position);
                System.out.println(listem.getTakipid());

                new SweetAlertDialog(TakipFragment.this.view.getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Takip Listesinden Çıkarmak İstediğinize Emin Misiniz ?")
                        .setConfirmText("Evet")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The row's TakipID identifies the follow record that the service
                                // deletes.
                                new webServis(getActivity(),bilgi.getString("ApiLink","") + "TakipCikar.php?","lisans=API_LISANS_ANAHTARI&TakipID=" + listem.getTakipid()).webservisGelen(new webServis.webservisList() {
                                    @Override
                                    public void Cevap(String gelen) {
                                        System.out.println(gelen);
                                        try {
                                            JSONObject object = new JSONObject(gelen);
                                            // The row is removed locally only when result equals
                                            // "success"; position was captured at the long press,
                                            // so the row at that index is the one removed.
                                            if(object.getString("result").equals("success")){
                                                Toast.makeText(getContext(),"Takip Listesinden Çıkarılmıştır.",Toast.LENGTH_LONG).show();
                                                System.out.println("position:" + position);
                                                items.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }else{
                                                Toast.makeText(getContext(),"Bir hata oluştu",Toast.LENGTH_LONG).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        })

                        .setCancelButton("İptal", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();

                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
    }

}
