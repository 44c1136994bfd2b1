/*
 * Drives MainActivity's panel page from start to finish. startPanel stores a token in
 * MonitoringPrefs, builds the activity, and waits for the resumed PanelHostFragment, whose child
 * is either MonitoringLoginFragment or MainWebFragment. Tests then click views or call the
 * WebView's recorded clients and listeners directly. They read back prefs, the hub's CookieManager
 * cookie, started intents, toasts and the StubServers.log file. Accounts come from
 * BackendStandInTest.login with emails made unique by nanoTime, so runs never share sessions.
 */
package com.braderio.monitoring

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The web panel in the monitoring flavor (run with -Dflavor=monitoring): MainActivity's page 1 is
 * PanelHostFragment with MonitoringLoginFragment and MainWebFragment, against the backend
 * stand-in. WebView pages are not rendered here: ShadowWebView records what the code loads, and
 * the tests drive the clients' callbacks with the URLs a page would give.
 */
@RunWith(RobolectricTestRunner::class)
class PanelTest {

    /**
     * Written before each activity start and read back after each flow.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)
    /**
     * Set only by startPanel. pager, str and the other helpers that read it throw if called before
     * startPanel.
     */
    private lateinit var main: ActivityController<MainActivity>

    private val hub = "https://monitoring-hub.example"
    /**
     * The page every signed-in flow is expected to load first. Cookies are looked up for hub
     * alone.
     */
    private val landing = hub + BraderioWebPaths.postAuthLandingPath()

    @Before
    fun setUp() {
        StubServers.start()
        // Marks the welcome as done, which the logout test later expects to be cleared.
        prefs.welcomeCompleted = true
    }

    @Test
    fun passwordLoginOpensTheWebPanelSignedIn() {
        // With no token, the host is expected to show the login fragment.
        val host = startPanel(null)
        val login = waitForValue { child(host) as? MonitoringLoginFragment }.requireView()
        // With an empty form, only the email-required toast appears.
        login.findViewById<View>(R.id.monitoringBtnLogin).performClick()
        assertEquals(str(R.string.monitoring_login_email_required), ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.monitoringEmailInput).setText("user@monitor.example")
        login.findViewById<EditText>(R.id.monitoringPasswordInput).setText("not-the-password")
        login.findViewById<View>(R.id.monitoringBtnLogin).performClick()
        // The wrong password shows the credentials message and stores no token.
        waitFor { loginMessage(login) == str(R.string.monitoring_login_error_credentials) }
        assertNull(prefs.authToken)

        login.findViewById<EditText>(R.id.monitoringPasswordInput).setText("stub-password")
        // The user switches to another app while the login runs; the panel is there on return,
        // with no error left on the login.
        login.findViewById<View>(R.id.monitoringBtnLogin).performClick()
        // The activity is stopped before the login reply arrives, so the token lands while the
        // panel is in the background.
        main.pause().stop()
        waitFor { prefs.authToken != null }
        main.start().resume()
        val wv = webView(waitForWeb(host))
        // The network message must not be left showing after the background login.
        assertNotEquals(str(R.string.monitoring_login_network),
            login.findViewById<TextView>(R.id.monitoringLoginMessage).text.toString())
        val token = prefs.authToken!!
        assertEquals(landing, shadowOf(wv).lastLoadedUrl)
        // The stored token and the hub cookie carry the same session.
        assertEquals("braderio_auth=$token", CookieManager.getInstance().getCookie(hub))
    }

    @Test
    fun googleSignInWithThePhonesAccountOpensThePanelSignedIn() {
        val email = "ana-${System.nanoTime()}@gmail.example"
        // An account of type com.google gives the account chooser an entry to offer.
        shadowOf(AccountManager.get(app)).addAccount(Account(email, "com.google"))
        val host = startPanel(null)
        val login = waitForValue { child(host) as? MonitoringLoginFragment }.requireView()
        // The user closes the account chooser: the app's own message, still on the login.
        login.findViewById<View>(R.id.monitoringBtnGoogle).performClick()
        // Cancelling the chooser dialog is the user closing it.
        waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.cancel()
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.login_google_native_cancel) }
        // The Google button is enabled again, and no session is stored.
        assertTrue(login.findViewById<View>(R.id.monitoringBtnGoogle).isEnabled)
        assertNull(prefs.authToken)

        login.findViewById<View>(R.id.monitoringBtnGoogle).performClick()
        val chooser = waitForValue { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing } }
        // Item 0 is the account added above.
        shadowOf(chooser).clickOnItem(0)
        // The stand-in backend verified the ID token and opened a session for that account.
        val wv = webView(waitForWeb(host))
        // The server log records the Google sign-in request and its 200 reply.
        assertTrue(StubServers.log.readText().contains("POST /auth/google -> 200"))
        assertEquals(landing, shadowOf(wv).lastLoadedUrl)
        assertEquals("braderio_auth=${prefs.authToken}", CookieManager.getInstance().getCookie(hub))
    }

    @Test
    fun googleSignInOnTheLoginScreenFallsBackToTheLegacyFlowWithoutAProvider() {
        // Marks the credential service unavailable before the activity starts.
        noCredentialProvider()
        val login = waitForValue { child(startPanel(null)) as? MonitoringLoginFragment }.requireView()
        // Cleared so the step check below sees only this attempt's log lines.
        ShadowLog.clear()
        login.findViewById<View>(R.id.monitoringBtnGoogle).performClick()
        // Credential Manager finds no provider, so the legacy sign-in screen opens; the user backs
        // out of it, and the screen is left usable again.
        val signIn = waitForValue {
            // Pops started activities until it reaches the legacy sign-in one. The others are
            // dropped.
            generateSequence { shadowOf(main.get()).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className?.endsWith(".SignInHubActivity") == true }
        }
        // A cancelled result with no data is the user backing out of the legacy screen.
        shadowOf(main.get()).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        waitFor { !login.findViewById<View>(R.id.monitoringLoginProgress).isShown }
        val steps = ShadowLog.getLogsForTag("PanelMonLogin").map { it.msg }
        // The PanelMonLogin log must name the provider configuration exception and end with the
        // fallback step.
        assertTrue(steps.any { it.contains("TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION") && it.endsWith("fallback to legacy") })
        assertTrue(login.findViewById<View>(R.id.monitoringBtnLogin).isEnabled)
        assertTrue(login.findViewById<View>(R.id.monitoringBtnGoogle).isEnabled)
    }

    @Test
    fun startWithASessionAndKeepSignedInResumesItInThePanel() {
        // Keep-signed-in together with a stored session is what SplashActivity is expected to
        // resume.
        prefs.keepSignedIn = true
        prefs.authToken = BackendStandInTest.login("resume-${System.nanoTime()}@monitor.example")
        val token = prefs.authToken!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Advances the main looper 500 ms so the splash hands over to the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val next = shadowOf(splash.get()).nextStartedActivity
        assertTrue(next.getBooleanExtra(MainActivity.EXTRA_RESUME_SESSION, false))
        // The intent from the splash, carrying the resume flag, starts MainActivity.
        val wv = webView(waitForWeb(startPanel(token, next)))
        assertEquals(landing, shadowOf(wv).lastLoadedUrl)
        assertEquals("braderio_auth=$token", CookieManager.getInstance().getCookie(hub))
        // The resume extra is removed from the intent once it has been handled.
        assertFalse(main.get().intent.hasExtra("resume_session"))

        // The pages the user went through, as the WebView's history records them.
        listOf(landing, "$hub/reports", "$hub/reports/7").forEach { shadowOf(wv).pushEntryToHistory(it) }
        // With history to go back through, back goes to the WebView's previous page and the pager
        // stays on page 1.
        main.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(wv).goBackInvocations)
        assertEquals(1, pager().currentItem)

        // Recreated (rotation): the WebView is handed its saved state and nothing is reloaded over
        // it. (Robolectric's saved history shares its list with the old WebView, which
        // onDestroyView clears, so the restored entries themselves can't be checked here.)
        main.recreate()
        val restored = webView(waitForWeb(panelHost()))
        // The restored view makes no loadUrl call, so its saved state stands instead of the
        // landing page.
        assertNull(shadowOf(restored).lastLoadedUrl)
    }

    @Test
    fun loginAndLogoutPagesKeepTheSessionInStep() {
        val first = BackendStandInTest.login("step-${System.nanoTime()}@monitor.example")
        val wv = webView(waitForWeb(startPanel(first)))
        val client = shadowOf(wv).webViewClient
        // Landing first, then a login page. Reaching the login page clears the stored token.
        client.onPageFinished(wv, landing)
        client.onPageFinished(wv, "$hub/login?next=/dashboard")
        assertNull(prefs.authToken)
        // Signing in again on the page: the new cookie is stored.
        CookieManager.getInstance().setCookie(hub, "braderio_auth=second-session")
        // Back on the landing page, the token is taken from the current braderio_auth cookie.
        client.onPageFinished(wv, landing)
        assertEquals("second-session", prefs.authToken)

        // The logout page ends the session everywhere: a new Welcome task starts, this activity
        // finishes, and prefs and the hub cookie are cleared.
        client.onPageFinished(wv, "$hub/logout")
        val welcome = startedActivity(WelcomeActivity::class.java.name)
        // Both flags are set, so the Welcome screen replaces the task instead of stacking on it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, welcome.flags)
        assertTrue(main.get().isFinishing)
        assertNull(prefs.authToken)
        assertFalse(prefs.welcomeCompleted)
        assertNull(CookieManager.getInstance().getCookie(hub))
    }

    @Test
    fun googleSignInFromThePageSignsInAgainAndAForeignTokenIsRefused() {
        val web = waitForWeb(startPanel(BackendStandInTest.login("g-${System.nanoTime()}@monitor.example")))
        val wv = webView(web)
        val client = shadowOf(wv).webViewClient
        // The web session ended: its login page offers the native Google bar.
        client.onPageFinished(wv, "$hub/login")
        val bar = web.requireView().findViewById<View>(R.id.nativeGoogleBar)
        // The bar shows on the login page.
        assertTrue(bar.isShown)
        // The account is added just before the tap, so the chooser lists it.
        shadowOf(AccountManager.get(app)).addAccount(Account("bia-${System.nanoTime()}@gmail.example", "com.google"))
        web.requireView().findViewById<View>(R.id.btnNativeGoogleSignIn).performClick()
        shadowOf(waitForValue { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing } }).clickOnItem(0)
        // The bar hides once the backend accepts the sign-in.
        waitFor { !bar.isShown }
        // The session is read from the hub cookie that the sign-in set.
        val session = CookieManager.getInstance().getCookie(hub)!!.removePrefix("braderio_auth=")
        client.onPageFinished(wv, landing)
        // The landing page then stores that same session as the token.
        assertEquals(session, prefs.authToken)

        // auth/google on the stand-in refuses a token that its sign-in stand-in didn't sign.
        ShadowToast.reset()
        web.submitGoogleIdTokenToBackend("id-token-google-never-signed")
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.login_google_native_error) }
        assertTrue(StubServers.log.readText().contains("POST /auth/google -> 401"))
    }

    @Test
    fun pdfDownloadShowsTheLicenceRefusalAndOtherFilesGoToDownloadManager() {
        // A fresh account, whose licence the server refuses, as the export gate tests show for new
        // accounts.
        val web = waitForWeb(startPanel(BackendStandInTest.login("dl-${System.nanoTime()}@monitor.example")))
        val wv = webView(web)
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        wv.loadUrl("$hub/reports")
        // A PDF goes through the export gate, and with the licence refused, the expired toast
        // shows.
        shadowOf(wv).downloadListener.onDownloadStart("$hub/reports/7", "UA", "", "application/pdf", 10)
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wifi_export_pdf_license_expired) }
        // After the refusal, the landing page replaces the /reports load above.
        assertEquals(landing, shadowOf(wv).lastLoadedUrl)
        // Nothing reaches DownloadManager for the refused PDF.
        assertEquals(0, downloads.requestCount)

        // A non-PDF file from the hub goes straight to DownloadManager.
        shadowOf(wv).downloadListener.onDownloadStart("$hub/files/agent.zip", "UA", "", "application/zip", 10)
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("$hub/files/agent.zip", request.uri.toString())
        // The request carries the hub's session cookie, so the download is made as the signed-in
        // user.
        assertTrue(request.requestHeaders.any { it.first == "Cookie" && it.second.startsWith("braderio_auth=") })
        // A file on another host gets none of the hub's cookies.
        shadowOf(wv).downloadListener.onDownloadStart("https://files.other.example/agent.zip", "UA", "", "application/zip", 10)
        assertTrue(shadowOf(downloads.getRequest(1)).requestHeaders.none { it.first == "Cookie" })
    }

    @Test
    fun popupKeepsTheGoogleStepsThenClosesWithTheSession() {
        val wv = webView(waitForWeb(startPanel(BackendStandInTest.login("pop-${System.nanoTime()}@monitor.example"))))
        // The message carries a WebViewTransport, as WebView sends for a new window. The chrome
        // client puts the popup WebView in it.
        val msg = Message.obtain(Handler(Looper.getMainLooper()))
        val transport = wv.WebViewTransport()
        msg.obj = transport
        // true means the app took the window request.
        assertTrue(shadowOf(wv).webChromeClient.onCreateWindow(wv, false, true, msg))
        val popup = transport.webView
        val client = shadowOf(popup).webViewClient
        // Google's login page and the hub's login page both leave the popup open.
        client.onPageFinished(popup, "https://accounts.google.com/o/oauth2/v2/auth")
        client.onPageFinished(popup, "$hub/login")
        assertFalse(shadowOf(popup).wasDestroyCalled())
        CookieManager.getInstance().setCookie(hub, "braderio_auth=popup-session")
        // The callback page, reached with a session cookie, closes and destroys the popup and
        // stores the session.
        client.onPageFinished(popup, "$hub/auth/callback")
        assertTrue(shadowOf(popup).wasDestroyCalled())
        assertEquals("popup-session", prefs.authToken)
        // The panel's own view loads its page again with the session; the popup loads nothing.
        assertEquals(landing, shadowOf(wv).lastLoadedUrl)
        assertNull(shadowOf(popup).lastLoadedUrl)
    }

    @Test
    fun signedInPageShowsTheExpiredLicenceCardThatOpensTheProfile() {
        // A fresh account's licence is refused, so the landing page is expected to show the
        // expired card.
        val token = BackendStandInTest.login("card-${System.nanoTime()}@monitor.example")
        val web = waitForWeb(startPanel(token))
        val wv = webView(web)
        shadowOf(wv).webViewClient.onPageFinished(wv, landing)
        val card = web.requireView().findViewById<View>(R.id.mobilePremiumExpiredCard)
        waitFor { card.isShown }
        // Push registration: this install's messaging token, recorded by the stand-in for the account.
        waitFor { prefs.fcmRegistered }
        // The log line names a token starting with fcm- and names the account by its card- email
        // prefix.
        assertTrue(Regex("\\[fcm] registered token fcm-\\w+ for card-").containsMatchIn(StubServers.log.readText()))
        card.performClick()
        // Tapping the card opens the profile fragment with the tag braderio_profile_main.
        waitFor { web.parentFragmentManager.findFragmentByTag("braderio_profile_main") != null }
    }

    @Test
    fun plansSheetShowsMonthlyOrYearlyPricesAndOpensThePricingPage() {
        val web = waitForWeb(startPanel(BackendStandInTest.login("plans-${System.nanoTime()}@monitor.example")))
        // The upgrade button opens the plans sheet as a dialog.
        web.requireView().findViewById<View>(R.id.upgradeFab).performClick()
        val sheet = waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val pro = sheet.findViewById<TextView>(R.id.planProPrice)
        // Monthly prices show first. Choosing yearly switches the same view to the yearly string.
        assertEquals(str(R.string.monitoring_plan_pro_price_monthly, str(R.string.monitoring_price_pro_monthly)), pro.text.toString())
        sheet.findViewById<View>(R.id.plansBillingYearly).performClick()
        assertEquals(str(R.string.monitoring_plan_pro_price_yearly, str(R.string.monitoring_price_pro_yearly)), pro.text.toString())
        sheet.findViewById<View>(R.id.plansBtnOpenSite).performClick()
        // The site button hands the pricing URL to another app.
        assertEquals(str(R.string.monitoring_url_pricing), startedView().dataString)
        // Idles the main looper before the check, so that any posted dismissal has run.
        idle()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun trialRequestChecksItsFieldsAndIsSentToTheBackend() {
        val web = waitForWeb(startPanel(BackendStandInTest.login("trial-${System.nanoTime()}@monitor.example")))
        web.requireView().findViewById<View>(R.id.planCardTrial).performClick()
        var sheet = waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Cancel closes the sheet, and a second tap opens a new one.
        sheet.findViewById<View>(R.id.trialBtnCancel).performClick()
        assertFalse(sheet.isShowing)
        web.requireView().findViewById<View>(R.id.planCardTrial).performClick()
        sheet = waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val email = "trial-${System.nanoTime()}@company.example"
        sheet.findViewById<EditText>(R.id.trialInputName).setText("Ana Souza")
        // ana-at-company is refused with a toast, and nothing is sent.
        sheet.findViewById<EditText>(R.id.trialInputEmail).setText("ana-at-company")
        sheet.findViewById<EditText>(R.id.trialInputMessage).setText("Rede com 40 pontos de acesso.")
        sheet.findViewById<View>(R.id.trialBtnSubmit).performClick()
        assertEquals(str(R.string.monitoring_trial_err_email), ShadowToast.getTextOfLatestToast())
        sheet.findViewById<EditText>(R.id.trialInputEmail).setText(email)
        sheet.findViewById<View>(R.id.trialBtnSubmit).performClick()
        // A valid email sends the request: the sent toast appears, the sheet closes, and the plan
        // tier is set to trial_requested.
        waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.monitoring_trial_request_sent) }
        assertFalse(sheet.isShowing)
        assertEquals("trial_requested", prefs.monitoringPlanTier)
        // The server logs the contact as the name followed by the email in angle brackets.
        assertTrue(StubServers.log.readLines().any { it.startsWith("[contact]") && it.contains("Ana Souza <$email>") })
    }

    @Test
    fun tappedPushNotificationOpensItsLinkOnceTheSignedInPageIsUp() {
        val token = BackendStandInTest.login("deep-${System.nanoTime()}@monitor.example")
        // A data-only push whose url is a path on the hub.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("title" to "Queda", "body" to "API fora do ar", "url" to "/alerts/7")).build()
        Robolectric.setupService(MonitoringFirebaseMessagingService::class.java).onMessageReceived(message)
        // Sending the one notification's content intent is the tap, and it starts MainActivity.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent.send()
        val tapped = startedActivity(MainActivity::class.java.name)
        val wv = webView(waitForWeb(startPanel(token, tapped)))
        val client = shadowOf(wv).webViewClient
        // On the login page, the landing page is loaded, not the link.
        client.onPageFinished(wv, "$hub/login")
        assertEquals(landing, shadowOf(wv).lastLoadedUrl)
        client.onPageFinished(wv, landing)
        // The link is loaded, joined to the hub, only once the signed-in landing page finishes.
        assertEquals("$hub/alerts/7", shadowOf(wv).lastLoadedUrl)
        // The deep_link extra is removed, so the link opens only once.
        assertFalse(main.get().intent.hasExtra("deep_link"))
    }

    @Test
    fun leavingThePanelRightAfterItsFirstPageDoesNotCrash() {
        val wv = webView(waitForWeb(startPanel(BackendStandInTest.login("leave-${System.nanoTime()}@monitor.example"))))
        shadowOf(wv).webViewClient.onPageFinished(wv, landing)
        // Recreated right after the first page, before the 600 ms clean-up runs.
        main.recreate()
        // The header clean-up, 600 ms after the first page, comes after the old view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // The new panel comes up, and the test passes as long as nothing threw.
        waitForWeb(panelHost())
    }

    // ---- the rules the jobs rest on ----

    @Test
    fun urlsThatStayInThePanelWebView() {
        val web = waitForWeb(startPanel(BackendStandInTest.login("rules-${System.nanoTime()}@monitor.example")))
        val wv = webView(web)
        val panel = shadowOf(wv).webViewClient
        // The panel keeps its hub and Google's sign-in hosts; other https links open outside.
        assertFalse(panel.shouldOverrideUrlLoading(wv, request("https://app.monitoring-hub.example/x")))
        assertFalse(panel.shouldOverrideUrlLoading(wv, request("https://fonts.gstatic.com/s.css")))
        // This plain http link to another host stays in the WebView.
        assertFalse(panel.shouldOverrideUrlLoading(wv, request("http://other.example/page")))
        assertTrue(panel.shouldOverrideUrlLoading(wv, request("https://www.linkedin.com/company/x")))
        // An overridden link is opened with ACTION_VIEW.
        assertEquals("https://www.linkedin.com/company/x", startedView().dataString)
    }

    @Test
    fun tabLinksMapToTheNativeTabs() {
        val wv = webView(waitForWeb(startPanel(BackendStandInTest.login("tab-${System.nanoTime()}@monitor.example"))))
        val client = shadowOf(wv).webViewClient
        // Each to value maps to a pager page: 0 for wifi and ifi, 1 for panel and desktop, 2 for
        // detector and hardware.
        for ((to, tab) in listOf("detector" to 2, "wifi" to 0, "panel" to 1, "hardware" to 2, "ifi" to 0, "desktop" to 1)) {
            // The WebView hands over the /.braderio-mobile/tab/ path with a to query.
            assertTrue(client.shouldOverrideUrlLoading(wv, request("$hub/.braderio-mobile/tab/?to=$to")))
            // The page switch is posted, so the looper is idled before the page is read.
            idle()
            assertEquals(to, tab, pager().currentItem)
        }
        // An unknown target is still taken from the WebView and opens nothing; other paths stay.
        assertTrue(client.shouldOverrideUrlLoading(wv, request("$hub/.braderio-mobile/tab?to=nowhere")))
        // A link without a to value stays in the WebView, and so does the path without the leading
        // dot.
        assertFalse(client.shouldOverrideUrlLoading(wv, request("$hub/.braderio-mobile/tab")))
        assertFalse(client.shouldOverrideUrlLoading(wv, request("$hub/braderio-mobile/tab?to=wifi")))
        idle()
        // The pager still shows page 1, where desktop left it.
        assertEquals(1, pager().currentItem)
    }

    @Test
    fun pdfDownloadsAreTheOnesSentThroughTheExportGate() {
        val web = waitForWeb(startPanel(BackendStandInTest.login("pdf-${System.nanoTime()}@monitor.example")))
        val listener = shadowOf(webView(web)).downloadListener
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Each of these is recognized as a PDF in a different way: the MIME type in any case, a
        // .Pdf path before a query, or an R.PDF filename in Content-Disposition.
        val pdfs = listOf(
            Triple("$hub/r/1", "application/PDF", ""),
            Triple("$hub/r/report.Pdf?x=1", "application/octet-stream", ""),
            Triple("$hub/r/3", "application/octet-stream", "attachment; filename=\"R.PDF\""),
        )
        for ((url, mime, disposition) in pdfs) {
            // Reset so that each PDF must bring up its own refusal toast.
            ShadowToast.reset()
            listener.onDownloadStart(url, "UA", disposition, mime, 10)
            waitFor { ShadowToast.getTextOfLatestToast() == str(R.string.wifi_export_pdf_license_expired) }
        }
        assertEquals(0, downloads.requestCount)
        // A CSV attachment from the hub is downloaded.
        listener.onDownloadStart("$hub/r/4", "UA", "attachment; filename=\"r.csv\"", "text/csv", 10)
        assertEquals(1, downloads.requestCount)
        // A blob: URL is refused with the unsupported-scheme toast, and the count stays at 1.
        listener.onDownloadStart("blob:$hub/5", "UA", "", "text/csv", 10)
        assertEquals(str(R.string.web_download_unsupported_scheme), ShadowToast.getTextOfLatestToast())
        assertEquals(1, downloads.requestCount)
    }

    // ---- helpers ----

    /** MainActivity as the app starts it, on its page 1: the panel's host. */
    private fun startPanel(token: String?, intent: Intent? = null): PanelHostFragment {
        // Set before building, so the activity starts with this token, or with none for null.
        prefs.authToken = token
        // setup runs create, start and resume. When given, intent carries the splash, push or tap
        // extras.
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The pager opens on the panel's page 1.
        assertEquals(1, pager().currentItem)
        return panelHost()
    }

    private fun panelHost(): PanelHostFragment = waitForValue {
        // singleOrNull gives null while there is no host, or more than one. takeIf also requires
        // the host to be resumed.
        main.get().supportFragmentManager.fragments.filterIsInstance<PanelHostFragment>().singleOrNull()?.takeIf { it.isResumed }
    }

    /**
     * Robolectric's stand-in for the system credential service never answers; marked unavailable,
     * Credential Manager reports that it has no provider, as on a phone without one.
     */
    private fun noCredentialProvider() = ShadowServiceManager.setServiceAvailability("credential", false)

    /**
     * The panelHost container holds either the login fragment or the web fragment.
     */
    private fun child(host: PanelHostFragment): Fragment? = host.childFragmentManager.findFragmentById(R.id.panelHost)

    /**
     * Resumed means the fragment's view, and so its WebView, exists.
     */
    private fun waitForWeb(host: PanelHostFragment): MainWebFragment =
        waitForValue { (child(host) as? MainWebFragment)?.takeIf { it.isResumed } }

    private fun webView(web: MainWebFragment): WebView = web.requireView().findViewById(R.id.webView)

    private fun pager() = main.get().findViewById<ViewPager2>(R.id.mainPager)

    /**
     * Empty while the message is hidden, so comparisons only match visible text.
     */
    private fun loginMessage(root: View) = root.findViewById<TextView>(R.id.monitoringLoginMessage)
        .takeIf { it.isShown }?.text?.toString().orEmpty()

    /**
     * nextStartedActivity removes each intent it returns, so any intents before the match are
     * dropped.
     */
    private fun startedActivity(className: String): Intent = waitForValue {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == className }
    }

    /** The next link handed to another app. */
    private fun startedView(): Intent = waitForValue {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
    }

    /**
     * Reads strings through main, so startPanel must have run first.
     */
    private fun str(id: Int, vararg args: Any) = main.get().getString(id, *args)

    /**
     * Runs all tasks that are due on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
