/*
 * Launches MainActivity after setting up one server or device condition, then checks either which
 * activity the splash started or the message of the AlertDialog it shows. When the outcome is a
 * dialog, the splash stays open, as the banned case asserts.
 */
package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sunucu.Sunucu;

/** MainActivity, the splash: it reads the web API's state and sends the member on. */
public class BaslangicTest extends Yardim {

    private MainActivity baslat() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits until the newest AlertDialog is showing, then returns its message text.
     */
    private static String uyari() {
        bekle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void uyeYoksaApiLinkVeIpSaklanirGirisAcilir() {
        bilgi.edit().clear().commit();
        MainActivity a = baslat();
        bekle(a::isFinishing);
        assertEquals(API, bilgi.getString("ApiLink", ""));
        assertEquals("127.0.0.1", bilgi.getString("IP", ""));
        assertEquals(GirisYap.class.getName(), acilanSinif());
    }

    @Test
    public void aktifUyeAnaEkranaGecer() {
        // A stored member id skips the login and opens Remember.
        bilgi.edit().putString("Uye", yeniUye(yeniMail())).commit();
        MainActivity a = baslat();
        bekle(a::isFinishing);
        assertEquals(Remember.class.getName(), acilanSinif());
    }

    @Test
    public void banliUyeUyarilir() {
        String mail = yeniMail();
        bilgi.edit().putString("Uye", yeniUye(mail)).commit();
        // The ban is made only on the server, so the stored id stays; the splash refuses it with a
        // warning and does not finish.
        Sunucu.banla(mail);
        MainActivity a = baslat();
        assertEquals("Kullanıcı Sistemden Banlanmıştır.", uyari());
        assertFalse(a.isFinishing());
    }

    @Test
    public void farkliSurumGuncellemeIster() {
        // Setting Sunucu's update value to 2 makes the splash ask for an update.
        Sunucu.guncelleme = 2;
        baslat();
        assertEquals("Yeni Güncellemeyi Yapınız...", uyari());
    }

    @Test
    public void baglantiYoksaUyarir() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the splash shows the connection warning.
        shadowOf(cm).setActiveNetworkInfo(null);
        baslat();
        assertEquals("İnternet Bağlantınızı Kontrol Ediniz...", uyari());
    }
}
