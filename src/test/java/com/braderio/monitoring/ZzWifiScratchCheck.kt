package com.braderio.monitoring

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2400dp-xhdpi")
class ZzWifiScratchCheck {
    private fun sr(ssid: String, bssid: String, level: Int, freq: Int, cap: String = "[WPA2-PSK-CCMP][ESS]", width: Int = 0) = ScanResult().apply {
        @Suppress("DEPRECATION") SSID = ssid; BSSID = bssid; this.level = level; frequency = freq; capabilities = cap; channelWidth = width
    }

    private fun idle(ms: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitIdle(rounds: Int) { for (i in 0 until rounds) { idle(200); Thread.sleep(100) } }

    @Test
    fun run() {
        StubServers.start()
        val app = RuntimeEnvironment.getApplication()
        MonitoringPrefs(app).authToken = "scratch-token"
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        println("location enabled: " + lm.isLocationEnabled)
        val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wm).setScanResults(listOf(
            sr("Casa", "aa:bb:cc:00:00:01", -48, 2437),
            sr("Casa-5G", "aa:bb:cc:00:00:02", -60, 5180, width = 2),
            sr("Vizinho", "aa:bb:cc:00:00:03", -70, 2437),
            sr("Cafe", "aa:bb:cc:00:00:04", -82, 2412, "[ESS]"),
            sr("Office6", "aa:bb:cc:00:00:05", -66, 6115, width = 3),
        ))
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).apply { setSSID("Casa"); setBSSID("aa:bb:cc:00:00:01"); setRssi(-48); setFrequency(2437); setLinkSpeed(144); setInetAddress(java.net.InetAddress.getByName("192.168.1.23")); setNetworkId(1) }
        shadowOf(wm).setConnectionInfo(info)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.nav_wifi).performClick()
        idle(8000)
        val frag = main.supportFragmentManager.fragments.filterIsInstance<WifiAnalyserFragment>().first()
        val root = frag.requireView()
        println("== overview"); texts(root).forEach { println("   $it") }
        shot(main.window.decorView, "wifi-overview")
        println("toast: " + ShadowToast.getTextOfLatestToast())
        root.findViewById<com.google.android.material.tabs.TabLayout>(R.id.wifiMainTabs).getTabAt(1)!!.select()
        idle(1000)
        val rv = root.findViewById<RecyclerView>(R.id.wifiRecycler)
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); rv.layout(0, 0, 800, 2000)
        println("== networks (${rv.adapter?.itemCount})"); texts(root.findViewById(R.id.wifiPanelNetworks)).forEach { println("   $it") }
        rv.getChildAt(1)?.performClick()
        idle(1000)
        val sheet = ShadowDialog.getLatestDialog()
        println("== sheet: " + sheet?.javaClass?.simpleName); sheet?.window?.decorView?.let { texts(it).forEach { t -> println("   $t") } }
        sheet?.findViewById<View>(R.id.wifiSheetClose)?.performClick()
        println("sheet showing after close: " + sheet?.isShowing)
        root.findViewById<View>(R.id.wifiOverviewMoreBtn).performClick()
        idle(1000)
        val more = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        more.listView.performItemClick(more.listView.adapter.getView(0, null, more.listView), 0, 0)
        idle(1000)
        val rep = ShadowDialog.getLatestDialog()
        println("== report"); rep.findViewById<TextView>(R.id.wifiReportBody)?.text?.lines()?.take(30)?.forEach { println("   $it") }
        rep.findViewById<View>(R.id.wifiReportClose).performClick()
        println("report showing after close: " + rep.isShowing)
        root.findViewById<View>(R.id.wifiOverviewReportBtn).performClick()
        waitIdle(50)
        println("pdf toast: " + ShadowToast.getTextOfLatestToast())
        root.findViewById<com.google.android.material.tabs.TabLayout>(R.id.wifiMainTabs).getTabAt(3)!!.select()
        root.findViewById<TextView>(R.id.toolsHostInput).text = "example.com"
        root.findViewById<View>(R.id.toolsBtnWhois).performClick()
        waitIdle(50)
        println("== whois: " + root.findViewById<TextView>(R.id.toolsOutput).text)
        root.findViewById<View>(R.id.toolsBtnDnsBenchmark).performClick()
        waitIdle(80)
        println("== bench: " + root.findViewById<TextView>(R.id.toolsDnsBenchmarkResult).text)
        root.findViewById<View>(R.id.toolsBtnTrace).performClick()
        waitIdle(150)
        println("== trace: " + root.findViewById<TextView>(R.id.toolsOutput).text.toString().take(1500))
        println("== meta: " + root.findViewById<TextView>(R.id.toolsAurixMeta).text)
        frag.view!!.rootView.findViewById<View>(R.id.wifi_menu_save_map)?.performClick()
        idle(1000)
        println("save dialog: " + (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text)
    }

    private fun shot(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("/tmp/wifiscratch/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
