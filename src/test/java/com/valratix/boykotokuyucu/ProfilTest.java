/*
 * Each test opens Remember for a new member and moves to the profile through navigation_home. It
 * waits until the profile data has loaded, then edits fields and presses Güncelle. Dialog texts
 * give the outcome, and Sunucu's member row shows what was saved. The password fields are shown by
 * the Şifre Değiştir button.
 */
package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import sunucu.Sunucu;

/** ProfilFragment: the member's data, its update, the password change and logging out. */
public class ProfilTest extends Yardim {
    private String mail;
    private Remember a;

    @Before
    public void profilAc() {
        mail = yeniMail();
        a = anaEkran(yeniUye(mail));
        gezin(a, R.id.navigation_home);
        // The username field showing the e-mail is the sign that the profile data has arrived.
        bekle(() -> a.findViewById(R.id.kullaniciadi) != null && yazi(a, R.id.kullaniciadi).equals(mail));
    }

    private void yaz(int id, String metin) {
        ((EditText) a.findViewById(id)).setText(metin);
    }

    /**
     * Fills the old, new and confirmation password fields, presses Güncelle and waits for the
     * expected dialog.
     */
    private void sifreDegistir(String eski, String yeni, String onay, String sonuc) {
        yaz(R.id.eskisifre, eski);
        yaz(R.id.yenisifre, yeni);
        yaz(R.id.sifreonay, onay);
        tikla(a, "Güncelle");
        diyalog(sonuc);
    }

    @Test
    public void bilgilerGosterilirVeGuncellenir() {
        // This is the name yeniUye registers the member with.
        assertEquals("Ayşe Yılmaz", yazi(a, R.id.adisoyadi));
        yaz(R.id.adisoyadi, "Ayşe & Ali Kaya");
        yaz(R.id.telefon, "05551112233");
        tikla(a, "Güncelle");
        diyalog("Güncelleme Başarılı..");
        Map<String, String> uye = Sunucu.bul(Sunucu.uyeler, "UyeMail", mail);
        assertEquals("Ayşe & Ali Kaya", uye.get("UyeAdi"));
        assertEquals("05551112233", uye.get("UyeTel"));
        // An update with the password fields untouched leaves the password as it was.
        assertEquals("123456", uye.get("UyeSifre"));
    }

    @Test
    public void sifreKurallariVeAltiKarakterlikSifre() {
        tikla(a, "Şifre Değiştir");
        assertEquals(View.VISIBLE, a.findViewById(R.id.sifreler).getVisibility());
        // The refusals come in this order: a wrong old password, a mismatched confirmation, then a
        // five-letter new password; none of them changes the stored password.
        sifreDegistir("000000", "abcdef", "abcdef", "Eski Şifre Yanlış Girilmiştir..");
        sifreDegistir("123456", "abcdef", "abcdeg", "Şifreler Uyuşmuyor..");
        sifreDegistir("123456", "abcde", "abcde", "Şifreler 6 Karakterden kısa olamaz.");
        assertEquals("123456", Sunucu.bul(Sunucu.uyeler, "UyeMail", mail).get("UyeSifre"));
        // Seven characters including an ampersand pass the checks and are saved exactly as typed.
        sifreDegistir("123456", "abc&def", "abc&def", "Güncelleme Başarılı..");
        assertEquals("abc&def", Sunucu.bul(Sunucu.uyeler, "UyeMail", mail).get("UyeSifre"));
    }

    @Test
    public void bilgilerGelmedenGuncellenmez() {
        // The link is off while the profile reloads, so its data never arrives. Restoring the link
        // afterwards does not help: both updates below are refused.
        bilgi.edit().putString("ApiLink", KAPALI).commit();
        gezin(a, R.id.navigation_home);
        bilgi.edit().putString("ApiLink", API).commit();
        tikla(a, "Güncelle");
        diyalog("Güncelleme Yaparken Hata Oluştu..");
        tikla(a, "Şifre Değiştir");
        sifreDegistir("123456", "abcdef", "abcdef", "Güncelleme Yaparken Hata Oluştu..");
        assertEquals("123456", Sunucu.bul(Sunucu.uyeler, "UyeMail", mail).get("UyeSifre"));
    }

    @Test
    public void cikisUyeyiSilerGiriseDoner() {
        tikla(a, "Çıkış");
        bas(diyalog("Çıkış Yapmak İstediğinize Emin misiniz ?"), SweetAlertDialog.BUTTON_CONFIRM);
        // The default "x" tells a missing key from an empty one: logout writes an empty Uye rather
        // than removing the key.
        assertEquals("", bilgi.getString("Uye", "x"));
        assertEquals(GirisYap.class.getName(), acilanSinif());
    }
}
