/*
 * Robolectric tests that press each button on the Wi-Fi tab's LAN scan and tools panels and then
 * check the text, lists, dialogs, toasts and intents that follow. setUp starts the local servers
 * and fakes a connected Wi-Fi network through Robolectric shadows. Each test then calls
 * openWifiTab, which logs in, builds MainActivity, switches to the Wi-Fi page and selects a panel.
 * That call also stores the fragment's root view in `tab`, which every view helper reads, so it
 * must come first. The jobs finish asynchronously, so each test waits with waitFor or waitForValue
 * before asserting.
 */
package com.braderio.monitoring

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.braderio.monitoring.wifi.IpWhoEnricher
import com.braderio.monitoring.wifi.LanSubnetScanner
import com.braderio.monitoring.wifi.MacVendorLookup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Issue 9: the Wi-Fi tab's scan and tools panels (page 0 of MainActivity), each job from its button,
 * against the stand-ins. The phone is on Wi-Fi at 127.0.0.5/24 with gateway and DNS 127.0.0.1, where
 * the stand-ins listen. `ping` runs as on a phone (Debian's iputils-ping); there is no traceroute
 * binary, so the device's traceroute is the code's own ping-by-TTL fallback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WifiToolsTest {

    /**
     * The Robolectric application: its shadows are set up in setUp, and app.getString gives the
     * same strings the UI shows, so the assertions compare like with like.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openWifiTab; calling view, text or click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tab: View

    @Before
    fun setUp() {
        StubServers.start()
        // Both location permissions are marked as granted, so any permission check in the Wi-Fi
        // code passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The legacy NetworkInfo path reports a connected TYPE_WIFI network.
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        // The same Wi-Fi transport is also attached as capabilities of cm.activeNetwork, so code
        // that checks capabilities agrees with the NetworkInfo path.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val wm = app.getSystemService(WifiManager::class.java)
        shadowOf(wm).setDhcpInfo(DhcpInfo().apply { ipAddress = loopback(5); netmask = 0x00ffffff; gateway = loopback(1); dns1 = loopback(1) })
        shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("LoopNet")
            shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.5"))
        })
    }

    @Test
    fun lanScanListsTheLoopbackHostsAndTheirOpenPorts() {
        // Panel 2 of wifiMainTabs holds the LAN scan views used below.
        openWifiTab(2)
        click(R.id.wifiLanScanBtn)
        // The scan counts as finished only when the summary text shows and the button is enabled
        // again, so the list is not read mid-scan. Up to 60 s are allowed.
        waitFor(60_000) { text(R.id.wifiLanStatus).startsWith(str(R.string.wifi_lan_summary)) && view<View>(R.id.wifiLanScanBtn).isEnabled }
        assertEquals(app.getString(R.string.wifi_lan_subnet_fmt, "127.0.0.5/24"), text(R.id.wifiLanSubnet))
        val hosts = view<RecyclerView>(R.id.wifiLanRecycler)
        // Only a lower bound on host rows is checked.
        assertTrue(hosts.adapter!!.itemCount >= 2)
        // Row 0 is 127.0.0.1 (the gateway, where the stand-in listens on 443).
        val row = waitForValue { hosts.findViewHolderForAdapterPosition(0)?.itemView }
        // The row is read from its laid-out view holder, which waitForValue waited for above.
        assertEquals("127.0.0.1", row.findViewById<TextView>(R.id.lanHostIp).text.toString())
        // The details button opens an AlertDialog, and dialogMessage waits until it is showing
        // before reading its message.
        row.findViewById<View>(R.id.lanHostDetailsBtn).performClick()
        val details = dialogMessage()
        // The expected line is the formatted "open" line for port 443, followed by " · HTTPS". The
        // whole message is passed as the assertion text, so a failure prints it.
        assertTrue(details, details.contains(app.getString(R.string.wifi_lan_port_line_open, 443) + " · HTTPS"))
        assertTrue(details.contains(app.getString(R.string.wifi_lan_mac_unknown)))
        // Loopback hosts have no MAC; a row whose prefix the bundled list lacks is named by the remote lookup.
        val named = runBlocking { MacVendorLookup.enrichRows(app, listOf(LanSubnetScanner.HostRow("127.0.0.9", null, "E4:5F:01:0A:0B:0C"))) }
        // single() also fails unless enrichRows returns exactly one row for the one input row.
        assertEquals("Raspberry Pi Trading Ltd", named.single().vendor)
    }

    @Test
    fun pingShowsTheEchoReplies() {
        openWifiTab(3)
        // runTool clears the console, types the host, clicks and waits for the ping result title.
        runTool(R.id.toolsBtnPing, "127.0.0.1", R.string.wifi_tools_ping_result)
        // The regex needs icmp_seq=4, so at least four replies must have been printed; ttl and
        // time may be any number.
        assertTrue(output(), Regex("bytes from 127\\.0\\.0\\.1: icmp_seq=4 ttl=\\d+ time=[\\d.]+ ms").containsMatchIn(output()))
    }

    @Test
    fun serverTracerouteListsHopsShowsRawOutputAndPingsAHop() {
        openWifiTab(3)
        runTool(R.id.toolsBtnTrace, "127.0.0.1", R.string.wifi_tools_trace_result)
        // This path label shows that the route came from the server rather than from the device
        // fallback.
        assertTrue(output().contains(str(R.string.braderio_trace_path_server_aurix)))
        // The meta line is formatted with the target and a hop count of 1.
        assertEquals(app.getString(R.string.wifi_tools_aurix_meta_fmt, "127.0.0.1", 1), text(R.id.toolsAurixMeta))
        // Toggling shows the raw scroll, whose text must begin with the traceroute header for the
        // target.
        click(R.id.toolsAurixRawToggle)
        assertEquals(View.VISIBLE, view<View>(R.id.toolsAurixRawScroll).visibility)
        assertTrue(text(R.id.toolsAurixRawText).startsWith("traceroute to 127.0.0.1 (127.0.0.1)"))
        val hop = waitForValue { view<RecyclerView>(R.id.toolsAurixRecycler).findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("127.0.0.1", hop.findViewById<TextView>(R.id.aurixHopIp).text.toString())
        // Clicking a hop opens a ping dialog; takeIf keeps waiting until it is actually showing.
        hop.performClick()
        val dialog = waitForValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // The footer shows the statistics of the RTTs that ping measured.
        val stats = str(R.string.wifi_tools_aurix_hop_ping_stats).substringBefore('%')
        // Up to 30 s are allowed for the hop's pings to finish and the footer to fill.
        waitFor(30_000) { dialog.findViewById<TextView>(R.id.aurixPingDialogFooter)!!.text.startsWith(stats) }
        dialog.dismiss()
        // Continuous mode needs the licence, which the stand-in never grants.
        view<Chip>(R.id.toolsTraceModeContinuous).performClick()
        // Choosing continuous mode only shows this toast.
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wifi_tools_trace_continuous_blocked) }
        // The once chip stays checked after the refusal.
        assertTrue(view<Chip>(R.id.toolsTraceModeOnce).isChecked)
    }

    @Test
    fun tracerouteRunsOnTheDeviceWhenTheServerGivesNoRoute() {
        openWifiTab(3)
        // The stand-in only traces loopback literals, so a name goes to the local fallback.
        runTool(R.id.toolsBtnTrace, "monitor.example", R.string.wifi_tools_trace_result)
        // The output is checked as literal text, not a resource string: the name must show its
        // resolved IPv4 address 127.0.0.1.
        assertTrue(output().contains("IPv4 resolvido:   127.0.0.1"))
        // This marker shows the device's own ICMP/TTL path produced the trace.
        assertTrue(output().contains("(ICMP/TTL · dispositivo)"))
        // ping's echo reply at TTL 1 comes from the target itself: one hop, with its time.
        assertEquals(app.getString(R.string.wifi_tools_aurix_meta_fmt, "monitor.example", 1), text(R.id.toolsAurixMeta))
        val hop = waitForValue { view<RecyclerView>(R.id.toolsAurixRecycler).findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("127.0.0.1", hop.findViewById<TextView>(R.id.aurixHopIp).text.toString())
        // The hop's RTT must be a plain number followed by " ms".
        assertTrue(hop.findViewById<TextView>(R.id.aurixHopRtt).text.matches(Regex("[\\d.]+ ms")))
    }

    @Test
    fun dnsLookupGivesTheAddressesOrTheFailure() {
        openWifiTab(3)
        runTool(R.id.toolsBtnDns, "ipwho.is", R.string.wifi_tools_dns_result)
        assertTrue(output(), Regex("\n\n127\\.0\\.0\\.1\n\n\\d+ ms$").containsMatchIn(output()))
        // The reserved .invalid top-level domain never resolves, so this run takes the failure
        // path.
        runTool(R.id.toolsBtnDns, "no-such-name.invalid", R.string.wifi_tools_dns_result)
        // runTool cleared the console first, so this ending belongs to the second lookup only.
        assertTrue(output().endsWith(str(R.string.wifi_tools_dns_fail)))
    }

    @Test
    fun dnsBenchmarkRanksTheConnectionDnsAndThePublicResolvers() {
        openWifiTab(3)
        click(R.id.toolsBtnDnsBenchmark)
        // The status shows the rank hint only after every resolver has been timed.
        waitFor { text(R.id.toolsDnsBenchmarkStatus) == str(R.string.wifi_tools_dns_bench_rank_hint) }
        val rows = view<android.view.ViewGroup>(R.id.toolsDnsBenchmarkRows)
        // Five rows: the connection's own DNS (one row, checked below) plus four others.
        assertEquals(5, rows.childCount)
        val servers = (0 until rows.childCount).map { rows.getChildAt(it) }
        // Ranks must run #1 to #5 in child order, each with a whole-number ms figure.
        servers.forEachIndexed { i, r ->
            assertEquals("#${i + 1}", r.findViewById<TextView>(R.id.dnsBenchRank).text.toString())
            assertTrue(r.findViewById<TextView>(R.id.dnsBenchMs).text.matches(Regex("\\d+ ms")))
        }
        // single() fails unless exactly one row shows the connection chip. Its subtitle must be
        // dns1 from setUp, 127.0.0.1.
        val conn = servers.single { it.findViewById<View>(R.id.dnsBenchConnChip).visibility == View.VISIBLE }
        assertEquals("127.0.0.1", conn.findViewById<TextView>(R.id.dnsBenchSubtitle).text.toString())
    }

    @Test
    fun whoisShowsTheIpDetailsOrNothingForAReservedAddress() {
        openWifiTab(3)
        runTool(R.id.toolsBtnWhois, "1.1.1.1", R.string.wifi_tools_whois_title)
        assertTrue(output(), output().contains("${str(R.string.wifi_tools_whois_ip)}: 1.1.1.1"))
        assertTrue(output().contains("${str(R.string.wifi_tools_whois_asn)}: AS13335"))
        // The flag is built with IpWhoEnricher.countryCodeToFlagEmoji, so no emoji is written into
        // the test.
        assertTrue(output().contains("${str(R.string.wifi_tools_whois_country)}: ${IpWhoEnricher.countryCodeToFlagEmoji("US")} US"))
        // A name resolves (on the stand-in) to 127.0.0.1, a reserved range.
        runTool(R.id.toolsBtnWhois, "monitor.example", R.string.wifi_tools_whois_title)
        // A reserved address gives the empty-result text in place of details.
        assertTrue(output().endsWith(str(R.string.wifi_tools_whois_empty)))
    }

    @Test
    fun speedTestNeedsConsentThenFillsTheTiles() {
        openWifiTab(3)
        // Without the consent box ticked, the button only shows this toast.
        click(R.id.toolsNdt7Btn)
        assertEquals(str(R.string.wifi_tools_ndt7_consent), ShadowToast.getTextOfLatestToast())
        view<CheckBox>(R.id.toolsNdt7Consent).isChecked = true
        click(R.id.toolsNdt7Btn)
        // The test is done when the phase reads "done" and the button is enabled again; up to 60 s
        // are allowed.
        waitFor(60_000) { view<View>(R.id.toolsNdt7Btn).isEnabled && text(R.id.toolsNdt7Phase) == str(R.string.wifi_tools_ndt7_phase_done) }
        assertTrue(text(R.id.toolsNdt7Download).toDouble() > 0)
        assertTrue(text(R.id.toolsNdt7Upload).toDouble() > 0)
        assertEquals(app.getString(R.string.wifi_tools_ndt7_server_line, "127.0.0.1"), text(R.id.toolsNdt7ServerLine))
        // A second run shows none of the first run's figures while it measures.
        view<View>(R.id.toolsNdt7Btn).performClick()
        // performClick is called directly rather than through click(), so the main looper is not
        // idled. That lets this line see the tiles cleared at the start of the run, before results
        // arrive.
        assertEquals(listOf("", "", "", ""), listOf(R.id.toolsNdt7Download, R.id.toolsNdt7Upload, R.id.toolsNdt7Latency, R.id.toolsNdt7Loss).map { text(it) })
        // A new run starts at the locate phase and status.
        assertEquals(str(R.string.wifi_tools_ndt7_phase_locate) to str(R.string.wifi_tools_ndt7_status_locate), text(R.id.toolsNdt7Phase) to text(R.id.toolsNdt7Status))
        // The second run is allowed to finish before the test ends.
        waitFor(60_000) { view<View>(R.id.toolsNdt7Btn).isEnabled }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun toolsPdfIsSharedAfterAToolRan() {
        clearFileProviderRoots()
        val activity = openWifiTab(3)
        // Before any tool has run, sharing only shows the "nothing" toast.
        click(R.id.toolsSharePdfBtn)
        assertEquals(str(R.string.wifi_tools_pdf_nothing), ShadowToast.getTextOfLatestToast())
        runTool(R.id.toolsBtnDns, "ipwho.is", R.string.wifi_tools_dns_result)
        click(R.id.toolsSharePdfBtn)
        // The share goes out as an ACTION_CHOOSER wrapping the real send intent, taken from the
        // activity's started intents.
        val chooser = waitForValue { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.braderio.monitoring.fileprovider", uri.authority)
        // The file is looked up by the URI's last segment under cacheDir/reports.
        val pdf = File(File(app.cacheDir, "reports"), uri.lastPathSegment!!)
        // A PDF file starts with the five bytes "%PDF-".
        assertTrue(pdf.readBytes().copyOf(5).decodeToString() == "%PDF-")
    }

    // ---- helpers ----

    /** Logs in on the stand-in, starts MainActivity, goes to the Wi-Fi page and to the given panel. */
    private fun openWifiTab(panel: Int): MainActivity {
        // Welcome is marked done and a token is stored before the activity starts. The nanoTime
        // address gives each test a new account.
        MonitoringPrefs(app).apply {
            welcomeCompleted = true
            authToken = BackendStandInTest.login("tools-${System.nanoTime()}@monitor.example")
        }
        // setup() takes the activity through create, start and resume.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.nav_wifi
        // The fragment appears only after the navigation change is handled, so the test waits
        // until it is resumed.
        val fragment = waitForValue {
            main.supportFragmentManager.fragments.filterIsInstance<WifiAnalyserFragment>().firstOrNull()?.takeIf { it.isResumed }
        }
        tab = fragment.requireView()
        // Panel indexes follow the order of wifiMainTabs; the tests use 2 for the LAN scan and 3
        // for the tools.
        view<TabLayout>(R.id.wifiMainTabs).getTabAt(panel)!!.select()
        return main
    }

    /** Types the host, presses the tool's button and waits for its result block in the console. */
    private fun runTool(button: Int, host: String, titleRes: Int) {
        view<EditText>(R.id.toolsHostInput).setText(host)
        // Clearing the console first means the startsWith check below cannot match an earlier
        // run's result block.
        view<TextView>(R.id.toolsOutput).text = ""
        click(button)
        // Each result block begins with its title and a blank line; up to 30 s are allowed.
        waitFor(30_000) { output().startsWith(str(titleRes) + "\n\n") }
    }

    /**
     * The waiting goes on until a showing AlertDialog has a message view with text.
     */
    private fun dialogMessage(): String = waitForValue {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun output() = text(R.id.toolsOutput)

    private fun <T : View> view(id: Int): T = tab.findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun click(id: Int) {
        view<View>(id).performClick()
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun str(id: Int) = app.getString(id)

    /** 127.0.0.[last] as the little-endian int that WifiManager's DhcpInfo holds. */
    private fun loopback(last: Int) = 127 or (last shl 24)

}
