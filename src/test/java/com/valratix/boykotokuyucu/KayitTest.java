/*
 * Fills KayitOl's form, from the e-mail to the agreement box, and presses the register button.
 * Results are read from Sunucu's member table, the stored Uye id and the next activity. The last
 * test follows the agreement link and waits for the agreement text to arrive from the server.
 */
package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import sunucu.Sunucu;

/** KayitOl, the registration, and the agreement that it links to. */
public class KayitTest extends Yardim {

    /**
     * editText to editText4 hold the e-mail, the password, the repeated password and the full
     * name; kk is the agreement checkbox.
     */
    private KayitOl doldur(String mail, String sifre, String tekrar, String ad, boolean kabul) {
        KayitOl a = Robolectric.buildActivity(KayitOl.class).setup().get();
        ((EditText) a.findViewById(R.id.editText)).setText(mail);
        ((EditText) a.findViewById(R.id.editText2)).setText(sifre);
        ((EditText) a.findViewById(R.id.editText3)).setText(tekrar);
        ((EditText) a.findViewById(R.id.editText4)).setText(ad);
        ((CheckBox) a.findViewById(R.id.kk)).setChecked(kabul);
        tikla(a, "Kayıt Ol");
        return a;
    }

    @Test
    public void yeniUyeKaydedilirGiriseGecilir() {
        String mail = yeniMail();
        // The ampersands in the name and the password check that both reach the server unchanged.
        doldur(mail, "abc&123", "abc&123", "Ali & Veli", true);
        bas(diyalog("Kayıt Başarıyla Tamamlanmıştır"), SweetAlertDialog.BUTTON_CONFIRM);
        String id = Sunucu.bul(Sunucu.uyeler, "UyeMail", mail).get("UyeID");
        // Registering stores the new id under Uye, yet the next screen is the login, not Remember.
        assertEquals(id, bilgi.getString("Uye", ""));
        assertEquals("Ali & Veli", Sunucu.bul(Sunucu.uyeler, "UyeID", id).get("UyeAdi"));
        assertEquals("abc&123", Sunucu.bul(Sunucu.uyeler, "UyeID", id).get("UyeSifre"));
        assertEquals(GirisYap.class.getName(), acilanSinif());
    }

    @Test
    public void kayitliMailReddedilir() {
        String mail = yeniMail();
        yeniUye(mail);
        doldur(mail, "abc123", "abc123", "Ali Veli", true);
        diyalog("Mail Adresi Daha Önce Kayıt Edilmiştir.");
        assertEquals("", bilgi.getString("Uye", ""));
    }

    @Test
    public void eksikYanlisBilgiGonderilmez() {
        // Counting the members before and after shows that none of the four bad forms reached the
        // server.
        int uyeler = Sunucu.uyeler.size();
        // Each form has exactly one fault: the agreement unchecked, an empty name, a mismatched
        // repeat, then a five-character password against the six-character minimum.
        doldur(yeniMail(), "abc123", "abc123", "Ali", false);
        diyalog("Kullanıcı Sözleşmesini Kabul Etmeniz Gerekiyor");
        doldur(yeniMail(), "abc123", "abc123", "", true);
        diyalog("Giriş Bilgilerinizi Eksik Kontrol Ediniz.");
        doldur(yeniMail(), "abc123", "abc124", "Ali", true);
        diyalog("Şifreler Uyuşmuyor Kontrol Ediniz..");
        doldur(yeniMail(), "abc12", "abc12", "Ali", true);
        diyalog("Şifreler En Az 6 Karakter Olmalıdır.");
        assertEquals(uyeler, Sunucu.uyeler.size());
    }

    @Test
    public void sozlesmeSunucudanGelir() {
        KayitOl a = Robolectric.buildActivity(KayitOl.class).setup().get();
        tikla(a, "Kullanıcı Sözleşmesi");
        assertEquals(kullanicisozlesme.class.getName(), acilanSinif());
        kullanicisozlesme s = Robolectric.buildActivity(kullanicisozlesme.class).setup().get();
        // The agreement text is loaded after the activity starts, so the test waits until it
        // equals Sunucu.SOZLESME.
        bekle(() -> yazi(s, R.id.textView10).equals(Sunucu.SOZLESME));
        assertTrue(yazi(s, R.id.textView10).startsWith("Boykot Okuyucu"));
    }
}
