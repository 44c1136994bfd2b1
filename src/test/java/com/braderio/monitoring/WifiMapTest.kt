/*
 * Drives MainActivity's Wi-Fi tab under Robolectric to check saving readings to the map database,
 * the public-map consent and its upload, the map screen's WebView calls, the daily reminder and
 * its notification, sharing, and the saved-network and password dialogs. setUp starts StubServers,
 * clears the WorkManager and database statics, grants location, enables the provider and seeds two
 * scan results. wifiTab then logs in with one token shared by the class and waits until the tab
 * lists both networks. Dialogs are found by title through dialog(), and button presses idle the
 * main looper so their listeners have run before the next assertion. Results are read back through
 * the map DAO, the reminder's unique work, ShadowToast and the application's queue of started
 * activities, which drainStartedActivities empties before an intent is expected.
 */
package com.braderio.monitoring

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.braderio.monitoring.data.BraderioWifiMapDatabase
import com.braderio.monitoring.data.SavedWifiEntry
import com.braderio.monitoring.wifi.WifiPasswordStrength
import com.braderio.monitoring.wifi.WifiPublicMapConsent
import com.braderio.monitoring.wifi.WifiQualityMath
import com.braderio.monitoring.work.WifiMapReminderPrefs
import com.braderio.monitoring.work.WifiMapReminderScheduler
import com.braderio.monitoring.work.WifiMapReminderWorker
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Issue 10: the Wi-Fi tab's map, public map, reminder, share and saved-network jobs, from the tab in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class WifiMapTest {

    /**
     * Read when the test instance is built, so it is the current test's Application; the database
     * and WorkManager singletons are static and would outlive it, which is why forgetStatics
     * clears them.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The WifiManager whose shadow setUp fills with scan results and connectTo fills with
     * connection info.
     */
    private val wifi = app.getSystemService(WifiManager::class.java)
    /**
     * A getter, not a stored value: each use calls BraderioWifiMapDatabase.get again, so once
     * forgetStatics has nulled the instance the DAO belongs to a database built for this test's
     * Application.
     */
    private val dao get() = BraderioWifiMapDatabase.get(app).wifiMapSampleDao()
    /**
     * Set by wifiTab; the map tests read the activity it started from this controller's activity
     * shadow.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        StubServers.start()
        // forgetStatics runs here as well as after each test, so the first test of the run also
        // starts with no WorkManager or database instance held from earlier.
        forgetStatics()
        MonitoringPrefs(app).welcomeCompleted = true
        // Permission and provider are both granted, so in the first test a missing fix is what
        // save-to-map meets, not a missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Casa on 2437 MHz (2.4 GHz) at -55 dBm and Vizinho on 5180 MHz (5 GHz) at -72 dBm;
        // wifiTab waits for a count of 2, and the map screen's health text uses their mean, -63.5,
        // shown as -64 dBm.
        shadowOf(wifi).setScanResults(listOf(scan("Casa", "aa:bb:cc:00:00:01", -55, 2437), scan("Vizinho", "aa:bb:cc:00:00:02", -72, 5180)))
    }

    @Test
    fun saveToMapWithoutAFixOnThePhoneEndsInTheLocationMessage() {
        // No phoneAt call comes before this save, so the location manager has no fix to give.
        val tab = wifiTab()
        saveToMap(tab)
        // The phone knows no location yet: fused location gives none, and the app says so.
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wifi_map_location_fail) }
        // A failed fix stores nothing: the DAO is still empty after the toast.
        assertTrue(runBlocking { dao.listNewestFirst() }.isEmpty())
    }

    @Test
    fun readingsSavedInRioAndAbroadAreMappedAndOnlyRiosIsUploaded() {
        val tab = wifiTab()
        // A fix inside Brazil; this reading is the one the public map accepts.
        phoneAt(-22.9068, -43.1729)
        saveToMap(tab)
        // The first save asks for the public map; yes uploads the reading and starts the daily reminder.
        press(dialog(str(R.string.wifi_public_map_consent_title)), AlertDialog.BUTTON_POSITIVE)
        // The reminder prefs record today as the last upload day once the upload is done, so
        // waiting on that value waits for the upload.
        waitFor { WifiMapReminderPrefs.getLastUploadDay(app) == WifiMapReminderPrefs.todayLocal() }
        // StubServers logs each request with its status; 201 means the contribution was accepted.
        assertTrue(StubServers.log.readText().contains("POST /api/public/mapa-wireless/contribuir -> 201"))
        // Accepting the consent enqueues exactly one unique reminder work.
        assertEquals(1, reminderWork().size)
        // single() also proves that only one reading was stored by this first save.
        val rio = runBlocking { dao.listNewestFirst() }.single()
        assertEquals(-22.9068, rio.latitude, 1e-6)
        assertEquals(2437, rio.frequencyMhz)

        // A fix outside Brazil; no consent dialog is pressed this time, since the first answer is
        // kept.
        phoneAt(38.7223, -9.1393)
        // Cleared so the wait below matches a toast from this save rather than an earlier one.
        ShadowToast.reset()
        saveToMap(tab)
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wifi_map_outside_brazil_hint) }
        // The reading abroad is kept on the phone and listed first, because the DAO returns newest
        // first.
        assertEquals(listOf(38.7223, -22.9068), runBlocking { dao.listNewestFirst() }.map { it.latitude })

        // The map screen shows both readings and, near me, the phone's place; abroad it has nothing to centre on.
        drainStartedActivities()
        // Robolectric records the started intent without launching it, so the test builds
        // MapActivity from that intent itself.
        toolbar(tab).menu.performIdentifierAction(R.id.wifi_menu_open_map, 0)
        val map = Robolectric.buildActivity(MapActivity::class.java, waitForValue { shadowOf(main.get()).nextStartedActivity }).setup().get()
        val web = map.findViewById<WebView>(R.id.mapWebView)
        // The count text appears once the readings are loaded; only then is the page told it
        // finished.
        waitFor { map.findViewById<TextView>(R.id.mapInsightTotal).text == str(R.string.map_sample_count, "2") }
        // Robolectric's WebView loads no page, so onPageFinished is called by hand on the client
        // the activity installed, with the URL it asked for.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // Both longitudes, Rio's and the one abroad, are in the data handed to mapSetData.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.let { it.startsWith("mapSetData(") && "-43.1729" in it && "-9.1393" in it })
        // The phone is still at the fix abroad, so near-me gives the outside-Brazil hint and
        // evaluates no mapShowMe.
        map.findViewById<View>(R.id.mapBtnNearMe).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wifi_map_outside_brazil_hint) }
        phoneAt(-22.9068, -43.1729)
        map.findViewById<View>(R.id.mapBtnNearMe).performClick()
        // Back inside Brazil, near-me centres the page on the fix with its coordinates as plain
        // numbers.
        waitFor { shadowOf(web).lastEvaluatedJavascript == "mapShowMe(-22.9068, -43.1729)" }
    }

    @Test
    fun mapScreenShowsTheSavedReadingsAndDrivesItsPage() {
        // Opens the tab with a fresh MainActivity; saveAt below declines the public map, so no
        // reading is uploaded and no reminder is scheduled.
        val tab = wifiTab()
        // Readings kept on the phone alone: the public map is declined each time.
        fun saveAt(lat: Double, lng: Double) {
            phoneAt(lat, lng)
            saveToMap(tab)
            press(dialog(str(R.string.wifi_public_map_consent_title)), AlertDialog.BUTTON_NEGATIVE)
        }
        // Two readings at different places, so the page data can be checked for both longitudes.
        saveAt(-22.9, -43.2)
        saveAt(-23.5, -46.6)
        drainStartedActivities()
        toolbar(tab).menu.performIdentifierAction(R.id.wifi_menu_open_map, 0)
        val opened = waitForValue { shadowOf(main.get()).nextStartedActivity }
        val map = Robolectric.buildActivity(MapActivity::class.java, opened).setup().get()
        val web = map.findViewById<WebView>(R.id.mapWebView)
        // The map page is the bundled asset, loaded from the app's assets folder.
        assertEquals("file:///android_asset/wifi_map.html", shadowOf(web).lastLoadedUrl)
        fun text(id: Int) = map.findViewById<TextView>(id).text.toString()
        // Two saved readings give the count text with "2".
        waitFor { text(R.id.mapInsightTotal) == str(R.string.map_sample_count, "2") }
        // The scan's average of -55 and -72 dBm.
        assertTrue(text(R.id.mapInsightHealth).let { it.startsWith(str(R.string.map_last_health)) && it.endsWith("(-64 dBm)") })
        // The trend text is compared with WifiQualityMath.trendInsight over the same rows, so the
        // screen must show that function's result for them.
        assertEquals(WifiQualityMath.trendInsight(runBlocking { dao.listNewestFirst() }), text(R.id.mapInsightTrend))
        // Once the page has loaded it gets the readings.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // Both saved longitudes, -43.2 and -46.6, reach mapSetData.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.let { it.startsWith("mapSetData(") && "-46.6" in it && "-43.2" in it })

        // A third reading is saved while the map screen is open; the screen does not show it until
        // refreshed.
        saveAt(-15.8, -47.9)
        // The refresh button reloads the rows: the count becomes 3 and the new longitude reaches
        // the page.
        map.findViewById<View>(R.id.mapFabRefresh).performClick()
        waitFor { text(R.id.mapInsightTotal) == str(R.string.map_sample_count, "3") }
        assertTrue("-47.9" in shadowOf(web).lastEvaluatedJavascript)

        // The zoom controls are found by their text: "−" is the minus sign, not a hyphen, and
        // zooming out passes the reciprocal of 1.5, about 0.667, as Kotlin prints that Double.
        for ((label, js) in listOf("+" to "mapZoom(1.5)", "−" to "mapZoom(${1.0 / 1.5})", "⟲" to "mapReset()")) {
            // single() also asserts that exactly one view carries each label.
            ArrayList<View>().also { map.window.decorView.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
            assertEquals(js, shadowOf(web).lastEvaluatedJavascript)
        }
        // A finger on the map keeps the parents from taking the gesture until it lifts.
        val parent = web.parent as ViewGroup
        // A press on the WebView must make it ask its parent not to intercept touch events.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertTrue(shadowOf(parent).disallowInterceptTouchEvent)
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Lifting the finger must hand the gesture back to the parent.
        assertFalse(shadowOf(parent).disallowInterceptTouchEvent)
    }

    @Test
    fun consentSchedulesTheDailyReminderWhoseNotificationOpensTheWifiTab() {
        // The tab is opened only for a context to show the consent dialog in; no reading is saved
        // in this test.
        val tab = wifiTab()
        var answer: Boolean? = null
        // The dialog is shown directly, and its callback records the answer.
        WifiPublicMapConsent.showDialog(tab.requireContext()) { answer = it }
        press(dialog(str(R.string.wifi_public_map_consent_title)), AlertDialog.BUTTON_NEGATIVE)
        // Declining passes false to the callback and schedules nothing.
        assertEquals(false, answer)
        assertTrue(reminderWork().isEmpty())

        // A second showing of the same dialog; this time it is accepted.
        WifiPublicMapConsent.showDialog(tab.requireContext()) { answer = it }
        press(dialog(str(R.string.wifi_public_map_consent_title)), AlertDialog.BUTTON_POSITIVE)
        assertEquals(true, answer)
        // Acceptance is kept in the app's state, where isAccepted reads it.
        assertTrue(WifiPublicMapConsent.isAccepted(app))
        val work = reminderWork().single()
        // The reminder is periodic work that repeats once a day.
        assertEquals(TimeUnit.DAYS.toMillis(1), work.periodicityInfo!!.repeatIntervalMillis)
        // The first run is a day on: the consent comes with the day's upload.
        assertTrue(work.nextScheduleTimeMillis - System.currentTimeMillis() > TimeUnit.HOURS.toMillis(23))

        // The reminder's run (no upload today): its notification, tapped, opens MainActivity on the Wi-Fi tab.
        val nm = app.getSystemService(NotificationManager::class.java)
        // Runs the reminder worker once by hand; accepting here uploaded nothing, so no upload
        // today is recorded and the worker posts its notification.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(WifiMapReminderWorker::class.java))
        // waitForValue waits until the worker has run and the notification is posted.
        val n = waitForValue { shadowOf(nm).allNotifications.firstOrNull() }
        assertEquals(str(R.string.wifi_map_reminder_notif_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        drainStartedActivities()
        // Sending the content intent records the activity start on the application shadow, where
        // the next line reads it.
        n.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        val again = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        // Page 0 of the main pager is the Wi-Fi tab.
        assertEquals(0, again.findViewById<ViewPager2>(R.id.mainPager).currentItem)
    }

    @Test
    fun shareReportSendsTheScanAsText() {
        val tab = wifiTab()
        drainStartedActivities()
        // The share item is triggered through the toolbar menu, as a tap on it would be.
        toolbar(tab).menu.performIdentifierAction(R.id.wifi_menu_share, 0)
        // shared() unwraps the send intent from the chooser and checks that it is text/plain.
        val sent = shared()
        assertEquals(str(R.string.wifi_report_title), sent.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The report names both scanned networks and carries the same "2 networks" line that the
        // tab shows.
        assertTrue(text.contains("Casa") && text.contains("Vizinho") && text.contains(str(R.string.wifi_networks_detected, 2)))
    }

    @Test
    fun shareCurrentNetworkNeedsAConnectionAndASavedPassword() {
        val tab = wifiTab()
        // Before connectTo there is no connection, and the toast is already shown when the menu
        // action returns.
        toolbar(tab).menu.performIdentifierAction(R.id.wifi_menu_share_current, 0)
        assertEquals(str(R.string.wifi_share_current_no_network), ShadowToast.getTextOfLatestToast())

        connectTo("Casa", "aa:bb:cc:00:00:01", 2437)
        // Waits until the tab shows the connected card, so the next share sees the connection.
        waitFor { tab.requireView().findViewById<View>(R.id.wifiConnectedCard).visibility == View.VISIBLE }
        toolbar(tab).menu.performIdentifierAction(R.id.wifi_menu_share_current, 0)
        // Connected, but no password is stored for Casa, so the tab asks for one to be saved
        // first.
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wifi_share_current_need_save) }

        // The password goes straight into the saved-network DAO, as the saved-networks form would
        // store it.
        runBlocking { BraderioWifiMapDatabase.get(app).savedWifiEntryDao().upsert(SavedWifiEntry(ssid = "Casa", password = "s3nh@Forte")) }
        drainStartedActivities()
        toolbar(tab).menu.performIdentifierAction(R.id.wifi_menu_share_current, 0)
        // The shared text is the body string formatted with the SSID and the stored password.
        assertEquals(str(R.string.wifi_share_current_body, "Casa", "s3nh@Forte"), shared().getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun moreOptionsListSavedNetworksStoresAPasswordAndPasswordToolsGenerate() {
        @Suppress("DEPRECATION")
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Escritorio\""; allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK) })
        val tab = wifiTab()
        // Picks an entry of the more-options list: 1 opens saved networks and 2 opens password
        // tools.
        fun more(item: Int) {
            tab.requireView().findViewById<View>(R.id.wifiOverviewMoreBtn).performClick()
            shadowOf(dialog(str(R.string.wifi_overview_more_options)).listView).performItemClick(item)
        }
        // Saved networks: the device's network, then a password stored for it in the app.
        more(1)
        val saved = dialog(str(R.string.wifi_saved_title))
        // The row joins the SSID and a security line, and a WPA_PSK configuration is shown as
        // "WPA/WPA2".
        assertEquals("Escritorio\n" + str(R.string.wifi_saved_security_fmt, "WPA/WPA2"), saved.listView.adapter.getItem(0).toString())
        // The row has no stored password yet, so tapping it opens the add form with the SSID
        // filled in.
        shadowOf(saved.listView).performItemClick(0)
        val form = dialog(str(R.string.wifi_saved_add))
        // edits returns the fields in layout order, so the form's SSID field comes first and the
        // password second.
        val (ssid, password) = edits(form.window!!.decorView)
        assertEquals("Escritorio", ssid.text.toString())
        password.setText("Cafe-2024!")
        press(form, AlertDialog.BUTTON_POSITIVE)
        // The same row, tapped after the save, now opens a dialog titled with the SSID whose
        // message contains the password.
        shadowOf(dialog(str(R.string.wifi_saved_title)).listView).performItemClick(0)
        val entry = dialog("Escritorio")
        assertTrue(entry.findViewById<TextView>(android.R.id.message)!!.text.contains("Cafe-2024!"))
        // The positive button copies the password to the clipboard.
        press(entry, AlertDialog.BUTTON_POSITIVE)
        assertEquals("Cafe-2024!", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        // Password tools: "generate" shows a new password under its strength.
        more(2)
        // Item 0 of the password tools is "generate".
        shadowOf(dialog(str(R.string.wifi_pwd_actions_title)).listView).performItemClick(0)
        // The result's title is the strength label, unknown until the password exists, so any
        // showing dialog other than the tools list is taken.
        val result = waitForValue {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && title(it) != str(R.string.wifi_pwd_actions_title) }
        }
        val generated = result.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The generated password has 16 characters.
        assertEquals(16, generated.length)
        // The title must equal the label that WifiPasswordStrength.evaluate gives for the shown
        // password.
        assertEquals(str(WifiPasswordStrength.evaluate(generated).labelRes), title(result))
    }

    @Test
    fun aNetworkSavedFromTheTabKeepsTheSecurityItsScanShows() {
        val tab = wifiTab()
        tab.requireView().findViewById<View>(R.id.wifiOverviewMoreBtn).performClick()
        shadowOf(dialog(str(R.string.wifi_overview_more_options)).listView).performItemClick(1)
        // The saved list's positive button opens the add form empty.
        press(dialog(str(R.string.wifi_saved_title)), AlertDialog.BUTTON_POSITIVE)
        val form = dialog(str(R.string.wifi_saved_add))
        // Only the SSID field is filled; the password is left empty.
        edits(form.window!!.decorView).first().setText("Casa")
        press(form, AlertDialog.BUTTON_POSITIVE)
        shadowOf(dialog(str(R.string.wifi_saved_title)).listView).performItemClick(0)
        val message = dialog("Casa").findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The first line of the entry's message takes its security from Casa's scan capabilities,
        // "[WPA2-PSK-CCMP][ESS]", so it reads WPA2.
        assertEquals(str(R.string.wifi_saved_security_fmt, "WPA2"), message.lines().first())
    }

    // ---- helpers ----

    /** WorkManager and the map database keep instances in statics that outlive each test's Application. */
    @After
    fun forgetStatics() {
        forgetWorkManager()
        // Reflection on the private static field: the open database is closed first, then the
        // field is nulled so the next get builds a new one.
        BraderioWifiMapDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run {
            (get(null) as BraderioWifiMapDatabase?)?.close()
            set(null, null)
        }
    }

    /** MainActivity logged in on the stand-in, on its Wi-Fi tab once the first scan is listed. */
    private fun wifiTab(): WifiAnalyserFragment {
        // The class-wide token is set before the activity is built, so it starts logged in.
        MonitoringPrefs(app).authToken = token
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Choosing the Wi-Fi item in the bottom bar brings the pager to that tab.
        main.get().findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.nav_wifi
        val tab = waitForValue {
            // The fragment can exist before it is resumed, so the wait also requires isResumed.
            main.get().supportFragmentManager.fragments.filterIsInstance<WifiAnalyserFragment>().firstOrNull()?.takeIf { it.isResumed }
        }
        // Waits until the two networks from setUp are listed, so later taps act on a loaded scan.
        waitFor { tab.requireView().findViewById<TextView>(R.id.wifiNetworkCount).text == str(R.string.wifi_networks_detected, 2) }
        return tab
    }

    /** The toolbar's "save to map" and its confirmation, as the user taps them. */
    private fun saveToMap(tab: WifiAnalyserFragment) {
        // The save item is shown as an action view, so the click goes to that view rather than
        // through performIdentifierAction.
        toolbar(tab).menu.findItem(R.id.wifi_menu_save_map).actionView!!.performClick()
        press(dialog(str(R.string.wifi_map_save_title)), AlertDialog.BUTTON_POSITIVE)
    }

    /**
     * Walks the views depth-first in child order, so fields come back in layout order.
     */
    private fun edits(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { edits(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A dialog button; its listener runs from the main looper. */
    private fun press(d: AlertDialog, which: Int) {
        d.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toolbar(tab: WifiAnalyserFragment) = tab.requireView().findViewById<MaterialToolbar>(R.id.wifiToolbar)

    private fun drainStartedActivities() {
        // Each read pops one started intent; looping until null empties the queue so that the next
        // read is the intent of the action under test.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** The text/plain intent inside the share chooser the tab started. */
    private fun shared(): Intent {
        // Waits, since the chooser can be started after background work has finished.
        val chooser = waitForValue { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!).also { assertEquals("text/plain", it.type) }
    }

    private fun connectTo(ssid: String, bssid: String, freq: Int) {
        // A connected link: COMPLETED supplicant state with the given SSID, BSSID and frequency at
        // -55 dBm.
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).apply {
            setSSID(ssid)
            setBSSID(bssid)
            setRssi(-55)
            setFrequency(freq)
            setSupplicantState(SupplicantState.COMPLETED)
        }
        shadowOf(wifi).setConnectionInfo(info)
    }

    private fun str(id: Int, vararg args: Any): String = app.getString(id, *args)

    private companion object {
        // Lazy in the companion: one login per run of the class, with an e-mail made unique by
        // nanoTime, and the same token is reused by every wifiTab call.
        val token: String by lazy { BackendStandInTest.login("wifimap-${System.nanoTime()}@monitor.example") }
    }
}

// The phone and the dialogs as the start run (AppStart) sees them too.

/** The phone's GPS fix, as its LocationManager knows it. */
internal fun phoneAt(lat: Double, lng: Double) {
    // Sets the GPS provider's location through the LocationManager shadow, timed now so the fix is
    // current.
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        accuracy = 12f
        time = System.currentTimeMillis()
    })
}

/**
 * Reads appcompat's alertTitle view; null when the dialog shows no title.
 */
internal fun title(d: AlertDialog) = d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

/** The showing dialog with this title, once it is up. */
internal fun dialog(title: String): AlertDialog = waitForValue {
    (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && title(it) == title }
}

/**
 * The reminder's unique work by the scheduler's name; get() blocks on the future until WorkManager
 * answers.
 */
internal fun reminderWork(): List<WorkInfo> = WorkManager.getInstance(RuntimeEnvironment.getApplication())
    .getWorkInfosForUniqueWork(WifiMapReminderScheduler.UNIQUE_WORK_NAME).get()

/** A WPA2 network in range, as the phone's scan lists it. */
@Suppress("DEPRECATION")
internal fun scan(ssid: String, bssid: String, level: Int, freq: Int) = ScanResult().apply {
    // Every scan built here is WPA2 with a PSK, which is the security the saved-network test
    // expects back.
    SSID = ssid
    BSSID = bssid
    this.level = level
    frequency = freq
    capabilities = "[WPA2-PSK-CCMP][ESS]"
}
