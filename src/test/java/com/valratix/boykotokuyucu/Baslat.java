package com.valratix.boykotokuyucu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sunucu.Sunucu;

/**
 * Starts the app the way Android does, under Robolectric, its host here, against the web API
 * stand-in in the same JVM: mvn test -Dtest=Baslat (kept out of the plain test run). It launches
 * the manifest's launcher activity, runs the main looper until the splash has moved on, and prints
 * the screen it reached and that screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        Sunucu.baslat();
        Application app = RuntimeEnvironment.getApplication();
        Intent acilis = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity ekran = ac(acilis);
        Intent sonraki = null;
        for (int i = 0; i < 150 && sonraki == null; i++) {
            dongu();
            sonraki = shadowOf(app).getNextStartedActivity();
        }
        if (sonraki != null) {
            ekran = ac(sonraki);
            for (int i = 0; i < 10; i++) {
                dongu();
            }
        }
        System.out.println("Ekran: " + ekran.getClass().getSimpleName());
        yaz(ekran.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Pencere:");
            yaz(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    private static Activity ac(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> sinif = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(sinif, intent).setup().get();
    }

    /** The main looper on Robolectric's clock, 200 ms a step, with real time for the network. */
    private static void dongu() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(50);
    }

    private static void yaz(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence yazi = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (yazi != null && yazi.length() > 0) {
                System.out.println("  " + yazi);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                yaz(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
