/*
 * Shows one text from the server in a single TextView. onCreate reads the API base address from
 * shared preferences and posts a fixed form body to Durum.php through webServis, which shows a
 * progress dialog while the request runs. The callback parses the reply as JSON and displays its
 * kksozlesme field. If the reply cannot be parsed, a fixed error text is shown instead.
 */
package com.valratix.boykotokuyucu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class kullanicisozlesme extends AppCompatActivity {
    SharedPreferences bilgi;
    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kullanicisozlesme);
        // The preferences file is named after the package. If ApiLink is absent, the URL becomes
        // just "Durum.php?", which new URL rejects, so the reply is "Hata".
        bilgi = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        textView=findViewById(R.id.textView10);

        // Creating the webServis starts the request at once, so no separate call is needed.
        webServis webServis = new webServis(kullanicisozlesme.this, bilgi.getString("ApiLink","")+"Durum.php?","lisans=boykotapi");
        // Cevap runs on the main thread after webServis polls for its result, so setting the
        // TextView here is allowed.
        webServis.webservisGelen(new webServis.webservisList() {
            @Override
            public void Cevap(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    textView.setText(jsonObject.getString("kksozlesme"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    textView.setText("Bir Hata Oluştu.");
                }
            }
        });
    }
}
