/*
 * Login screen. On start it asks for the camera permission if it is missing. If a member ID is
 * already saved under "Uye", it checks that member's status through UyeDurumu and either moves on
 * to Remember or shows a ban dialog that ends the process. GirisYapiliyor sends the entered mail
 * and password to UyeGiris: "succes" saves the returned UyeID and opens Remember, "ban" shows the
 * exit dialog, and any other result reports unknown credentials. kayitgit opens the sign-up
 * screen.
 */
package com.valratix.boykotokuyucu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class GirisYap extends AppCompatActivity {
    final int REQUSETID = 100;
    EditText email;
    EditText sifre;
    SharedPreferences bilgi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giris_yap);
        bilgi = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The permission dialog is only shown, not awaited; the rest of onCreate goes on at once.
        if (ActivityCompat.checkSelfPermission(GirisYap.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String gerekli[] = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(GirisYap.this, gerekli, REQUSETID);
        }
        // An empty string means no member has logged in or signed up on this device; then no
        // status check is made and the form simply stays.
        String uye = bilgi.getString("Uye","");
        if (!uye.equals("")){
            // IP is the address MainActivity stored from ipify; if that lookup has not stored
            // anything, an empty value is sent.
            new webServis(GirisYap.this, bilgi.getString("ApiLink","") + "UyeDurumu.php?", "lisans=YOUR_LICENSE_KEY" + "&UyeID=" + uye + "&ip=" + bilgi.getString("IP","")).webservisGelen(new webServis.webservisList() {
                @Override
                public void Cevap(String gelen) {
                    try {
                        JSONObject jsonObject = new JSONObject(gelen);

                        // The server's success token is matched as "succes"; any reply without
                        // exactly that value goes to the ban dialog.
                        if (jsonObject.getString("result").equals("succes")) {
                            Intent intent = new Intent(getBaseContext(), Remember.class);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // Here every non-success result is treated as a ban, unlike the login
                            // reply below, which separates "ban" from other failures.
                            new SweetAlertDialog(GirisYap.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Üye Kontrolü")
                                    .setContentText("Kullanıcı Sistemden Banlanmıştır.")
                                    .setCancelButton("Tamam", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            finish();
                                            // System.exit ends the whole process after finish, so
                                            // no other activity is left running behind the dialog.
                                            System.exit(0);
                                        }
                                    })
                                    .show();
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the login form stays usable.
                        e.printStackTrace();

                    }
                }
            });
        }
        email = findViewById(R.id.email);
        sifre = findViewById(R.id.sifre);
    }
    public void kayitgit(View view) {
        Intent i = new Intent(this, KayitOl.class);
        startActivity(i);
    }
    public void GirisYapiliyor(View view){
        // Only empty fields are rejected. Whitespace-only input passes this check and is sent to
        // the server.
        if (email.getText().toString().equals("") || sifre.getText().toString().equals("")){
            new SweetAlertDialog(GirisYap.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Giriş Bilgilerinizi Eksik!")
                    .show();
        }
        else {
            // Both values are URL-encoded so that '&' or '+' in a password cannot split or change
            // the query, e.g. "a&b" is sent as "a%26b".
            new webServis(GirisYap.this, bilgi.getString("ApiLink","") + "UyeGiris.php?", "lisans=YOUR_LICENSE_KEY" + "&UyeMail=" + Uri.encode(email.getText().toString()) + "&UyeSifre=" + Uri.encode(sifre.getText().toString())).webservisGelen(new webServis.webservisList() {
                @Override
                public void Cevap(String gelen) {
                    try {
                        JSONObject jsonObject = new JSONObject(gelen);

                        if (jsonObject.getString("result").equals("succes")) {
                            System.out.println("Giris Yapıldı");
                            // With UyeID saved, the next start takes the status-check path above
                            // and in MainActivity.kontrol instead of showing this form.
                            bilgi.edit().putString("Uye", jsonObject.getString("UyeID")).apply();
                            Intent intent = new Intent(GirisYap.this, Remember.class);
                            startActivity(intent);
                            finish();
                        }
                        else if (jsonObject.getString("result").equals("ban")){
                            new SweetAlertDialog(GirisYap.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Üye Kontrolü")
                                    .setContentText("Kullanıcı Sistemden Banlanmıştır.")
                                    .setCancelButton("Tamam", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            finish();
                                            System.exit(0);
                                        }
                                    })
                                    .show();
                        }else {
                            // Covers every result other than "succes" and "ban".
                            new SweetAlertDialog(GirisYap.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("Kullanıcı Bilgileri Veri Tabanında Bulunamadı.")
                                    .show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the reply is not JSON or has no "result" key.
                        new SweetAlertDialog(GirisYap.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText("Bir Hata Oluştu.")
                                .show();

                    }
                }
            });
        }
    }
}
