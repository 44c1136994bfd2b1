/*
 * Shows a latency chart for one monitored service, picked from a catalog fetched from the
 * monitor's HTTP API. The catalog request fills the dropdown and selects the first service; each
 * later change of service, time-window chip or all-probes switch runs a new latency request. Both
 * requests run in coroutines bound to the view's lifecycle, do blocking OkHttp calls on the IO
 * dispatcher, parse the JSON with Gson, and then update the chart on the main thread. The state
 * shared between these paths is the catalog, the selected service id and the hour window.
 */
package com.braderio.monitoring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.braderio.monitoring.databinding.FragmentGameMonitorBinding
import com.braderio.monitoring.wifi.DetectorChartHelper
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class GameMonitorFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView, so any access through the getter
     * outside that span throws.
     */
    private var _binding: FragmentGameMonitorBinding? = null
    private val binding get() = _binding!!

    /**
     * A single client serves every request. A connect timeout or read timeout throws out of
     * httpGet and ends in the error text.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()

    private var catalogList: List<CatalogService> = emptyList()
    private var selectedServiceId: String? = null
    /**
     * The hour window sent with each latency request. It starts at 168, the value that chip7d maps
     * to.
     */
    private var currentHours: Int = 168
    /**
     * The latest latency request. A new request cancels it, so an older answer cannot overwrite
     * the chart of the service or window chosen since.
     */
    private var latencyJob: Job? = null

    data class CatalogService(val id: String, val name: String)

    /**
     * Built on first use, from chip listener events that happen after the view exists. It maps
     * each chip's view id to a window length in hours.
     */
    private val chipHoursMap: Map<Int, Int> by lazy {
        mapOf(
            binding.chip1h.id to 1,
            binding.chip3h.id to 3,
            binding.chip8h.id to 8,
            binding.chip12h.id to 12,
            binding.chip24h.id to 24,
            binding.chip3d.id to 72,
            binding.chip5d.id to 120,
            binding.chip7d.id to 168,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGameMonitorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.gameSwipeRefresh.setColorSchemeColors(0xFF1D4ED8.toInt(), 0xFF2563EB.toInt(), 0xFF0074D4.toInt())
        DetectorChartHelper.styleLatencyChartDark(binding.detectorLatencyChart)
        setupChartTouchForScroll()
        setupChartGestureListener()

        // Only the first checked id counts. A check change with nothing selected, or with an id
        // that is not in the map, leaves the window and the chart as they were.
        binding.detectorTimeChipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            val checkedId = checkedIds.firstOrNull() ?: return@setOnCheckedStateChangeListener
            currentHours = chipHoursMap[checkedId] ?: return@setOnCheckedStateChangeListener
            fetchLatencyIfReady()
        }

        // 切换主服务器/所有都部署改变时，可直接触发刷新
        binding.detectorAllProbes.setOnCheckedChangeListener { _, _ ->
            fetchLatencyIfReady()
        }
        binding.detectorResetZoom.setOnClickListener(BraderioRouterClick(4, this))

        // Tells the SwipeRefreshLayout whether its first child can still scroll up. A pull-down
        // then scrolls the content back instead of starting a refresh. If no view with that
        // child's id is found, the callback returns false and refresh is allowed.
        binding.gameSwipeRefresh.setOnChildScrollUpCallback { _, _ ->
            val scrollView = binding.root.findViewById<NestedScrollView>(
                binding.gameSwipeRefresh.getChildAt(0).id
            )
            scrollView != null && scrollView.canScrollVertically(-1)
        }
        binding.gameSwipeRefresh.setOnRefreshListener { fetchCatalog() }

        // The first catalog load. Through selectService it also triggers the first latency load.
        fetchCatalog()
    }

    private fun fetchCatalog() {
        binding.gameSwipeRefresh.isRefreshing = true
        binding.detectorLoading.visibility = View.VISIBLE

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The trailing slash is trimmed so that joining with a path that starts with a
                // slash gives exactly one separator.
                val baseUrl = "https://monitor.example/".trimEnd('/')
                val url = "$baseUrl/api/detector/catalog"

                // 同步请求 Endpoint
                val jsonBody = httpGet(url) ?: throw Exception("empty response")

                // A non-2xx status makes httpGet return null. That case, malformed JSON and a
                // missing "services" array all throw, and each ends in showError.
                val obj = gson.fromJson(jsonBody, JsonObject::class.java)
                val servicesArr = obj.getAsJsonArray("services") ?: throw Exception("no services")

                val parsedList = mutableListOf<CatalogService>()
                for (el in servicesArr) {
                    val sobj = el.asJsonObject
                    // Entries with no "id" are skipped. An entry with no "name" shows its id in
                    // the dropdown instead.
                    val id = sobj.get("id")?.asString ?: continue
                    val name = sobj.get("name")?.asString ?: id
                    parsedList.add(CatalogService(id = id, name = name))
                }
                catalogList = parsedList
                setupServiceDropdown()

                // Only the first load auto-selects. On a later refresh the previously chosen id is
                // kept as it is and its latency is fetched again.
                if (selectedServiceId == null && parsedList.isNotEmpty()) {
                    selectService(parsedList.first())
                } else {
                    fetchLatencyIfReady()
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                showError(getString(R.string.detector_error))
            } finally {
                // A cancelled request (the view is gone) leaves the views alone. The latency
                // request started above hides the loading indicator itself when it ends.
                if (isActive) {
                    binding.gameSwipeRefresh.isRefreshing = false
                    if (latencyJob?.isActive != true) binding.detectorLoading.visibility = View.GONE
                }
            }
        }
    }

    // 获取延迟并绘图
    private fun fetchLatencyIfReady() {
        // Returns without doing anything until a service is selected, so chip or switch changes
        // made before the catalog loads have no effect.
        val serviceId = selectedServiceId ?: return
        val allProbes = binding.detectorAllProbes.isChecked
        val targetKey = if (allProbes) "all" else "primary"

        binding.detectorLoading.visibility = View.VISIBLE
        binding.detectorEmptyText.visibility = View.GONE
        binding.detectorResetZoom.visibility = View.GONE

        latencyJob?.cancel()
        latencyJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val baseUrl = "https://monitor.example/".trimEnd('/')
                // Service id, window hours and target key are inserted into the query as they are.
                val url = "$baseUrl/api/detector/service/$serviceId/latency?hours=$currentHours&target_key=$targetKey"

                val jsonBody = httpGet(url) ?: throw Exception("empty response")

                val root = gson.fromJson(jsonBody, JsonObject::class.java)
                // A missing "success" field counts as failure. The error message uses "detail"
                // when the server sends one.
                if (root.get("success")?.asBoolean != true) {
                    throw Exception(root.get("detail")?.asString ?: "API error")
                }

                val pointsArr = root.getAsJsonArray("points")
                // An empty or missing "points" array shows the empty state. The early return still
                // runs the finally block.
                if (pointsArr == null || pointsArr.size() == 0) {
                    showEmpty()
                    return@launch
                }

                // The window reported by the server takes precedence over the requested one when
                // the x-axis is sized.
                val windowHours = root.get("window_hours")?.asInt ?: currentHours

                // 注意这里 key 使用到的是友好的 label 名
                val rawDataMap = mutableMapOf<String, MutableList<Pair<Long, Float>>>()

                for (el in pointsArr) {
                    val obj = el.asJsonObject
                    // A point is dropped if it lacks a time or latency, or if its latency is JSON
                    // null. A missing target key is treated as "primary".
                    val tStr = obj.get("t")?.asString ?: continue
                    val msEl = obj.get("ms") ?: continue
                    if (msEl.isJsonNull) continue
                    val ms = msEl.asFloat
                    val tk = obj.get("target_key")?.asString ?: "primary"
                    val pe = obj.get("probe_endpoint")?.asString

                    // 将时间转为 Unix epoch seconds
                    val epochSec = parseIsoToEpochSeconds(tStr) ?: continue

                    // 展示静态的友好名称
                    val friendlyLabel = DetectorChartHelper.friendlyLabel(tk, pe)

                    rawDataMap.getOrPut(friendlyLabel) { mutableListOf() }
                        .add(Pair(epochSec, ms))
                }

                // This also covers the case where every point was dropped by the filters above.
                if (rawDataMap.isEmpty() || rawDataMap.values.all { it.isEmpty() }) {
                    showEmpty()
                    return@launch
                }

                // x values are seconds since the earliest point across all series. Example: points
                // at 1000 s and 1060 s become x = 0 and x = 60, so every series shares one origin
                // and the small floats keep their precision. globalMinSec goes to the chart
                // helper, which can rebuild absolute times from these offsets.
                val globalMinSec = rawDataMap.values.flatten().minOfOrNull { it.first } ?: 0L
                val chartDataMap = linkedMapOf<String, List<Entry>>()

                for ((label, points) in rawDataMap) {
                    // Points are sorted by time within each series. Series keep the order in which
                    // their label first appeared, because both maps are insertion-ordered.
                    val relPoints = points.sortedBy { it.first }.map { (sec, ms) ->
                        Entry((sec - globalMinSec).toFloat(), ms)
                    }
                    chartDataMap[label] = relPoints
                }

                // The zoom is reset before new data is set, so the new series is not shown at the
                // old zoom level.
                binding.detectorLatencyChart.fitScreen()
                DetectorChartHelper.setLatencyData(
                    binding.detectorLatencyChart,
                    chartDataMap,
                    globalMinSec,
                    windowHours
                )

                binding.detectorEmptyText.visibility = View.GONE
                binding.detectorZoomHint.visibility = View.VISIBLE

            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                showError(getString(R.string.detector_error))
            } finally {
                // A request cancelled by a newer one or by the view's end leaves the views alone.
                if (isActive) binding.detectorLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Runs the blocking call on the IO dispatcher and closes the response with use. It returns the
     * body only for a 2xx status and null otherwise.
     */
    private suspend fun httpGet(url: String): String? = withContext(Dispatchers.IO) {
        val req = Request.Builder().url(url).get().build()
        client.newCall(req).execute().use {
            if (it.isSuccessful) it.body?.string() else null
        }
    }

    /**
     * ISO_DATE_TIME is tried first, then Instant.parse. Text without an offset or zone cannot
     * become an Instant through either, so it yields null and the point is skipped.
     */
    private fun parseIsoToEpochSeconds(s: String): Long? {
        return try {
            val temporal = DateTimeFormatter.ISO_DATE_TIME.parse(s)
            Instant.from(temporal).epochSecond
        } catch (_: Exception) {
            try {
                Instant.parse(s).epochSecond
            } catch (_: Exception) {
                null
            }
        }
    }

    private fun selectService(service: CatalogService) {
        selectedServiceId = service.id
        // Passing false sets the text without starting the AutoCompleteTextView's filtering, so
        // the suggestion list does not pop up again.
        binding.detectorServiceDropdown.setText(service.name, false)
        fetchLatencyIfReady()
    }

    /**
     * Only scale and translate gestures do anything: they show or hide the reset-zoom button. All
     * other callbacks are empty.
     */
    private fun setupChartGestureListener() {
        binding.detectorLatencyChart.onChartGestureListener =
            object : OnChartGestureListener {
                override fun onChartGestureStart(
                    me: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                }

                override fun onChartGestureEnd(
                    me: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                }

                override fun onChartLongPressed(me: MotionEvent?) {}
                override fun onChartDoubleTapped(me: MotionEvent?) {}
                override fun onChartSingleTapped(me: MotionEvent?) {}
                override fun onChartFling(
                    me1: MotionEvent?,
                    me2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ) {
                }

                override fun onChartScale(
                    me: MotionEvent?,
                    scaleX: Float,
                    scaleY: Float
                ) {
                    showResetZoomIfZoomed()
                }

                override fun onChartTranslate(
                    me: MotionEvent?,
                    dX: Float,
                    dY: Float
                ) {
                    showResetZoomIfZoomed()
                }
            }
    }

    /**
     * The listener returns false so the chart still gets every event for its own pan and zoom
     * handling.
     */
    private fun setupChartTouchForScroll() {
        binding.detectorLatencyChart.setOnTouchListener(TouchRouter(1))
    }

    /**
     * The adapter shows the names in catalog order, so a clicked position indexes catalogList
     * directly. The bounds check ignores any position outside the list.
     */
    private fun setupServiceDropdown() {
        val names = catalogList.map { it.name }
        val adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, names)
        binding.detectorServiceDropdown.setAdapter(adapter)
        binding.detectorServiceDropdown.setOnItemClickListener { _, _, position, _ ->
            if (position in catalogList.indices) {
                selectService(catalogList[position])
            }
        }
    }

    /**
     * Unlike showError, this hides the loading indicator itself, because it is reached by an early
     * return from the latency coroutine.
     */
    private fun showEmpty() {
        binding.detectorLatencyChart.clear()
        binding.detectorLatencyChart.invalidate()
        binding.detectorEmptyText.text = getString(R.string.detector_empty)
        binding.detectorEmptyText.visibility = View.VISIBLE
        binding.detectorZoomHint.visibility = View.GONE
        binding.detectorLoading.visibility = View.GONE
    }

    /**
     * Reuses the empty-state text view for the message and leaves the loading indicator to the
     * caller's finally block.
     */
    private fun showError(msg: String) {
        binding.detectorLatencyChart.clear()
        binding.detectorLatencyChart.invalidate()
        binding.detectorEmptyText.text = msg
        binding.detectorEmptyText.visibility = View.VISIBLE
        binding.detectorZoomHint.visibility = View.GONE
    }

    private fun showResetZoomIfZoomed() {
        // A scale above 1.05 on either axis counts as zoomed. The small margin keeps the button
        // hidden at scales only a little above 1.
        val zoomed =
            binding.detectorLatencyChart.scaleX > 1.05f || binding.detectorLatencyChart.scaleY > 1.05f
        binding.detectorResetZoom.visibility = if (zoomed) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The reset-zoom button's handler (BraderioRouterClick type 4). fitScreen clears any
         * pinch or drag zoom. The button is hidden because the chart is then no longer zoomed.
         */
        @JvmStatic
        fun onResetZoomClicked(fragment: GameMonitorFragment, view: View) {
            fragment.binding.detectorLatencyChart.fitScreen()
            fragment.binding.detectorResetZoom.visibility = View.GONE
        }

        /** The chart's touch handler (TouchRouter, any type but 0). */
        @JvmStatic
        fun onChartTouch(v: View, event: MotionEvent): Boolean {
            // 按下图表时禁止父布局拦截触摸，抬起或取消时恢复
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.parent?.requestDisallowInterceptTouchEvent(false)
            }
            return false
        }
    }
}
