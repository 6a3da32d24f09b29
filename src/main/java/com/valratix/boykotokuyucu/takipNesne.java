/*
 * Holds one followed item as five strings for takipAdapter, which shows all five.
 */
package com.valratix.boykotokuyucu;

public class takipNesne {
    private String adi;
    private String barkodu;
    private String barkoid;
    /**
     * Shown by takipAdapter in the view whose id is takipid.
     */
    private String takipid;
    /**
     * Compared with "1" and "2" by takipAdapter to choose the icon; it must not be null.
     */
    private String mensei;


    /**
     * The order is adi, barkodu, barkoid, takipid, mensei, and all of them are Strings.
     */
    public takipNesne(String adi, String barkodu,String barkoid,String takipid,String mensei) {
        this.adi = adi;
        this.barkodu = barkodu;
        this.barkoid = barkoid;
        this.takipid = takipid;
        this.mensei = mensei;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getBarkodu() {
        return barkodu;
    }

    public void setBarkodu(String barkodu) {
        this.barkodu = barkodu;
    }

    public String getBarkoid() {
        return barkoid;
    }

    /**
     * Pairs with getBarkoid despite the different name.
     */
    public void setBarkoidu(String barkoid) {
        this.barkoid = barkoid;
    }

    public String getTakipid() {
        return takipid;
    }

    public void setTakipid(String takipid) {
        this.takipid = takipid;
    }

    public String getMensei() {
        return mensei;
    }

    public void setMensei(String mensei) {
        this.mensei = mensei;
    }
}
