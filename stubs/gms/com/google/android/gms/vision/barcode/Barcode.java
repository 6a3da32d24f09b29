// Stand-in for Google Play services' vision Barcode: one decoded barcode.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;

    public String displayValue;

    Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
