/*
 * Each test starts from a new member and a product named KAHVE and opens that product with
 * urunEkrani. It then works one button and its SweetAlertDialog. The checks cover the dialog text,
 * which buttons become disabled and the row Sunucu stored. Rows the app writes are read with son,
 * and the product map itself shows the changes the server makes.
 */
package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import sunucu.Sunucu;

/** What a member does with the product on screen: comment, follow, complain, rename, report, vote. */
public class UrunIslemTest extends Yardim {
    private String uye;
    private Map<String, String> urun;

    @Before
    public void urunHazirla() {
        uye = yeniUye(yeniMail());
        urun = yeniUrun(yeniBarkod(), "KAHVE", uye);
    }

    /**
     * Returns the newest row, the one the last request added; on an empty table get(-1) throws.
     */
    private static Map<String, String> son(List<Map<String, String>> tablo) {
        return tablo.get(tablo.size() - 1);
    }

    @Test
    public void yorumGonderilirYorumlarAcilir() throws Exception {
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        tikla(a, "Yorum Yap");
        // The comment dialog is found by the id of its rating bar.
        SweetAlertDialog d = diyalog(R.id.puan);
        ((RatingBar) d.findViewById(R.id.puan)).setRating(4);
        ((EditText) d.findViewById(R.id.yorum)).setText("Taze & güzel");
        // The rating of 4 and the text with an ampersand set above are sent by confirming.
        bas(d, SweetAlertDialog.BUTTON_CONFIRM);
        // Sending the comment opens Yorumlar for the same product.
        Intent yorumlar = acilanBekle();
        assertEquals(Yorumlar.class.getName(), yorumlar.getComponent().getClassName());
        assertEquals(urun.get("ID"), yorumlar.getStringExtra("GelenID"));
        Map<String, String> yorum = son(Sunucu.yorumlar);
        assertEquals(urun.get("ID"), yorum.get("urunid"));
        assertEquals(uye, yorum.get("UyeID"));
        // The rating is stored as the string "4".
        assertEquals("4", yorum.get("yorumYildiz"));
        assertEquals("Taze & güzel", yorum.get("yorumYorum"));
    }

    @Test
    public void bosYorumGonderilmez() throws Exception {
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        int yorumlar = Sunucu.yorumlar.size();
        tikla(a, "Yorum Yap");
        // Confirming with neither a rating nor a text is refused, so nothing is stored and no
        // screen opens.
        bas(diyalog(R.id.puan), SweetAlertDialog.BUTTON_CONFIRM);
        diyalog("Yorum veya Puan Boş Bırakılamaz");
        assertEquals(yorumlar, Sunucu.yorumlar.size());
        assertNull(acilan());
    }

    @Test
    public void takipEdilirTekrarindaZatenVarDenir() throws Exception {
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        tikla(a, "Takip Et");
        diyalog("Takip Listesine Başalıyla Eklenmiştir.");
        // The follow button is disabled after one use.
        assertFalse(a.findViewById(R.id.button3).isEnabled());
        assertEquals(urun.get("ID"), son(Sunucu.takipler).get("TakipUrunID"));
        int takipler = Sunucu.takipler.size();
        // A new screen for the same product gives a second attempt; that attempt is refused, adds
        // no row and also ends with the button disabled.
        Remember b = urunEkrani(uye, urun.get("Barkod"));
        tikla(b, "Takip Et");
        diyalog("Zaten Kayıt Listesinde Bulunmaktadır.");
        assertFalse(b.findViewById(R.id.button3).isEnabled());
        assertEquals(takipler, Sunucu.takipler.size());
    }

    @Test
    public void sikayetIkiAdimdaIletilir() throws Exception {
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        tikla(a, "Şikayet");
        // The first dialog picks the complaint; confirming it opens the form, prefilled with the
        // barcode.
        bas(diyalog("Ürün Fiyatının Yüksek Olduğunu Düşünüyorum"), SweetAlertDialog.BUTTON_CONFIRM);
        SweetAlertDialog form = diyalog(R.id.market);
        assertEquals(urun.get("Barkod"), ((TextView) form.findViewById(R.id.sikayetbarkod)).getText().toString());
        ((EditText) form.findViewById(R.id.market)).setText("Köşe & Bakkal");
        ((EditText) form.findViewById(R.id.sikayetaciklama)).setText("Fiyatı %50 yüksek");
        // The percent sign and the ampersand typed above check that the market and the description
        // reach the server unchanged.
        bas(form, SweetAlertDialog.BUTTON_CONFIRM);
        diyalog("Şikayet Başarıyla İletildi.");
        Map<String, String> sikayet = son(Sunucu.sikayetler);
        assertEquals(uye, sikayet.get("UrunSikayetUyeID"));
        assertEquals(urun.get("ID"), sikayet.get("UrunSikayetUrunID"));
        assertEquals("Köşe & Bakkal", sikayet.get("UrunSikayetMarket"));
        assertEquals("Fiyatı %50 yüksek", sikayet.get("UrunSikayetAciklama"));
    }

    @Test
    public void adBuyukHarfleGuncellenir() throws Exception {
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        tikla(a, "Düzelt / Raporla");
        SweetAlertDialog form = diyalog("Ürün Adı Güncelle");
        EditText ad = form.findViewById(R.id.guncelleUrunAdi);
        // The rename form starts with the current name.
        assertEquals("KAHVE", ad.getText().toString());
        ad.setText("Sade & kahve");
        bas(form, SweetAlertDialog.BUTTON_CONFIRM);
        diyalog("Güncelleme Başalıyla İletilmiştir.");
        // The new name is stored upper-cased, and the report button is disabled afterwards.
        assertEquals("SADE & KAHVE", urun.get("UrunAdi"));
        assertFalse(a.findViewById(R.id.report).isEnabled());
    }

    @Test
    public void uzunBasmaUrunuRaporlar() throws Exception {
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        // A long press on the same button reports the product after a confirmation, and the server
        // sets Rapor to 1.
        a.findViewById(R.id.report).performLongClick();
        bas(diyalog("Ürün Adı veya Bilgileri Hatalıdır."), SweetAlertDialog.BUTTON_CONFIRM);
        diyalog("Rapor Başalıyla İletilmiştir.");
        assertEquals("1", urun.get("Rapor"));
        assertFalse(a.findViewById(R.id.report).isEnabled());
    }

    /**
     * Opens a new product screen, casts one vote with the given choice and returns that screen,
     * whose voting button must now be disabled.
     */
    private Remember oyla(int secim) throws Exception {
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        tikla(a, "Oyla");
        SweetAlertDialog d = diyalog("Ürün Oyla");
        d.findViewById(secim).performClick();
        bas(d, SweetAlertDialog.BUTTON_CONFIRM);
        diyalog("Oylama Başalıyla İletilmiştir.");
        assertFalse(a.findViewById(R.id.oylama).isEnabled());
        return a;
    }

    /**
     * Returns 0 when no origin logo is shown; otherwise returns the drawable resource the logo was
     * made from.
     */
    private static int logo(Remember a) {
        ImageView v = a.findViewById(R.id.uretimmensei);
        return v.getVisibility() == View.GONE ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void oylarSayilirLogoIzler() throws Exception {
        // A bilmiyorum vote is counted under UrunOylamaYabanci and shows no logo.
        assertEquals(0, logo(oyla(R.id.bilmiyorum)));
        assertEquals("1", urun.get("UrunOylamaYabanci"));
        // On the screen where a vote is cast, the logo follows that vote: the yerli logo, then the
        // boykot logo.
        assertEquals(R.drawable.yerliuretimlogo, logo(oyla(R.id.yerli)));
        assertEquals("1", urun.get("UrunOylamaYerli"));
        assertEquals(R.drawable.boykotlogo, logo(oyla(R.id.boykot)));
        assertEquals("1", urun.get("UrunOylamaBoykot"));
        // A freshly loaded screen with counts 1, 1 and 1 lists all three on the fifth Bilgileri
        // line and shows no logo.
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        assertEquals("Yabanci: 1 Yerli:1 Boykot:1", yazi(a, R.id.Bilgileri).split("\n")[4]);
        assertEquals(0, logo(a));
    }
}
