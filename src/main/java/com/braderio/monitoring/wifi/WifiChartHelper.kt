/*
 * Configures MPAndroidChart charts for a Wi‑Fi monitoring screen. Style functions set the fixed
 * look and default axes for each chart kind. Data setters turn RSSI, counts, channel utilization,
 * ping RTT and band totals into data sets, picking bar colors by threshold.
 * applyPdfExportLightTheme recolors charts that already hold data onto a white background for PDF
 * export. The object keeps no state of its own; the charts passed in are the shared state, because
 * style functions and data setters both write their axis limits. For that reason a style function
 * must run before its data setter. Every setter clears and invalidates its chart when it gets no
 * data, so the style's no-data text is what shows.
 */
package com.braderio.monitoring.wifi

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.wifi.ScanResult

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Holds only color constants, and every function works on the chart passed in, so calls interfere
 * only when they share a chart instance.
 */
object WifiChartHelper {

    // ── Cores do tema escuro ────────────────────────────────────────────
    private const val DARK_AXIS = "#94A3B8"
    private const val DARK_LABEL = "#CBD5E1"
    /**
     * Same RGB digits as DARK_LABEL with a leading alpha byte of 22 in #AARRGGBB form, so dark
     * grid lines stay faint behind the data.
     */
    private const val DARK_GRID = "#22CBD5E1"

    /** PDF (papel claro): cores de rótulos, eixos e malha. */
    private const val PDF_LABEL = "#334155"
    /**
     * No-data text color used on every chart in the PDF theme.
     */
    private const val PDF_MUTED = "#64748B"
    private const val PDF_AXIS = "#475569"
    private const val PDF_GRID = "#E2E8F0"

    /**
     * Recolors a line chart's background, legend, no-data text, left axis and x axis for white
     * paper, then replaces the circle holes and area fill of each line data set already on the
     * chart.
     */
    private fun lightenLineChart(chart: LineChart) {
        chart.setBackgroundColor(Color.WHITE)
        chart.legend.textColor = Color.parseColor(PDF_LABEL)
        chart.setNoDataTextColor(Color.parseColor(PDF_MUTED))
        chart.axisLeft.apply {
            gridColor = Color.parseColor(PDF_GRID)
            textColor = Color.parseColor(PDF_AXIS)
        }
        chart.xAxis.textColor = Color.parseColor(PDF_AXIS)

        // A chart without data keeps the recolored axes and stops here.
        val ld = chart.data ?: return ;
        for (i in 0 until ld.dataSetCount) {
            val set = ld.getDataSetByIndex(i) as? LineDataSet ?: continue ;
            // Circle holes turn white so their centers match the page, not the dark hole color the
            // line setters give them.
            set.circleHoleColor = Color.WHITE;
            // Matches the exact color setSpectrumLineData gives its series, so the spectrum line
            // keeps a fill in its own hue, while any other series, such as the RSSI line from
            // setLineData, gets a fill in that line's blue.
            val isSpectrumLine = set.color == Color.parseColor("#10B981")
            set.fillDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                if (isSpectrumLine)
                    intArrayOf(Color.parseColor("#4010B981"), Color.parseColor("#0010B981"))
                else
                    intArrayOf(Color.parseColor("#553B82F6"), Color.parseColor("#003B82F6"))
            )
        }
    }

    /**
     * Recolors background, axes and bar value text only; bar fill colors chosen by the data
     * setters stay as they are, and the legend is not touched.
     */
    private fun lightenBarChart(chart: BarChart) {
        chart.setBackgroundColor(Color.WHITE)
        chart.setNoDataTextColor(Color.parseColor(PDF_MUTED))
        chart.axisLeft.apply {
            gridColor = Color.parseColor(PDF_GRID)
            textColor = Color.parseColor(PDF_AXIS)
        }
        chart.xAxis.textColor = Color.parseColor(PDF_AXIS)

        val barData = chart.data ?: return ;
        for (i in 0 until barData.dataSetCount) {
            val barSet = barData.getDataSetByIndex(i) as? BarDataSet ?: continue ;
            barSet.valueTextColor = Color.parseColor(PDF_LABEL);
        }
    }

    /**
     * Reaplica cores claras (fundo branco) a todos os gráficos para exportação em PDF,
     * incluindo legenda e valores da pizza.
     */
    fun applyPdfExportLightTheme(
        lineRssi: LineChart,
        barNetworks: BarChart,
        pieBands: PieChart,
        barCh24: BarChart,
        barCh5: BarChart,
        lineSpectrum: LineChart,
        barBandwidth: BarChart,
    ) {
        // All recoloring below only changes properties; nothing is redrawn until the invalidate
        // loop at the end.
        lightenLineChart(lineRssi);
        lightenLineChart(lineSpectrum);
        // styleBarChart first resets barNetworks to its base layout, including the -95 to -25 dBm
        // axis and rotated labels, and the lightening call then overwrites its text and grid
        // colors; swapping these two calls would leave the base muted colors in place.
        styleBarChart(barNetworks);
        lightenBarChart(barNetworks);

        // The pie gets white background and hole, dark center text, and PDF label colors for entry
        // labels, legend and no-data text.
        pieBands.setBackgroundColor(Color.WHITE);
        pieBands.setHoleColor(Color.WHITE);
        pieBands.setCenterTextColor(Color.parseColor("#0F172A"));
        pieBands.setEntryLabelColor(Color.parseColor(PDF_LABEL));
        pieBands.legend.textColor = Color.parseColor(PDF_LABEL);
        pieBands.setNoDataTextColor(Color.parseColor(PDF_MUTED));
        pieBands.data?.dataSets.orEmpty().forEach { raw ->
            (raw as? PieDataSet)?.apply {
                // Reached only for PieDataSet instances; when the pie has no data, orEmpty yields
                // an empty list and the loop does nothing.
                valueTextColor = Color.parseColor("#0F172A");
                valueLineColor = Color.parseColor(PDF_AXIS)
            }
        };

        // The channel and bandwidth charts are only recolored, not restyled, so the axis ranges
        // and formatters from their earlier style and data calls remain.
        lightenBarChart(barCh24);
        lightenBarChart(barCh5);
        lightenBarChart(barBandwidth);

        // One invalidate per chart at the end, so every recolor above appears in a single redraw.
        listOf(
            lineRssi,
            barNetworks,
            pieBands,
            barCh24,
            barCh5,
            lineSpectrum,
            barBandwidth,
        ).forEach { it.invalidate() }
    }

    /** Utilização estimada (%) por canal. */
    fun setBarChannelUtilization(
        chart: BarChart,
        channels: List<Int>,
        utilPercent: List<Float>,
        is24Ghz: Boolean,
        isDarkTheme: Boolean,
        yAxisLabel: String,
    ) {
        // A size mismatch would pair a channel label with the wrong bar, so it clears the chart
        // exactly as an empty list does.
        if (channels.isEmpty() || channels.size != utilPercent.size) {
            chart.clear(); chart.invalidate() ;
            return
        }
        // Always applies the dark utilization style whatever isDarkTheme says; only the value text
        // color below follows that flag. Restyling here also restores the fixed 0–100 axis on
        // every call.
        styleBarChartUtilizationDark(chart)
        // X positions are indices 0..n-1, which IndexAxisValueFormatter maps back to the matching
        // "CH" label; each y value is clamped to 0–100.
        val entries = utilPercent.mapIndexed { i, p -> BarEntry(i.toFloat(), p.coerceIn(0f, 100f)) };
        val labels = channels.map { "CH$it" };
        // Colors use the raw percent, not the clamped one. Thresholds are stricter on 5 GHz: 68%
        // falls in the middle tier on 2.4 GHz (above 45 but not above 70) yet in the top tier on 5
        // GHz (above 65). Below the lower threshold, 2.4 GHz and 5 GHz bars get different base
        // colors.
        val cols = utilPercent.map { p ->
            when {
                p > (if (is24Ghz) 70f else 65f) -> Color.parseColor("#EF4444");
                p > (if (is24Ghz) 45f else 40f) -> Color.parseColor("#F59E0B");
                is24Ghz -> Color.parseColor("#10B981");
                else -> Color.parseColor("#00A3FF");
            }
        };
        val ds = BarDataSet(entries, yAxisLabel).apply {
            colors = cols;
            valueTextSize = 8F;
            valueTextColor = Color.parseColor(if (isDarkTheme) DARK_LABEL else "#475569");
            setDrawValues(true);
            // Bar labels truncate to a whole percent, so 45.9 shows as "45%".
            setValueFormatter(object : ValueFormatter() {
                override fun getBarLabel(barEntry: BarEntry?): String = "${(barEntry?.y ?: 0f).toInt()}%"
            })
        }
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels);
        // Requests at most 18 axis labels; with 25 channels, 18 are requested and the library
        // spaces them out.
        chart.xAxis.labelCount = if (labels.size > 18) 18 else labels.size
        // Each bar fills 0.68 of its one-unit x slot, leaving gaps between channels.
        chart.data = BarData(ds).apply { barWidth = 0.68f };
        chart.animateY(500)
        chart.invalidate()
    }

    /**
     * Plots one RSSI bar per entry, colored by signal tier. Unlike the other bar setters, it
     * changes neither axis bounds nor label count, so the -95 to -25 range from styleBarChart or
     * styleBarChartDark stays in force.
     */
    fun setBarData(
        chart: BarChart,
        entries: List<BarEntry>,
        labels: List<String>,
        isDarkTheme: Boolean = false,
    ) {
        if (entries.isEmpty()) {
            chart.clear(); chart.invalidate(); return
        }

        // Cores baseadas no RSSI
        val colors = entries.map { entry ->
            when {
                // Tiers are tested top-down with >=, so -55 falls in the first tier, -60 in the
                // second, -70 in the third and -80 in the last.
                entry.y >= -55f -> Color.parseColor("#22C55E")  // Excelente — verde
                entry.y >= -67f -> Color.parseColor("#EAB308")  // Boa — amarelo
                entry.y >= -78f -> Color.parseColor("#F97316")  // Média — laranja
                else -> Color.parseColor("#EF4444")  // Fraca — vermelho
            }
        }

        val dataSet = BarDataSet(entries, "RSSI").apply {
            this.colors                         = colors
            valueTextSize                       = 8f
            valueTextColor                      = Color.parseColor(
                if (isDarkTheme) DARK_LABEL else "#475569"
            )
            setDrawValues(true)
            // Highlighted bars draw at alpha 120 out of 255.
            highLightAlpha                      = 120
            valueFormatter                      = object : ValueFormatter() {
                // Values print as truncated integers, so -67.8 shows as -67.
                override fun getBarLabel(barEntry: BarEntry?) =
                    (barEntry?.y?.toInt() ?: 0).toString()
            }
        }

        chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        chart.data                 = BarData(dataSet).apply { this.barWidth = 0.65f }
        chart.animateY(550)
        chart.invalidate()
    }

    /**
     * Plots integer counts per category and derives the y maximum from the data, so
     * styleBarChartCountsDark, which sets only the minimum, should run first.
     */
    fun setBarCountsData(
        chart: BarChart,
        entries: List<BarEntry>,
        labels: List<String>,
        dataSetLabel: String,
        isDark: Boolean,
    ) {
        if (entries.isEmpty()) {
            chart.clear()
            chart.invalidate()
            return
        }
        val maxY = entries.maxOf { it.y }
        // Leaves one unit of headroom above the tallest bar, with a floor of 3: a maximum of 5
        // gives a top of 6, and a maximum of 1 gives 3. This overwrites any axisMaximum a style
        // function set.
        chart.axisLeft.axisMaximum = (maxY + 1f).coerceAtLeast(3f)
        // Higher counts get the warmer tiers: 8 or more takes the top tier, 4 to 7 the next, 2 to
        // 3 the next, and 0 to 1 the base color.
        val colors = entries.map { e ->
            when {
                e.y >= 8f -> Color.parseColor("#EF4444")
                e.y >= 4f -> Color.parseColor("#F97316")
                e.y >= 2f -> Color.parseColor("#EAB308")
                else -> Color.parseColor("#22C55E")
            }
        }
        val ds = BarDataSet(entries, dataSetLabel).apply {
            this.colors = colors
            valueTextSize = 9f
            valueTextColor = Color.parseColor(if (isDark) DARK_LABEL else "#475569")
            setDrawValues(true)
            valueFormatter = object : ValueFormatter() {
                override fun getBarLabel(barEntry: BarEntry?): String = barEntry?.y?.toInt()?.toString() ?: "0"
            }
        }
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        chart.data = BarData(ds).apply { barWidth = 0.72f }
        // Requests at most 16 x labels, whatever the number of bars.
        chart.xAxis.labelCount = if (labels.size > 16) 16 else labels.size
        chart.animateY(450)
        chart.invalidate()
    }

    /**
     * Thins a series of more than 10 points. It keeps the first and last points plus every point
     * whose y differs by at least 1.5 from the last kept one. If fewer than 4 points survive, it
     * instead keeps every (size/4)-th index plus the last: 12 near-flat points give a step of 3
     * and keep indices 0, 3, 6, 9 and 11.
     */
    private fun thinEntries(entries: List<Entry>): List<Entry> {
        // Series of 10 or fewer points come back as the same list, untouched.
        if (entries.size <= 10) return entries

        val filtered = mutableListOf<Entry>()

        // Sempre inserir o primeiro
        var lastAddedY = entries.first().y
        filtered.add(entries.first())

        // Stops before the last index, which is always appended below, so that point is never
        // added twice.
        for (i in 1 until entries.size - 1) {

            // Compares against the last kept point, not the previous one, so a steady drift of 0.5
            // per sample is still kept on every third sample.
            if (Math.abs(entries[i].y - lastAddedY) >= 1.5f) {
                filtered.add(entries[i])
                lastAddedY = entries[i].y
            }
        }

        // garantir último ponto
        filtered.add(entries.last())

        // fallback para séries muito estáveis
        if (filtered.size < 4 && entries.size >= 4) {
            // The size is above 10 here, so step is at least 2 and never zero.
            val step = entries.size / 4
            return entries.filterIndexed { i, _ -> i % step == 0 || i == entries.size - 1 }
        }

        return filtered
    }

    /**
     * Draws a smoothed RSSI line from the thinned entries, but takes the y range from all entries,
     * so extremes dropped by thinning still fit on the axis.
     */
    fun setLineData(chart: LineChart, entries: List<Entry>, label: String) {
        if (entries.isEmpty()) {
            chart.clear();
            chart.invalidate();
            return
        }

        val smoothed = thinEntries(entries) // REDUÇÃO AQUI

        val dataSet = LineDataSet(smoothed, label).apply {
            color = Color.parseColor("#3B82F6")
            setCircleColor(Color.parseColor("#60A5FA"))
            lineWidth = 2.5f
            // More than 15 points after thinning get smaller circles and holes.
            circleRadius = if (smoothed.size > 15) 2f else 3f
            circleHoleRadius = if (smoothed.size > 15) 1f else 1.5f
            circleHoleColor = Color.parseColor("#121A2B")
            setDrawValues(false)
            setDrawFilled(true)
            fillDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#663B82F6"),
                    Color.parseColor("#003B82F6"),
                )
            )
            setDrawHorizontalHighlightIndicator(false)
            highLightColor = Color.parseColor("#60A5FA")
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }

        // The data is set before the axis bounds; the bounds are plain axis properties and take
        // effect on the final invalidate.
        chart.data = LineData(dataSet)

        // Escala automática do eixo Y
        val minY = entries.minOf { it.y }
        val maxY = entries.maxOf { it.y }

        // The bottom is at most -92: minY -70 gives -78, pushed down to -92, while minY -88 gives
        // -96. The top is at least -35: maxY -60 gives -55, raised to -35, while maxY -32 gives
        // -27. Both override styleLineChart's -95 and -30.
        chart.axisLeft.axisMinimum = (minY - 8f).coerceAtMost(-92f)
        chart.axisLeft.axisMaximum = (maxY + 5f).coerceAtLeast(-35f)

        // At most 8 x labels, and the count is not forced, so the library may place fewer.
        chart.xAxis.setLabelCount(minOf(smoothed.size, 8), false)
        chart.animateX(400)
        chart.invalidate()
    }


    /** Linha de RTT (ms) por amostra ICMP. */
    fun setPingRttLineData(chart: LineChart, rttsMs: List<Float>, label: String) {
        // Empty input clears the chart and replaces its no-data text, overriding what
        // styleLineChartPingDark set.
        if (rttsMs.isEmpty()) {
            chart.clear()
            chart.setNoDataText("Sem amostras ICMP neste destino")
            chart.invalidate()
            return
        }
        // Each sample's index is its x value, so x counts samples, not time.
        val entries = rttsMs.mapIndexed { i, v -> Entry(i.toFloat(), v) }
        val dataSet =
            LineDataSet(entries, label).apply {
                color = Color.parseColor("#22D3EE")
                setCircleColor(Color.parseColor("#34D399"))
                lineWidth = 2.2f
                // More than 20 samples get smaller circles.
                circleRadius = if (rttsMs.size > 20) 2f else 3.5f
                circleHoleRadius = 1.2f
                circleHoleColor = Color.parseColor("#0F172A")
                setDrawValues(false)
                setDrawFilled(true)
                fillDrawable =
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(
                            Color.parseColor("#5522D3EE"),
                            Color.parseColor("#0022D3EE"),
                        ),
                    )
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = Color.parseColor("#F472B6")
                mode = LineDataSet.Mode.LINEAR
            }
        // The top leaves 15% plus 3 ms of headroom above the peak, with an 8 ms floor: a 40 ms
        // peak gives 49, and a 2 ms peak gives 5.3, raised to 8.
        val maxV = rttsMs.maxOrNull() ?: 1f
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = (maxV * 1.15f + 3f).coerceAtLeast(8f)
        // Half a unit of padding on each side keeps the end points off the edges: 5 samples span
        // -0.5 to 4.5, and one sample spans -0.5 to 0.5.
        chart.xAxis.axisMinimum = -0.5f
        chart.xAxis.axisMaximum = (rttsMs.size - 1).coerceAtLeast(0).toFloat() + 0.5f
        // At most 10 x labels, even for long sample runs.
        chart.xAxis.setLabelCount(kotlin.math.min(rttsMs.size, 10), false)
        chart.data = LineData(dataSet)
        chart.animateX(350)
        chart.invalidate()
    }

    /**
     * Plots one point per access point in the given list order, with its signal level as y. X is
     * only the list position, not a channel or frequency, so the caller's sort decides the shape
     * of the curve.
     */
    fun setSpectrumLineData(chart: LineChart, sortedAps: List<ScanResult>, label: String) {
        if (sortedAps.isEmpty()) {
            chart.clear(); chart.invalidate(); return
        }

        val spectrumEntries = sortedAps.mapIndexed { index, ap ->
            Entry(index.toFloat(), ap.level.toFloat())
        }

        val dataSet = LineDataSet(spectrumEntries, label).apply {
            color = Color.parseColor("#10B981") // Emerald
            setCircleColor(Color.parseColor("#34D399"))
            lineWidth = 2.2f
            circleRadius = 2.5f
            circleHoleRadius = 1f
            circleHoleColor = Color.parseColor("#121A2B")
            setDrawValues(false)
            setDrawFilled(true)
            fillDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor("#3310B981"),
                    Color.parseColor("#0010B981"),
                )
            )
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawHorizontalHighlightIndicator(false)
        }

        chart.data = LineData(dataSet)
        // The y range hugs the data: levels from -80 to -50 give an axis of -86 to -45. This
        // replaces the fixed range set by styleSpectrumLineDark.
        val minLevel = sortedAps.minOfOrNull { it.level } ?: -90
        val maxLevel = sortedAps.maxOfOrNull { it.level } ?: -40

        chart.axisLeft.apply {
            axisMinimum = minLevel - 6f
            axisMaximum = maxLevel + 5f
        }
        chart.animateX(450)
        chart.invalidate()
    }

    /**
     * Distribuição de redes por banda de RF para o gráfico de pizza.
     */
    fun setPieBandDistribution(
        chart: PieChart,
        n24: Int,
        n5: Int,
        n6: Int,
        label24: String,
        label5: String,
        label6: String,
        centerHub: String?,
    ) {
        // A band with a zero or negative count gets no slice, so the pie never shows empty
        // segments; when all three are zero the chart is cleared.
        val entries = mutableListOf<PieEntry>()
        if (n24 > 0) entries.add(PieEntry(n24.toFloat(), label24))
        if (n5 > 0) entries.add(PieEntry(n5.toFloat(), label5))
        if (n6 > 0) entries.add(PieEntry(n6.toFloat(), label6))
        if (entries.isEmpty()) {
            chart.clear()
            chart.invalidate()
            return
        }

        val palette =
            listOf(
                Color.parseColor("#38BDF8"),
                Color.parseColor("#818CF8"),
                Color.parseColor("#34D399"),
            )

        val ds =
            PieDataSet(entries, "").apply {
                sliceSpace = 2f
                selectionShift = 6f
                // Colors follow slice position, not band: with no 2.4 GHz networks, the 5 GHz
                // slice takes the first palette color. minOf keeps the index inside the palette.
                colors = entries.indices.map { i -> palette[minOf(i, palette.lastIndex)] }
                // Value text and leader lines use dark-theme colors; applyPdfExportLightTheme
                // swaps them for export.
                valueTextColor = Color.parseColor(DARK_LABEL)
                valueTextSize = 11f
                valueLineColor = Color.parseColor(DARK_AXIS)
            }

        chart.data = PieData(ds)
        chart.centerText = centerHub
        chart.animateY(500)
        chart.invalidate()
    }

    /**
     * Barra única com o RSSI de um AP.
     */
    fun singleBarChart(chart: BarChart, level: Int, ssid: String) {
        // Restyles the chart on every call, then narrows the axis around the level. Level -70
        // gives -85, pushed down to -90, and -60, raised to -40. Level -85 gives -100 to -40.
        styleBarChart(chart)

        val entries = listOf(BarEntry(0f, level.toFloat()))
        val color = Color.parseColor("#0074D4")

        val ds = BarDataSet(entries, ssid).apply {
            this.color = color
            valueTextSize = 11f
        }
        // Only the first 12 characters of the SSID label the single bar at x = 0.
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(
            listOf(ssid.take(12))
        )
        chart.data = BarData(ds).apply { barWidth = 0.4f }
        chart.axisLeft.axisMinimum = (level - 15f).coerceAtMost(-90f)
        chart.axisLeft.axisMaximum = (level + 10f).coerceAtLeast(-40f)
        chart.invalidate()
    }

    /**
     * Base RSSI bar layout: it hides the description, legend and right axis and fixes the left
     * axis at -95 to -25, labeled in dBm. A data setter that writes axis bounds afterwards
     * overrides this range, and calling this again after such a setter resets it.
     */
    fun styleBarChart(chart: BarChart) {
        chart.apply {
            description.isEnabled = false
            legend.isEnabled = false
            setFitBars(true)
            setNoDataText("Sem redes escaneadas")
            setNoDataTextColor(Color.parseColor("#64748B"))
            axisRight.isEnabled = false

            axisLeft.apply {
                setDrawGridLines(true)
                gridColor = Color.parseColor("#1A64748B")
                axisMinimum = -95f
                axisMaximum = -25f
                textColor = Color.parseColor("#64748B")
                textSize = 10f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float) = "${value.toInt()} dBm"
                }
            }
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                // Granularity 1 keeps x labels on whole indices, one per bar.
                granularity = 1f
                labelRotationAngle = -35f
                textSize = 9f
                textColor = Color.parseColor("#64748B")
            }
        }
    }

    /** Contagens inteiras por categoria (eixo Y a partir de zero). */
    fun styleBarChartCountsDark(chart: BarChart) {
        chart.apply {
            description.isEnabled = false
            legend.isEnabled = false
            setFitBars(true)
            setNoDataText("Sem dados ainda")
            setNoDataTextColor(Color.parseColor(DARK_AXIS))
            axisRight.isEnabled = false

            axisLeft.apply {
                setDrawGridLines(true)
                gridColor = Color.parseColor(DARK_GRID)
                // The count axis starts at zero with whole-number steps. No maximum is set here,
                // because setBarCountsData derives it from the data.
                axisMinimum = 0f
                textColor = Color.parseColor(DARK_AXIS)
                textSize = 10f
                granularity = 1f
                setLabelCount(6, false)
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float) = value.toInt().toString()
                }
            }
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                granularity = 1f
                labelRotationAngle = 0f
                textSize = 9f
                textColor = Color.parseColor(DARK_AXIS)
            }
        }
    }

    /**
     * Applies styleBarChart, then swaps only its colors for the dark palette, keeping the dBm axis
     * range and formatter.
     */
    fun styleBarChartDark(chart: BarChart) {
        styleBarChart(chart)
        chart.setNoDataTextColor(Color.parseColor(DARK_AXIS))
        chart.axisLeft.apply {
            gridColor = Color.parseColor(DARK_GRID)
            textColor = Color.parseColor(DARK_AXIS)
        }
        chart.xAxis.textColor = Color.parseColor(DARK_AXIS)
    }

    /** Ocupação estimada por canal no espectro Wi‑Fi (eixo Y em percentual). */
    fun styleBarChartUtilizationDark(chart: BarChart) {
        chart.apply {
            description.isEnabled = false
            legend.isEnabled = false
            setFitBars(true)
            setNoDataText("Sem dados ainda")
            setNoDataTextColor(Color.parseColor(DARK_AXIS))
            axisRight.isEnabled = false

            axisLeft.apply {
                setDrawGridLines(true)
                gridColor = Color.parseColor(DARK_GRID)
                axisMinimum = 0f
                // Fixed 0–100 percent range with a tick every 10.
                axisMaximum = 100f
                textColor = Color.parseColor(DARK_AXIS)
                textSize = 10f
                granularity = 10f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float) = "${value.toInt()}%"
                }
            }
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                granularity = 1f
                labelRotationAngle = -40f
                textSize = 8f
                textColor = Color.parseColor(DARK_AXIS)
            }
            // Extra bottom offset leaves room for the channel labels rotated by -40 degrees.
            extraBottomOffset = 8f
        }
    }

    /**
     * Base RSSI line style with touch, scaling and pinch zoom on and a -95 to -30 left axis;
     * setLineData replaces that range for each data set.
     */
    fun styleLineChart(chart: LineChart) {
        chart.apply {
            description.isEnabled = false
            legend.isEnabled = true
            legend.textColor = Color.parseColor("#64748B")
            setTouchEnabled(true)
            setScaleEnabled(true)
            setPinchZoom(true)
            setNoDataText("Sem dados ainda")
            setNoDataTextColor(Color.parseColor("#64748B"))
            setDrawGridBackground(false)
            axisRight.isEnabled = false
            axisLeft.apply {
                setDrawGridLines(true)
                gridColor         = Color.parseColor("#1A64748B")
                axisMinimum       = -95f
                axisMaximum       = -30f
                textColor         = Color.parseColor("#64748B")
                textSize          = 10f
                setLabelCount(6, false)
            }
            xAxis.apply {
                position     = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                textColor    = Color.parseColor("#64748B")
                textSize     = 9f
                granularity  = 1f
            }
        }
    }

    /**
     * Runs the base line style, then recolors only the legend, no-data text, grid and axis text
     * for the dark palette.
     */
    fun styleLineChartDark(chart: LineChart) {
        styleLineChart(chart)
        chart.legend.textColor = Color.parseColor(DARK_LABEL)
        chart.setNoDataTextColor(Color.parseColor(DARK_AXIS))
        chart.axisLeft.apply {
            gridColor = Color.parseColor(DARK_GRID)
            textColor = Color.parseColor(DARK_AXIS)
        }
        chart.xAxis.textColor = Color.parseColor(DARK_AXIS)
    }

    /** Estilo escuro para RTT de ping (eixo Y em ms a partir de zero). */
    fun styleLineChartPingDark(chart: LineChart) {
        chart.apply {
            description.isEnabled = false
            legend.isEnabled = true
            legend.textColor = Color.parseColor(DARK_LABEL)
            setTouchEnabled(true)
            setScaleEnabled(true)
            setPinchZoom(true)
            setNoDataText("Sem dados")
            setNoDataTextColor(Color.parseColor(DARK_AXIS))
            setDrawGridBackground(false)
            axisRight.isEnabled = false
            axisLeft.apply {
                setDrawGridLines(true)
                gridColor = Color.parseColor(DARK_GRID)
                // Only the minimum is fixed here; setPingRttLineData computes the maximum from the
                // samples.
                axisMinimum = 0f
                textColor = Color.parseColor(DARK_AXIS)
                textSize = 10f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String =
                        "${value.toInt()} ms"
                }
            }
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                textColor = Color.parseColor(DARK_AXIS)
                textSize = 9f
                granularity = 1f
            }
        }
    }

    /**
     * Sets a donut layout with a horizontal legend centered below and outside the chart, raw
     * values instead of percentages, and rotation and tap highlighting on.
     * applyPdfExportLightTheme later replaces its hole, center text, entry label and legend
     * colors.
     */
    fun stylePieChartDark(chart: PieChart) {
        chart.apply {
            description.isEnabled = false
            legend.isEnabled = true
            legend.apply {
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                orientation = Legend.LegendOrientation.HORIZONTAL
                setDrawInside(false)
                textColor = Color.parseColor(DARK_LABEL)
                textSize = 10f
            }
            holeRadius = 56f
            transparentCircleRadius = 0f
            isDrawHoleEnabled = true
            setHoleColor(Color.parseColor("#121A2B"))
            setDrawCenterText(true)
            setCenterTextSize(12f)
            setCenterTextColor(Color.parseColor(DARK_LABEL))
            setEntryLabelColor(Color.parseColor(DARK_LABEL))
            setEntryLabelTextSize(10f)
            setUsePercentValues(false)
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
            setNoDataText("Sem dados ainda")
            setNoDataTextColor(Color.parseColor(DARK_AXIS))
        }
    }

    /** Faixa de RSSIs típicos visíveis em Wi‑Fi (eixo Y fixo legível). */
    fun styleSpectrumLineDark(chart: LineChart) {
        // Builds on the dark line style, hides the x labels and legend, and sets a -95 to -30 dBm
        // axis that setSpectrumLineData replaces with bounds around the plotted levels.
        styleLineChartDark(chart)
        chart.axisLeft.axisMinimum = -95f
        chart.axisLeft.axisMaximum = -30f
        chart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float) = "${value.toInt()} dBm"
        }
        chart.xAxis.setDrawLabels(false)
        chart.legend.isEnabled = false
    }
}
