/*
 * Configures the detector's latency line chart (GameMonitorFragment). styleLatencyChartDark sets
 * the dark look and a millisecond y axis from zero; setLatencyData draws one colored line per
 * probe series, with x values in seconds since the earliest point, shown as local clock times.
 * friendlyLabel names a series from its target key and probe endpoint. Like WifiChartHelper, the
 * object keeps no state; the style function must run before the data setter.
 */
package com.braderio.monitoring.wifi

import android.graphics.Color
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DetectorChartHelper {

    // ── Cores do tema escuro (as mesmas do WifiChartHelper) ──────────────
    private const val DARK_LABEL = "#CBD5E1"

    /** Cores das séries, pela ordem em que os rótulos aparecem; repetem-se depois da última. */
    private val SERIES_COLORS = listOf("#38BDF8", "#F472B6", "#34D399", "#FBBF24", "#A78BFA", "#F87171")

    /** Estilo escuro para latência: o mesmo do RTT de ping, com x em segundos. */
    fun styleLatencyChartDark(chart: LineChart) {
        WifiChartHelper.styleLineChartPingDark(chart)
        chart.setNoDataText("Sem dados ainda")
        // x counts seconds, so labels fall at least a minute apart.
        chart.xAxis.granularity = 60f
    }

    /**
     * "Principal" for the primary target, the key itself for any other; the probed endpoint
     * follows in parentheses when the point names one.
     */
    fun friendlyLabel(targetKey: String, probeEndpoint: String?): String {
        val name = if (targetKey == "primary") "Principal" else targetKey
        val endpoint = probeEndpoint?.trim().orEmpty()
        return if (endpoint.isEmpty()) name else "$name ($endpoint)"
    }

    /**
     * One line per series, in the map's order. x values are seconds after baseEpochSec, which
     * the x labels add back to show local times: hours and minutes for windows up to 24 h, day
     * and month as well for longer ones. The x axis ends at the last point and reaches back at
     * most windowHours.
     */
    fun setLatencyData(
        chart: LineChart,
        series: Map<String, List<Entry>>,
        baseEpochSec: Long,
        windowHours: Int,
    ) {
        val filled = series.filterValues { it.isNotEmpty() }
        if (filled.isEmpty()) {
            chart.clear(); chart.invalidate(); return
        }

        val sets = filled.entries.mapIndexed { i, (label, entries) ->
            val color = Color.parseColor(SERIES_COLORS[i % SERIES_COLORS.size])
            LineDataSet(entries, label).apply {
                this.color = color
                setCircleColor(color)
                lineWidth = 2f
                // More than 30 points get smaller circles.
                circleRadius = if (entries.size > 30) 1.5f else 2.5f
                circleHoleRadius = 1f
                circleHoleColor = Color.parseColor("#0F172A")
                setDrawValues(false)
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = Color.parseColor(DARK_LABEL)
                mode = LineDataSet.Mode.LINEAR
            }
        }

        // The top leaves 15% plus 5 ms of headroom above the peak, with a 10 ms floor: a 40 ms
        // peak gives 51, and a 3 ms peak gives 8.45, raised to 10.
        val points = filled.values.flatten()
        val maxMs = points.maxOf { it.y }
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = (maxMs * 1.15f + 5f).coerceAtLeast(10f)

        // Points from before the window stay off the axis; a single instant still gets a
        // one-minute axis rather than one of zero width.
        val lastX = points.maxOf { it.x }
        val firstX = (lastX - windowHours * 3600f).coerceAtLeast(0f)
        chart.xAxis.axisMinimum = firstX
        chart.xAxis.axisMaximum = lastX.coerceAtLeast(firstX + 60f)
        val pattern = if (windowHours <= 24) "HH:mm" else "dd/MM HH:mm"
        val fmt = SimpleDateFormat(pattern, Locale.getDefault())
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String =
                fmt.format(Date((baseEpochSec + value.toLong()) * 1000L))
        }
        chart.xAxis.setLabelCount(6, false)

        chart.data = LineData(*sets.toTypedArray())
        chart.animateX(400)
        chart.invalidate()
    }
}
