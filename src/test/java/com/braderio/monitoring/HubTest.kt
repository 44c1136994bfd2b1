/*
 * Tests the BradeRio hub fragment on MainActivity's page 1 against StubServers: e-mail code login,
 * the dashboard's license refusal, drawer actions and logout, a rejected token, the profile
 * sheet's card and Pix purchases, the notifications sheet, and the alert settings that schedule or
 * cancel the detector Top 10 work. setUp starts the servers, marks the welcome done and clears
 * WorkManager's static instance; each test then calls startHub, which stores the session token in
 * MonitoringPrefs before the activity is built. Signed-in tests get a fresh token from
 * BackendStandInTest.login with a unique address. The helpers find the hub's child fragment, its
 * drawer and dialogs, and flatten the texts under a view into lines.
 */
package com.braderio.monitoring

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.braderio.monitoring.work.DetectorTop10Scheduler
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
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
import java.time.Duration

/** Issue 6: the BradeRio hub on MainActivity's page 1, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HubTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)
    /**
     * Set only by startHub; str reads strings through it, so calling str before startHub throws.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        StubServers.start()
        prefs.welcomeCompleted = true
        // WorkManager's static instance outlives each test's Application; clearing it lets the
        // alert settings test bind WorkManager to this test's app.
        forgetWorkManager()
    }

    @Test
    fun applicationSetsMachineId() {
        assertTrue(app is BraderioMonitoringApp)
        // The machine id is already set by the time the application object exists, before any
        // activity is built.
        assertTrue(BraderioDeviceIds.machineIdForApi.isNotBlank())
    }

    @Test
    fun emailCodeLoginShowsItsMessagesThenMountsTheDashboard() {
        val hub = startHub()
        // With no token the hub shows the login fragment as its child.
        waitFor { child(hub) is MobileOtpLoginFragment }
        val root = hub.requireView()
        val email = "hub-${System.nanoTime()}@monitor.example"
        root.findViewById<View>(R.id.mobileLoginSendCodeBtn).performClick()
        // Sending with an empty address only shows a toast and asks nothing of the server, so the
        // toast can be checked at once.
        assertEquals(str(R.string.monitoring_login_email_required), ShadowToast.getTextOfLatestToast())

        root.findViewById<EditText>(R.id.mobileLoginEmailInput).setText(email)
        root.findViewById<View>(R.id.mobileLoginSendCodeBtn).performClick()
        waitFor { message(root) == str(R.string.mobile_login_code_sent) }
        // A second of the stand-in's 45 s cooldown passes: the wait shown is the one it answers.
        Thread.sleep(1_100)
        root.findViewById<View>(R.id.mobileLoginResendBtn).performClick()
        waitFor { message(root).startsWith(str(R.string.monitoring_login_network) + " — aguarde") }
        // After the 1.1 s pause and the request time, the remaining wait is at most 44 s; the
        // lower bound 30 leaves room for a slow run. The message text carries the message to show.
        assertTrue(message(root), Regex("aguarde (\\d+)s").find(message(root))!!.groupValues[1].toInt() in 30..44)

        val code = StubServers.lastLoginCode(email)
        val codeInput = root.findViewById<EditText>(R.id.mobileLoginCodeInput)
        // A three-digit code is refused on the device with a toast, without a request, which is
        // why the toast is checked without waiting.
        codeInput.setText("123")
        root.findViewById<View>(R.id.mobileLoginVerifyBtn).performClick()
        assertEquals(str(R.string.monitoring_login_bad_response), ShadowToast.getTextOfLatestToast())
        // A six-digit code that is never the real one: "004217" becomes "004218", and "999999"
        // wraps to 1000000 % 1000000 = 0, printed "000000".
        codeInput.setText("%06d".format((code.toInt() + 1) % 1_000_000))
        root.findViewById<View>(R.id.mobileLoginVerifyBtn).performClick()
        waitFor { message(root) == str(R.string.mobile_login_invalid_code) }

        codeInput.setText(code)
        root.findViewById<View>(R.id.mobileLoginVerifyBtn).performClick()
        waitFor { child(hub) is BraderioNativeDashboardFragment }
        // Only a successful verify stores the token in MonitoringPrefs.
        assertFalse(prefs.authToken.isNullOrBlank())
    }

    @Test
    fun dashboardShowsTheLicenceRefusal() {
        // A fresh account has no license, so the dashboard must show the expired gate.
        val hub = startHub(BackendStandInTest.login("dash-${System.nanoTime()}@monitor.example"))
        waitFor { child(hub) is BraderioNativeDashboardFragment }
        val root = child(hub)!!.requireView()
        waitFor { text(root, R.id.braderioDashPrivacyText) == str(R.string.braderio_privacy_gate_expired) }
        assertEquals(str(R.string.braderio_hub_subtitle_expired_short), text(root, R.id.braderioDashPrivacyBadge))
        assertEquals(str(R.string.braderio_smart_btn_chip_lock), text(root, R.id.braderioSmartMicState))
        root.findViewById<View>(R.id.braderioSmartMicBtn).performClick()
        assertEquals(str(R.string.braderio_smart_btn_requires_license), ShadowToast.getTextOfLatestToast())
        // The locked mic button only shows the toast; the mute state is left unchanged.
        assertFalse(BraderioPrivacyControls.isMicMuted(app))
        waitFor { root.findViewById<View>(R.id.braderioDashPremiumBlinkCard).isShown }
        root.findViewById<View>(R.id.braderioDashPremiumBlinkCard).performClick()
        // The premium card opens the profile, found under the tag "braderio_profile_main" in the
        // hub's child manager.
        waitFor { hub.childFragmentManager.findFragmentByTag("braderio_profile_main") != null }
    }

    @Test
    fun dashboardPausedWhileItsLicenceCheckRunsStaysStillUntilResumed() {
        val hub = startHub(BackendStandInTest.login("pause-${System.nanoTime()}@monitor.example"))
        waitFor { child(hub) is BraderioNativeDashboardFragment }
        val badge = child(hub)!!.requireView().findViewById<TextView>(R.id.braderioDashPrivacyBadge)
        val refused = str(R.string.braderio_hub_subtitle_expired_short)
        waitFor { badge.text.toString() == refused }
        // Paused again right after a resume, while that resume's check is still on its way.
        main.pause().resume().pause()
        // A marker text: if that check's late answer were written while paused, it would put the
        // refused text back.
        badge.text = "paused"
        // 80 rounds of 50 ms looper time and 20 ms real sleep, about 1.6 s of real time, give the
        // background answer room to arrive and be handled.
        repeat(80) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals("paused", badge.text.toString())
        // The new resume runs its own check, which writes the refused text again.
        main.resume()
        waitFor { badge.text.toString() == refused }
    }

    @Test
    fun licenceLineDrawerItemsAndLogout() {
        val hub = startHub(BackendStandInTest.login("line-${System.nanoTime()}@monitor.example"))
        val toolbar = hub.requireView().findViewById<MaterialToolbar>(R.id.braderioHubToolbar)
        waitFor { toolbar.subtitle == str(R.string.braderio_hub_subtitle_client_suite_inactive) }
        // The click shows the loading line; a reply quick enough to beat it is written at once.
        toolbar.subtitle = "stale"
        nav(hub).menu.performIdentifierAction(R.id.braderio_drawer_refresh, 0)
        // Either text passes, because a fast answer may replace the loading line before this
        // assertion.
        assertTrue(toolbar.subtitle.toString() in
            setOf(str(R.string.braderio_hub_loading), str(R.string.braderio_hub_subtitle_client_suite_inactive)))
        waitFor { toolbar.subtitle == str(R.string.braderio_hub_subtitle_client_suite_inactive) }
        drawerItem(hub, R.id.braderio_drawer_app_locker)
        // The App Locker item shows its expiry gate inside the hub while the child fragment stays
        // the dashboard.
        waitFor { texts(hub.requireView()).contains(str(R.string.app_locker_gate_expired)) }
        assertTrue(child(hub) is BraderioNativeDashboardFragment)
        drawerItem(hub, R.id.braderio_drawer_logout)
        waitFor { child(hub) is MobileOtpLoginFragment }
        // Logout clears the stored token, shows the guest subtitle and hides the logout item
        // itself.
        assertNull(prefs.authToken)
        assertEquals(str(R.string.braderio_hub_subtitle_guest), toolbar.subtitle)
        assertFalse(nav(hub).menu.findItem(R.id.braderio_drawer_logout).isVisible)
    }

    @Test
    fun rejectedTokenReturnsToLogin() {
        // A token the server never issued: the hub must show the session-expired subtitle, drop
        // the token and fall back to login.
        val hub = startHub("token-the-server-never-gave")
        val toolbar = hub.requireView().findViewById<MaterialToolbar>(R.id.braderioHubToolbar)
        waitFor { toolbar.subtitle == str(R.string.braderio_hub_session_expired) }
        assertNull(prefs.authToken)
        waitFor { child(hub) is MobileOtpLoginFragment }
    }

    @Test
    fun profileSheetShowsStatusHistoryAndBuysByCardAndPix() {
        val email = "prof-${System.nanoTime()}@monitor.example"
        val hub = startHub(BackendStandInTest.login(email))
        drawerItem(hub, R.id.braderio_drawer_profile)
        // A var because the status view is looked up again after the profile is reopened.
        var root = statusView(hub)
        waitFor { text(root, R.id.braderioStatusEmail) == email }
        assertEquals(str(R.string.braderio_status_banner_app_expired), text(root, R.id.braderioStatusBanner))
        assertEquals(str(R.string.braderio_status_pdf_expired_app), text(root, R.id.braderioStatusPdf))
        assertTrue(text(root, R.id.braderioStatusApk).contains("46.0.0"))
        waitFor { text(root, R.id.braderioStatusHistoryList).contains(str(R.string.braderio_status_history_empty)) }

        root.findViewById<View>(R.id.braderioStatusPayMonthly).performClick()
        val checkout = waitForValue {
            // Drains started activities until one with ACTION_VIEW; other intents are consumed and
            // skipped, and the sequence ends at the first null, so an empty result lets the wait
            // retry.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        }
        // The browser is sent to the server's checkout page for a new order, whose id starts with
        // "ord_".
        assertTrue(checkout.dataString!!.startsWith("https://monitor.example/checkout/ord_"))

        root.findViewById<View>(R.id.braderioStatusPayAnnualPix).performClick()
        val pix = waitForValue {
            // The latest dialog counts only if it is showing and holds the Pix code field, so
            // another dialog is not taken for it.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.braderioPixEmv) != null }
        }
        assertTrue(pix.findViewById<ImageView>(R.id.braderioPixQr).drawable is BitmapDrawable)
        // The charge is the annual price that the profile shows.
        val amount = pix.findViewById<TextView>(R.id.braderioPixAmount).text.lines().first().replace('\u00a0', ' ')
        assertTrue(amount, text(root, R.id.braderioStatusMobilePriceYear).contains(amount))
        val code = pix.findViewById<EditText>(R.id.braderioPixEmv).text.toString()
        assertTrue(code.startsWith("000201"))
        pix.findViewById<View>(R.id.braderioPixCopyBtn).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The copy button puts exactly the code from the field on the clipboard as its first item.
        assertEquals(code, clip.getItemAt(0).text.toString())
        pix.dismiss()

        (hub.childFragmentManager.findFragmentByTag("braderio_profile") as DialogFragment).dismiss()
        drawerItem(hub, R.id.braderio_drawer_profile)
        root = statusView(hub)
        waitFor { text(root, R.id.braderioStatusHistoryList).contains("pending") }
        val history = text(root, R.id.braderioStatusHistoryList)
        assertTrue(history.contains(str(R.string.braderio_status_history_cloud)))
        assertTrue(history.contains(str(R.string.braderio_status_history_device)))
        // Four matches in total, counted across the pending-order line form ("annual — … BRL —
        // pending") and the "+30 d"/"+365 d" line form.
        assertEquals(4, Regex("(monthly|annual) — [\\d.]+ BRL — pending|\\+(30|365) d — (monthly|annual)").findAll(history).count())
    }

    @Test
    fun bellOpensNotificationsAndTheirAlertSettingsButton() {
        val email = "bell-${System.nanoTime()}@monitor.example"
        val hub = startHub(BackendStandInTest.login(email))
        val toolbar = hub.requireView().findViewById<MaterialToolbar>(R.id.braderioHubToolbar)
        // The bell is an action view, so its own view is clicked.
        toolbar.menu.findItem(R.id.braderio_hub_bell).actionView!!.performClick()
        val sheet = waitForValue {
            hub.childFragmentManager.findFragmentByTag("braderio_notifications") as? BraderioNotificationsSheet
        }
        // The list is loaded once it contains the account's address.
        waitFor { text(sheet.requireView(), R.id.braderioNotifList).contains(email) }
        assertTrue(text(sheet.requireView(), R.id.braderioNotifList).contains(str(R.string.braderio_notif_license_expired_title)))
        sheet.requireView().findViewById<View>(R.id.braderioNotifAlertSettings).performClick()
        idle()
        // The alert settings button closes the sheet and opens the alert preferences dialog in its
        // place.
        assertNull(hub.childFragmentManager.findFragmentByTag("braderio_notifications"))
        assertTrue(alertPrefsDialog().isShowing)
    }

    @Test
    fun alertSettingsSaveAndScheduleOrCancelTheTop10Check() {
        val hub = startHub()
        val toolbar = hub.requireView().findViewById<MaterialToolbar>(R.id.braderioHubToolbar)
        toolbar.menu.performIdentifierAction(R.id.braderio_hub_alert_settings, 0)
        var dialog = alertPrefsDialog()
        dialog.findViewById<SwitchMaterial>(R.id.braderioAlertSwTop10)!!.isChecked = true
        dialog.findViewById<SwitchMaterial>(R.id.braderioAlertSwOnChange)!!.isChecked = true
        // Spinner index 3 is the entry saved as 60 minutes, as asserted below.
        dialog.findViewById<Spinner>(R.id.braderioAlertSpinnerPeriodic)!!.setSelection(3)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(prefs.detectorTop10Enabled && prefs.detectorTop10NotifyOnChange)
        // The dialog's values reach MonitoringPrefs only through the positive button.
        assertEquals(60, prefs.detectorTop10PeriodicMinutes)
        // Scheduled (WorkManager may already be running its first check).
        assertFalse(top10Work().single().state.isFinished)

        toolbar.menu.performIdentifierAction(R.id.braderio_hub_alert_settings, 0)
        dialog = alertPrefsDialog()
        dialog.findViewById<SwitchMaterial>(R.id.braderioAlertSwTop10)!!.isChecked = false
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(prefs.detectorTop10Enabled)
        // Turning Top 10 off cancels the same unique work, which must still be the single entry
        // under that name.
        assertEquals(WorkInfo.State.CANCELLED, top10Work().single().state)
    }

    @Test
    fun navigationIconOpensTheDrawerAndBackClosesIt() {
        val hub = startHub()
        val toolbar = hub.requireView().findViewById<MaterialToolbar>(R.id.braderioHubToolbar)
        val drawer = hub.requireView().findViewById<DrawerLayout>(R.id.braderioHubDrawer)
        val navIcon = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton && it.contentDescription == str(R.string.braderio_hub_menu_open) }
        navIcon.performClick()
        // Robolectric draws no frames, so the drawer's settling step (computeScroll) is run here.
        waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        // MainActivity holds the hub's back handler weakly: a collection before the press must not lose it.
        System.gc()
        main.get().onBackPressedDispatcher.onBackPressed()
        waitFor { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
        // Back closed only the drawer; the pager stays on the hub's page.
        assertEquals(1, main.get().findViewById<ViewPager2>(R.id.mainPager).currentItem)
    }

    // ---- helpers ----

    /** Starts MainActivity with the given session and returns the hub on its page 1. */
    private fun startHub(token: String? = null): BraderioHubFragment {
        // Stored before the activity is built, so the hub's first load uses this session; null
        // means signed out.
        prefs.authToken = token
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The hub counts as ready only once resumed, after its views and first child are in place.
        return waitForValue {
            main.get().supportFragmentManager.fragments.filterIsInstance<BraderioHubFragment>().firstOrNull()
                ?.takeIf { it.isResumed }
        }
    }

    /**
     * The fragment in the hub's child container, or null while none is attached.
     */
    private fun child(hub: BraderioHubFragment) = hub.childFragmentManager.findFragmentById(R.id.braderioHubChild)

    private fun nav(hub: BraderioHubFragment) = hub.requireView().findViewById<NavigationView>(R.id.braderioHubNav)

    private fun drawerItem(hub: BraderioHubFragment, id: Int) {
        // Runs the drawer item's action as a tap would, then idle runs the main looper tasks it
        // queued.
        nav(hub).menu.performIdentifierAction(id, 0)
        idle()
    }

    /**
     * Null until the profile dialog exists and its inner BraderioStatusFragment has a view.
     */
    private fun statusView(hub: BraderioHubFragment): View = waitForValue {
        (hub.childFragmentManager.findFragmentByTag("braderio_profile") as? DialogFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<BraderioStatusFragment>()?.firstOrNull()?.view
    }

    private fun alertPrefsDialog(): AlertDialog = waitForValue {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
            // The alert dialog is told apart from other dialogs by its Top 10 switch.
            it.isShowing && it.findViewById<View>(R.id.braderioAlertSwTop10) != null
        }
    }

    private fun top10Work(): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(DetectorTop10Scheduler.UNIQUE_WORK_NAME).get()

    /**
     * Hidden messages read as empty, so a wait on a message never matches text left in a hidden
     * view.
     */
    private fun message(root: View) = root.findViewById<TextView>(R.id.mobileLoginMessage)
        .takeIf { it.isShown }?.text?.toString().orEmpty()

    /** All texts under the view, one per line. */
    private fun text(root: View, id: Int): String = texts(root.findViewById(id)).joinToString("\n")

    /**
     * Unlike AppStart's texts, this keeps hidden and empty TextViews and does not trim.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Strings come from the activity's resources, so this needs startHub to have run.
     */
    private fun str(id: Int) = main.get().getString(id)

    /**
     * Runs the tasks already queued on the main looper; answers still on a background thread are
     * not waited for.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
