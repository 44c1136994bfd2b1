/*
 * Checks the Wi-Fi tab and MainActivity under Robolectric against a fixed radio scene: eight scan
 * results, a connection to "Casa" and DHCP addresses set on the WifiManager shadow in setUp. Most
 * tests open the tab through startWifiTab, which logs in a new account via BackendStandInTest and
 * starts MainActivity with the extra that opens the Wi-Fi page, then wait for a known value such
 * as the score "87" before reading views, charts or dialogs. Assertions read the tab's text views,
 * the MPAndroidChart data sets, shown dialogs, toasts and the chooser intents queued on the
 * application shadow. The main-screen tests drive the bottom bar, pager, back button,
 * secure-window flag, language switch and update dialog through startMain, which leaves the
 * session out unless a token is passed.
 */
package com.braderio.monitoring

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.DhcpInfo
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.WifiScanResultBuilder
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.Locale

/**
 * Issue 7: the Wi-Fi tab (page 0 of MainActivity) with the device's scan results and connection set
 * through Robolectric's WifiManager, and MainActivity's own jobs, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WifiTabTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)
    /**
     * A getter, so each use fetches the shadow of the current Application's WifiManager.
     */
    private val wifi get() = shadowOf(app.getSystemService(WifiManager::class.java))
    private lateinit var main: ActivityController<MainActivity>

    /** Eight access points around the device; "Casa" (2.4 GHz, channel 6) is the connected one. */
    private val networks = listOf(
        ap("Cafe", 1, 2412, -80, "[ESS]"),
        ap("Casa", 2, 2437, -45),
        ap("Padaria", 3, 2412, -78),
        ap("Casa-5G", 4, 5180, -55, width = ScanResult.CHANNEL_WIDTH_80MHZ),
        ap("Vizinho", 5, 2437, -70),
        ap("Seis", 6, 5955, -60, "[WPA3-SAE-CCMP][ESS]", ScanResult.CHANNEL_WIDTH_320MHZ),
        ap("Loja", 7, 2462, -65, width = ScanResult.CHANNEL_WIDTH_40MHZ),
        ap("Escritorio", 8, 5500, -75, width = ScanResult.CHANNEL_WIDTH_160MHZ),
    )
    /**
     * The SSIDs sorted by level from strongest to weakest, -45 down to -80 dBm.
     */
    private val bySignal = listOf("Casa", "Casa-5G", "Seis", "Loja", "Vizinho", "Escritorio", "Padaria", "Cafe")

    @Before
    fun setUp() {
        StubServers.start()
        prefs.welcomeCompleted = true
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Scan results and connection must be set before the activity starts, as the tab reads
        // them when it first scans.
        wifi.setScanResults(networks)
        // Matches the "Casa" scan entry (BSSID ending 02, 2437 MHz, -45 dBm), with a link speed of
        // 144 Mbps for the meta line.
        wifi.setConnectionInfo(
            ShadowWifiInfo.newInstance().also {
                shadowOf(it).setSSID("Casa")
                shadowOf(it).setBSSID("02:00:00:00:00:02")
                shadowOf(it).setRssi(-45)
                shadowOf(it).setFrequency(2437)
                shadowOf(it).setLinkSpeed(144)
                shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.23"))
            },
        )
        // Address, gateway, netmask and DNS packed by ipv4; connectedCardShowsTheLink looks for
        // three of them in the IP text.
        wifi.setDhcpInfo(
            DhcpInfo().apply {
                ipAddress = ipv4(127, 0, 0, 23)
                gateway = ipv4(127, 0, 0, 1)
                netmask = ipv4(255, 0, 0, 0)
                dns1 = ipv4(127, 0, 0, 53)
            },
        )
    }

    // ---- the Wi-Fi tab's jobs ----

    @Test
    fun scanListsNetworksBySignalWithCountEmptyStatePullToRefreshAndThrottle() {
        // The tab starts with an empty scan so that the empty state can be seen first.
        wifi.setScanResults(emptyList())
        val root = startWifiTab().requireView()
        // Tab 1 of the tab's own TabLayout is the networks list.
        root.findViewById<TabLayout>(R.id.wifiMainTabs).getTabAt(1)!!.select()
        // No results broadcast comes for an empty scan: the list task shows the empty state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        // With no results the count reads 0 and the empty view is shown.
        assertEquals(str(R.string.wifi_networks_detected, 0), text(root, R.id.wifiNetworkCount))
        assertTrue(root.findViewById<View>(R.id.wifiEmpty).isShown)

        wifi.setScanResults(networks)
        // startScan now fails, so the refresh toasts "throttled" yet still lists the 8 results
        // already set.
        wifi.setStartScanSucceeds(false)
        pullToRefresh(root)
        assertEquals(str(R.string.wifi_scan_throttled), ShadowToast.getTextOfLatestToast())
        waitFor { text(root, R.id.wifiNetworkCount) == str(R.string.wifi_networks_detected, 8) }
        assertFalse(root.findViewById<View>(R.id.wifiEmpty).isShown)
        // The refresh spinner is stopped once the results are listed.
        assertFalse(root.findViewById<SwipeRefreshLayout>(R.id.wifiSwipeRefresh).isRefreshing)
        // The list is ordered by signal, strongest first.
        assertEquals(bySignal, listedSsids(root))

        wifi.setStartScanSucceeds(true)
        wifi.setScanResults(networks.take(3))
        // With scanning allowed again, the scan button lists the three networks now set.
        root.findViewById<View>(R.id.wifiFabScan).performClick()
        waitFor { text(root, R.id.wifiNetworkCount) == str(R.string.wifi_networks_detected, 3) }
        // Sorted by level: Casa -45, Padaria -78, Cafe -80.
        assertEquals(listOf("Casa", "Padaria", "Cafe"), listedSsids(root))
    }

    @Test
    fun connectedCardShowsTheLink() {
        val root = startWifiTab().requireView()
        // -45 dBm is 91 percent by rssiToPercent, in the top tier "Excelente".
        waitFor { text(root, R.id.wifiConnectedQuality) == "91% · Excelente" }
        assertTrue(root.findViewById<View>(R.id.wifiConnectedCard).isShown)
        assertEquals("Casa", text(root, R.id.wifiConnectedSsid))
        assertEquals(str(R.string.wifi_band_24g), text(root, R.id.wifiConnectedBand))
        // 2437 MHz is channel 6.
        assertEquals(str(R.string.wifi_connected_channel_fmt, 6), text(root, R.id.wifiConnectedChannel))
        assertEquals("-45 dBm", text(root, R.id.wifiConnectedRssiVal))
        // Channel, band and the 144 Mbps link speed joined with middle dots.
        assertEquals("Ch 6 · 2,4 GHz · 144 Mbps", text(root, R.id.wifiStatusMetaLine))
        val ip = text(root, R.id.wifiConnectedIp)
        // The IP text holds the address, the gateway and the DNS from setDhcpInfo; the text is the
        // failure message.
        assertTrue(ip, listOf("127.0.0.23", "127.0.0.1", "127.0.0.53").all { ip.contains(it) })
    }

    @Test
    fun overviewMetricsFromTheScan() {
        val root = startWifiTab().requireView()
        // Waits for the score, which means the scan has been analysed.
        waitFor { text(root, R.id.wifiScoreValue) == "87" }
        // Suggested channels: 11 on 2.4 GHz and 40 on 5 GHz, where 36 and 100 are in use and 5955
        // MHz counts as 6 GHz.
        assertEquals("2.4: 11 · 5: 40", text(root, R.id.wifiBestChannelValue))
        assertEquals(str(R.string.wifi_interference_low), text(root, R.id.wifiInterferenceValue))
        assertEquals("Excelente", text(root, R.id.wifiInsightTitle))
        assertEquals(str(R.string.wifi_insight_channel_ok), text(root, R.id.wifiInsightBody))
        // The 5 GHz tip shows because the connected "Casa" is on 2.4 GHz and "Casa-5G" is in the
        // scan.
        assertTrue(root.findViewById<View>(R.id.wifi5gTip).isShown)
    }

    @Test
    fun spectrumTileScrollsTheOverviewToTheSpectrumChart() {
        val root = startWifiTab().requireView()
        waitFor { text(root, R.id.wifiScoreValue) == "87" }
        // The channel tile scrolls the overview panel so that the spectrum chart is at its top.
        root.findViewById<View>(R.id.wifiHubChannel).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen() // the scroll animation steps when the panel is drawn
        assertEquals(root.findViewById<View>(R.id.wifiChartLineSpectrum).top, root.findViewById<View>(R.id.wifiPanelOverview).scrollY)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w400dp-h2700dp-mdpi")
    fun sevenChartsHoldTheScanAndTheTabIsDrawn() {
        val root = startWifiTab().requireView()
        waitFor { text(root, R.id.wifiScoreValue) == "87" }
        // The RSSI line holds only the connected network's -45.
        assertEquals(listOf(-45f), ys(root, R.id.wifiChartLineRssi).distinct())
        // One bar per network, sorted by level.
        assertEquals(listOf(-45f, -55f, -60f, -65f, -70f, -75f, -78f, -80f), ys(root, R.id.wifiChartBarNetworks))
        // Bands: five networks on 2.4 GHz, two on 5 GHz (Casa-5G, Escritorio) and one on 6 GHz
        // (Seis).
        assertEquals(listOf(5f, 2f, 1f), ys(root, R.id.wifiChartPieBands))
        // Relative use of channels 1-11: channels 1 and 6 have two networks each and are 100,
        // channel 11 has one and is 50.
        assertEquals(listOf(100f, 0f, 0f, 0f, 0f, 100f, 0f, 0f, 0f, 0f, 50f), ys(root, R.id.wifiChartBarChannel24))
        // Channels 36 and 100 have one network each, both 100.
        assertEquals(listOf(100f, 100f), ys(root, R.id.wifiChartBarChannel5))
        // One spectrum entry for each of the eight networks.
        assertEquals(8, ys(root, R.id.wifiChartLineSpectrum).size)
        // Widths: four at 20 MHz, then one each at 40, 80, 160 and 320 MHz.
        assertEquals(listOf(4f, 1f, 1f, 1f, 1f), ys(root, R.id.wifiChartBarBandwidth))
        val widths = root.findViewById<BarChart>(R.id.wifiChartBarBandwidth).xAxis.valueFormatter
        // Bar 4 on the x axis is labelled with the 320 MHz string.
        assertEquals(str(R.string.wifi_bw_320), widths.getFormattedValue(4f))

        // The tab as drawn: overview (connected card, metrics, charts) beside the networks list.
        val overview = screen()
        root.findViewById<TabLayout>(R.id.wifiMainTabs).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val list = screen()
        // The overview and the list are drawn side by side into one PNG under target/screens.
        val both = Bitmap.createBitmap(overview.width * 2, overview.height, Bitmap.Config.ARGB_8888)
        Canvas(both).apply {
            drawBitmap(overview, 0f, 0f, null)
            drawBitmap(list, overview.width.toFloat(), 0f, null)
        }
        val file = File("target/screens/wifi-tab.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { both.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun tappingANetworkOpensItsAccessPointSheet() {
        val root = startWifiTab().requireView()
        root.findViewById<TabLayout>(R.id.wifiMainTabs).getTabAt(1)!!.select()
        val rv = root.findViewById<RecyclerView>(R.id.wifiRecycler)
        // Position 2 in signal order is "Seis"; scrolling inside the wait lets layout create its
        // holder.
        waitForValue { rv.scrollToPosition(2); rv.findViewHolderForAdapterPosition(2) }.itemView.performClick()
        val sheet = dialogWith(R.id.wifiSheetSsid) as BottomSheetDialog
        assertEquals("Seis", text(sheet.window!!.decorView, R.id.wifiSheetSsid))
        // The sheet shows the BSSID, 6 GHz channel 1 with the 320 MHz label, WPA3 from its
        // capabilities, -60 dBm and 66 percent.
        assertEquals(
            "02:00:00:00:00:06\nCh 1 · 6 GHz · ${str(R.string.wifi_bw_320)}\nWPA3 · -60 dBm · 66%",
            text(sheet.window!!.decorView, R.id.wifiSheetMeta),
        )
        // The sheet's bar chart holds this network's level alone.
        assertEquals(listOf(-60f), ys(sheet.window!!.decorView, R.id.wifiSheetBarChart))
        sheet.findViewById<View>(R.id.wifiSheetClose)!!.performClick()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun textReportDialogFromMoreOptionsSharesTheReport() {
        val root = startWifiTab().requireView()
        waitFor { text(root, R.id.wifiScoreValue) == "87" }
        root.findViewById<View>(R.id.wifiOverviewMoreBtn).performClick()
        // The more-options dialog is found by its title view; item 0 is the text report.
        val options = dialogWith(R.id.alertTitle) as AlertDialog
        // ListView.performItemClick needs an item view, so the adapter builds one.
        options.listView.performItemClick(options.listView.adapter.getView(0, null, options.listView), 0, 0)
        val dialog = dialogWith(R.id.wifiReportBody)
        val report = text(dialog.window!!.decorView, R.id.wifiReportBody)
        listOf(
            "Rede conectada: Casa", "Canal atual: 6", "canal sugerido: 11", "canal sugerido: 40", ": 87/100",
            str(R.string.wifi_report_band_counts, 5, 2, 1), "8. Cafe",
        )
            .forEach { assertTrue(it, report.contains(it)) }
        dialog.findViewById<View>(R.id.wifiReportShare)!!.performClick()
        val send = startedChooser().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", send.type)
        // The shared text equals the body shown in the dialog.
        assertEquals(report, send.getStringExtra(Intent.EXTRA_TEXT))
        dialog.findViewById<View>(R.id.wifiReportClose)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pdfReportIsRefusedByTheLicenceGateAndItsBuildSharesAPdfFile() {
        clearFileProviderRoots()
        val fragment = startWifiTab()
        val root = fragment.requireView()
        waitFor { text(root, R.id.wifiScoreValue) == "87" }
        // The report button checks the licence; it is refused, so a toast appears and the
        // LAN-hosts question is never shown.
        root.findViewById<View>(R.id.wifiOverviewReportBtn).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wifi_export_pdf_license_expired) }
        assertTrue(ShadowDialog.getShownDialogs().none { title(it) == str(R.string.wifi_pdf_include_lan_title) })

        // The stand-in refuses every licence, so the gate never opens here: the step behind it, the
        // "leave LAN hosts out" answer of the dialog the gate would show, is called as that dialog calls it.
        WifiAnalyserDialogListener(fragment, 1).onClick(AlertDialog.Builder(main.get()).create(), DialogInterface.BUTTON_NEGATIVE)
        // Building the PDF takes time, so the wait ends on the "ready" dialog.
        val ready = waitForValue {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && title(it) == str(R.string.wifi_pdf_ready_full_title) } as AlertDialog?
        }
        ready.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val send = startedChooser().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The file is shared through the app's FileProvider authority.
        assertEquals("com.braderio.monitoring.fileprovider", uri.authority)
        // The file sits in cache/reports under the URI's last path segment.
        val pdf = File(File(app.cacheDir, "reports"), uri.lastPathSegment!!)
        // A PDF file starts with the bytes "%PDF".
        assertEquals("%PDF", String(pdf.readBytes(), 0, 4))
        pdf.copyTo(File("target/screens/wifi-report.pdf"), overwrite = true)
    }

    @Test
    fun withoutASessionTheTabAsksForLoginAndItsButtonOpensTheHub() {
        // Without a token the tab shows the login overlay.
        val root = startWifiTab(token = null).requireView()
        assertTrue(root.findViewById<View>(R.id.wifiLoginRequiredOverlay).isShown)
        root.findViewById<View>(R.id.wifiLoginRequiredBtn).performClick()
        assertEquals(str(R.string.wifi_wifi_tab_login_toast), ShadowToast.getTextOfLatestToast())
        // The button toasts and moves the pager to page 1, with the bottom bar on the panel item.
        waitFor { pager().currentItem == 1 }
        assertEquals(R.id.nav_panel, nav().selectedItemId)
    }

    @Test
    fun anEmptyLocationPermissionResultIsNoAnswerAndTheTabAsksAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        startWifiTab()
        // Waits for the permission request that includes fine location.
        val request = waitForValue { shadowOf(main.get()).lastRequestedPermission?.takeIf { Manifest.permission.ACCESS_FINE_LOCATION in it.requestedPermissions } }
        // A request cut short (as by MainActivity's notifications prompt) ends with empty arrays.
        main.get().onRequestPermissionsResult(request.requestCode, emptyArray(), IntArray(0))
        idle()
        // An empty result is treated as no answer, so no rationale dialog appears.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && title(it) == str(R.string.wifi_rationale_title) })
        // Resuming makes the tab ask again; !== checks that a new request object was recorded.
        main.pause().resume()
        idle()
        assertTrue(shadowOf(main.get()).lastRequestedPermission !== request)
    }

    // ---- the main screen ----

    @Test
    fun bottomBarAndPagerMoveInStep() {
        // Started without the Wi-Fi extra, the main screen opens on page 1, the panel.
        startMain()
        assertEquals(1 to R.id.nav_panel, pager().currentItem to nav().selectedItemId)
        // Bottom-bar item to page: Wi-Fi 0, panel 1, detector 2, game 3.
        for ((item, page) in listOf(R.id.nav_wifi to 0, R.id.nav_detector to 2, R.id.nav_game to 3, R.id.nav_panel to 1)) {
            nav().selectedItemId = item
            idle()
            assertEquals(page, pager().currentItem)
        }
        // Paging without animation must move the bottom-bar selection in step.
        for ((page, item) in listOf(3 to R.id.nav_game, 0 to R.id.nav_wifi, 2 to R.id.nav_detector)) {
            pager().setCurrentItem(page, false)
            idle()
            assertEquals(item, nav().selectedItemId)
        }
        // Visiting page 0 created the Wi-Fi fragment.
        assertTrue(main.get().supportFragmentManager.fragments.any { it is WifiAnalyserFragment })
    }

    @Test
    fun backReturnsToTheWifiTabThenCloses() {
        startMain()
        // From each other tab, back goes to the Wi-Fi tab and leaves the activity open.
        for (item in listOf(R.id.nav_game, R.id.nav_detector, R.id.nav_panel)) {
            nav().selectedItemId = item
            idle()
            main.get().onBackPressedDispatcher.onBackPressed()
            idle()
            assertEquals(0 to R.id.nav_wifi, pager().currentItem to nav().selectedItemId)
            assertFalse(main.get().isFinishing)
        }
        // Back on the Wi-Fi tab finishes the activity.
        main.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(main.get().isFinishing)
    }

    @Test
    fun wifiTabBlocksScreenCaptureWithoutTheLicence() {
        // A new account each run, so no licence state is carried over.
        startMain(BackendStandInTest.login("capture-${System.nanoTime()}@monitor.example"))
        // On the panel, the start page, the window is not secure.
        waitFor { !secure() }
        nav().selectedItemId = R.id.nav_wifi
        // Choosing the Wi-Fi tab sets FLAG_SECURE at once.
        assertTrue(secure())
        // Back in the app: the licence check (the stand-in refuses) keeps the block.
        main.pause().resume()
        waitFor { secure() }
        assertFalse(BraderioLicenseHelper.allowsWifiTabScreenCapture(app))
        nav().selectedItemId = R.id.nav_detector
        // Leaving the Wi-Fi tab lifts the flag.
        assertFalse(secure())
        nav().selectedItemId = R.id.nav_wifi
        // Without a session there is no licence either.
        prefs.authToken = null
        main.pause().resume()
        idle()
        assertTrue(secure())
    }

    @Test
    fun languageButtonSwitchesTheMainScreenToEnglish() {
        startWifiTab(token = null)
        // A lambda, so each call reads the current activity, which changes after recreate.
        val button = { main.get().findViewById<TextView>(R.id.wifiLoginRequiredBtn).text.toString() }
        // Portuguese is the language before the switch.
        assertEquals(text("pt", R.string.wifi_wifi_tab_login_btn), button())
        main.get().findViewById<View>(R.id.langFabGlobal).performClick()
        assertEquals("en", prefs.appLanguage)
        // The language takes effect when the activity is recreated.
        main.recreate()
        waitFor { main.get().findViewById<TextView>(R.id.wifiLoginRequiredBtn) != null }
        assertEquals(text("en", R.string.wifi_wifi_tab_login_btn), button())
    }

    @Test
    fun appConfigOffersANewerReleaseAndItsButtonOpensTheDownloadPage() {
        // StubServers restarts offering release 47.0.0, which the app config reports as newer.
        StubServers.restart("--app-release", "47.0.0:47000000")
        // finally restarts the servers with default settings so the next tests see no update.
        try {
            startMain()
            val dialog = waitForValue {
                ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && title(it) == str(R.string.mobile_update_dialog_title) } as AlertDialog?
            }
            assertTrue(text(dialog.window!!.decorView, android.R.id.message).contains("47.0.0"))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Takes started intents in order until a VIEW intent appears.
            val open = waitForValue { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
            assertEquals("https://app.example/download-mobile-apk", open.dataString)
        } finally {
            StubServers.restart()
        }
    }

    // ---- helpers ----

    private fun startMain(token: String? = null, intent: Intent = Intent(app, MainActivity::class.java)) {
        // A null token leaves the app logged out.
        prefs.authToken = token
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
    }

    /** MainActivity opened on its Wi-Fi tab (with a stand-in session unless [token] is null). */
    private fun startWifiTab(
        token: String? = BackendStandInTest.login("wifi-${System.nanoTime()}@monitor.example"),
    ): WifiAnalyserFragment {
        // The extra asks MainActivity to open on the Wi-Fi page.
        startMain(token, Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_OPEN_WIFI_TAB, true))
        return waitForValue {
            main.get().supportFragmentManager.fragments.filterIsInstance<WifiAnalyserFragment>().firstOrNull()?.takeIf { it.isResumed }
        }
    }

    private fun pager() = main.get().findViewById<ViewPager2>(R.id.mainPager)

    private fun nav() = main.get().findViewById<BottomNavigationView>(R.id.mainBottomNav)

    /**
     * The infix and binds tighter than !=, so this tests (flags and FLAG_SECURE) != 0.
     */
    private fun secure() = main.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    /** A pull on the list ends in the layout's refresh listener, the one the tab registered. */
    private fun pullToRefresh(root: View) {
        val layout = root.findViewById<SwipeRefreshLayout>(R.id.wifiSwipeRefresh)
        // Reflection reads the listener SwipeRefreshLayout holds, and calling onRefresh stands for
        // a finished pull gesture.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The SSIDs of the networks list in its order, as its adapter binds them. */
    private fun listedSsids(root: View): List<String> {
        val rv: RecyclerView = root.findViewById(R.id.wifiRecycler)
        @Suppress("UNCHECKED_CAST")
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A new holder is created and bound for every position, so items outside the visible area
        // are read too.
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.wifiItemSsid).text.toString()
        }
    }

    /** The y values of a chart's data, all data sets in order; empty when the chart has none. */
    private fun ys(root: View, id: Int): List<Float> =
        root.findViewById<Chart<*>>(id).data?.dataSets.orEmpty().flatMap { set -> set.entries.map { it.y } }

    private fun screen(): Bitmap {
        // Draws the whole decor view into a bitmap of its own size.
        val root = main.get().window.decorView
        return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    private fun startedChooser(): Intent = waitForValue {
        // Skips other started intents until it finds the chooser.
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
    }

    private fun dialogWith(id: Int): Dialog = waitForValue {
        // The last shown dialog that is still showing and contains the view.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
    }

    private fun title(dialog: Dialog): String? = dialog.findViewById<TextView>(R.id.alertTitle)?.text?.toString()

    private fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    /**
     * Uses the activity's context, so strings follow the language the activity runs in.
     */
    private fun str(id: Int, vararg args: Any) = main.get().getString(id, *args)

    private fun text(lang: String, id: Int): String {
        // Reads a string in the given locale through a configuration context, independent of the
        // app's current language.
        val config = Configuration().apply { setLocale(Locale.forLanguageTag(lang)) }
        return app.createConfigurationContext(config).getString(id)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The BSSID ends in n as two hex digits, so "Seis" (n = 6) is 02:00:00:00:00:06.
     */
    private fun ap(ssid: String, n: Int, frequency: Int, level: Int, caps: String = "[WPA2-PSK-CCMP][ESS]", width: Int = ScanResult.CHANNEL_WIDTH_20MHZ) =
        WifiScanResultBuilder().setSsid("\"$ssid\"").setBssid("02:00:00:00:00:%02x".format(n)).setFrequency(frequency)
            .setRssi(level).setCapabilities(caps).setChannelWidth(width).build()

    /** An address as DhcpInfo holds it (first octet in the lowest byte). */
    private fun ipv4(a: Int, b: Int, c: Int, d: Int) = a or (b shl 8) or (c shl 16) or (d shl 24)
}
