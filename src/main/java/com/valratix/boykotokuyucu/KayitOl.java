/*
 * Sign-up screen. KayitYapiliyor checks, in order, the agreement checkbox, that all four fields
 * are filled, that the two passwords match, and that the password has at least 6 characters. The
 * first check that fails shows its own error dialog. Only after all four pass does it send mail,
 * password, name and the stored IP to UyeKayit. On "succes", the confirm button saves the returned
 * UyeID and opens the login screen; any other result is reported as an already registered mail.
 * girisgit and kkgit open the login and user-agreement screens.
 */
package com.valratix.boykotokuyucu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class KayitOl extends AppCompatActivity {
    EditText email;
    EditText sifre;
    EditText sifreonay;
    EditText Adi;
    CheckBox checkBox;
    SharedPreferences bilgi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayit_ol);
        bilgi = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        email = findViewById(R.id.editText);
        sifre = findViewById(R.id.editText2);
        sifreonay = findViewById(R.id.editText3);
        Adi = findViewById(R.id.editText4);
        checkBox = findViewById(R.id.kk);
    }

    public void girisgit(View view) {
        Intent i = new Intent(this, GirisYap.class);
        startActivity(i);
    }
    public void KayitYapiliyor(View view){
        // The agreement is checked first, so an unticked box is reported even when the other
        // fields are empty.
        if (!checkBox.isChecked()){
            new SweetAlertDialog(KayitOl.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Kullanıcı Sözleşmesini Kabul Etmeniz Gerekiyor")
                    .show();
        }
        else {
            // Only empty strings fail here; whitespace-only values count as filled.
            if (email.getText().toString().equals("") || sifre.getText().toString().equals("") || sifreonay.getText().toString().equals("") || Adi.getText().toString().equals("")){
                new SweetAlertDialog(KayitOl.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Giriş Bilgilerinizi Eksik Kontrol Ediniz.")
                        .show();
            }
            else {
                // Matching is checked before length, so two different short passwords report the
                // mismatch, not the length.
                if (!sifre.getText().toString().equals(sifreonay.getText().toString())) {
                    new SweetAlertDialog(KayitOl.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Şifreler Uyuşmuyor Kontrol Ediniz..")
                            .show();
                } else if (sifre.length() < 6) {
                    new SweetAlertDialog(KayitOl.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Şifreler En Az 6 Karakter Olmalıdır.")
                            .show();
                } else {
                    // All user text is URL-encoded. IP is the value MainActivity stored from
                    // ipify, or empty if nothing was stored.
                    new webServis(KayitOl.this, bilgi.getString("ApiLink","") + "UyeKayit.php?", "lisans=YOUR_LICENSE_KEY" + "&UyeMail=" + Uri.encode(email.getText().toString()) + "&UyeSifre=" + Uri.encode(sifre.getText().toString()) + "&UyeAdi=" + Uri.encode(Adi.getText().toString()) + "&ip=" + bilgi.getString("IP","")).webservisGelen(new webServis.webservisList() {
                        @Override
                        public void Cevap(String gelen) {
                            try {
                                // Declared final so the confirm listener can read UyeID after the
                                // dialog is shown.
                                final JSONObject jsonObject = new JSONObject(gelen);

                                if (jsonObject.getString("result").equals("succes")) {
                                    new SweetAlertDialog(KayitOl.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Kayıt Başarıyla Tamamlanmıştır")
                                            .setConfirmText("Giriş Yap")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                        try {
                                                            // Saving UyeID means GirisYap's onCreate will find a
                                                            // member and run its status check, which can skip
                                                            // the login form.
                                                            bilgi.edit().putString("Uye", jsonObject.getString("UyeID")).apply();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    Intent i = new Intent(KayitOl.this, GirisYap.class);
                                                    startActivity(i);
                                                    // finish removes this screen, so Back from the login
                                                    // screen does not return to the filled-in form.
                                                    finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    // Every non-success result shows the duplicate-mail message,
                                    // whatever the server's actual result.
                                    new SweetAlertDialog(KayitOl.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("Kayıtlı Kullanıcı")
                                            .setContentText("Mail Adresi Daha Önce Kayıt Edilmiştir.")
                                            .show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Reached when the reply is not JSON or has no "result" key; the
                                // form keeps its input so the user can retry.
                                new SweetAlertDialog(KayitOl.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Oops...")
                                        .setContentText("Bir Hata Oluştu.")
                                        .show();

                            }
                        }
                    });
                }
            }
        }
    }

    public void kkgit(View view) {
        Intent i = new Intent(this, kullanicisozlesme.class);
        startActivity(i);
    }
}
