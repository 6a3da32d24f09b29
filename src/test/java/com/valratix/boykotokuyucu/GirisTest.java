/*
 * Fills GirisYap's e-mail and password fields and presses the login button, then checks the stored
 * member id, the dialog text and the next activity. The tests use 123456 as the password of
 * members made with yeniUye.
 */
package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import sunucu.Sunucu;

/** GirisYap, the login. */
public class GirisTest extends Yardim {

    private GirisYap gir(String mail, String sifre) {
        // Removes any stored member, so a previous login cannot pass for this one.
        bilgi.edit().remove("Uye").commit();
        GirisYap a = Robolectric.buildActivity(GirisYap.class).setup().get();
        ((EditText) a.findViewById(R.id.email)).setText(mail);
        ((EditText) a.findViewById(R.id.sifre)).setText(sifre);
        tikla(a, "Giriş Yap");
        return a;
    }

    @Test
    public void dogruBilgilerleAnaEkranAcilir() {
        String mail = yeniMail();
        String id = yeniUye(mail);
        GirisYap a = gir(mail, "123456");
        bekle(a::isFinishing);
        // A successful login stores the member's id under Uye.
        assertEquals(id, bilgi.getString("Uye", ""));
        assertEquals(Remember.class.getName(), acilanSinif());
    }

    @Test
    public void eksikBilgiVeBilinmeyenUyeReddedilir() {
        String mail = yeniMail();
        yeniUye(mail);
        // An empty password gives the incomplete-data dialog; an unregistered e-mail gives
        // not-found.
        gir(mail, "");
        diyalog("Giriş Bilgilerinizi Eksik!");
        gir(yeniMail(), "123456");
        diyalog("Kullanıcı Bilgileri Veri Tabanında Bulunamadı.");
        // Neither attempt stores a member or opens another screen.
        assertEquals("", bilgi.getString("Uye", ""));
        assertNull(acilan());
    }

    @Test
    public void banliUyeGiremez() {
        String mail = yeniMail();
        yeniUye(mail);
        Sunucu.banla(mail);
        gir(mail, "123456");
        diyalog("Kullanıcı Sistemden Banlanmıştır.");
        assertEquals("", bilgi.getString("Uye", ""));
    }
}
