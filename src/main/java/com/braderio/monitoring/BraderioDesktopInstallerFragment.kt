/*
 * Hosts a WebView that opens the desktop installer page, keeps navigation on the allowed host
 * family, and hands file downloads to the system DownloadManager. onViewCreated configures the
 * WebView and connects a download listener to enqueueInstallerDownload, along with a progress bar
 * and a pull-to-refresh layout. isBraderioHost is the shared host check for both navigation and
 * cookie forwarding. While resumed, the fragment registers with MainActivity so back presses walk
 * WebView history first. The binding exists only between onCreateView and onDestroyView, so late
 * callbacks read _binding and do nothing once it is null.
 */
package com.braderio.monitoring

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.braderio.monitoring.databinding.FragmentBraderioDesktopInstallerWebBinding

/**
 * Shows the desktop installer web page in a WebView; links to other hosts are not loaded.
 */
class BraderioDesktopInstallerFragment : Fragment(), WebBackHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null binding getter throws if used
     * outside that window.
     */
    private var _binding: FragmentBraderioDesktopInstallerWebBinding? = null
    private val binding get() = _binding!!

    companion object {
        private const val INSTALLER_DESKTOP_PATH = "/examplevendor-mobile-desktop-installer"
    }

    private fun enqueueInstallerDownload(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
    ) {
        // Stops once the fragment is detached, because requireContext below would throw.
        if (!isAdded) return
        try {
            val uri = Uri.parse(url)
            // Only http and https URLs are enqueued; for example, a blob: or data: URL shows a
            // toast and returns here.
            if (!"http".equals(uri.scheme, ignoreCase = true) &&
                !"https".equals(uri.scheme, ignoreCase = true)
            ) {
                Toast.makeText(requireContext(), R.string.web_download_unsupported_scheme, Toast.LENGTH_LONG).show()
                return
            }
            // trimEnd turns the slash-terminated address into the bare origin used for the cookie
            // lookup.
            val originUrl = "https://examplevendor.example/".trimEnd('/')
            val request = DownloadManager.Request(uri)
            mimeType?.let { request.setMimeType(it) }
            userAgent
                ?.takeIf { !it.isBlank() }
                ?.let { request.addRequestHeader("User-Agent", it) }
            // Session cookies are attached only over https and only for hosts that isBraderioHost
            // accepts, so the download is authenticated like the page without sending cookies to
            // other hosts.
            if ("https".equals(uri.scheme, ignoreCase = true) && isBraderioHost(url)) {
                CookieManager.getInstance().getCookie(originUrl)?.takeIf { !it.isBlank() }?.let { cookie ->
                    request.addRequestHeader("Cookie", cookie)
                }
            }
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The file name comes from Content-Disposition when present, otherwise from the URL
            // and MIME type.
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val dm = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
        } catch (_: Exception) {
            Toast.makeText(requireContext(), R.string.web_download_failed, Toast.LENGTH_LONG).show()
        }
    }

    override fun handleWebBack(): Boolean {
        // Returns false when the view is gone so the activity falls back to its own back handling.
        val wv = _binding?.braderioInstallerWebView ?: return false
        if (wv.canGoBack()) {
            wv.goBack()
            return true
        }
        return false
    }

    /**
     * Registration lasts from onResume to onPause, so only the visible fragment receives back
     * presses.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.registerWebBackHandler(this)
    }

    override fun onPause() {
        (activity as? MainActivity)?.registerWebBackHandler(null)
        super.onPause()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBraderioDesktopInstallerWebBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    /**
     * Accepts the bare domain, www, and any subdomain, case-insensitively;
     * "CDN.examplevendor.example" matches, but "xexamplevendor.example" does not because the
     * suffix check needs the leading dot. Hostless or unparsable URLs give false.
     */
    private fun isBraderioHost(url: String): Boolean {
        return try {
            val host = Uri.parse(url).host?.lowercase() ?: return false
            host == "examplevendor.example" ||
                host == "www.examplevendor.example" ||
                host.endsWith(".examplevendor.example")
        } catch (_: Exception) {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView: WebView = binding.braderioInstallerWebView
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Removes the "; wv" marker from the default agent and appends an app token; a null
        // default leaves just the token with a leading space.
        webSettings.userAgentString = (webSettings.userAgentString?.replace("; wv", "")?.trim() ?: "") + " ExampleVendorMobile/${BuildConfig.VERSION_NAME}"

        webView.setDownloadListener { url, downloadUserAgent, contentDisposition, mimeType, _ ->
            if (!isAdded) return@setDownloadListener
            enqueueInstallerDownload(url, downloadUserAgent, contentDisposition, mimeType)
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Callbacks may still arrive after the view was destroyed.
                val p = _binding?.braderioInstallerProgress ?: return
                // The bar is shown only mid-load; 0 and 100 both hide it.
                p.visibility = if (newProgress in 1..99) View.VISIBLE else View.GONE
                p.isIndeterminate = false
                p.progress = newProgress
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Returning true keeps the WebView from opening pages outside the allowed hosts.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A missing URL lets the load proceed; any URL on another host is blocked and
                // nothing else is opened.
                val url = request?.url?.toString() ?: return false
                return !isBraderioHost(url)
            }

            // Older platform versions call this overload, which applies the same host rule.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) return false
                return !isBraderioHost(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                _binding?.braderioInstallerSwipe?.isRefreshing = false
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame errors end the refresh spinner; failing subresources leave it
                // until onPageFinished.
                if (request?.isForMainFrame == true) {
                    _binding?.braderioInstallerSwipe?.isRefreshing = false
                }
            }
        }

        val base = "https://examplevendor.example/".trimEnd('/')
        val url = "$base$INSTALLER_DESKTOP_PATH"

        // After recreation, the saved history is restored; otherwise the installer URL loads only
        // if the WebView has no page yet.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else if (webView.url.isNullOrBlank()) {
            webView.loadUrl(url)
        }

        // Pull-to-refresh starts only when the page is scrolled to its top.
        binding.braderioInstallerSwipe.setOnChildScrollUpCallback { _, _ -> webView.scrollY > 0 }
        binding.braderioInstallerSwipe.setOnRefreshListener { webView.reload() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes WebView history into the same bundle that onViewCreated restores from.
        _binding?.braderioInstallerWebView?.saveState(outState)
    }

    override fun onDestroyView() {
        // Stopping and blanking the page before the binding is dropped ends network work and page
        // callbacks tied to the old view.
        binding.braderioInstallerWebView.stopLoading()
        binding.braderioInstallerWebView.loadUrl("about:blank")
        _binding = null
        super.onDestroyView()
    }
}
