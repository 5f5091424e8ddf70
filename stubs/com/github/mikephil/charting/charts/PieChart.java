/*
 * Small working replacement for MPAndroidChart's PieChart (not served here), with only the members the app calls: a
 * view that draws the slices it is given, each as its share of the whole, with the centre text in a hole.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private PieData data;
    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart's chart draws its no-data
        // text in the view.
        if (data == null)
            return;
        PieDataSet dataSet = data.getDataSet();
        float total = 0;
        for (PieEntry entry : dataSet.getEntries())
            total += entry.getValue();
        if (total <= 0)
            return;
        // The pie fills a square at the view's top-left corner, while MPAndroidChart centres it in
        // the view with offsets.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(0, 0, size, size);
        float start = -90;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            float sweep = 360 * dataSet.getEntries().get(i).getValue() / total;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2, size / 2, size / 3, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerText.toString(), size / 2, size / 2 + size / 12, paint);
    }
}
