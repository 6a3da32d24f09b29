package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sunucu.Sunucu;

/** Yorumlar: a product's comments, each one's detail and its report. */
public class YorumlarTest extends Yardim {

    private static SweetAlertDialog ac(ListView liste, int sira) {
        liste.performItemClick(liste.getAdapter().getView(sira, null, liste), sira, sira);
        return diyalog(R.id.ektarih);
    }

    @Test
    public void yorumlarListelenirRaporlananBirDahaRaporlanamaz() {
        String uye = yeniUye(yeniMail());
        Map<String, String> urun = yeniUrun(yeniBarkod(), "ÇAY", uye);
        api("YorumEkle.php", "ip", "127.0.0.1", "yildiz", "5", "yorum", "Çok iyi", "urunid", urun.get("ID"), "UyeID", uye);
        api("YorumEkle.php", "ip", "127.0.0.1", "yildiz", "2", "yorum", "Pahalı", "urunid", urun.get("ID"), "UyeID", uye);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Yorumlar.class)
                .putExtra("GelenID", urun.get("ID")).putExtra("urunAdi", "ÇAY");
        Yorumlar a = Robolectric.buildActivity(Yorumlar.class, intent).setup().get();
        ListView liste = a.findViewById(R.id.yorumListesi);
        bekle(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 2);
        assertEquals("ÇAY", yazi(a, R.id.urunadiBaslik));

        SweetAlertDialog detay = ac(liste, 1);
        assertEquals("Pahalı", ((TextView) detay.findViewById(R.id.yorum)).getText().toString());
        assertEquals("Ayşe ", ((TextView) detay.findViewById(R.id.yorumcum)).getText().toString());
        bas(detay, SweetAlertDialog.BUTTON_CANCEL);
        bas(diyalog("Bu Yorumu Raporlamak İstediğinize Emin misiniz ?"), SweetAlertDialog.BUTTON_CANCEL);
        diyalog("Yorum Başarıyla Raporlanmıştır.");
        Map<String, String> yorum = Sunucu.bul(Sunucu.yorumlar, "yorumYorum", "Pahalı");
        assertEquals("1", yorum.get("Rapor"));

        assertEquals(View.GONE, ac(liste, 1).getButton(SweetAlertDialog.BUTTON_CANCEL).getVisibility());
        assertEquals(View.VISIBLE, ac(liste, 0).getButton(SweetAlertDialog.BUTTON_CANCEL).getVisibility());
    }

    @Test
    public void yorumlarAlinamazsaHataGosterilir() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Yorumlar.class).putExtra("GelenID", "0");
        Yorumlar a = Robolectric.buildActivity(Yorumlar.class, intent).setup().get();
        ListView liste = a.findViewById(R.id.yorumListesi);
        bekle(() -> liste.getAdapter() != null);
        assertEquals(0, liste.getAdapter().getCount());
        assertEquals("Bir Hata Oluştu.", ShadowToast.getTextOfLatestToast());
    }
}
