/*
 * Drives the home screen inside Remember and checks the results against Sunucu's tables. Scans go
 * through tara. Dialogs are found by their text with diyalog and answered with bas. Results are
 * read from the Bilgileri text, from button states and from Sunucu's product rows. The tests cover
 * a known product, a camera permission granted late, empty vote counts, a failed add and a
 * successful add, and the search list with its minimum word length.
 */
package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sunucu.Sunucu;

/** AnasayfaFragment: the camera scan, adding an unknown product and the search by name. */
public class AnasayfaTest extends Yardim {

    /**
     * The vote line comes fifth in this text, after four labelled lines, which is why
     * UrunIslemTest reads split("\n")[4] to get it.
     */
    private static String bilgiler(String barkod, String ad, String arama, String oylar) {
        return "Barkod: " + barkod + "\nMenşei: Türkiye\nÜrün Adı: " + ad + "\nAranma Sayısı: " + arama + "\n" + oylar;
    }

    @Test
    public void taramaBilinenUrunuGosterir() throws Exception {
        String uye = yeniUye(yeniMail());
        yeniUrun("8691234567890", "ÇAY", uye);
        Remember a = urunEkrani(uye, "8691234567890");
        assertEquals(bilgiler("8691234567890", "ÇAY", "1", "Yabanci: 0 Yerli:0 Boykot:0"), yazi(a, R.id.Bilgileri));
        // ekle stays hidden because the barcode was found.
        assertEquals(View.GONE, a.findViewById(R.id.ekle).getVisibility());
        // Scanning raises the product's AramaSayisi on the server from 0 to 1, and the screen
        // already shows the raised count, 1.
        assertEquals("1", Sunucu.bul(Sunucu.urunler, "Barkod", "8691234567890").get("AramaSayisi"));
    }

    @Test
    public void kameraIzinVerilinceBaslar() throws Exception {
        // The scan is requested while the camera permission is denied, so it has to go through the
        // activity's permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Remember a = anaEkran(yeniUye(yeniMail()));
        String barkod = yeniBarkod();
        tara(a, barkod);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting the permission in the shadow does not call the activity back, so the last
        // recorded request is replayed with a granted result to let the scan go on.
        ShadowActivity.PermissionsRequest istek = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(istek.requestCode, istek.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        diyalog("Ürün Bilgileri Veri Tabanında Bulunamadı.");
        assertTrue(yazi(a, R.id.Bilgileri).startsWith("Barkod: " + barkod));
    }

    @Test
    public void bosOySayisiylaUrunGosterilir() throws Exception {
        String uye = yeniUye(yeniMail());
        Map<String, String> urun = yeniUrun(yeniBarkod(), "ÇAY", uye);
        // Two vote counts become empty strings; editing the returned map changes what the product
        // screen reads next.
        urun.put("UrunOylamaYabanci", "");
        urun.put("UrunOylamaYerli", "");
        Remember a = urunEkrani(uye, urun.get("Barkod"));
        // With those empty counts the origin logo is expected to stay GONE.
        assertEquals(View.GONE, a.findViewById(R.id.uretimmensei).getVisibility());
    }

    @Test
    public void sunucuyaUlasilamayincaTaramaSurer() throws Exception {
        Remember a = anaEkran(yeniUye(yeniMail()));
        String barkod = yeniBarkod();
        tara(a, barkod);
        // Confirming the not-found dialog opens the add form.
        bas(diyalog("Ürün Bilgileri Veri Tabanında Bulunamadı."), SweetAlertDialog.BUTTON_CONFIRM);
        SweetAlertDialog form = diyalog("Eklerken Barkodu Kontrol Ediniz");
        ((EditText) form.findViewById(R.id.ekleAd)).setText("Kahve");
        System.clearProperty("kamera");
        // ApiLink is switched to KAPALI just before confirming, so the add request is expected to
        // end in the error dialog.
        bilgi.edit().putString("ApiLink", KAPALI).commit();
        bas(form, SweetAlertDialog.BUTTON_CONFIRM);
        diyalog("Bir Hata Oluştu.");
        // While the link is still off, a new scan puts the error text into Bilgileri instead of
        // showing a dialog.
        tara(a, yeniBarkod());
        bekle(() -> yazi(a, R.id.Bilgileri).equals("Bir Hata Oluştu."));
        bilgi.edit().putString("ApiLink", API).commit();
        // After API is restored, rescanning the first barcode is not-found again: the failed add
        // stored nothing, and scanning still works.
        tara(a, barkod);
        diyalog("Ürün Bilgileri Veri Tabanında Bulunamadı.");
    }

    @Test
    public void bilinmeyenBarkodEklemeFormunuAcar() throws Exception {
        Remember a = anaEkran(yeniUye(yeniMail()));
        String barkod = yeniBarkod();
        tara(a, barkod);
        bas(diyalog("Ürün Bilgileri Veri Tabanında Bulunamadı."), SweetAlertDialog.BUTTON_CONFIRM);
        SweetAlertDialog form = diyalog("Eklerken Barkodu Kontrol Ediniz");
        // The form is prefilled with the scanned barcode; while it is open, ekle is visible and
        // voting is disabled.
        assertEquals(barkod, ((TextView) form.findViewById(R.id.ekleBarkod)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ekle).getVisibility());
        assertFalse(a.findViewById(R.id.oylama).isEnabled());
        // Confirming with the name left empty is refused with a prompt for the name.
        bas(form, SweetAlertDialog.BUTTON_CONFIRM);
        diyalog("Ürün Adı Giriniz.");
        // A later scan still reaches the lookup.
        tara(a, yeniBarkod());
        diyalog("Ürün Bilgileri Veri Tabanında Bulunamadı.");
    }

    @Test
    public void urunEklenirVeYenidenAranir() throws Exception {
        String uye = yeniUye(yeniMail());
        Remember a = anaEkran(uye);
        String barkod = yeniBarkod();
        tara(a, barkod);
        // Cancelling leaves the product unadded, and the Ekle button then opens the same form.
        bas(diyalog("Ürün Bilgileri Veri Tabanında Bulunamadı."), SweetAlertDialog.BUTTON_CANCEL);
        tikla(a, "Ekle");
        bas(diyalog("Eklerken Barkodu Kontrol Ediniz"), SweetAlertDialog.BUTTON_CONFIRM);
        diyalog("Ürün Adı Giriniz.");
        tikla(a, "Ekle");
        SweetAlertDialog form = diyalog("Eklerken Barkodu Kontrol Ediniz");
        ((EditText) form.findViewById(R.id.ekleAd)).setText("Kahve & Süt");
        form.findViewById(R.id.yerli).performClick();
        System.clearProperty("kamera"); // the camera looks elsewhere: only the app's own lookup runs
        // The typed Kahve & Süt must come back as KAHVE & SÜT: upper-cased, with the ampersand and
        // the Turkish letters intact.
        bas(form, SweetAlertDialog.BUTTON_CONFIRM);
        // After the add, the product is looked up again, which raises its search count to 1; the
        // test waits for that before comparing the full text.
        bekle(() -> yazi(a, R.id.Bilgileri).contains("Aranma Sayısı: 1"));
        assertEquals(bilgiler(barkod, "KAHVE & SÜT", "1", "Yabanci: 0 Yerli:0 Boykot:0"), yazi(a, R.id.Bilgileri));
        Map<String, String> urun = Sunucu.bul(Sunucu.urunler, "Barkod", barkod);
        // The yerli choice is stored as Mensei 1, and the product is credited to the member who
        // added it.
        assertEquals("1", urun.get("Mensei"));
        assertEquals(uye, urun.get("UyeID"));
        assertEquals(View.GONE, a.findViewById(R.id.ekle).getVisibility());
        tara(a, yeniBarkod());
        bas(diyalog("Ürün Bilgileri Veri Tabanında Bulunamadı."), SweetAlertDialog.BUTTON_CANCEL);
        // A new unknown barcode brings ekle back, visible and enabled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ekle).getVisibility());
        assertTrue(a.findViewById(R.id.ekle).isEnabled());
    }

    @Test
    public void aramaEslesenleriListelerSecileniGosterir() throws Exception {
        String uye = yeniUye(yeniMail());
        // The word starts with a fresh barcode, so only this test's products can match it.
        String kelime = yeniBarkod() + " & BEYAZ";
        yeniUrun(yeniBarkod(), "SÜT", uye);
        String barkod = yeniBarkod();
        yeniUrun(barkod, kelime, uye);
        yeniUrun(yeniBarkod(), "TAZE " + kelime, uye);
        // With "&" replaced by "VE" this name no longer contains the word, so it must not be
        // listed.
        yeniUrun(yeniBarkod(), kelime.replace("&", "VE"), uye);
        Remember a = anaEkran(uye);
        EditText arama = a.findViewById(R.id.aramaurun);
        // Two letters are refused, since the search needs at least three.
        arama.setText("su");
        tikla(a, "Ara");
        diyalog("Aranacak Kelime 3 Harften Az Olamaz");
        arama.setText(kelime);
        tikla(a, "Ara");
        bekle(() -> a.getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof AramaFragment);
        ListView liste = a.findViewById(R.id.takipbarkod);
        // There are two matches, the exact name and the "TAZE " one. SÜT and the VE variant are
        // left out, so the "&" is matched as written.
        bekle(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 2);
        View satir = liste.getAdapter().getView(0, null, liste);
        // Row 0 is the product whose name equals the word exactly.
        assertEquals(kelime, ((TextView) satir.findViewById(R.id.uruntakip)).getText().toString());
        assertEquals(barkod, ((TextView) satir.findViewById(R.id.barkdtakip)).getText().toString());
        liste.performItemClick(satir, 0, 0);
        bekle(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
            return f instanceof AnasayfaFragment && f.getView() != null;
        });
        // Opening a product from the list shows a search count of 0, while a scan raises it to 1.
        assertEquals(bilgiler(barkod, kelime, "0", "Yabanci: 0 Yerli:0 Boykot:0"), yazi(a, R.id.Bilgileri));
    }
}
