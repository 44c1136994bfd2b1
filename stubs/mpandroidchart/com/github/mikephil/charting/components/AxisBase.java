// Stand-in for MPAndroidChart (not served here): range, grid and label settings of one chart axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private int gridColor = 0x33808080;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float axisMinimum;
    private float axisMaximum;
    private boolean customMinimum;
    private boolean customMaximum;
    private float granularity;
    private int labelCount = 6;
    private boolean forceLabelCount;
    private ValueFormatter valueFormatter = new ValueFormatter() {};

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Fixes the low end of the axis; until then it follows the data. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
        customMinimum = true;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Fixes the high end of the axis; until then it follows the data. */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
        customMaximum = true;
    }

    /** Smallest step between labels; zero leaves the step free. */
    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Most labels to show. */
    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly from end to end. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabelCount = force;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public float resolveMin(float dataMin) {
        return customMinimum ? axisMinimum : dataMin;
    }

    public float resolveMax(float dataMax) {
        return customMaximum ? axisMaximum : dataMax;
    }

    /** Label positions between lo and hi: at most labelCount, on a round step no finer than the granularity. */
    public float[] ticks(float lo, float hi) {
        int n = Math.max(2, labelCount);
        double range = hi - lo;
        if (!(range > 0)) return new float[] {lo};
        double step;
        double first;
        if (forceLabelCount) {
            step = range / (n - 1);
            first = lo;
        } else {
            double base = Math.pow(10, Math.floor(Math.log10(range / (n - 1))));
            step = 10 * base;
            for (int m : new int[] {1, 2, 5}) {
                if (Math.floor(range / (m * base)) + 1 <= n) {
                    step = m * base;
                    break;
                }
            }
            if (granularity > 0) step = Math.ceil(Math.max(step, granularity) / granularity) * granularity;
            first = Math.ceil(lo / step) * step;
        }
        int count = Math.max(0, (int) Math.floor((hi - first) / step + 1e-4) + 1);
        float[] out = new float[count];
        for (int i = 0; i < count; i++) out[i] = (float) (first + i * step);
        return out;
    }
}
