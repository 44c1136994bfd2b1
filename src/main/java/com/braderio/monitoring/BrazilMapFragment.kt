/*
 * The Wi-Fi map screen hosted by MapActivity. It reads the saved readings from the Room database
 * (newest first), shows their count, the last measured quality and the trend, and hands them as
 * JSON to the app's own page assets/wifi_map.html in the WebView, which draws them as points on a
 * lat/lon canvas of Brazil. "Near me" asks FusedLocationBestEffort for a fix and centres the page
 * on it; the refresh button reloads the readings. Zoom buttons and the WebView's touch listener go
 * through BrazilMapClickListener and TouchRouter to the static handlers below.
 */
package com.braderio.monitoring

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.braderio.monitoring.data.BraderioWifiMapDatabase
import com.braderio.monitoring.data.WifiMapSample
import com.braderio.monitoring.databinding.FragmentBrazilMapBinding
import com.braderio.monitoring.wifi.FusedLocationBestEffort
import com.braderio.monitoring.wifi.WifiQualityMath
import com.google.android.material.button.MaterialButton
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class BrazilMapFragment : Fragment() {

    private var _binding: FragmentBrazilMapBinding? = null
    private val binding get() = _binding!!

    /** Set once the page has loaded; until then the latest data waits in [pendingData]. */
    private var pageReady = false
    private var pendingData: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBrazilMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        pageReady = false
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mapToolbar.setNavigationOnClickListener { requireActivity().finish() }
        setupWebView()
        addZoomControls()
        binding.mapFabRefresh.setOnClickListener { loadSamples() }
        binding.mapBtnNearMe.setOnClickListener { showNearMe() }
        loadSamples()
    }

    private fun setupWebView() {
        val web = binding.mapWebView
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                pageReady = true
                pendingData?.let { runPageJs("mapSetData($it)") }
            }
        }
        web.setOnTouchListener(TouchRouter(0))
        web.loadUrl(PAGE_URL)
    }

    /** Zoom in / out / reset, stacked at the bottom left (the refresh button sits bottom right). */
    private fun addZoomControls() {
        val ctx = requireContext()
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        val controls = listOf(
            Triple("+", "+", 0),
            Triple("−", "−", 1),
            Triple("⟲", getString(R.string.detector_reset_zoom), 2),
        )
        for ((label, description, type) in controls) {
            column.addView(MaterialButton(ctx).apply {
                text = label
                contentDescription = description
                minWidth = 0
                minimumWidth = 0
                setOnClickListener(BrazilMapClickListener(this@BrazilMapFragment, type))
            })
        }
        val margin = (16 * resources.displayMetrics.density).toInt()
        val lp = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.START
            setMargins(margin, margin, margin, margin)
        }
        binding.root.addView(column, lp)
    }

    private fun runPageJs(js: String) {
        val b = _binding ?: return
        if (!pageReady) return
        b.mapWebView.evaluateJavascript(js, null)
    }

    private fun loadSamples() {
        val db = BraderioWifiMapDatabase.get(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            val samples = db.wifiMapSampleDao().listNewestFirst()
            if (_binding == null) return@launch
            showInsights(samples)
            val data = buildPageData(samples)
            pendingData = data
            runPageJs("mapSetData($data)")
        }
    }

    private fun showInsights(samplesNewestFirst: List<WifiMapSample>) {
        val newest = samplesNewestFirst.firstOrNull()
        if (newest == null) {
            binding.mapInsightTotal.text = getString(R.string.map_no_samples_yet)
            binding.mapInsightHealth.text = ""
        } else {
            binding.mapInsightTotal.text =
                getString(R.string.map_sample_count, samplesNewestFirst.size.toString())
            binding.mapInsightHealth.text = String.format(
                Locale.US,
                "%s: %s (%.0f dBm)",
                getString(R.string.map_last_health),
                newest.qualityLabel,
                newest.avgRssi,
            )
        }
        binding.mapInsightTrend.text = WifiQualityMath.trendInsight(samplesNewestFirst)
    }

    private fun buildPageData(samples: List<WifiMapSample>): String {
        val timeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
        val points = JSONArray()
        for (s in samples) {
            points.put(
                JSONObject()
                    .put("lat", s.latitude)
                    .put("lng", s.longitude)
                    .put("color", WifiQualityMath.tierColorHex(s.qualityTier))
                    .put("label", s.qualityLabel)
                    .put(
                        "info",
                        getString(
                            R.string.map_marker_channel_mhz,
                            s.channel.toString(),
                            s.frequencyMhz.toString(),
                        ),
                    )
                    .put("time", timeFormat.format(Date(s.capturedAtEpochMs))),
            )
        }
        return JSONObject()
            .put("samples", points)
            .put("legendTitle", getString(R.string.map_legend_title))
            .put("legendBody", getString(R.string.map_legend_body))
            .toString()
    }

    private fun showNearMe() {
        val ctx = requireContext()
        val granted = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ).any { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            Toast.makeText(ctx, R.string.map_location_permission, Toast.LENGTH_LONG).show()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val loc = FusedLocationBestEffort.obtain(ctx)
            if (_binding == null) return@launch
            if (loc == null) {
                Toast.makeText(ctx, R.string.map_location_unavailable, Toast.LENGTH_LONG).show()
                return@launch
            }
            if (!WifiQualityMath.isRoughlyInBrazil(loc.latitude, loc.longitude)) {
                // The page only covers Brazil's box, so there is nothing to centre on.
                Toast.makeText(ctx, R.string.wifi_map_outside_brazil_hint, Toast.LENGTH_LONG).show()
                return@launch
            }
            runPageJs("mapShowMe(${loc.latitude}, ${loc.longitude})")
        }
    }

    companion object {
        private const val PAGE_URL = "file:///android_asset/wifi_map.html"
        private const val ZOOM_STEP = 1.5

        @JvmStatic
        fun onZoomInClick(fragment: BrazilMapFragment, view: View) {
            fragment.runPageJs("mapZoom($ZOOM_STEP)")
        }

        @JvmStatic
        fun onZoomOutClick(fragment: BrazilMapFragment, view: View) {
            fragment.runPageJs("mapZoom(${1.0 / ZOOM_STEP})")
        }

        @JvmStatic
        fun onResetViewClick(fragment: BrazilMapFragment, view: View) {
            fragment.runPageJs("mapReset()")
        }

        /**
         * While a finger is on the map, parents may not take the gesture, so the page gets every
         * move for panning; false lets the WebView handle the event itself.
         */
        @JvmStatic
        fun onMapTouchForParents(view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> view.parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    view.parent?.requestDisallowInterceptTouchEvent(false)
            }
            return false
        }
    }
}
