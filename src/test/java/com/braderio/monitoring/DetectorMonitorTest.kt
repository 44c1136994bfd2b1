/*
 * Opens MainActivity with the welcome marked done, switches the pager to its fourth page through
 * the bottom nav item and tests GameMonitorFragment's latency view against StubServers. setUp
 * keeps the fragment's root view in screen and waits until the chart holds data, so every test
 * starts from a loaded chart; chart and dropdown are looked up from that view on each access. The
 * helpers produce input that Robolectric does not produce on its own: a pull-down gesture that
 * ends with the spinner's animation end, and two timed taps for a double tap.
 */
package com.braderio.monitoring

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Issue 12: the detector latency screen (GameMonitorFragment), page 3 of MainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DetectorMonitorTest {

    private lateinit var screen: View
    private lateinit var controller: ActivityController<MainActivity>
    private val chart get() = screen.findViewById<LineChart>(R.id.detectorLatencyChart)
    private val dropdown get() = screen.findViewById<AutoCompleteTextView>(R.id.detectorServiceDropdown)

    @Before
    fun setUp() {
        StubServers.start()
        // Must be set before buildActivity, so the activity sees the welcome as completed from its
        // first start.
        MonitoringPrefs(RuntimeEnvironment.getApplication()).welcomeCompleted = true
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.nav_game).performClick()
        // currentItem is zero-based, so 3 is the fourth page.
        assertEquals(3, main.findViewById<ViewPager2>(R.id.mainPager).currentItem)
        // Returns once the pager has created the fragment and its view, which may happen only
        // after the click is handled.
        screen = waitForValue(10_000) { main.supportFragmentManager.fragments.filterIsInstance<GameMonitorFragment>().firstOrNull()?.view }
        // chart.data stays null until the latency answer arrives, so the tests can read the series
        // without waiting again.
        waitFor(10_000) { chart.data != null }
    }

    @Test
    fun latencyTabFillsItsServiceListAndChartFromTheStandIn() {
        // With no choice made, the first service of the catalog is the selected one.
        assertEquals("Monitor API", dropdown.text.toString())
        assertEquals(
            listOf("Monitor API", "Speed test (ndt7)", "DNS resolver"),
            (0 until dropdown.adapter.count).map { dropdown.adapter.getItem(it) },
        )
        val series = chart.data.dataSets.single()
        // The single series is labelled with its probe name and the host and port that the server
        // reports.
        assertEquals("Principal (127.0.0.1:443)", series.label)
        // A latency point is never negative; an empty series would also fail here.
        assertTrue(series.entries.isNotEmpty() && series.entries.all { it.y >= 0f })
        assertTrue(screen.findViewById<View>(R.id.detectorZoomHint).isShown)
    }

    @Test
    fun chipsProbesRefreshZoomAndReset() {
        // 7 days by default: labels with the date; the 1 h chip asks again and labels show the time only.
        assertTrue(xLabel().matches(Regex("\\d\\d/\\d\\d \\d\\d:\\d\\d")))
        // reloadsChart compares by identity, so the click must make the fragment set a new data
        // object, not change the old one in place.
        reloadsChart { screen.findViewById<View>(R.id.chip1h).performClick() }
        assertTrue(xLabel().matches(Regex("\\d\\d:\\d\\d")))
        // All probes asks again (the stand-in watches one endpoint, so the same series comes back).
        reloadsChart { screen.findViewById<View>(R.id.detectorAllProbes).performClick() }
        // Still one data set after the all-probes request, since the server returns one endpoint.
        assertEquals(1, chart.data.dataSetCount)

        // Pulling down reloads the catalog, keeps the chosen service and its chart.
        val adapter = dropdown.adapter
        reloadsChart { pullDown(screen.findViewById(R.id.gameSwipeRefresh)) }
        // A reload builds a new adapter for the dropdown, while the selected text stays the same.
        assertTrue(dropdown.adapter !== adapter)
        assertEquals("Monitor API", dropdown.text.toString())
        assertFalse(screen.findViewById<SwipeRefreshLayout>(R.id.gameSwipeRefresh).isRefreshing)

        // A double tap zooms in (through the chart's touch router) and shows reset; reset fits again.
        val reset = screen.findViewById<View>(R.id.detectorResetZoom)
        // One draw pass on an offscreen bitmap before the taps, since Robolectric draws no frames
        // by itself.
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))
        doubleTap(chart)
        // Here scaleX is the chart's horizontal zoom factor, 1 when the data fits; the 1.05 bound
        // accepts any real zoom.
        assertTrue(chart.scaleX > 1.05f && reset.isShown)
        reset.performClick()
        assertEquals(1f, chart.scaleX)
        assertFalse(reset.isShown)
    }

    @Test
    fun leavingWhileTheCatalogAndLatencyAreAskedDoesNotCrash() {
        // Every throwable collected during the block counts as a crash; the list must stay empty.
        val crashes = crashesDuring {
            pullDown(screen.findViewById(R.id.gameSwipeRefresh))
            screen.findViewById<View>(R.id.chip1h).performClick()
            // The activity is torn down right after both requests are sent, before either answer
            // is handled.
            controller.pause().stop().destroy()
            // Both answers come back after the view is gone.
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /**
     * Formats x = 0 with the axis's current formatter, whose pattern changes with the chosen time
     * range.
     */
    private fun xLabel() = chart.xAxis.valueFormatter.getFormattedValue(0f)

    private fun reloadsChart(action: () -> Unit) {
        // Kept by reference so the wait below accepts only a newly set data object.
        val before = chart.data
        action()
        waitFor(10_000) { chart.data !== before && chart.data != null }
    }

    private fun pullDown(view: SwipeRefreshLayout) {
        // All events share the down time t; each later event advances its event time by 16 ms.
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // Ten moves of 40 px take the finger from y = 10 to y = 410, a 400 px pull, which must be
        // enough to start the refresh asserted below.
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10f + i * 40, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 410f, 0))
        assertTrue(view.isRefreshing)
        // The spinner calls the refresh listener when a drawn frame ends its animation, and Robolectric
        // draws no frames: end it as that frame would.
        val spinner = (0 until view.childCount).map { view.getChildAt(it) }.first { it is ImageView }
        // onAnimationEnd is not public on View, so it is called by reflection on the first
        // ImageView child, the spinner.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        val (x, y) = view.width / 2f to view.height / 2f
        // First tap from 0 to 50 ms, second from 150 to 200 ms: the second down comes 100 ms after
        // the first up, inside the platform's double-tap timeout.
        for ((down, up) in listOf(t to t + 50, t + 150 to t + 200)) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0))
        }
    }
}
