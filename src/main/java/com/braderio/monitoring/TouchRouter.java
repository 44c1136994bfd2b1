/*
 * Touch listener with no captured state that sends each event to one static handler by type: 0 to
 * the Brazil map's parent-touch handler, any other type to the game monitor chart's.
 */
package com.braderio.monitoring;

import android.view.MotionEvent;
import android.view.View;

public final class TouchRouter implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return BrazilMapFragment.onMapTouchForParents(view, motionEvent);
            default:
                // The handler's boolean is returned directly, so it decides whether the touch
                // event counts as consumed.
                return GameMonitorFragment.onChartTouch(view, motionEvent);
        }
    }

    public TouchRouter(int type) {
        this.type = type;
    }

    public final int type;
}
