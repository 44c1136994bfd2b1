/*
 * Routes page loads in the main monitoring WebView. Each link the page follows is tested in turn
 * against logout, web-login, native-tab deep-link and Google OAuth patterns; a match stops the
 * load and hands control to the fragment, and anything else goes to handleExternal. Both
 * shouldOverrideUrlLoading overloads apply the same checks in the same order. Page start and
 * finish toggle the progress bar, and a finished portal page triggers push registration and a
 * one-time load of any pending deep link from the activity's intent.
 */
package com.braderio.monitoring

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

class MainWebFragmentViewClient(private val fragment: MainWebFragment) : WebViewClient() {

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures show the toast, so a failed image or script leaves the page
        // silent. The isAdded check keeps requireContext from throwing once the fragment is
        // detached.
        if (request?.isForMainFrame != true) return
        if (!fragment.isAdded) return
        Toast.makeText(
            fragment.requireContext(),
            R.string.web_load_error,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning true cancels the WebView's own load, and returning false lets it proceed. A
        // request with no URL is left to the WebView.
        val url = request?.url?.toString() ?: return false
        if (fragment.isBraderioLogoutUrl(url)) {
            view?.stopLoading()
            // Posting to the root view runs the navigation on a later main-thread pass, after this
            // callback has returned.
            fragment.binding.root.post { postWelcomeNavigationForWebRequest(fragment) }
            return true
        }
        if (fragment.isBraderioWebLoginUrl(url)) {
            view?.stopLoading()
            fragment.binding.root.post { postOtpRedirectForWebRequest(fragment) }
            return true
        }
        if (fragment.consumeBraderioMobileNativeTabDeepLink(url)) {
            view?.stopLoading()
            return true
        }
        if (fragment.interceptGoogleOAuthInWebView(url)) {
            view?.stopLoading()
            fragment.startGoogleSignInWithBuildConfig()
            return true
        }
        // The final decision comes from handleExternal's result, so links it does not claim load
        // inside the WebView.
        return fragment.handleExternal(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url ?: return false
        if (fragment.isBraderioLogoutUrl(url)) {
            view?.stopLoading()
            fragment.binding.root.post { postWelcomeNavigationForUrlString(fragment) }
            return true
        }
        if (fragment.isBraderioWebLoginUrl(url)) {
            view?.stopLoading()
            fragment.binding.root.post { postOtpRedirectForUrlString(fragment) }
            return true
        }
        if (fragment.consumeBraderioMobileNativeTabDeepLink(url)) {
            view?.stopLoading()
            return true
        }
        if (fragment.interceptGoogleOAuthInWebView(url)) {
            view?.stopLoading()
            fragment.startGoogleSignInWithBuildConfig()
            return true
        }
        return fragment.handleExternal(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        fragment.binding.webProgress.visibility = View.GONE
        fragment.injectViewportTextZoomAndMonitoringClass(view)
        fragment.maybeShowNativeGoogleBar(url)
        fragment.updatePlanOverlays(url)
        // Login pages on the portal host are skipped, so push registration happens only once a
        // signed-in portal page has finished loading.
        if (url != null && isPortalUrl(url) && !url.contains("/login")) {
            fragment.extractTokenAndRegisterPush()
        }
        loadPendingDeepLink(fragment, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        fragment.binding.webProgress.visibility = View.VISIBLE
        if (fragment.isBraderioLogoutUrl(url)) {
            fragment.binding.root.post { postWelcomeNavigationOnPageStarted(fragment) }
        }
        if (fragment.isBraderioWebLoginUrl(url)) {
            view?.stopLoading()
            fragment.binding.root.post { postOtpRedirectOnPageStarted(fragment) }
        }
        if (url != null && fragment.consumeBraderioMobileNativeTabDeepLink(url)) {
            view?.stopLoading()
        }
    }

    companion object {
        /**
         * Also called by the client that MainWebFragment installs, after each finished page.
         */
        internal fun loadPendingDeepLink(fragment: MainWebFragment, url: String?) {
            val activity = fragment.requireActivity()
            // A deep link waits on the intent through any login pages. It is removed only after it
            // has been loaded, so later page finishes do not load it again.
            val deepLink = activity.intent.getStringExtra("deep_link")
            if (deepLink != null) {
                if (url != null && isPortalUrl(url) && !url.contains("/login")) {
                    val target = "https://monitoring-hub.example/".trimEnd('/') + deepLink
                    fragment.binding.webView.loadUrl(target)
                    activity.intent.removeExtra("deep_link")
                }
            }
        }

        /**
         * Accepts only https URLs whose lowercased host is the hub host that the panel loads, or
         * one of its subdomains. For example, "app.monitoring-hub.example" passes, while
         * "mymonitoring-hub.example" fails because the suffix check requires the leading dot. An
         * unparsable URL or one without a host returns false.
         */
        private fun isPortalUrl(url: String): Boolean {
            val uri = try {
                Uri.parse(url)
            } catch (_: Exception) {
                return false
            }
            if (!"https".equals(uri.scheme, ignoreCase = true)) return false
            val host = uri.host?.lowercase() ?: return false
            return host == "monitoring-hub.example" || host.endsWith(".monitoring-hub.example")
        }

        private fun postWelcomeNavigationForWebRequest(fragment: MainWebFragment) {
            fragment.navigateToWelcomeAfterWebLogout()
        }

        private fun postOtpRedirectForWebRequest(fragment: MainWebFragment) {
            fragment.redirectToOtpLogin()
        }

        private fun postWelcomeNavigationOnPageStarted(fragment: MainWebFragment) {
            fragment.navigateToWelcomeAfterWebLogout()
        }

        private fun postOtpRedirectOnPageStarted(fragment: MainWebFragment) {
            fragment.redirectToOtpLogin()
        }

        private fun postWelcomeNavigationForUrlString(fragment: MainWebFragment) {
            fragment.navigateToWelcomeAfterWebLogout()
        }

        private fun postOtpRedirectForUrlString(fragment: MainWebFragment) {
            fragment.redirectToOtpLogin()
        }
    }
}
