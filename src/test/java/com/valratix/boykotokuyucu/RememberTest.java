/*
 * Checks that Remember's bottom navigation puts the expected fragment into contentLayout, and that
 * without a stored member Remember sends the user to GirisYap.
 */
package com.valratix.boykotokuyucu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Remember, the main screen: its bottom navigation puts each screen into contentLayout. */
public class RememberTest extends Yardim {

    /**
     * Selects a navigation item and returns the fragment it placed, once one is there.
     */
    private static Fragment sec(Remember a, int oge) {
        gezin(a, oge);
        bekle(() -> a.getSupportFragmentManager().findFragmentById(R.id.contentLayout) != null);
        return a.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
    }

    @Test
    public void gezinmeEkranlariYerlestirir() {
        Remember a = anaEkran(yeniUye(yeniMail()));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof AnasayfaFragment);
        // A height above zero shows that the container is laid out, not just present.
        assertTrue(a.findViewById(R.id.contentLayout).getHeight() > 0);
        // navigation_home opens the profile, not the home screen.
        assertTrue(sec(a, R.id.navigation_home) instanceof ProfilFragment);
        assertTrue(sec(a, R.id.navigation_notifications) instanceof TakipFragment);
        assertTrue(sec(a, R.id.navigation_dashboard) instanceof AnasayfaFragment);
    }

    @Test
    public void uyeYoksaGirisAcilir() {
        bilgi.edit().remove("Uye").commit();
        Robolectric.buildActivity(Remember.class).setup();
        assertEquals(GirisYap.class.getName(), acilanSinif());
    }
}
