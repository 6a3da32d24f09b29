/*
 * Shows the signed-in member's profile, lets them edit mail, name and phone, optionally change the
 * password, and sign out. onCreateView reads the shared preferences and binds the views. It then
 * asks UyeListeleme.php for the member record, fills the fields and keeps the stored password in
 * eskiSifrem, and finally wires the three buttons. guncellemeyap sends UyeGuncelle.php either that
 * stored password, when the password panel is hidden, or a checked new one, when the panel is
 * shown; both paths handle the same result codes. CıkısYap clears the stored member ID and
 * restarts the app at GirisYap.
 */
package com.valratix.boykotokuyucu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import customfonts.EditText_Roboto_Regular;
import customfonts.MyTextView_Lato_Bold;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilFragment extends Fragment {

    /**
     * Profile inputs: kadi carries UyeMail, adi UyeAdi and teli UyeTel; the other three are used
     * only for a password change.
     */
    EditText_Roboto_Regular kadi,adi,teli,eskisifre,sifre,sifreonay;
    Button guncelle,cikisyap;
    View view;
    /**
     * Panel holding the three password fields; whether it is visible decides which update path
     * guncellemeyap takes.
     */
    LinearLayout sifreler;
    /**
     * Password from the member record, sent back unchanged on plain updates and compared with the
     * typed old password; null until the profile response has been parsed.
     */
    String eskiSifrem;
    MyTextView_Lato_Bold ackapa;
    /**
     * App-wide preferences named after the package; ApiLink is the prefix joined to each script
     * name and Uye is the member ID, both read with an empty-string default.
     */
    SharedPreferences bilgi;
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profil, container, false);

        bilgi = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        ackapa = view.findViewById(R.id.buttonsifre);
        sifreler = view.findViewById(R.id.sifreler);
        kadi = view.findViewById(R.id.kullaniciadi);
        adi = view.findViewById(R.id.adisoyadi);
        teli = view.findViewById(R.id.telefon);
        guncelle = view.findViewById(R.id.guncel);
        eskisifre = view.findViewById(R.id.eskisifre);
        sifre = view.findViewById(R.id.yenisifre);
        sifreonay = view.findViewById(R.id.sifreonay);
        cikisyap = view.findViewById(R.id.cikis);

        // The response must be one JSON object; a missing key or invalid JSON is only logged and
        // stops at that point, so later fields stay unfilled and eskiSifrem may stay null, which
        // blocks guncellemeyap.
        new webServis(getActivity(), bilgi.getString("ApiLink","") + "UyeListeleme.php?","lisans=API_LISANS_ANAHTARI&UyeID=" + bilgi.getString("Uye","")).webservisGelen(new webServis.webservisList() {
            @Override
            public void Cevap(String gelen) {
                    try {
                        JSONObject object = new JSONObject(gelen);
                        kadi.setText(object.getString("UyeMail"));
                        adi.setText(object.getString("UyeAdi"));
                        teli.setText(object.getString("UyeTel"));
                        eskiSifrem = object.getString("UyeSifre");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
        });

        // Toggling the panel here switches the next update between the plain path and the
        // password-change path.
        ackapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == ackapa){
                    sifre();
                }
            }
        });

        guncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == guncelle){
                    guncellemeyap();
                }
            }
        });

        cikisyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == cikisyap){
                    CıkısYap();
                }
            }
        });



        return view;
    }

    /**
     * Any state other than GONE, including INVISIBLE, becomes GONE, so the panel always ends up
     * either shown or gone.
     */
    public void sifre(){
        if(sifreler.getVisibility() == View.GONE){
            sifreler.setVisibility(View.VISIBLE);
        }else{
            sifreler.setVisibility(View.GONE);
        }
    }

    public void guncellemeyap(){
        // Without the member's data from UyeListeleme there is no current password to send or
        // to check against.
        if(eskiSifrem == null){
            new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Güncelleme Yaparken Hata Oluştu..")
                    .show();
            return;
        }
        if(sifreler.getVisibility() == View.GONE){
            // Each text value is passed through Uri.encode so spaces or & in a value cannot split
            // the query; for example "a & b" is sent as a%20%26%20b.
            new webServis(getActivity(), bilgi.getString("ApiLink","") + "UyeGuncelle.php?","lisans=API_LISANS_ANAHTARI&UyeID=" + bilgi.getString("Uye","") + "&UyeAdi=" + Uri.encode(adi.getText().toString()) + "&UyeTel=" + Uri.encode(teli.getText().toString()) + "&UyeMail=" + Uri.encode(kadi.getText().toString()) + "&UyeSifre=" + Uri.encode(eskiSifrem)).webservisGelen(new webServis.webservisList() {
                @Override
                public void Cevap(String gelen) {
                    try {
                        JSONObject object = new JSONObject(gelen);
                        // The service answers with a result key: "succes" means saved, "kayitli"
                        // means the mail or username belongs to another member, and any other
                        // value gets the generic error; a missing key or invalid JSON is only
                        // logged.
                        if (object.getString("result").equals("succes")) {
                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText("Güncelleme Başarılı..")
                                    .show();
                        } else if (object.getString("result").equals("kayitli")) {
                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE)
                                    .setContentText("Bu Kullanıcı Adı/Mail Başkası Tarafından Kullanılıyor..")
                                    .show();
                        } else {
                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)
                                    .setContentText("Güncelleme Yaparken Hata Oluştu..")
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }else{
            // The checks run in order (new fields filled, old password matches, new entries equal,
            // length) and the first failure shows its own message with nothing sent; only this
            // first one uses a toast instead of a dialog.
            if(!sifre.getText().toString().equals("") && !sifreonay.getText().toString().equals("")){
                if(eskiSifrem.equals(eskisifre.getText().toString())){
                    if(sifre.getText().toString().equals(sifreonay.getText().toString())){
                        // sifre.length() counts the characters typed, so a 5-character password
                        // such as "abc12" is rejected and "abc123" passes.
                        if(sifre.length() >= 6){
                            // Same request as the plain path, but UyeSifre carries the new
                            // password; eskiSifrem keeps the value loaded in onCreateView, so
                            // later checks in this view still compare against that value.
                            new webServis(getActivity(), bilgi.getString("ApiLink","") + "UyeGuncelle.php?","lisans=API_LISANS_ANAHTARI&UyeID=" + bilgi.getString("Uye","") + "&UyeAdi=" + Uri.encode(adi.getText().toString()) + "&UyeTel=" + Uri.encode(teli.getText().toString()) + "&UyeMail=" + Uri.encode(kadi.getText().toString()) + "&UyeSifre=" + Uri.encode(sifre.getText().toString())).webservisGelen(new webServis.webservisList() {
                                @Override
                                public void Cevap(String gelen) {
                                    try {
                                        JSONObject object = new JSONObject(gelen);
                                        if (object.getString("result").equals("succes")) {
                                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                    .setContentText("Güncelleme Başarılı..")
                                                    .show();
                                        } else if (object.getString("result").equals("kayitli")) {
                                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE)
                                                    .setContentText("Bu Kullanıcı Adı/Mail Başkası Tarafından Kullanılıyor..")
                                                    .show();
                                        } else {
                                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)
                                                    .setContentText("Güncelleme Yaparken Hata Oluştu..")
                                                    .show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }else{
                            new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE)
                                    .setContentText("Şifreler 6 Karakterden kısa olamaz.")
                                    .show();
                        }
                    }else{
                        new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE)
                                .setContentText("Şifreler Uyuşmuyor..")
                                .show();
                    }
                }else{
                    new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setContentText("Eski Şifre Yanlış Girilmiştir..")
                            .show();
                }
            }else{
                Toast.makeText(getContext(),"Yeni Şifre Bilgileri Eksik..",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows a confirmation first; only Evet signs out, İptal just closes the dialog.
     */
    public void CıkısYap(){
        new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)
                .setContentText("Çıkış Yapmak İstediğinize Emin misiniz ?")
                .setConfirmText("Evet")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // An empty Uye is the signed-out marker that Remember tests on start.
                        bilgi.edit().putString("Uye","").apply();
                        Intent cıkıs = new Intent(view.getContext(),GirisYap.class);
                        // Together the three flags start GirisYap in a fresh task and clear the
                        // existing one, so Back cannot return to the profile screens.
                        cıkıs.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        cıkıs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        cıkıs.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(cıkıs);
                    }
                })
                .setCancelButton("İptal", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

}
