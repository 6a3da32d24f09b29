/*
 * Hosts the main screen: a bottom navigation bar that swaps ProfilFragment, AnasayfaFragment and
 * TakipFragment into contentLayout, and a banner ad. onCreate starts GirisYap when no member ID is
 * stored. It then selects the dashboard item, which runs through the same listener and so shows
 * AnasayfaFragment first.
 */
package com.valratix.boykotokuyucu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Remember extends AppCompatActivity {
    /**
     * Each selection creates a new fragment instance, so a tab's state is not kept when switching
     * away and back.
     */
    Fragment fragment = null;
    FragmentTransaction fragmentTransaction = null;
    SharedPreferences bilgi;
    private AdView mAdView;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the item as selected; an unknown ID returns false and leaves
            // the current fragment in place.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    fragment = new ProfilFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();
                    return true;
                case R.id.navigation_dashboard:
                    fragment = new AnasayfaFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();
                    return true;
                case R.id.navigation_notifications:
                    fragment = new TakipFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commit();
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember);

        bilgi = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // An empty Uye means no one is signed in; GirisYap is started on top, but this activity is
        // not finished and the rest of onCreate still runs.
        if (bilgi.getString("Uye", "").equals("")) {
            Intent login = new Intent(this, GirisYap.class);
            startActivity(login);
        }

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting the item fires the listener, so this line loads the first fragment; it must
        // come after the listener is attached.
        navigation.setSelectedItemId(R.id.navigation_dashboard);

        mAdView = findViewById(R.id.adView);
        // Builds a default ad request and loads it into the banner declared in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

}
