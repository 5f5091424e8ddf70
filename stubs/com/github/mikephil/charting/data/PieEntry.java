/*
 * Small working replacement for MPAndroidChart (not served here), with only the members the app calls: one slice.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
