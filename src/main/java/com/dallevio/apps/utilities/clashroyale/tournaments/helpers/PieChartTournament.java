package com.dallevio.apps.utilities.clashroyale.tournaments.helpers;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tournament's free spaces on its pie: the free percent in the accent colour, the taken
 * rest in grey, and the percent in the middle.
 */
public class PieChartTournament {

    public PieChartTournament(PieChart pieChart, Context context, int percent) {
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(percent));
        entries.add(new PieEntry(100 - percent));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(context.getResources().getColor(R.color.colorAccent), 0xFFBDBDBD);
        pieChart.setData(new PieData(dataSet));
        pieChart.setCenterText(percent + "%");
        pieChart.invalidate();
    }
}
