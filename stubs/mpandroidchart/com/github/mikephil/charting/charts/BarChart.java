// Stand-in for MPAndroidChart (not served here): bar chart view; draws one bar per entry from zero, with its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** On: the x range widens by half a bar each side, so the end bars show whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float[] xRange() {
        float pad = fitBars ? getData().getBarWidth() / 2 : 0;
        return new float[] {getData().getXMin() - pad, getData().getXMax() + pad};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = getData().getBarWidth() / 2;
        float base = py(yBase());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : getData().getDataSets()) {
            List<Integer> colors = set.getColors();
            List<BarEntry> entries = set.getEntries();
            paint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float end = py(e.getY());
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawRect(left, Math.min(end, base), right, Math.max(end, base), paint);
                if (!set.isDrawValuesEnabled()) continue;
                // Above an upward bar, below a downward one; inside the bar when that would leave the plot.
                float text = paint.getTextSize();
                float y = end <= base ? end - dp(3) : end + text + dp(2);
                if (y - text < plot.top) y = end + text + dp(2);
                else if (y > plot.bottom) y = end - dp(3);
                paint.setColor(set.getValueTextColor());
                canvas.drawText(set.getValueFormatter().getBarLabel(e), (left + right) / 2, y, paint);
            }
        }
    }
}
