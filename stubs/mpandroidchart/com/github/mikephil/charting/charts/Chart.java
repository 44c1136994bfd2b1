// Stand-in for MPAndroidChart (not served here): base chart view; keeps its data, draws the no-data text and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data and lays out a legend strip around the subclass's drawChart area, or shows the
 * no-data text when there are no entries; unlike MPAndroidChart, it never draws the Description it
 * keeps.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.GRAY;
    private float extraBottomOffset;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        // This only schedules a redraw, whereas MPAndroidChart's version also recalculates the
        // data range and offsets before the next draw.
        invalidate();
    }

    /** This stand-in does not animate: the chart is drawn whole at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** This stand-in does not animate: the chart is drawn whole at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** Space kept below the chart, in dp. */
    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the data inside area, which the legend strip is already taken from. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** One legend item per labelled data set, in its first colour. */
    protected void legendItems(List<String> names, List<Integer> colors) {
        for (DataSet<?> set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            names.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(4), getPaddingTop() + dp(4),
                getWidth() - getPaddingRight() - dp(4),
                getHeight() - getPaddingBottom() - dp(4) - dp(extraBottomOffset));

        List<String> names = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (legend.isEnabled()) legendItems(names, colors);
        float text = dp(legend.getTextSize());
        float gap = text / 2;
        float line = text * 1.6f;
        paint.setTextSize(text);
        boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float width = 0;
        for (String name : names) {
            float item = text + gap + paint.measureText(name) + 2 * gap;
            width = horizontal ? width + item : Math.max(width, item);
        }
        float height = names.isEmpty() ? 0 : horizontal ? line : line * names.size();
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? area.top : area.bottom - height;
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? area.left
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER ? area.centerX() - width / 2
                : area.right - width;
        if (!legend.isDrawInsideEnabled()) {
            if (top) area.top += height;
            else area.bottom -= height;
        }

        drawChart(canvas, area);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < names.size(); i++) {
            float cy = y + line / 2;
            paint.setColor(colors.get(i));
            canvas.drawRect(x, cy - text / 2, x + text, cy + text / 2, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(names.get(i), x + text + gap, cy + text / 3, paint);
            if (horizontal) x += text + gap + paint.measureText(names.get(i)) + 2 * gap;
            else y += line;
        }
    }
}
