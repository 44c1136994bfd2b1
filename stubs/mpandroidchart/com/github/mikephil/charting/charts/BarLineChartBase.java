// Stand-in for MPAndroidChart (not served here): x/y chart with axes, grid, pinch zoom, panning and gesture callbacks.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    /**
     * Zoom is capped at 100 times per axis in this stub; MPAndroidChart's default maximum scale is
     * unbounded unless a limit is set.
     */
    private static final float MAX_ZOOM = 100f;
    private static final float DOUBLE_TAP_ZOOM = 1.4f;

    protected final RectF plot = new RectF();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean touchEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private OnChartGestureListener onChartGestureListener;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private MotionEvent currentEvent;
    /** Zoom factors (1 = all data in view) and the visible window's start, as a fraction of the full range. */
    private float zoomX = 1f;
    private float zoomY = 1f;
    private float offX;
    private float offY;
    private float viewX0;
    private float viewX1;
    private float viewY0;
    private float viewY1;
    private final Gestures gestures = new Gestures();
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, gestures);
        scaleDetector = new ScaleGestureDetector(context, gestures);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** On: both axes zoom together; off: each axis follows the fingers' spread along it. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return onChartGestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        onChartGestureListener = listener;
    }

    /** The chart's x zoom factor (1 when all data is in view). */
    @Override
    public float getScaleX() {
        return zoomX;
    }

    /** The chart's y zoom factor (1 when all data is in view). */
    @Override
    public float getScaleY() {
        return zoomY;
    }

    /** Undoes all zooming and panning. */
    public void fitScreen() {
        zoomX = 1f;
        zoomY = 1f;
        offX = 0f;
        offY = 0f;
        invalidate();
    }

    /** Full x range of the data before zoom; the axis's own bounds win over it. */
    protected float[] xRange() {
        return new float[] {getData().getXMin(), getData().getXMax()};
    }

    /** Draws the data sets, clipped to plot; px and py map data to pixels. */
    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        return plot.left + (x - viewX0) / (viewX1 - viewX0) * plot.width();
    }

    protected float py(float y) {
        return plot.bottom - (y - viewY0) / (viewY1 - viewY0) * plot.height();
    }

    /** Zero, held inside the visible y range, where bars start. */
    protected float yBase() {
        return clamp(0f, viewY0, viewY1);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float[] xr = xRange();
        float x0 = xAxis.resolveMin(xr[0]);
        float x1 = xAxis.resolveMax(xr[1]);
        float y0 = axisLeft.resolveMin(getData().getYMin());
        float y1 = axisLeft.resolveMax(getData().getYMax());
        if (!(x1 > x0)) {
            x0 -= 1f;
            x1 = x0 + 2f;
        }
        if (!(y1 > y0)) {
            y0 -= 1f;
            y1 = y0 + 2f;
        }
        viewX0 = x0 + offX * (x1 - x0);
        viewX1 = viewX0 + (x1 - x0) / zoomX;
        viewY0 = y0 + offY * (y1 - y0);
        viewY1 = viewY0 + (y1 - y0) / zoomY;
        float[] xTicks = xAxis.ticks(viewX0, viewX1);
        float[] yTicks = axisLeft.ticks(viewY0, viewY1);

        float leftSpace = labelWidth(axisLeft, yTicks);
        float rightSpace = labelWidth(axisRight, yTicks);
        float xText = dp(xAxis.getTextSize());
        float xSpace = 0;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            xSpace = (float) (Math.abs(Math.sin(angle)) * labelWidth(xAxis, xTicks)
                    + Math.abs(Math.cos(angle)) * xText) + dp(4);
        }
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        plot.set(area.left + leftSpace, area.top + dp(6) + (xTop ? xSpace : 0),
                area.right - rightSpace, area.bottom - (xTop ? 0 : xSpace));
        if (plot.width() <= 0 || plot.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(plot, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (float v : yTicks) canvas.drawLine(plot.left, py(v), plot.right, py(v), paint);
        }
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xTicks) canvas.drawLine(px(v), plot.top, px(v), plot.bottom, paint);
        }
        // This stub always outlines the plot in the x axis text colour; MPAndroidChart draws a
        // border only after setDrawBorders(true), which is off by default.
        paint.setColor(xAxis.getTextColor());
        canvas.drawRect(plot, paint);

        canvas.save();
        canvas.clipRect(plot);
        drawData(canvas);
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        if (leftSpace > 0) drawYLabels(canvas, axisLeft, yTicks, plot.left - dp(4), Paint.Align.RIGHT);
        if (rightSpace > 0) drawYLabels(canvas, axisRight, yTicks, plot.right + dp(4), Paint.Align.LEFT);
        if (xSpace > 0) {
            float angle = xAxis.getLabelRotationAngle();
            paint.setTextSize(xText);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(angle == 0 ? Paint.Align.CENTER
                    : (angle < 0) != xTop ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float y = xTop ? plot.top - dp(4) : plot.bottom + dp(4) + xText;
            for (float v : xTicks) {
                canvas.save();
                canvas.rotate(angle, px(v), y);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), px(v), y, paint);
                canvas.restore();
            }
        }
    }

    /** Widest label of an enabled axis plus a small gap; zero when the axis shows no labels. */
    private float labelWidth(AxisBase axis, float[] ticks) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0;
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : ticks) width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        return width + dp(4);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] ticks, float x, Paint.Align align) {
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        for (float v : ticks) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, py(v) + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || getData() == null) return false;
        currentEvent = event;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartGesture.NONE;
            if (onChartGestureListener != null) onChartGestureListener.onChartGestureStart(event, lastGesture);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onChartGestureListener != null) {
            onChartGestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    /** Scales by sx and sy, keeping the data under the focus pixel in place. */
    private void zoom(float sx, float sy, float focusX, float focusY) {
        if (plot.width() <= 0 || plot.height() <= 0) return;
        float tx = (focusX - plot.left) / plot.width();
        float ty = (plot.bottom - focusY) / plot.height();
        float anchorX = offX + tx / zoomX;
        float anchorY = offY + ty / zoomY;
        zoomX = clamp(zoomX * sx, 1f, MAX_ZOOM);
        zoomY = clamp(zoomY * sy, 1f, MAX_ZOOM);
        offX = clamp(anchorX - tx / zoomX, 0f, 1f - 1f / zoomX);
        offY = clamp(anchorY - ty / zoomY, 0f, 1f - 1f / zoomY);
        invalidate();
    }

    /** Moves the zoomed window with the finger, never past the data's ends. */
    private void pan(float dx, float dy) {
        if (plot.width() <= 0 || plot.height() <= 0) return;
        offX = clamp(offX - dx / (plot.width() * zoomX), 0f, 1f - 1f / zoomX);
        offY = clamp(offY + dy / (plot.height() * zoomY), 0f, 1f - 1f / zoomY);
        invalidate();
    }

    private static float clamp(float value, float lo, float hi) {
        return Math.max(lo, Math.min(hi, value));
    }

    private static float ratio(float current, float previous) {
        return current > 0 && previous > 0 ? current / previous : 1f;
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaleDetector.isInProgress() || (zoomX <= 1f && zoomY <= 1f)) return false;
            lastGesture = ChartGesture.DRAG;
            pan(-distanceX, -distanceY);
            if (onChartGestureListener != null) onChartGestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            return true;
        }

        /**
         * Here a tap only notifies the listener, and only once the detector has ruled out a double
         * tap. MPAndroidChart reports the tap from onSingleTapUp and also highlights the touched
         * entry when highlighting per tap is on.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            lastGesture = ChartGesture.SINGLE_TAP;
            if (onChartGestureListener != null) onChartGestureListener.onChartSingleTapped(e);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            lastGesture = ChartGesture.DOUBLE_TAP;
            if (onChartGestureListener != null) onChartGestureListener.onChartDoubleTapped(e);
            if (scaleEnabled) {
                zoom(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                if (onChartGestureListener != null) {
                    onChartGestureListener.onChartScale(e, DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            lastGesture = ChartGesture.LONG_PRESS;
            if (onChartGestureListener != null) onChartGestureListener.onChartLongPressed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastGesture = ChartGesture.FLING;
            if (onChartGestureListener != null) onChartGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return scaleEnabled;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float sx = detector.getScaleFactor();
            float sy = sx;
            if (!pinchZoom) {
                sx = ratio(detector.getCurrentSpanX(), detector.getPreviousSpanX());
                sy = ratio(detector.getCurrentSpanY(), detector.getPreviousSpanY());
            }
            lastGesture = ChartGesture.PINCH_ZOOM;
            zoom(sx, sy, detector.getFocusX(), detector.getFocusY());
            if (onChartGestureListener != null) onChartGestureListener.onChartScale(currentEvent, sx, sy);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
