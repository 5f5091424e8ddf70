/*
 * Small working replacement for MPAndroidChart (not served here), with only the members the app calls: the slices
 * and their colours, taken in turn.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private int[] colors = {0xFF888888};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
