package com.braderio.monitoring

import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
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
        val det = waitForValue { act.supportFragmentManager.fragments.filterIsInstance<DetectorWebFragment>().firstOrNull()?.view }
        val dw = det.findViewById<WebView>(R.id.detectorWebView)
        println("E1 detector url=" + shadowOf(dw).lastLoadedUrl + " pager=" + act.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.mainPager).currentItem)

        val host = PanelHostFragment()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, host, "panel").commitNow()
        val login = waitForValue { host.childFragmentManager.findFragmentById(R.id.panelHost) as? MonitoringLoginFragment }
        waitFor { login.view != null }
        val lv = login.requireView()
        lv.findViewById<EditText>(R.id.monitoringEmailInput).setText("user@monitor.example")
        lv.findViewById<EditText>(R.id.monitoringPasswordInput).setText("wrong")
        lv.findViewById<View>(R.id.monitoringBtnLogin).performClick()
        waitFor { lv.findViewById<View>(R.id.monitoringLoginMessage).isShown }
        println("E2 wrong msg=" + lv.findViewById<TextView>(R.id.monitoringLoginMessage).text)
        println("E3 google visible=" + lv.findViewById<View>(R.id.monitoringBtnGoogle).isShown)
        val t0 = System.currentTimeMillis()
        lv.findViewById<View>(R.id.monitoringBtnGoogle).performClick()
        val started = runCatching { waitForValue(25_000) { shadowOf(act).nextStartedActivityForResult ?: lv.findViewById<View>(R.id.monitoringLoginMessage).takeIf { it.isShown && lv.findViewById<TextView>(R.id.monitoringLoginMessage).text.toString() != "" && !lv.findViewById<View>(R.id.monitoringLoginProgress).isShown } } }
        println("E3 google after ${System.currentTimeMillis() - t0} ms: " + started + " msg=" + lv.findViewById<TextView>(R.id.monitoringLoginMessage).text + " progress=" + lv.findViewById<View>(R.id.monitoringLoginProgress).isShown)
        val r = started.getOrNull()
        if (r is org.robolectric.shadows.ShadowActivity.IntentForResult) println("E3 intent=" + r.intent + " comp=" + r.intent.component + " extras=" + r.intent.extras?.keySet())

        lv.findViewById<EditText>(R.id.monitoringPasswordInput).setText("stub-password")
        lv.findViewById<View>(R.id.monitoringBtnLogin).performClick()
        val web = waitForValue { host.childFragmentManager.findFragmentById(R.id.panelHost) as? MainWebFragment }
        waitFor { web.view != null }
        val wv = web.requireView().findViewById<WebView>(R.id.webView)
        println("E2 token=" + prefs.authToken + " url=" + shadowOf(wv).lastLoadedUrl + " cookie=" + CookieManager.getInstance().getCookie("https://monitoring-hub.example"))
        val client = shadowOf(wv).webViewClient
        client.onPageFinished(wv, shadowOf(wv).lastLoadedUrl)
        val t1 = System.currentTimeMillis()
        runCatching { waitFor(10_000) { web.requireView().findViewById<View>(R.id.mobilePremiumExpiredCard).isShown } }
        println("E6 premium=${web.requireView().findViewById<View>(R.id.mobilePremiumExpiredCard).isShown} after ${System.currentTimeMillis()-t1} fcm=${prefs.fcmRegistered}")
        val t2 = System.currentTimeMillis()
        web.requireView().findViewById<View>(R.id.btnNativeGoogleSignIn).performClick()
        val s2 = runCatching { waitForValue(25_000) { shadowOf(act).nextStartedActivityForResult ?: ShadowToast.getTextOfLatestToast() } }
        println("E4 web google after ${System.currentTimeMillis() - t2}: $s2 progress=" + web.requireView().findViewById<View>(R.id.webProgress).isShown)
        shadowOf(wv).downloadListener.onDownloadStart("https://monitoring-hub.example/r/report.pdf", "ua", "attachment; filename=\"report.pdf\"", "application/pdf", 10)
        runCatching { waitFor(10_000) { ShadowToast.getTextOfLatestToast() == act.getString(R.string.wifi_export_pdf_license_expired) } }
        println("E5 toast=" + ShadowToast.getTextOfLatestToast() + " url=" + shadowOf(wv).lastLoadedUrl)
        main.pause().stop().destroy()
        println("END")
    }

    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) { waitForValue(timeoutMs) { if (condition()) true else null } }
    private fun <T : Any> waitForValue(timeoutMs: Long = 15_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
