// Stand-in for MPAndroidChart (not served here): the data sets of one chart and their bounds.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {

    private final List<T> dataSets;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /**
     * Throws on a bad index; MPAndroidChart returns null.
     */
    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) count += set.getEntries().size();
        return count;
    }

    public float getXMin() {
        return bound(true, false);
    }

    public float getXMax() {
        return bound(true, true);
    }

    public float getYMin() {
        return bound(false, false);
    }

    public float getYMax() {
        return bound(false, true);
    }

    /**
     * Recomputed per call; MPAndroidChart caches bounds until notifyDataChanged.
     */
    private float bound(boolean onX, boolean max) {
        float out = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T set : dataSets) {
            for (Entry e : set.getEntries()) {
                float v = onX ? e.getX() : e.getY();
                out = max ? Math.max(out, v) : Math.min(out, v);
            }
        }
        return out;
    }
}
