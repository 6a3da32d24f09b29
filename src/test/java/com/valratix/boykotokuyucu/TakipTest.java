/*
 * Sets up follows through the TakipEkle.php endpoint, then opens the follow list in Remember via
 * navigation_notifications. It works on the ListView takipbarkod: reading rows, clicking one to
 * open Yorumlar and long-clicking one to remove it. The other two tests leave the screen before
 * the list arrives, and load a member whose list cannot be read.
 */
package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sunucu.Sunucu;

/** TakipFragment: the member's follow list, opening a product's comments and removing a follow. */
public class TakipTest extends Yardim {

    @Test
    public void takipListesiAcilirVeSilinir() {
        String uye = yeniUye(yeniMail());
        Map<String, String> cay = yeniUrun(yeniBarkod(), "ÇAY", uye);
        Map<String, String> sut = yeniUrun(yeniBarkod(), "SÜT", uye);
        // Follows are added through the API, ÇAY first, then SÜT, which is the row order the list
        // shows.
        api("TakipEkle.php", "TakipUyeID", uye, "TakipUrunID", cay.get("ID"));
        api("TakipEkle.php", "TakipUyeID", uye, "TakipUrunID", sut.get("ID"));
        Remember a = anaEkran(uye);
        gezin(a, R.id.navigation_notifications);
        bekle(() -> a.findViewById(R.id.takipbarkod) != null);
        ListView liste = a.findViewById(R.id.takipbarkod);
        bekle(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 2);
        View satir = liste.getAdapter().getView(1, null, liste);
        assertEquals("SÜT", ((TextView) satir.findViewById(R.id.uruntakip)).getText().toString());
        assertEquals(sut.get("Barkod"), ((TextView) satir.findViewById(R.id.barkdtakip)).getText().toString());

        // A click on row 0 opens Yorumlar for ÇAY, passing ÇAY's ID as GelenID.
        liste.performItemClick(liste.getAdapter().getView(0, null, liste), 0, 0);
        Intent yorumlar = acilanBekle();
        assertEquals(Yorumlar.class.getName(), yorumlar.getComponent().getClassName());
        assertEquals(cay.get("ID"), yorumlar.getStringExtra("GelenID"));

        // Long-clicking row 1, SÜT, asks for confirmation; afterwards the row is gone and only
        // ÇAY's follow remains on the server.
        liste.getOnItemLongClickListener().onItemLongClick(liste, satir, 1, 1);
        bas(diyalog("Takip Listesinden Çıkarmak İstediğinize Emin Misiniz ?"), SweetAlertDialog.BUTTON_CONFIRM);
        bekle(() -> liste.getAdapter().getCount() == 1);
        assertNull(Sunucu.bul(Sunucu.takipler, "TakipUrunID", sut.get("ID")));
        assertEquals(cay.get("ID"), Sunucu.bul(Sunucu.takipler, "TakipUyeID", uye).get("TakipUrunID"));
    }

    @Test
    public void listeGelmedenAyrilmakCokertmez() {
        Remember a = anaEkran(yeniUye(yeniMail()));
        gezin(a, R.id.navigation_notifications);
        gezin(a, R.id.navigation_dashboard);
        // Any dialog the follow screen opened must be closed after switching back to the home
        // screen.
        bekle(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof AnasayfaFragment);
    }

    @Test
    public void listeAlinamazsaHataGosterilir() {
        // For member id "0" the list request is expected to fail, which shows a toast and leaves
        // the list with an empty adapter.
        Remember a = anaEkran("0");
        gezin(a, R.id.navigation_notifications);
        bekle(() -> "Bir hata oluştu".equals(ShadowToast.getTextOfLatestToast()));
        ListView liste = a.findViewById(R.id.takipbarkod);
        bekle(() -> liste.getAdapter() != null);
        assertEquals(0, liste.getAdapter().getCount());
    }
}
