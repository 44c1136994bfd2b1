package com.braderio.monitoring

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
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

/**
 * Issue 11: the Detector tab and the desktop installer page (the web panel, page 1 of the
 * monitoring flavor, is PanelTest's). WebView pages are not rendered here: ShadowWebView records
 * what the code loads, and the tests drive the clients' callbacks with the URLs a page would give.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        StubServers.start()
        prefs.welcomeCompleted = true
    }

    // ---- 1. the Detector tab ----

    @Test
    fun detectorTabLoadsItsPageWithProgressAndPullToRefresh() {
        val detector = startDetectorTab()
        val wv = detector.requireView().findViewById<WebView>(R.id.detectorWebView)
        assertEquals("https://www.sample-vendor.example/detector", shadowOf(wv).lastLoadedUrl)
        val bar = detector.requireView().findViewById<ProgressBar>(R.id.detectorWebProgress)
        shadowOf(wv).webChromeClient.onProgressChanged(wv, 45)
        assertTrue(bar.isShown)
        assertEquals(45, bar.progress)
        shadowOf(wv).webChromeClient.onProgressChanged(wv, 100)
        assertFalse(bar.isShown)

        val swipe = detector.requireView().findViewById<SwipeRefreshLayout>(R.id.detectorWebSwipe)
        pullDown(swipe)
        assertEquals(1, shadowOf(wv).reloadInvocations)
        assertTrue(swipe.isRefreshing)
        shadowOf(wv).webViewClient.onPageFinished(wv, "https://www.sample-vendor.example/detector")
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun leavingTheDetectorTabDoesNotCrash() {
        val wv = startDetectorTab().requireView().findViewById<WebView>(R.id.detectorWebView)
        main.get().onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(0, pager().currentItem)
        main.pause().stop().destroy()
        assertEquals("about:blank", shadowOf(wv).lastLoadedUrl)
        // The about:blank load finishing and late progress arrive after the binding is gone.
        shadowOf(wv).webViewClient.onPageFinished(wv, "about:blank")
        shadowOf(wv).webChromeClient.onProgressChanged(wv, 100)
    }

    // ---- 3. the desktop installer page and MonitoringLoginActivity: no line of the code opens
    // either, so they are started directly (the installer on MainActivity, whose back handler it
    // registers; the activity as the manifest declares it) ----

    @Test
    fun desktopInstallerLoadsItsPageAndDownloadsWithItsCookie() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val installer = BraderioDesktopInstallerFragment()
        main.get().supportFragmentManager.beginTransaction().add(android.R.id.content, installer).commitNow()
        val wv = installer.requireView().findViewById<WebView>(R.id.braderioInstallerWebView)
        val site = "https://examplevendor.example"
        assertEquals("$site/examplevendor-mobile-desktop-installer", shadowOf(wv).lastLoadedUrl)
        CookieManager.getInstance().setCookie(site, "session=abc")
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        shadowOf(wv).downloadListener.onDownloadStart("$site/files/setup.exe", "UA", "", "application/octet-stream", 10)
        shadowOf(wv).downloadListener.onDownloadStart("https://cdn.other.example/setup.exe", "UA", "", "application/octet-stream", 10)
        assertEquals(2, downloads.requestCount)
        assertTrue(shadowOf(downloads.getRequest(0)).requestHeaders.any { it.first == "Cookie" && it.second == "session=abc" })
        assertTrue(shadowOf(downloads.getRequest(1)).requestHeaders.none { it.first == "Cookie" })
    }

    @Test
    fun monitoringLoginActivityHandsOverToMainAndFinishes() {
        val login = Robolectric.buildActivity(MonitoringLoginActivity::class.java).setup().get()
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, next.flags)
        assertTrue(login.isFinishing)
    }

    // ---- the rules the jobs rest on ----

    @Test
    fun urlsThatStayInTheDetectorAndInstallerWebViews() {
        val dw = startDetectorTab().requireView().findViewById<WebView>(R.id.detectorWebView)
        val detector = shadowOf(dw).webViewClient
        assertFalse(detector.shouldOverrideUrlLoading(dw, request("https://sample-vendor.example/a")))
        assertFalse(detector.shouldOverrideUrlLoading(dw, request("https://CDN.sample-vendor.example/b")))
        assertTrue(detector.shouldOverrideUrlLoading(dw, request("https://xsample-vendor.example/")))
        assertTrue(detector.shouldOverrideUrlLoading(dw, request("https://www.monitor.example/")))

        val installer = BraderioDesktopInstallerFragment()
        main.get().supportFragmentManager.beginTransaction().add(android.R.id.content, installer).commitNow()
        val iw = installer.requireView().findViewById<WebView>(R.id.braderioInstallerWebView)
        val own = shadowOf(iw).webViewClient
        assertFalse(own.shouldOverrideUrlLoading(iw, request("https://www.examplevendor.example/download")))
        assertTrue(own.shouldOverrideUrlLoading(iw, request("https://monitoring-hub.example/")))
    }

    // ---- helpers ----

    private fun startDetectorTab(): DetectorWebFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.nav_detector
        return waitForValue {
            main.get().supportFragmentManager.fragments.filterIsInstance<DetectorWebFragment>().firstOrNull()
                ?.takeIf { it.isResumed && pager().currentItem == 2 }
        }
    }

    private fun pager() = main.get().findViewById<ViewPager2>(R.id.mainPager)

    /**
     * A finger pulling the page down from its top, as far as the spinner needs to start. The
     * spinner's move into place is a view animation, which Robolectric does not draw, so its end
     * (where SwipeRefreshLayout calls the refresh listener) is delivered by hand.
     */
    private fun pullDown(swipe: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 1200f, MotionEvent.ACTION_UP to 1200f)) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        assertTrue(swipe.isRefreshing)
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        idle()
    }

    private fun str(id: Int, vararg args: Any) = main.get().getString(id, *args)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}

/** A main-frame link the user tapped in a page, as a WebView hands it to its client. */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
