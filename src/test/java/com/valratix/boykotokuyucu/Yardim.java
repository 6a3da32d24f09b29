package com.valratix.boykotokuyucu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.oned.EAN13Writer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import sunucu.Sunucu;

/** Shared steps of the tests: the web API stand-in, the looper, dialogs and the camera. */
@RunWith(RobolectricTestRunner.class)
public abstract class Yardim {
    static final String API = "https://www.sunucu.example/BoykotOkuyucu/";
    /** An API link where nothing answers: each call fails as on a lost connection. */
    static final String KAPALI = "https://www.sunucu.example:1/BoykotOkuyucu/";
    private static final AtomicInteger SAYAC = new AtomicInteger();
    /** Preview surfaces that tests created; Android destroys them when the screen goes. */
    private static final List<ShadowSurfaceView.FakeSurfaceHolder> YUZEYLER = new ArrayList<>();

    SharedPreferences bilgi;

    @Before
    public void hazirla() throws Exception {
        Sunucu.baslat();
        Sunucu.guncelleme = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        bilgi = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        bilgi.edit().putString("ApiLink", API).putString("IP", "127.0.0.1").commit();
    }

    @After
    public void kameraKapat() {
        System.clearProperty("kamera");
        for (ShadowSurfaceView.FakeSurfaceHolder yuzey : YUZEYLER) {
            for (SurfaceHolder.Callback c : yuzey.getCallbacks()) {
                c.surfaceDestroyed(yuzey);
            }
        }
        YUZEYLER.clear();
    }

    /** Runs the main looper, Robolectric's clock 200 ms a step, until the condition holds. */
    static void bekle(BooleanSupplier kosul) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (kosul.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("beklenen durum gelmedi");
    }

    /** The SweetAlertDialog on top, if one is showing. */
    private static SweetAlertDialog ustteki() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing() ? (SweetAlertDialog) d : null;
    }

    /** Waits for the SweetAlertDialog on top to show this text, as content or title. */
    static SweetAlertDialog diyalog(String metin) {
        bekle(() -> ustteki() != null && (metin.equals(ustteki().getContentText()) || metin.equals(ustteki().getTitleText())));
        return ustteki();
    }

    /** Waits for the SweetAlertDialog on top to hold this view, from its custom layout. */
    static SweetAlertDialog diyalog(int gorunum) {
        bekle(() -> ustteki() != null && ustteki().findViewById(gorunum) != null);
        return ustteki();
    }

    /** Presses a dialog's button: SweetAlertDialog.BUTTON_CONFIRM or BUTTON_CANCEL. */
    static void bas(SweetAlertDialog d, int dugme) {
        d.getButton(dugme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view in the activity that shows this text. */
    static void tikla(Activity a, String yazi) {
        View v = bul(a.getWindow().getDecorView(), yazi);
        if (v == null) {
            fail(yazi + " yok");
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View bul(View v, String yazi) {
        if (v instanceof TextView && yazi.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View bulunan = bul(((ViewGroup) v).getChildAt(i), yazi);
            if (bulunan != null) {
                return bulunan;
            }
        }
        return null;
    }

    static String yazi(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity that the app started last, or null. */
    static Intent acilan() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and hands over its intent. */
    static Intent acilanBekle() {
        Intent[] i = new Intent[1];
        bekle(() -> (i[0] = acilan()) != null);
        return i[0];
    }

    static String acilanSinif() {
        return acilanBekle().getComponent().getClassName();
    }

    /** A call on the web API stand-in, as another client makes it: page and name, value pairs. */
    static String api(String sayfa, String... alanlar) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < alanlar.length; i += 2) {
            p.put(alanlar[i], alanlar[i + 1]);
        }
        return Sunucu.cagir("/BoykotOkuyucu/" + sayfa, p, "www.sunucu.example");
    }

    /** A new member kept by the stand-in, password 123456; returns its id. */
    static String yeniUye(String mail) {
        api("UyeKayit.php", "UyeMail", mail, "UyeSifre", "123456", "UyeAdi", "Ayşe Yılmaz", "ip", "127.0.0.1");
        return Sunucu.bul(Sunucu.uyeler, "UyeMail", mail).get("UyeID");
    }

    static String yeniMail() {
        return "uye" + SAYAC.incrementAndGet() + "@ornek.com";
    }

    /** A Turkish EAN-13 barcode that no test used before, with its check digit. */
    static String yeniBarkod() {
        String kod = String.format("869%09d", SAYAC.incrementAndGet());
        int toplam = 0;
        for (int i = 0; i < 12; i++) {
            toplam += (kod.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return kod + (10 - toplam % 10) % 10;
    }

    /** A product kept by the stand-in, added by the member; returns the stand-in's row. */
    static Map<String, String> yeniUrun(String barkod, String ad, String uyeId) {
        api("BarkodEkle.php", "barkod", barkod, "adi", ad, "UyeID", uyeId, "IP", "127.0.0.1", "Mensei", "0");
        return Sunucu.bul(Sunucu.urunler, "Barkod", barkod);
    }

    /** Logs the member in, as GirisYap stores it, and opens the main screen. */
    Remember anaEkran(String uyeId) {
        bilgi.edit().putString("Uye", uyeId).commit();
        Remember a = Robolectric.buildActivity(Remember.class).setup().get();
        bekle(() -> a.findViewById(R.id.contentLayout) != null && ((ViewGroup) a.findViewById(R.id.contentLayout)).getChildCount() > 0);
        return a;
    }

    /** Taps an item of the main screen's bottom navigation. */
    static void gezin(Remember a, int oge) {
        a.findViewById(R.id.navigation).findViewById(oge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the camera at a picture of the barcode and lets Android create the preview surface. */
    static void tara(Activity a, String barkod) throws Exception {
        File resim = File.createTempFile("barkod", ".png");
        resim.deleteOnExit();
        MatrixToImageWriter.writeToPath(new EAN13Writer().encode(barkod, BarcodeFormat.EAN_13, 300, 120), "png", resim.toPath());
        System.setProperty("kamera", resim.getPath());
        SurfaceView onizleme = a.findViewById(R.id.Gosterme);
        ShadowSurfaceView.FakeSurfaceHolder yuzey = shadowOf(onizleme).getFakeSurfaceHolder();
        YUZEYLER.add(yuzey);
        for (SurfaceHolder.Callback c : yuzey.getCallbacks()) {
            c.surfaceCreated(yuzey);
        }
    }

    /** Opens the main screen and scans the product until its data is shown. */
    Remember urunEkrani(String uyeId, String barkod) throws Exception {
        Remember a = anaEkran(uyeId);
        tara(a, barkod);
        bekle(() -> yazi(a, R.id.Bilgileri).startsWith("Barkod: " + barkod) && a.findViewById(R.id.oylama).isEnabled());
        return a;
    }
}
