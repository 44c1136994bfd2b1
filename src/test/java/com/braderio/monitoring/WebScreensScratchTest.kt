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
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebScreensScratchTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)

    @Test
    fun explore() {
        StubServers.start()
        prefs.welcomeCompleted = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val act = main.get()
        act.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.nav_detector
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val det = act.supportFragmentManager.fragments.filterIsInstance<DetectorWebFragment>().first()
        val swipe = det.requireView().findViewById<SwipeRefreshLayout>(R.id.detectorWebSwipe)
        println("P swipe h=${swipe.height} w=${swipe.width} shown=${swipe.isShown} enabled=${swipe.isEnabled}")
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_MOVE to 1200f, MotionEvent.ACTION_UP to 1200f)) {
            val r = swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
            println("P action=$action handled=$r refreshing=${swipe.isRefreshing}")
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("P after refreshing=${swipe.isRefreshing} reload=" + shadowOf(det.requireView().findViewById<android.webkit.WebView>(R.id.detectorWebView)).reloadInvocations)

        ShadowLog.stream = System.out
        val host = PanelHostFragment()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val login = host.childFragmentManager.findFragmentById(R.id.panelHost)!!
        val t0 = System.currentTimeMillis()
        login.requireView().findViewById<View>(R.id.monitoringBtnGoogle).performClick()
        while (System.currentTimeMillis() - t0 < 40_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20)
        }
        println("G msg=" + login.requireView().findViewById<android.widget.TextView>(R.id.monitoringLoginMessage).text)
        val th = Thread.getAllStackTraces()
        for ((k, v) in th) if (v.any { it.className.contains("gms") || it.className.contains("credentials") || it.className.contains("braderio") }) { println("T " + k.name); v.take(25).forEach { println("   $it") } }
    }
}
