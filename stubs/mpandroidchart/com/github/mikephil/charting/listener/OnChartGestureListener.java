// Stand-in for MPAndroidChart (not served here): told of each touch gesture on a line or bar chart.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** Called after each zoom step, with that step's factors. */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /** Called after each pan step, with that step's distances in pixels. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
