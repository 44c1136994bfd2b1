/*
 * Handles loads in a popup WebView. A native-tab deep link is consumed, an external link goes to
 * handleExternal, and any other URL is loaded into the fragment's main WebView. The popup is
 * destroyed in the first and last cases, and every URL the popup tries to load is reported as
 * handled.
 */
package com.braderio.monitoring

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class MainWebFragmentPopupClient(private val fragment: MainWebFragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        if (fragment.consumeBraderioMobileNativeTabDeepLink(url)) {
            view?.destroy()
            return true
        }
        if (fragment.handleExternal(url)) return true
        fragment.binding.webView.loadUrl(url)
        view?.destroy()
        return true
    }
}
