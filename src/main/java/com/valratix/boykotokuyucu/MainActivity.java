/*
 * Startup screen. It first asks ipify for the public IP and stores it as "IP". If a network is
 * connected, it then fetches the status reply that supplies "ApiLink" and an update number. When
 * that number differs from Guncelleme the only choice is to exit. Otherwise kontrol sends a device
 * with no saved member to GirisYap, and checks a saved member's status, going on to Remember or
 * showing a ban dialog. Without a connection it shows a dialog that exits. The analytics tracker
 * is fetched only when online and records a screen view on each resume.
 */
package com.valratix.boykotokuyucu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Update number this build expects; any other value from the status reply, e.g. 1 against 0,
     * forces the exit dialog.
     */
    int Guncelleme = 0;
    SharedPreferences bilgi;
    TextView yukleniyor;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bilgi = getSharedPreferences( getPackageName(), Context.MODE_PRIVATE);
        yukleniyor = findViewById(R.id.yuklen) ;
        // Nothing waits for getip's reply before kontrol reads "IP", so kontrol may send the
        // previously saved value or an empty one.
        getip();
        if (bilgi.getBoolean("ilk",true)){
            bilgi.edit().putBoolean("ilk",false).commit();
        }
        if(InternetKontrol()) {
            yukleniyor.setText("Kişi Bilgileri Getiriliyor..");
            new webServisSplash("https://www.sunucu.example/BoykotOkuyucu/Durum.php?", "lisans=YOUR_LICENSE_KEY").webservisGelen(new webServisSplash.webservisList() {
                @Override
                public void Cevap(String gelen) {
                    {
                        try {
                            final JSONObject jsonObject = new JSONObject(gelen);
                            // commit writes ApiLink synchronously before kontrol builds URLs from
                            // it; GirisYap, KayitOl and AramaFragment read it from the same
                            // preferences file.
                            bilgi.edit().putString("ApiLink",jsonObject.getString("ApiLink")).commit();
                            // getInt throws if "Guncelleme" is missing or not numeric, and that
                            // lands in the catch below, which shows the error text.
                            if (jsonObject.getInt("Guncelleme") != Guncelleme) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setTitle("Uyarı");
                                builder.setMessage("Yeni Güncellemeyi Yapınız...");
                                builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                        System.exit(0);
                                    }
                                });
                                builder.show();
                            } else {
                                String uye = bilgi.getString("Uye", "");
                                 kontrol(uye);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            yukleniyor.setText("Bir Hata Oluştu.");
                        }
                    }
                }
            });
            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            // The cast requires the app's Application class to be AnalyticsApplication; any other
            // class throws ClassCastException here.
            mTracker = application.getDefaultTracker();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Uyarı");
            builder.setMessage("İnternet Bağlantınızı Kontrol Ediniz...");
            builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

    }
    public boolean InternetKontrol(){
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. A non-null network may
        // still be connecting, which is why isConnected decides the result.
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isConnected();
        } else {
            return false;
        }
    }
    public void kontrol(String uye){
        // No saved member sends the user to login without any network call.
        if (uye.equals("")){
            startActivity(new Intent(getBaseContext(), GirisYap.class));
            finish();
        }else {
            yukleniyor.setText("Uygulama Bilgileri Alınıyor..");
            // Same status endpoint GirisYap uses on start; only "succes" leads to Remember, and
            // every other result shows the ban dialog.
            new webServisSplash(bilgi.getString("ApiLink", "") + "UyeDurumu.php?", "lisans=YOUR_LICENSE_KEY" + "&UyeID=" + uye + "&ip=" + bilgi.getString("IP", "")).webservisGelen(new webServisSplash.webservisList() {
                @Override
                public void Cevap(String gelen) {
                    try {
                        JSONObject jsonObject = new JSONObject(gelen);

                        if (jsonObject.getString("result").equals("succes")) {
                            Intent intent = new Intent(getBaseContext(), Remember.class);
                            startActivity(intent);
                            finish();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("Üye Kontrolü");
                            builder.setMessage("Kullanıcı Sistemden Banlanmıştır.");
                            builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                    System.exit(0);
                                }
                            });
                            builder.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A bad status reply leaves the splash on screen with this message and no
                        // way forward except leaving the app.
                        yukleniyor.setText("Bir Hata Oluştu.");

                    }
                }
            });
        }
    }
    public void getip(){
        // ipify's JSON reply holds the address under "ip"; only that field is stored.
        new webServisGet("https://api.ipify.org?format=json").webservisGelen(new webServisGet.webservisList() {
            @Override
            public String Cevap(String gelen) {
                {
                    try {
                        final JSONObject jsonObject = new JSONObject(gelen);
                        // commit writes synchronously, but kontrol may already have read the old
                        // value by the time this runs.
                        bilgi.edit().putString("IP",jsonObject.getString("ip")).commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return gelen;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // İnternet yoksa tracker alınmamış olur
        if (mTracker != null) {
            // Each resume sends one screen-view hit under this fixed screen name.
            mTracker.setScreenName("Boykot Okuyucu Analytics");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
