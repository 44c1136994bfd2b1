/*
 * Hosts the monitoring hub web app in a WebView and keeps the native session and the page's
 * session in step through the braderio_auth cookie. On view creation it either restores saved
 * WebView state, or injects the stored token as a cookie and loads the post-auth landing path, or
 * sends the user to the login tab when no token is stored. The WebViewClient reacts to every page:
 * login pages clear the stored token and may show a native Google bar, logout pages wipe cookies
 * and prefs and restart at the welcome screen, and other pages copy the auth cookie back into
 * prefs, start push registration once and open a pending deep_link. Google sign-in tries
 * Credential Manager first, falls back to the legacy sign-in activity, and hands the ID token to a
 * backend submit helper. Plan, trial and premium-expiry widgets sit over the WebView and are
 * driven by prefs and the /me response.
 */
package com.braderio.monitoring

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.braderio.monitoring.databinding.FragmentMainWebBinding
import com.braderio.monitoring.network.MeResponse
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import java.net.URL
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Embeds the monitoring hub; injects the auth cookie so the hub stays logged in (no double login).
 * Google sign-in: native button → Credential Manager, with the legacy Google Sign-In as fallback.
 */
class MainWebFragment : Fragment(), WebBackHandler {

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that can fire later check
     * this field or isAdded before touching views.
     */
    internal var _binding: FragmentMainWebBinding? = null
    /**
     * Throws if read after onDestroyView, so asynchronous paths test _binding first.
     */
    internal val binding get() = _binding!!
    internal lateinit var prefs: MonitoringPrefs
    /**
     * Latches after the first auth cookie is found. Push registration and the premium-status fetch
     * then run once per session, not on every finished page; clearing the session releases it, so
     * the next sign-in in this fragment stores its token again.
     */
    private var postLoginStarted = false

    /**
     * Client id for native Google sign-in. It comes from the built-in value or from the page's
     * window.BRADERIO_GOOGLE_CLIENT_ID, and startNativeGoogleSignIn reads it.
     */
    private var googleWebClientId: String? = null

    /**
     * Registered as a property initializer, because the activity result API needs registration
     * before the fragment starts. Only launchLegacyGoogleSignInForWeb launches it.
     */
    internal val legacyGoogleSignInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A result without data ends the attempt with no message; only the progress bar is
            // hidden, and only while the view exists.
            if (data == null) {
                if (_binding != null && isAdded) binding.webProgress.visibility = View.GONE
                return@registerForActivityResult
            }
            onGoogleSignInResult(data)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMainWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = MonitoringPrefs(requireContext())

        val primaryAccent = ContextCompat.getColor(requireContext(), R.color.braderio_hub_accent)
        val teal = ContextCompat.getColor(requireContext(), R.color.braderio_hub_teal)
        binding.swipeRefresh.setColorSchemeColors(teal)
        binding.webProgress.progressTintList = ColorStateList.valueOf(primaryAccent)

        // Pull-to-refresh may start only when the page is scrolled to its top; otherwise the
        // gesture scrolls the WebView content.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.webView.scrollY > 0
        }
        binding.swipeRefresh.setOnRefreshListener {
            binding.webView.reload()
            // The spinner is dropped at once because the webProgress bar, driven by onPageStarted
            // and onPageFinished, shows the reload.
            binding.swipeRefresh.isRefreshing = false
        }

        binding.btnNativeGoogleSignIn.setOnClickListener { startNativeGoogleSignIn() }

        binding.planCardTrial.setOnClickListener {
            showTrialRequestBottomSheet()
        }
        binding.planCardFree.setOnClickListener {
            // Both the tier and the dismissed flag are stored, so the onboarding card stays hidden
            // on later launches. The overlays are then recomputed for the current page.
            prefs.monitoringPlanTier = TIER_FREE_USER
            prefs.monitoringPlanOnboardingDismissed = true
            binding.planOnboardingCard.visibility = View.GONE
            Toast.makeText(requireContext(), R.string.monitoring_onboarding_free_toast, Toast.LENGTH_LONG).show()
            updatePlanOverlays(binding.webView.url)
        }
        binding.upgradeFab.setOnClickListener {
            showMonitoringPlansSheet()
        }
        binding.mobilePremiumExpiredCard.setOnClickListener {
            openMobilePaymentSheet()
        }

        // Cookies must be accepted for the braderio_auth cookie written by injectAuthCookie and
        // read back by extractTokenAndRegisterPush to persist.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        applyWebViewSettings(binding.webView.settings)
        // Applied after the settings so the user agent that the page sees is already the rewritten
        // one.
        stripWebViewUserAgent(binding.webView.settings)

        binding.webView.webViewClient = object : WebViewClient() {
            // Scoped to this client instance, so the 600 ms header cleanup below is scheduled once
            // for the life of this WebView, not after every page.
            private var cleanupScheduled = false

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning true cancels the WebView navigation: either a native-tab deep link was
                // consumed or the URL was handed to an external app.
                val url = request?.url?.toString() ?: return false
                if (consumeBraderioMobileNativeTabDeepLink(url)) return true
                return handleExternal(url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                binding.webProgress.visibility = View.VISIBLE
                binding.swipeRefresh.isRefreshing = false
                // Injected here and again in onPageFinished and after 600 ms, because the DOM at
                // page start may be incomplete. The script guards on its style id and uses
                // classList.add, so repeated runs do not stack.
                injectViewportTextZoomAndMonitoringClass(view)

                // Logout: tratado ao terminar o carregamento
                if (isBraderioLogoutUrl(url)) {
                    return
                }

                // Intercepta Google OAuth dentro do WebView
                if (interceptGoogleOAuthInWebView(url ?: "")) {
                    view?.stopLoading()
                    startGoogleSignInWithBuildConfig()
                    return
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.webProgress.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                injectViewportTextZoomAndMonitoringClass(view)

                // Logout completado → limpar sessão+prefs e ir para welcome
                if (isBraderioLogoutUrl(url)) {
                    navigateToWelcomeAfterWebLogout()
                    return
                }

                // Landing on a hub login page means the web session is gone, so the stored token
                // and the push-registered flag are cleared, and the latch is released.
                if (isBraderioWebLoginUrl(url)) {
                    prefs.authToken = null
                    prefs.fcmRegistered = false
                    postLoginStarted = false
                }
                // The native Google bar is decided before the cookie check.
                // extractTokenAndRegisterPush returns early unless a braderio_auth cookie exists
                // and nothing has latched yet; login pages skip it, so the cookie of the session
                // that was just lost is not stored again.
                maybeShowNativeGoogleBar(url)
                if (!isBraderioWebLoginUrl(url)) extractTokenAndRegisterPush()
                // A deep_link extra (from a push notification) opens once a signed-in page is up.
                MainWebFragmentViewClient.loadPendingDeepLink(this@MainWebFragment, url)
                if (!cleanupScheduled) {
                    cleanupScheduled = true
                    // The 600 ms delay gives page scripts time to render the header. The script
                    // then hides brand wraps that lack a home link, stray home links, the theme
                    // toggles, and adds one style element that is keyed by id so it is added only
                    // once.
                    binding.webView.postDelayed({
                        val web = _binding?.webView ?: return@postDelayed
                        injectViewportTextZoomAndMonitoringClass(web)
                        web.evaluateJavascript(
                            """
                            (function(){
                              document.querySelectorAll('.page-monitoring-aurix .header-brand-wrap').forEach(function(wrap){
                                var brand=wrap.querySelector('a[href="index.html"]');
                                if(brand)return;
                                wrap.style.display='none';
                              });
                              document.querySelectorAll('.page-monitoring-aurix a[href="index.html"]').forEach(function(a){
                                var inWrap=a.closest('.header-brand-wrap');
                                if(!inWrap) a.style.display='none';
                              });
                              document.querySelectorAll('#btn-toggle-dash-theme,#btn-toggle-theme').forEach(function(n){
                                n.style.display='none';
                              });
                              var s=document.getElementById('braderio-mobile-noop');
                              if(!s){
                                s=document.createElement('style');
                                s.id='braderio-mobile-noop';
                                s.textContent='.site-top.slim .title.brand{display:none!important}.site-top.slim .mobile-home{display:flex!important;align-items:center;justify-content:center}';
                                document.head.appendChild(s);
                              }
                            })()
                            """.trimIndent(),
                            null,
                        )
                    }, 600)
                }
            }
        }

        // Popups come here because applyWebViewSettings enables multiple windows and lets
        // JavaScript open windows automatically.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                window?.destroy()
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                // Without a WebViewTransport there is nothing to attach a new view to, so the
                // window is refused.
                val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false
                val popup = WebView(requireContext())
                // Popups get the same settings, user agent and third-party cookie policy as the
                // main view, so the pages inside them behave alike.
                applyWebViewSettings(popup.settings)
                stripWebViewUserAgent(popup.settings)
                CookieManager.getInstance().setAcceptThirdPartyCookies(popup, true)
                popup.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(v: WebView?, request: WebResourceRequest?): Boolean {
                        val url = request?.url?.toString() ?: return false
                        return handleExternal(url)
                    }

                    override fun onPageFinished(v: WebView?, url: String?) {
                        // Popup pages on the hub login paths and on Google's hosts (the sign-in
                        // steps that handleExternal keeps in the popup) are left alone. Any other
                        // finished page is taken as the end of the popup flow: the cookie is
                        // checked, the main view loads its page (or the landing page) again with
                        // the new session, and the popup is stopped and destroyed.
                        if (isBraderioWebLoginUrl(url)) return
                        val host = url?.let { Uri.parse(it).host?.lowercase(Locale.ROOT) }
                        if (host != null && isGoogleRelatedHost(host)) return
                        extractTokenAndRegisterPush()
                        popup.stopLoading()
                        _binding?.webView?.loadUrl(
                            binding.webView.url
                                ?: ("https://monitoring-hub.example/".trimEnd('/') + BraderioWebPaths.postAuthLandingPath()),
                        )
                        popup.destroy()
                    }
                }
                // Attaching the popup to the transport and sending the message gives the page's
                // window.open call this WebView as its target.
                transport.webView = popup
                resultMsg?.sendToTarget()
                return true
            }
        }

        val landing = BraderioWebPaths.postAuthLandingPath()
        // PDF downloads go to the checkDownloadGate coroutine helper under the view lifecycle. Every
        // other type is queued with the system DownloadManager.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            if (!isAdded) return@setDownloadListener
            val ctx = requireContext()
            if (looksLikePdfDownload(url, mimeType, contentDisposition)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    checkDownloadGate(
                        ctx = ctx,
                        landingUrlToRestore = landing,
                        url = url,
                        userAgent = userAgent,
                        contentDisposition = contentDisposition,
                        mimetype = mimeType,
                    )
                }
            } else {
                enqueueSystemDownload(url, userAgent, contentDisposition, mimeType)
            }
        }

        // On recreation the WebView's own history and page are restored. Cookie injection and the
        // initial load are skipped so the restored page is not replaced.
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState)
            return
        }

        val initialPath = BraderioWebPaths.postAuthLandingPath()
        val activity = requireActivity()
        // Only a true extra counts; a missing intent or a missing extra both give false.
        val resume = activity.intent?.getBooleanExtra("resume_session", false) == true
        val token = prefs.authToken
        val url = "https://monitoring-hub.example/".trimEnd('/') + initialPath

        // Both token branches inject the cookie and load the landing page. The resume branch also
        // needs keep-signed-in and consumes the extra, so it is handled once. For example,
        // resume=true with keep-signed-in off and a stored token falls to the second branch and
        // still loads.
        if (resume && prefs.keepSignedIn && !token.isNullOrBlank()) {
            activity.intent?.removeExtra("resume_session")
            injectAuthCookie(token)
            binding.webView.loadUrl(url)
        } else if (!token.isNullOrBlank()) {
            injectAuthCookie(token)
            binding.webView.loadUrl(url)
        } else {
            // Posted, so the switch to the auth tab runs after onViewCreated has returned and the
            // view is attached.
            binding.root.post {
                redirectToOtpLogin()
            }
        }
    }

    /** Esconde os widgets de plano/upgrade por cima da WebView. */
    internal fun updatePlanOverlays(pageUrl: String?) {
        // Silently returns when the view is gone. Otherwise both overlays end up hidden, and the
        // FAB's animation is cleared before it is hidden.
        val b = _binding ?: return
        b.planOnboardingCard.visibility = View.GONE
        b.upgradeFab.clearAnimation()
        b.upgradeFab.visibility = View.GONE
    }

    internal fun applyMobilePremiumExpiredTag(me: MeResponse?) {
        val b = _binding ?: return
        // A null /me response hides the card and leaves the persisted license data untouched.
        if (me == null) {
            b.mobilePremiumExpiredCard.visibility = View.GONE
            return
        }
        // The response is stored before it is evaluated, so local gates elsewhere see it even when
        // no card is shown.
        BraderioLicenseHelper.persistMeForLocalGates(requireContext(), me)
        val suite = me.clientSuite
        // Expired means either the explicit isExpired flag, or a suite that is present, unlicensed
        // and has one of three reasons; the reason is compared in lower case.
        val expired = me.isExpired == true ||
            (suite != null && suite.licensed != true &&
                when (suite.reason?.lowercase(Locale.ROOT)) {
                    "trial_expired", "license_expired", "no_license" -> true
                    else -> false
                })
        // The days hint is reduced to its first number by parseTrialDays. For example, a hint
        // reading "2 dias" gives 2, which falls in 0..2 and marks the trial as expiring soon.
        val days = parseTrialDays(BraderioLicenseHelper.trialDaysHint(requireContext()) ?: "")
        val expiringSoon = !expired && days != null && days in 0..2
        if (!expired && !expiringSoon) {
            b.mobilePremiumExpiredCard.visibility = View.GONE
            MobilePremiumBlinker.stop(b.mobilePremiumExpiredInner)
            return
        }
        if (expiringSoon) {
            // Only the expiring-soon case rewrites the title and subtitle; the expired case keeps
            // whatever text the views already hold.
            b.mobilePremiumExpiredTitle.text = getString(R.string.mobile_premium_expiring_soon_title, days ?: 0)
            b.mobilePremiumExpiredSubtitle.setText(R.string.mobile_premium_expiring_soon_subtitle)
        }
        b.mobilePremiumExpiredCard.visibility = View.VISIBLE
        if (expired) {
            // Expired shows the blinking card. Expiring soon shows a static card with the plain
            // background restored after the blinker is stopped.
            MobilePremiumBlinker.start(
                b.mobilePremiumExpiredInner,
                b.mobilePremiumExpiredTitle,
                b.mobilePremiumExpiredSubtitle,
            )
        } else {
            MobilePremiumBlinker.stop(b.mobilePremiumExpiredInner)
            b.mobilePremiumExpiredInner.setBackgroundResource(R.drawable.bg_mobile_premium_expired)
        }
    }

    private fun refreshMobilePremiumExpiredTag(token: String) {
        if (_binding == null || !isAdded) return
        // Runs on the IO dispatcher under the view lifecycle, so the fetch is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            fetchMeAndApplyPremiumTag(token)
        }
    }

    /**
     * Shared by the main view and the popups. JavaScript, DOM storage and window opening are
     * needed by the hub pages and by the popup handling in onCreateWindow.
     */
    private fun applyWebViewSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Wide viewport and overview mode are off, and text autosizing is on. The viewport meta
        // written by injectViewportTextZoomAndMonitoringClass then sets the layout width.
        settings.useWideViewPort = false
        settings.loadWithOverviewMode = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    private fun stripWebViewUserAgent(settings: WebSettings) {
        val ua = settings.userAgentString ?: return
        // Removes the embedded-WebView marker from the platform user agent. The app token is
        // appended only when no app token is present yet, so calling this twice does not append it
        // twice.
        val stripped = ua.replace("; wv", "")
        settings.userAgentString =
            if (stripped.contains("BraderioMonitoring") || stripped.contains("BraderioMobile")) {
                stripped
            } else {
                "$stripped BraderioMobile/${BuildConfig.VERSION_NAME}"
            }
    }

    // Injeta meta viewport, text-size-adjust, classe do app e CSS da sidebar no layout mobile
    internal fun injectViewportTextZoomAndMonitoringClass(view: WebView?) {
        // Under 768 px wide, and only with the app class set, the embedded sidebar is forced into
        // normal flow at full width, and the non-embedded sidebar is hidden.
        val androidLayout =
            "@media (max-width:768px){html.braderio-monitoring-app #aurix-sidebar-lateral.aurix-sidebar-embedded{position:relative!important;left:auto!important;right:auto!important;top:auto!important;bottom:auto!important;z-index:1!important;max-height:none!important;width:100%!important;transform:none!important;-webkit-transform:none!important;visibility:visible!important;pointer-events:auto!important;}html.braderio-monitoring-app #aurix-sidebar-lateral:not(.aurix-sidebar-embedded){display:none!important;visibility:hidden!important;pointer-events:none!important;}}"
        // The script sets a non-scalable device-width viewport, fixes text-size-adjust at 100
        // percent, tags the root element with the app class and the dark dash theme, and adds the
        // CSS once under a fixed id. Any error is swallowed inside the page.
        val js =
            "(function(){try{var m=document.querySelector('meta[name=viewport]');if(!m){m=document.createElement('meta');m.name='viewport';document.head.appendChild(m);}m.setAttribute('content','width=device-width,initial-scale=1,viewport-fit=cover,maximum-scale=1');document.documentElement.style.webkitTextSizeAdjust='100%';document.documentElement.classList.add('braderio-monitoring-app');document.documentElement.setAttribute('data-dash-theme','dark');var sid='braderio-monitoring-aurix-css';if(!document.getElementById(sid)){var st=document.createElement('style');st.id=sid;st.textContent=" +
                JSONObject.quote(androidLayout) +
                ";document.head.appendChild(st);}}catch(e){}})()"
        view?.evaluateJavascript(js, null)
    }

    internal fun isBraderioWebLoginUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val u = url.lowercase()
        if (!u.contains("monitoring-hub.example")) return false
        // Takes the text after the first occurrence of the host name, then drops the query and
        // fragment. For example, "/login?next=/x" gives "/login", which matches, while
        // "/login-help" does not.
        val after = u.substringAfter("monitoring-hub.example").substringBefore('?').substringBefore('#')
        return after == "/login" ||
            after.startsWith("/login/") ||
            after == "/login_proxy" ||
            after == "/login_agent"
    }

    private fun looksLikePdfDownload(
        url: String,
        mimeType: String?,
        contentDisposition: String?,
    ): Boolean {
        // Any one of three signals is enough. For example, an octet-stream type with 'attachment;
        // filename="r.PDF"' still matches, because the header is lowercased first.
        if (mimeType?.equals("application/pdf", ignoreCase = true) == true) return true
        if (url.contains(".pdf", ignoreCase = true)) return true
        val cd = contentDisposition?.lowercase().orEmpty()
        return cd.contains("filename=") && cd.contains(".pdf")
    }

    internal fun enqueueSystemDownload(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
    ) {
        if (!isAdded) return
        try {
            val parsed = Uri.parse(url)
            // Only http and https URLs go to DownloadManager. Other schemes, such as blob or data,
            // get a toast and are not queued.
            if (!"http".equals(parsed.scheme, ignoreCase = true) && !"https".equals(parsed.scheme, ignoreCase = true)) {
                Toast.makeText(requireContext(), R.string.web_download_unsupported_scheme, Toast.LENGTH_LONG).show()
                return
            }
            val request = DownloadManager.Request(parsed).apply {
                mimeType?.let { setMimeType(it) }
                userAgent?.takeIf { it.isNotBlank() }?.let { addRequestHeader("User-Agent", it) }
                // The cookies are read for the download URL itself, so the hub session goes only
                // to the hub, and its Secure cookie only over https.
                val cookie = CookieManager.getInstance().getCookie(url)
                if (!cookie.isNullOrBlank()) addRequestHeader("Cookie", cookie)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            }
            val dm = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
        } catch (_: Exception) {
            Toast.makeText(requireContext(), R.string.web_download_failed, Toast.LENGTH_LONG).show()
        }
    }

    /** Validação de next após /login?next= (open redirect). */
    private fun extractNextFromLoginUrl(): String? {
        val raw = binding.webView.url ?: return null
        return try {
            val next = Uri.parse(raw).getQueryParameter("next") ?: return null
            // Accepts only a path with a single leading slash and the characters of NEXT_SAFE. For
            // example, "/dash/x" passes, while "//other" and "/a?b" give null.
            if (next.startsWith("/") && !next.contains("//") && NEXT_SAFE.matches(next)) next else null
        } catch (_: Exception) {
            null
        }
    }

    // Ao terminar login na WebView, lê braderio_auth do CookieManager → salva em prefs → registra token
    internal fun extractTokenAndRegisterPush() {
        if (postLoginStarted) return
        // Reads the cookies for the hub origin. For example, "a=1; braderio_auth=XYZ; b=2" gives
        // the token "XYZ".
        val cookieStr = CookieManager.getInstance().getCookie("https://monitoring-hub.example/".trimEnd('/')) ?: return
        val token = cookieStr.split(";").map { it.trim() }
            .find { it.startsWith("braderio_auth=") }
            ?.removePrefix("braderio_auth=")
            ?.trim()
        if (token.isNullOrBlank()) return
        prefs.authToken = token
        // The latch is set before the coroutine starts, so a page finishing while registration
        // runs does not start a second one.
        postLoginStarted = true
        // Uses the fragment's lifecycleScope, not the view's, so registration continues if the
        // view is destroyed before it ends.
        lifecycleScope.launch(Dispatchers.IO) {
            registerPushWithToken(token)
        }
        refreshMobilePremiumExpiredTag(token)
    }

    private fun injectAuthCookie(token: String) {
        val origin = "https://monitoring-hub.example/".trimEnd('/')
        val cm = CookieManager.getInstance()
        // Path=/ makes the cookie visible on every hub path, and Secure limits it to https. flush
        // writes it to persistent storage at once.
        cm.setCookie(origin, "braderio_auth=$token; Path=/; Secure")
        cm.flush()
    }

    internal fun applyGoogleLoginSuccess(body: Map<String, Any?>, token: String) {
        injectAuthCookie(token)
        val landing = JSONObject.quote(BraderioWebPaths.postAuthLandingPath())
        // The body is turned into JSON and then Base64 with no line breaks. It can then sit inside
        // a single-quoted JavaScript literal with no escaping, and atob undoes the Base64 in the
        // page.
        val json = Gson().toJson(body)
        val encoded = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val redirect = "window.location.href=$landing;"
        // If the page provides braderioApplyNativeGoogleLogin, it receives the data. Otherwise the
        // token goes to sessionStorage and the user to localStorage before the page is sent to the
        // landing path. Any error also redirects to the landing path.
        binding.webView.evaluateJavascript(
            "(function(){try{var d=JSON.parse(atob('$encoded'));if(typeof window.braderioApplyNativeGoogleLogin==='function'){window.braderioApplyNativeGoogleLogin(d);}else{try{sessionStorage.setItem('braderio_token',d.token);}catch(e){}if(d.user)localStorage.setItem('user',JSON.stringify(d.user));" +
                redirect + "}}catch(e){window.location.href=" + landing + ";}})()",
            null,
        )
        binding.nativeGoogleBar.visibility = View.GONE
    }

    internal fun consumeBraderioMobileNativeTabDeepLink(url: String): Boolean {
        val uri = try {
            Uri.parse(url)
        } catch (_: Exception) {
            return false
        }
        val host = uri.host?.lowercase(Locale.US) ?: return false
        // The host must be the hub or one of its subdomains, and the path must be
        // /.braderio-mobile/tab, with any trailing slash ignored.
        if (host != "monitoring-hub.example" && !host.endsWith(".monitoring-hub.example")) return false
        if ((uri.path ?: "").trimEnd('/') != "/.braderio-mobile/tab") return false
        val to = uri.getQueryParameter("to")?.lowercase(Locale.US)?.trim() ?: ""
        if (to.isEmpty()) return false
        // Posted so the tab switch happens after shouldOverrideUrlLoading has returned. A
        // non-empty but unknown "to" value is still consumed: the navigation is cancelled and no
        // tab opens.
        binding.root.post {
            if (!isAdded) return@post
            val main = activity as? MainActivity ?: return@post
            when (to) {
                "ifi", "wifi", "wifi-analyser" -> main.openNativeWifiTab()
                "braderio", "panel", "desktop" -> main.openBraderioTabForAuth()
                "hardware", "detector" -> main.openNativeDetectorTab()
            }
        }
        return true
    }

    internal fun handleExternal(url: String): Boolean {
        // A URL that java.net.URL cannot parse stays in the WebView.
        val host = try {
            URL(url).host.lowercase(Locale.ROOT)
        } catch (_: Exception) {
            return false
        }
        // Hub hosts and Google hosts stay inside the WebView. Any other https URL opens in an
        // external app, and other non-https URLs load in the WebView.
        if (host == "monitoring-hub.example" || host.endsWith(".monitoring-hub.example")) return false
        if (isGoogleRelatedHost(host)) return false
        if (url.startsWith("https://")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        }
        return false
    }

    /**
     * Matches google.com itself and its subdomains, subdomains of googleusercontent.com, and
     * gstatic.com with its subdomains.
     */
    private fun isGoogleRelatedHost(host: String): Boolean =
        host == "google.com" ||
            host.endsWith(".google.com") ||
            host.endsWith(".googleusercontent.com") ||
            host.endsWith(".gstatic.com") ||
            host == "gstatic.com"

    override fun handleWebBack(): Boolean {
        val b = _binding ?: return false
        // Returning true tells the activity that this WebView consumed the back press.
        return if (b.webView.canGoBack()) {
            b.webView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * The handler is registered only while the fragment is resumed, so back presses reach this
     * WebView only while it is in front.
     */
    override fun onPause() {
        (activity as? MainActivity)?.registerWebBackHandler(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.registerWebBackHandler(this)
    }

    // Detecta URLs OAuth do Google acessadas dentro da página de login
    internal fun interceptGoogleOAuthInWebView(url: String): Boolean {
        val host = try {
            Uri.parse(url).host?.lowercase(Locale.ROOT) ?: return false
        } catch (_: Exception) { return false }
        // True for any accounts.google.com host, the oauth2 token host, or a google.com host whose
        // URL contains "/oauth" anywhere.
        return host.contains("accounts.google.com")
            || host == "oauth2.googleapis.com"
            || (host.contains("google.com") && url.contains("/oauth"))
    }

    // Detecta URL de logout do hub web
    internal fun isBraderioLogoutUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val u = url.lowercase()
        if (!u.contains("monitoring-hub.example")) return false
        // Plain substring checks on the whole lowercased URL. A hub URL with "/logout" anywhere,
        // including in the query, counts as a logout.
        return u.contains("/logout") || u.contains("logout?") || u.contains("logout#") || u.contains("logout&")
    }

    // Limpa sessão e vai para a tela de boas-vindas após logout via hub web
    internal fun navigateToWelcomeAfterWebLogout() {
        if (_binding == null || !isAdded) return
        binding.webView.stopLoading()
        prefs.authToken = null
        prefs.fcmRegistered = false
        // The welcome flag is reset as well, so the next start shows the welcome flow again.
        prefs.welcomeCompleted = false
        val cm = CookieManager.getInstance()
        // Removes the cookies of every site, not only the hub, before the cookie store is flushed.
        cm.removeAllCookies(null)
        cm.flush()
        val act = requireActivity()
        act.startActivity(Intent(act, WelcomeActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK starts WelcomeActivity in a fresh task, so back cannot
            // return to this screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        act.finish()
    }

    // Limpa a sessão e volta para a aba de login do app
    internal fun redirectToOtpLogin() {
        if (_binding == null || !isAdded) return
        binding.webView.stopLoading()
        prefs.authToken = null
        prefs.fcmRegistered = false
        postLoginStarted = false
        val cm = CookieManager.getInstance()
        cm.removeAllCookies(null)
        // Same clearing as web logout, but the welcome flag is kept and the user stays in
        // MainActivity on the auth tab.
        cm.flush()
        (activity as? MainActivity)?.openBraderioTabForAuth()
    }

    /**
     * Anchored at both ends, so the whole value must be a slash followed only by letters, digits,
     * dashes, underscores and slashes.
     */
    private val NEXT_SAFE = Regex("^/[a-zA-Z0-9\\-_/]*$")

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreState in onViewCreated, which stores the WebView's back/forward list
        // in the bundle.
        _binding?.webView?.saveState(outState)
    }

    override fun onDestroyView() {
        val wv = _binding?.webView
        // The binding is cleared first so any callback still in flight sees null and returns
        // early.
        _binding = null
        wv?.apply {
            try {
                stopLoading()
                // The page is blanked, the history cleared and the view detached before destroy.
                // Exceptions are swallowed so super.onDestroyView still runs.
                loadUrl("about:blank")
                clearHistory()
                (parent as? ViewGroup)?.removeView(this)
                destroy()
            } catch (_: Exception) {
            }
        }
        super.onDestroyView()
    }

    internal fun maybeShowNativeGoogleBar(url: String?) {
        val u = url ?: ""
        // This test is looser than isBraderioWebLoginUrl: any URL holding both the host and
        // "/login" or "login?" counts as a login page.
        val isLogin = u.contains("monitoring-hub.example") &&
            (u.contains("/login") || u.endsWith("/login") || u.contains("login?"))
        if (!isLogin) {
            binding.nativeGoogleBar.visibility = View.GONE
            return
        }
        val id = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com".trim()
        // A client id is accepted only if it is non-blank and ends with the OAuth client suffix.
        // When the built-in value passes, the bar appears at once and the page's own Google button
        // is hidden.
        val buildOk = id.isNotBlank() && id.contains(".apps.googleusercontent.com")
        if (buildOk) {
            googleWebClientId = id
            binding.nativeGoogleBar.visibility = View.VISIBLE
            binding.webView.evaluateJavascript(
                """(function(){var el=document.getElementById('googleLoginBtn');if(el)el.style.display='none';})()""",
                null,
            )
        }
        // Asks the page for window.BRADERIO_GOOGLE_CLIENT_ID. The script returns an empty string
        // when it is missing or starts with two underscores, and a valid page value replaces the
        // built-in one.
        binding.webView.evaluateJavascript(
            """(function(){var id=typeof window.BRADERIO_GOOGLE_CLIENT_ID==='string'?window.BRADERIO_GOOGLE_CLIENT_ID.trim():'';if(!id||id.indexOf('__')===0)return'';return id;})()""",
        ) { value ->
            if (!isAdded) return@evaluateJavascript
            binding.root.post {
                val fromPage = parseJsString(value)
                if (fromPage.isNotBlank() && fromPage.contains(".apps.googleusercontent.com")) {
                    googleWebClientId = fromPage
                    binding.nativeGoogleBar.visibility = View.VISIBLE
                    binding.webView.evaluateJavascript(
                        """(function(){var el=document.getElementById('googleLoginBtn');if(el)el.style.display='none';})()""",
                        null,
                    )
                } else if (!buildOk) {
                    googleWebClientId = null
                    binding.nativeGoogleBar.visibility = View.GONE
                }
            }
        }
        if (isLogin && buildOk) {
            // After 900 ms, if the WebView is still on a login page, the page is asked again, in
            // case it set its client id after load. This repeat only ever shows the bar.
            binding.root.postDelayed({
                if (isAdded && _binding != null) {
                    val current = binding.webView.url ?: ""
                    if (current.contains("monitoring-hub.example") &&
                        (current.contains("/login") || current.endsWith("/login") || current.contains("login?"))
                    ) {
                        binding.webView.evaluateJavascript(
                            """(function(){var id=typeof window.BRADERIO_GOOGLE_CLIENT_ID==='string'?window.BRADERIO_GOOGLE_CLIENT_ID.trim():'';if(!id||id.indexOf('__')===0)return'';return id;})()""",
                        ) { value ->
                            if (!isAdded) return@evaluateJavascript
                            binding.root.post {
                                val fromPage = parseJsString(value)
                                if (fromPage.isNotBlank() && fromPage.contains(".apps.googleusercontent.com")) {
                                    googleWebClientId = fromPage
                                    binding.nativeGoogleBar.visibility = View.VISIBLE
                                    binding.webView.evaluateJavascript(
                                        """(function(){var el=document.getElementById('googleLoginBtn');if(el)el.style.display='none';})()""",
                                        null,
                                    )
                                }
                            }
                        }
                    }
                }
            }, 900)
        }
    }

    internal fun startGoogleSignInWithBuildConfig() {
        // Used when the WebView tries to open Google OAuth. Only the built-in id is used; if it is
        // not usable, a toast explains that Google login is blocked in the WebView.
        val id = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com".trim()
        if (id.isNotBlank() && id.contains(".apps.googleusercontent.com")) {
            googleWebClientId = id
            startNativeGoogleSignIn()
            return
        }
        Toast.makeText(requireContext(), R.string.monitoring_login_webview_google_blocked, Toast.LENGTH_LONG).show()
    }

    private fun startNativeGoogleSignIn() {
        // Falls back to the built-in id when neither the page nor the build set googleWebClientId.
        val clientId = (googleWebClientId ?: "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").trim()
        if (clientId.isBlank()) {
            Toast.makeText(requireContext(), R.string.login_google_native_error, Toast.LENGTH_LONG).show()
            return
        }
        binding.webProgress.visibility = View.VISIBLE
        // On the device makers and brands listed in shouldSkipCredentialManagerForGoogleSignIn,
        // Credential Manager is skipped and the legacy flow runs directly.
        if (shouldSkipCredentialManagerForGoogleSignIn()) {
            launchLegacyGoogleSignInForWeb(clientId)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val credentialManager = CredentialManager.create(requireContext())
                // With authorized-account filtering off, every Google account on the device is
                // offered, not only accounts that used this client before.
                val googleIdOption =
                    GetGoogleIdOption.Builder()
                        .setServerClientId(clientId)
                        .setFilterByAuthorizedAccounts(false)
                        .build()
                val request = GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build()
                val result = credentialManager.getCredential(requireActivity(), request)
                val idToken = extractGoogleIdToken(result)
                // A response without a Google ID token also falls back to the legacy flow.
                if (idToken.isNullOrBlank()) {
                    withContext(Dispatchers.Main) {
                        launchLegacyGoogleSignInForWeb(clientId)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        submitGoogleIdTokenToBackend(idToken)
                    }
                }
            } catch (e: GetCredentialCancellationException) {
                withContext(Dispatchers.Main) {
                    if (_binding != null && isAdded) binding.webProgress.visibility = View.GONE
                }
            } catch (e: NoCredentialException) {
                withContext(Dispatchers.Main) {
                    launchLegacyGoogleSignInForWeb(clientId)
                }
            } catch (e: GetCredentialException) {
                withContext(Dispatchers.Main) {
                    launchLegacyGoogleSignInForWeb(clientId)
                }
            } catch (e: Error) {
                Log.w("MainWebFragment", "Google sign-in: ${e.javaClass.simpleName}", e)
                withContext(Dispatchers.Main) {
                    launchLegacyGoogleSignInForWeb(clientId)
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Log.w("MainWebFragment", "Google sign-in: ${e.javaClass.simpleName}", e)
                withContext(Dispatchers.Main) {
                    launchLegacyGoogleSignInForWeb(clientId)
                }
            }
        }
    }

    /**
     * Returns null for any credential that is not a custom credential of the Google ID token type.
     */
    private fun extractGoogleIdToken(result: GetCredentialResponse): String? {
        val cred = result.credential
        if (cred !is CustomCredential) return null
        if (cred.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) return null
        return GoogleIdTokenCredential.createFrom(cred.data).idToken
    }

    internal fun launchLegacyGoogleSignInForWeb(webClientId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.webProgress.visibility = View.VISIBLE
            // Signing out first clears the last chosen account, so the picker is shown again. The
            // sign-out is bounded, so a Play services call that never completes ends in the error
            // toast rather than a progress bar left running.
            launchLegacyGoogleSignInFlow(webClientId)
        }
    }

    internal fun submitGoogleIdTokenToBackend(idToken: String) {
        if (_binding == null || !isAdded) return
        binding.webProgress.visibility = View.VISIBLE
        val landing = BraderioWebPaths.postAuthLandingPath()
        // Runs on IO in the fragment's lifecycleScope, so the submit outlives a view destruction.
        // The landing path and a fixed client label are passed along.
        lifecycleScope.launch(Dispatchers.IO) {
            submitGoogleIdTokenToBackend(idToken, landing, "braderio_mobile")
        }
    }

    private fun shouldSkipCredentialManagerForGoogleSignIn(): Boolean {
        // Matches substrings of the lowercased manufacturer and brand, so sub-brand names match
        // too.
        val m = Build.MANUFACTURER.orEmpty().lowercase(Locale.US)
        val b = Build.BRAND.orEmpty().lowercase(Locale.US)
        return m.contains("xiaomi") || m.contains("redmi") || m.contains("poco") ||
            b.contains("redmi") || b.contains("poco") || b.contains("xiaomi")
    }

    private fun onGoogleSignInResult(data: Intent) {
        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // getResult throws ApiException when sign-in failed. A null account returns without
            // further action.
            val account = task.getResult(ApiException::class.java) ?: return
            val idToken = account.idToken
            if (idToken.isNullOrBlank()) {
                if (_binding != null && isAdded) binding.webProgress.visibility = View.GONE
                Toast.makeText(requireContext(), R.string.login_google_native_error, Toast.LENGTH_LONG).show()
                return
            }
            if (_binding == null || !isAdded) return
            submitGoogleIdTokenToBackend(idToken)
        } catch (e: ApiException) {
            if (_binding != null && isAdded) binding.webProgress.visibility = View.GONE
            // A user cancel ends quietly, while every other status code shows an error toast.
            if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                Toast.makeText(requireContext(), R.string.login_google_native_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun openMobilePaymentSheet() {
        if (!isAdded) return
        try {
            // If showing the sheet throws, for example after the state was saved, the auth tab is
            // opened instead.
            BraderioProfileBottomSheet().show(parentFragmentManager, "braderio_profile_main")
        } catch (_: Exception) {
            (activity as? MainActivity)?.openBraderioTabForAuth()
        }
    }

    // Bottom sheet de planos
    private fun showMonitoringPlansSheet() {
        val act = context ?: return
        val dlg = BottomSheetDialog(act)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_monitoring_plans, null)
        dlg.setContentView(view)

        val toggle = view.findViewById<MaterialButtonToggleGroup>(R.id.plansBillingToggle)
        val proPrice = view.findViewById<TextView>(R.id.planProPrice)
        val entPrice = view.findViewById<TextView>(R.id.planEnterprisePrice)

        // Fills both price labels from a format string plus a price resource, for the yearly or
        // the monthly period.
        fun applyYearly(yearly: Boolean) {
            val ctx = requireContext()
            if (yearly) {
                proPrice.text = ctx.getString(R.string.monitoring_plan_pro_price_yearly, ctx.getString(R.string.monitoring_price_pro_yearly))
                entPrice.text = ctx.getString(R.string.monitoring_plan_enterprise_price_yearly, ctx.getString(R.string.monitoring_price_enterprise_yearly))
            } else {
                proPrice.text = ctx.getString(R.string.monitoring_plan_pro_price_monthly, ctx.getString(R.string.monitoring_price_pro_monthly))
                entPrice.text = ctx.getString(R.string.monitoring_plan_enterprise_price_monthly, ctx.getString(R.string.monitoring_price_enterprise_monthly))
            }
        }
        // Only checked events are handled, because a toggle group also reports the button that was
        // just unchecked.
        toggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) applyYearly(checkedId == R.id.plansBillingYearly)
        }
        // Syncs the labels with whichever button the layout checks at start.
        applyYearly(toggle.checkedButtonId == R.id.plansBillingYearly)

        view.findViewById<View>(R.id.plansBtnOpenSite).setOnClickListener(ViewClickRouter(dlg, 0))
        view.findViewById<View>(R.id.plansBtnClose).setOnClickListener(ViewClickRouter(dlg, 1))
        dlg.show()
    }

    // Bottom sheet para pedir teste Full 7 dias
    private fun showTrialRequestBottomSheet() {
        val act = context ?: return
        val dlg = BottomSheetDialog(act)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_trial_request, null)
        dlg.setContentView(view)
        // ADJUST_RESIZE makes the dialog shrink above the soft keyboard, so the form fields stay
        // reachable.
        dlg.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val nameInput = view.findViewById<TextInputEditText>(R.id.trialInputName)
        val emailInput = view.findViewById<TextInputEditText>(R.id.trialInputEmail)
        val msgInput = view.findViewById<TextInputEditText>(R.id.trialInputMessage)
        val progress = view.findViewById<ProgressBar>(R.id.trialProgress)
        val submitBtn = view.findViewById<MaterialButton>(R.id.trialBtnSubmit)
        val cancelBtn = view.findViewById<MaterialButton>(R.id.trialBtnCancel)

        cancelBtn.setOnClickListener(ViewClickRouter(dlg, 1))
        submitBtn.setOnClickListener {
            val name = nameInput?.text?.toString()?.trim().orEmpty()
            val email = emailInput?.text?.toString()?.trim().orEmpty()
            val extra = msgInput?.text?.toString()?.trim().orEmpty()
            // Checks run in order, and only the first failure is reported. The name needs at least
            // 2 characters, the email must match the platform pattern, and the message needs at
            // least 8 characters after trimming.
            when {
                name.length < 2 -> Toast.makeText(act, R.string.monitoring_trial_err_name, Toast.LENGTH_SHORT).show()
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> Toast.makeText(act, R.string.monitoring_trial_err_email, Toast.LENGTH_SHORT).show()
                extra.length < 8 -> Toast.makeText(act, R.string.monitoring_trial_err_message, Toast.LENGTH_SHORT).show()
                else -> {
                    // A fixed prefix marks the request as coming from the Android app; the user's
                    // text follows after a blank line.
                    val msg = "[Sample Hub — app Android] Pedido de teste Full 7 dias.\n\n$extra"
                    lifecycleScope.launch {
                        // The buttons, progress bar and dialog are passed along so
                        // runTrialRequestSubmit can update them while the request runs and when it
                        // ends.
                        runTrialRequestSubmit(this@MainWebFragment, submitBtn, cancelBtn, progress, dlg, act, name, email, msg)
                    }
                }
            }
        }
        dlg.show()
    }

    private fun parseTrialDays(text: String): Int? {
        // Takes the first run of one to three digits. For example, "restam 12 dias" gives 12,
        // "1234" gives 123, and text without digits gives null.
        val m = Pattern.compile("(\\d{1,3})").matcher(text)
        if (!m.find()) return null
        return m.group(1)?.toIntOrNull()
    }

    /** Resposta JSON do formulário de contato -> true se sucesso. */
    internal fun contactResponseSuccess(body: Map<String, Any>?): Boolean =
        body?.get("success")?.toString() == "true" || body?.get("success") == true

    /** Extrai string `"detail"` de um JSON de erro simples {detail: "..."}. */
    internal fun parseContactErrorDetail(text: String): String? =
        try {
            // Returns the detail only when it is a non-blank string. For example, {"detail":"  x
            // "} gives "x", while {"detail":5} and invalid JSON give null.
            val o = JSONObject(text).opt("detail")
            (o as? String)?.trim()?.takeIf { it.isNotEmpty() }
        } catch (_: Exception) {
            null
        }

    /** Converte valor retornado pelo evaluateJavascript para String decodificada. */
    private fun parseJsString(value: String?): String {
        // evaluateJavascript reports null and undefined as the text "null", which becomes an empty
        // string here.
        if (value.isNullOrBlank() || value == "null") return ""
        val t = value.trim()
        // Remove aspas JSON de volta (evaluateJavascript devolve string JSON com "")
        if (t.length >= 2 && t.first() == '"' && t.last() == '"') {
            // Only escaped quotes and backslashes are unescaped; other JSON escapes stay as they
            // are. For example, "\"abc\"" becomes abc.
            val inner = t.substring(1, t.length - 1)
            return inner.replace("\\\"", "\"").replace("\\\\", "\\")
        }
        return t
    }

    companion object {
        /**
         * Tier values stored through prefs.setMonitoringPlanTier; the free plan card writes
         * TIER_FREE_USER.
         */
        private const val TIER_FREE_USER = "free_user"
        private const val TIER_TRIAL_REQUESTED = "trial_requested"
        private const val TIER_UNSET = "unset"

        /** Planos: "ver no site" abre a página de preços e fecha a folha. */
        @JvmStatic
        fun onSheetConfirmClick(dialog: BottomSheetDialog, view: View) {
            val ctx = dialog.context
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(R.string.monitoring_url_pricing))))
            dialog.dismiss()
        }

        /** Fecha a folha (planos ou pedido de teste). */
        @JvmStatic
        fun onSheetCancelClick(dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }
    }
}
