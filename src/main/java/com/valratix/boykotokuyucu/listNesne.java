/*
 * Holds one entry for listAdapter as five strings, set in constructor order and read back through
 * getters.
 */
package com.valratix.boykotokuyucu;

public class listNesne {
    /**
     * Must be text that Float.parseFloat accepts, because listAdapter turns it into a rating.
     */
    private String yildiz;
    private String tarih;
    private String yorum;
    private String yorumID;
    private String yorumYapan;

    /**
     * The arguments are in the order yildiz, tarih, yorum, yorumID, yorumYapan; since all are
     * Strings, a swap goes unnoticed until display.
     */
    public listNesne(String yildiz, String tarih, String yorum,String yorumID, String yorumYapan) {
        this.yildiz = yildiz;
        this.tarih= tarih;
        this.yorum = yorum;
        this.yorumID = yorumID;
        this.yorumYapan = yorumYapan;
    }

    public String getYildiz() {
        return yildiz;
    }

    public void setYildiz(String yildiz) {
        this.yildiz = yildiz;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getYorum() {
        return yorum;
    }

    public void setYorum(String yorum) {
        this.yorum = yorum;
    }

    public String getYorumID() {
        return yorumID;
    }

    public void setYorumID(String yorumID) {
        this.yorumID = yorumID;
    }

    public String getYorumYapan() {
        return yorumYapan;
    }

    public void setYorumYapan(String yorumYapan) {
        this.yorumYapan = yorumYapan;
    }
}
