/*
 * Shows the detector site in a WebView and keeps navigation on that site's domain. onViewCreated
 * configures the WebView, ties the progress bar and pull-to-refresh spinner to its callbacks, and
 * loads the start page. onDestroyView blanks the page before the binding is dropped. The WebView
 * callbacks can still arrive after that (the about:blank load finishing), so they reach their views
 * through _binding and skip them once it is cleared.
 */
package com.braderio.monitoring

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.braderio.monitoring.databinding.FragmentDetectorWebBinding

class DetectorWebFragment : Fragment() {

    private var _binding: FragmentDetectorWebBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = checkNotNull(_binding)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDetectorWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // This has to run before _binding is cleared, because binding throws once it is null.
        binding.detectorWebView.apply {
            stopLoading()
            loadUrl("about:blank")
        }
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val web = binding.detectorWebView
        with(web.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            useWideViewPort = false
            loadWithOverviewMode = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Removes the "; wv" token from the default user agent and appends a fixed app token; a
        // null default leaves only the app token.
        val base = web.settings.userAgentString?.replace("; wv", "")?.trim().orEmpty()
        web.settings.userAgentString = "$base SampleMobile/${BuildConfig.VERSION_NAME}"

        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                _binding?.detectorWebProgress?.apply {
                    // The bar shows only mid-load: a value of 45 shows it at 45, while 0 and 100
                    // hide it.
                    visibility = if (newProgress in 1..99) View.VISIBLE else View.GONE
                    isIndeterminate = false
                    progress = newProgress
                }
            }
        }

        // Pull-to-refresh only when the page is scrolled to the top.
        binding.detectorWebSwipe.setOnChildScrollUpCallback { _, _ -> web.scrollY > 0 }
        // The refresh spinner stays on until onPageFinished or a main-frame error clears it.
        binding.detectorWebSwipe.setOnRefreshListener { web.reload() }

        web.webViewClient = object : WebViewClient() {
            // Returning true keeps this WebView from loading the URL, so only hosts accepted by
            // isBraderioHost open here. A null request or URL is left to the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request == null) return false
                val u = request.url?.toString() ?: return false
                return !isBraderioHost(u)
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) return false
                return !isBraderioHost(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                _binding?.detectorWebSwipe?.setRefreshing(false)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // A failed sub-resource, such as an image, leaves the spinner running; only a
                // main-frame failure stops it.
                if (request?.isForMainFrame == true) {
                    _binding?.detectorWebSwipe?.setRefreshing(false)
                }
            }
        }

        val url = "https://www.sample-vendor.example/detector".trim().trimEnd('/')
        val current = web.url
        // Loads the start page only when the WebView has no URL yet, so a page that is already
        // loaded is not replaced.
        if (current.isNullOrBlank()) {
            web.loadUrl(url)
        }
    }

    /**
     * Accepts the bare domain, its www form and any subdomain, compared in lower case. A URL that
     * fails to parse or has no host gives false.
     */
    private fun isBraderioHost(raw: String): Boolean {
        return try {
            val uri = Uri.parse(raw)
            val h = uri.host?.lowercase() ?: return false
            h == "sample-vendor.example" ||
                h == "www.sample-vendor.example" ||
                h.endsWith(".sample-vendor.example")
        } catch (e: Exception) {
            false
        }
    }
}
