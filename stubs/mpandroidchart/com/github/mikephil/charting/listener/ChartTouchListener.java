// Stand-in for MPAndroidChart (not served here): names the touch gestures a chart reports.
package com.github.mikephil.charting.listener;

public final class ChartTouchListener {

    public enum ChartGesture { NONE, DRAG, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private ChartTouchListener() {
    }
}
