/*
 * Holds one search result as nine string fields, set in constructor order and exposed through
 * getter and setter pairs. aramaAdapter reads adi, barkodu, barkoid, aramasayisi and mensei to
 * fill a row.
 */
package com.valratix.boykotokuyucu;

public class aramaNesne {
    private String adi;
    private String barkodu;
    private String barkoid;
    /**
     * Kept as a string and shown as text by aramaAdapter, so no number parsing or formatting is
     * applied.
     */
    private String aramasayisi;
    /**
     * aramaAdapter shows an icon for "1" or "2" and hides it for any other value.
     */
    private String mensei;
    private String ulke;
    private String yabanci;
    private String yerli;
    private String boykot;

    /**
     * Every argument is a String, so the compiler cannot catch swapped arguments. The order must
     * match the field order: adi, barkodu, barkoid, aramasayisi, mensei, ulke, yabanci, yerli,
     * boykot.
     */
    public aramaNesne(String adi, String barkodu,String barkoid,String aramasayisi,String mensei,String ulke,String yabanci,String yerli,String boykot) {
        this.adi = adi;
        this.barkodu = barkodu;
        this.barkoid = barkoid;
        this.aramasayisi = aramasayisi;
        this.mensei = mensei;
        this.ulke = ulke;
        this.yabanci = yabanci;
        this.yerli = yerli;
        this.boykot = boykot;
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
     * This setter pairs with getBarkoid even though its name differs; it writes the barkoid field.
     */
    public void setBarkoidu(String barkoid) {
        this.barkoid = barkoid;
    }

    public String getAramasayisi() {
        return aramasayisi;
    }

    public void setAramasayisi(String value) {
        this.aramasayisi = value;
    }

    public String getMensei() {
        return mensei;
    }

    public void setMensei(String mensei) {
        this.mensei = mensei;
    }

    public String getUlke() {
        return ulke;
    }

    public void setUlke(String ulke) {
        this.ulke = ulke;
    }

    public String getYabanci() {
        return yabanci;
    }

    public void setYabanci(String yabanci) {
        this.yabanci = yabanci;
    }

    public String getYerli() {
        return yerli;
    }

    public void setYerli(String yerli) {
        this.yerli = yerli;
    }

    public String getBoykot() {
        return boykot;
    }

    public void setBoykot(String boykot) {
        this.boykot = boykot;
    }
}
