package com.braderio.monitoring

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebScreensScratchTest {
    @Test
    fun explore() {
        MonitoringPrefs(RuntimeEnvironment.getApplication()).welcomeCompleted = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val act = main.get()
        act.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.nav_detector
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val det = act.supportFragmentManager.fragments.filterIsInstance<DetectorWebFragment>().first()
        val swipe = det.requireView().findViewById<SwipeRefreshLayout>(R.id.detectorWebSwipe)
        for (i in 0 until swipe.childCount) println("D child $i " + swipe.getChildAt(i).javaClass.name)
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        println("D listener=" + f.get(swipe))
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 1200f, MotionEvent.ACTION_UP to 1200f)) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        val n = SwipeRefreshLayout::class.java.getDeclaredField("mNotify").apply { isAccessible = true }
        println("D refreshing=${swipe.isRefreshing} notify=${n.get(swipe)}")
        val spinner = swipe.getChildAt(0)
        val cl = Class.forName("androidx.swiperefreshlayout.widget.CircleImageView").getDeclaredField("mListener").apply { isAccessible = true }
        println("D circle listener=" + cl.get(spinner) + " anim=" + spinner.animation)
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        println("D reload=" + shadowOf(det.requireView().findViewById<android.webkit.WebView>(R.id.detectorWebView)).reloadInvocations)
    }
}
