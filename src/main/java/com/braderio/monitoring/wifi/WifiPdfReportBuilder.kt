/*
 * Builds an A4 Wi-Fi report as a PDF and returns the file, which is written to the app cache. The
 * single public entry point, build, draws its sections top to bottom onto one PdfDocument: a
 * header with the logo, the connected network, the recommended channels, the chart snapshots, a
 * text report, one card per network, optional LAN host cards, and a footer. Local helpers share
 * the mutable page, canvas and y cursor, and checkPage starts a new page before anything that
 * would cross the bottom margin. The private helpers below turn chart views and the logo into
 * bitmaps, clip or wrap text to a width, and draw the TCP port grid inside each LAN card.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.net.wifi.ScanResult
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.braderio.monitoring.R
import com.braderio.monitoring.WifiNetworkRow
import com.github.mikephil.charting.charts.Chart

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Monta um PDF simples (A4) com cabeçalho, rede conectada, gráficos e lista de APs.
 */
object WifiPdfReportBuilder {

    /**
     * Height of one row in the LAN port grid. build uses it to size each host card and
     * drawLanTcpPortGrid uses it to place rows, so the cards only fit the grid while both use this
     * value.
     */
    private const val LAN_PDF_PORT_ROW_H = 13f

    /**
     * 595 by 842 points is the A4 page size in PDF units. With the margin, content is 515 points
     * wide and may run down to y = 802.
     */
    private const val PAGE_W = 595
    private const val PAGE_H = 842
    private const val MARGIN = 40f
    private const val LINE_H = 16f

    /**
     * Returns the band badge colours as (background, text). Only the labels "5G" and "6G" get
     * their own pair. Every other label, including any 2.4 GHz label returned by frequencyToBand,
     * gets the default pair.
     */
    private fun bandBadgeColors(band: String): Pair<Int, Int> = when (band) {
        "5G" -> Color.parseColor("#EEF2FF") to Color.parseColor("#3730A3")
        "6G" -> Color.parseColor("#D1FAE5") to Color.parseColor("#047857")
        else -> Color.parseColor("#E0F2FE") to Color.parseColor("#0369A1")
    }

    /**
     * Lays out the whole report in a fixed section order and writes it to cacheDir/reports, using
     * a name built from the current epoch millis. Each chart view can be null, which leaves its
     * chart out. The LAN section is drawn only when lanHosts is non-empty. The caller owns the
     * returned file, and this method keeps nothing after it returns.
     */
    fun build(
        context: Context,
        raw: List<ScanResult>,
        rows: List<WifiNetworkRow>,
        ssid: String?,
        frequencyMHz: Int,
        rssiDbm: Int,
        channel24: Int,
        channel5: Int,
        chartHistory: View?,
        chartBar: View?,
        chartBands: View?,
        chartChannels24: View?,
        chartChannels5: View?,
        chartSpectrum: View?,
        chartBandwidth: View?,
        lanSegment: String? = null,
        lanHosts: List<LanSubnetScanner.HostRow>? = null,
    ): File {
        // The local functions below capture and reassign this state (pdf, page, canvas and y).
        // Code after a call to checkPage must therefore read canvas again and not keep an older
        // reference.
        val pdf = PdfDocument()
        var pageNum = 1
        var pageInfo = PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, pageNum).create()
        var page = pdf.startPage(pageInfo)
        var canvas = page.canvas
        var y = MARGIN

        // Finishes the current page before starting the next one, because PdfDocument allows only
        // one open page at a time. It then resets y to the top margin.
        fun newPage() {
            pdf.finishPage(page)
            pageNum++
            pageInfo = PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, pageNum).create()
            page = pdf.startPage(pageInfo)
            canvas = page.canvas
            y = MARGIN
        }

        // Starts a new page when the block would pass the bottom margin. For example, with y = 700
        // and a need of 120, 820 is greater than 802, so drawing moves to a new page at y = 40. A
        // block taller than a whole page still overflows that fresh page.
        fun checkPage(neededHeight: Float) {
            if (y + neededHeight > PAGE_H - MARGIN) newPage()
        }

        // Draws a titled snapshot of one chart view, or a title plus an "unavailable" note when no
        // bitmap can be produced. A null view draws nothing and does not move y.
        fun drawChartFromBitmap(
            context: Context,
            titlePaint: Paint,
            notePaint: Paint,
            titleRes: Int,
            chart: View?,
            maxHeightPdf: Float,
        ) {
            if (chart == null) return
            val bitmap = renderChartViewToBitmap(chart, context)
            if (bitmap == null) {
                checkPage(36f)
                canvas.drawText(context.getString(titleRes), MARGIN, y, titlePaint)
                y += 20f
                canvas.drawText(context.getString(R.string.wifi_pdf_chart_unavailable), MARGIN, y, notePaint)
                y += LINE_H + 10f
                return
            }
            // The finally block recycles the bitmap even if drawing throws. The bitmap is local to
            // this call, so nothing else holds it.
            try {
                checkPage(maxHeightPdf + 32f)
                canvas.drawText(context.getString(titleRes), MARGIN, y, titlePaint)
                y += 22f

                canvas.save()
                canvas.translate(MARGIN, y)
                val maxW = PAGE_W - 2f * MARGIN
                // Fits the bitmap inside a 515 by maxHeightPdf box while keeping its aspect ratio.
                // For example, a 1000x700 bitmap with a 185 limit gives min(0.515, 0.264) = 0.264,
                // so it is drawn 264 by 185 points at the left margin.
                val scale = minOf(maxW / bitmap.width, maxHeightPdf / bitmap.height)
                canvas.scale(scale, scale)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                canvas.restore()

                // y always moves past the full reserved height, even when the scaled image came
                // out shorter than that limit.
                y += maxHeightPdf + 16f
            } finally {
                bitmap.recycle()
            }
        }

        // Draws a heading, then the body line by line, breaking each source line greedily to the
        // 515-point width. Each wrapped piece checks the page by itself, so a long body can run
        // across several pages.
        fun drawWrappedTextBlock(titlePaint: Paint, title: String, body: String, bodyPaint: Paint) {
            checkPage(26f)
            canvas.drawText(title, MARGIN, y, titlePaint)
            y += LINE_H + 8f
            val maxW = PAGE_W - 2f * MARGIN
            for (rawLine in body.split('\n')) {
                // Blank source lines keep a gap of 35% of a line height rather than a full line.
                if (rawLine.isEmpty()) {
                    y += LINE_H * 0.35f
                    continue
                }
                var rest = rawLine
                while (rest.isNotEmpty()) {
                    // breakText can return 0 when not even one character fits. Forcing at least 1
                    // keeps the loop moving, and trimStart stops a wrapped line from starting with
                    // a space.
                    val n = bodyPaint.breakText(rest, false, maxW, null).coerceAtLeast(1)
                    val piece = rest.substring(0, n)
                    rest = rest.substring(n).trimStart()
                    checkPage(LINE_H)
                    canvas.drawText(piece, MARGIN, y, bodyPaint)
                    y += LINE_H - 1.5f
                }
            }
            y += 12f
        }

        val titlePaint = Paint().apply {
            color = Color.parseColor("#1E3A8A")
            textSize = 20f
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }
        val capPaint = Paint().apply {
            color = Color.parseColor("#475569")
            textSize = 12f
            isAntiAlias = true
        }
        val headPaint = Paint().apply {
            color = Color.parseColor("#0F172A")
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }
        val bodyPaint = Paint().apply {
            color = Color.parseColor("#334155")
            textSize = 11f
            isAntiAlias = true
        }
        val smallPaint = Paint().apply {
            color = Color.parseColor("#64748B")
            textSize = 9f
            isAntiAlias = true
        }

        val rulePaint = Paint().apply {
            color = Color.parseColor("#CBD5E1")
            strokeWidth = 1f
        }

        // Cores dos painéis e cards
        val boxFill = Paint().apply {
            color = Color.parseColor("#EFF6FF")
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val boxBorder = Paint().apply {
            color = Color.parseColor("#BFDBFE")
            style = Paint.Style.STROKE
            strokeWidth = 1f
            isAntiAlias = true
        }

        // ── Logo + Cabeçalho ──
        val logo = loadLogo(context)
        // The logo is scaled to 36 points tall with its aspect ratio kept, and the title sits to
        // its right. Without a logo, the title is drawn at the margin and uses less height.
        if (logo != null) {
            val logoSize = 36f
            val logoW = logoSize * logo.width / logo.height
            canvas.drawBitmap(logo, null, RectF(MARGIN, y, MARGIN + logoW, y + logoSize), null)
            val titleX = MARGIN + logoW + 12f
            canvas.drawText("Northwind Network Tool", titleX, y + 24f, titlePaint)
            y += logoSize + 8f
        } else {
            canvas.drawText("Northwind Network Tool", MARGIN, y, titlePaint)
            y += 24f
        }
        // The timestamp uses a fixed day/month/year pattern with the device default locale.
        val gen = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date())
        canvas.drawText("Relatório gerado em $gen", MARGIN, y, capPaint)
        y += LINE_H - 4f
        // endereço do site como link
        val linkPaint = Paint(capPaint).apply {
            color = Color.parseColor("#2563EB")
        }
        canvas.drawText("northwind.example", MARGIN, y + 12f, linkPaint)
        y += 28f
        canvas.drawLine(MARGIN, y, PAGE_W - MARGIN, y, rulePaint)
        y += LINE_H + 4f

        // ── Rede conectada com painel ──
        checkPage(100f)
        canvas.drawText("Rede conectada", MARGIN, y, headPaint)
        y += LINE_H + 4f
        // The quality panel is drawn only for a non-blank SSID. Its band and channel come from
        // frequencyMHz, and its score and overlap come from the raw scan list.
        if (!ssid.isNullOrBlank()) {
            val band = WifiQualityMath.frequencyToBand(frequencyMHz)
            val ch = WifiQualityMath.frequencyToChannel(frequencyMHz)
            val boxTop = y
            val boxH = 58f
            canvas.drawRoundRect(MARGIN, boxTop - 4f, PAGE_W - MARGIN, boxTop + boxH, 8f, 8f, boxFill)
            canvas.drawRoundRect(MARGIN, boxTop - 4f, PAGE_W - MARGIN, boxTop + boxH, 8f, 8f, boxBorder)
            y += 10f
            canvas.drawText("SSID: $ssid   |   $band   |   Canal $ch   |   $rssiDbm dBm", MARGIN + 10f, y, bodyPaint)
            y += LINE_H
            val q = WifiQualityMath.analyzeScan(raw)
            val score = WifiQualityMath.healthScorePercent(q)
            canvas.drawText("Qualidade: ${q.label} ($score/100)", MARGIN + 10f, y, bodyPaint)
            y += LINE_H
            val overlap = WifiQualityMath.channelCompetitors(frequencyMHz, raw)
            // A negative competitor count is shown as 0.
            canvas.drawText("APs sobrepostos no canal: ${overlap.coerceAtLeast(0)}", MARGIN + 10f, y, bodyPaint)
            y += LINE_H + 4f
        } else {
            canvas.drawText("Nenhuma rede conectada", MARGIN, y, bodyPaint)
            y += LINE_H
        }
        y += LINE_H

        // Canais recomendados em destaque
        checkPage(60f)
        canvas.drawText("Canais recomendados", MARGIN, y, headPaint)
        y += LINE_H + 4f
        // The rounded box is drawn around the text line, from 4 points above the box top to 22
        // points below it. y then moves 40 points to clear the box.
        val chBoxTop = y
        canvas.drawRoundRect(MARGIN, chBoxTop - 4f, PAGE_W - MARGIN, chBoxTop + 22f, 8f, 8f, boxFill)
        canvas.drawRoundRect(MARGIN, chBoxTop - 4f, PAGE_W - MARGIN, chBoxTop + 22f, 8f, 8f, boxBorder)
        canvas.drawText("2.4 GHz: canal $channel24     |     5 GHz: canal $channel5",
            MARGIN + 10f, y + 14f, bodyPaint)
        y += 40f

        canvas.drawLine(MARGIN, y, PAGE_W - MARGIN, y, rulePaint)
        y += 14f

        canvas.drawText(context.getString(R.string.wifi_pdf_charts_section), MARGIN, y, headPaint)
        y += LINE_H + 6f

        // Each chart gets its own maximum height in points. Charts are drawn in this fixed order,
        // and null views are skipped without leaving a gap.
        drawChartFromBitmap(context, headPaint, smallPaint, R.string.wifi_chart_history_title, chartHistory, 185f)
        drawChartFromBitmap(context, headPaint, smallPaint, R.string.wifi_chart_bar_title, chartBar, 205f)
        drawChartFromBitmap(context, headPaint, smallPaint, R.string.wifi_chart_bands_title, chartBands, 205f)
        drawChartFromBitmap(context, headPaint, smallPaint, R.string.wifi_chart_channels_24_title, chartChannels24, 185f)
        drawChartFromBitmap(context, headPaint, smallPaint, R.string.wifi_chart_channels_5_title, chartChannels5, 195f)
        drawChartFromBitmap(context, headPaint, smallPaint, R.string.wifi_chart_spectrum_title, chartSpectrum, 170f)
        drawChartFromBitmap(context, headPaint, smallPaint, R.string.wifi_chart_bandwidth_title, chartBandwidth, 170f)

        // Passes Int.MAX_VALUE as maxListed so the text report is not cut short. It is then
        // drawn in a monospace face, which keeps column-aligned text aligned on the page.
        val wifiReport = WifiReportBuilder.build(
            context, raw, rows, ssid, frequencyMHz, rssiDbm, channel24, channel5,
            maxListed = Int.MAX_VALUE,
        )
        val networkMono = Paint(smallPaint).apply {
            typeface = Typeface.MONOSPACE
            textSize = 8.5f
        }
        checkPage(40f)
        canvas.drawLine(MARGIN, y, PAGE_W - MARGIN, y, rulePaint)
        y += LINE_H
        drawWrappedTextBlock(
            headPaint,
            context.getString(R.string.wifi_pdf_text_block_title),
            wifiReport,
            networkMono,
        )

        // ── Card por rede ──
        checkPage(40f)
        canvas.drawLine(MARGIN, y, PAGE_W - MARGIN, y, rulePaint)
        y += LINE_H
        canvas.drawText(context.getString(R.string.wifi_pdf_networks_detail_title), MARGIN, y, headPaint)
        y += LINE_H + 10f

        val cardFill = Paint().apply {
            color = Color.parseColor("#F8FAFC")
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val cardStroke = Paint().apply {
            color = Color.parseColor("#CBD5E1")
            style = Paint.Style.STROKE
            strokeWidth = 1.2f
            isAntiAlias = true
        }
        val accentBar = Paint().apply {
            color = Color.parseColor("#38BDF8")
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val nameBold = Paint(bodyPaint).apply {
            textSize = 10.5f
            typeface = Typeface.DEFAULT_BOLD
            color = Color.parseColor("#0F172A")
        }
        val rssiPaint = Paint(bodyPaint).apply {
            textSize = 10.5f
            typeface = Typeface.DEFAULT_BOLD
            color = Color.parseColor("#0369A1")
        }
        val rssiRight = Paint(rssiPaint).apply { textAlign = Paint.Align.RIGHT }

        // margem interna dos cards e raio do badge
        val cardInnerPadH = 12f
        val badgeR = 6f

        // Draws one card per row, numbered from 1. The card's height is computed before drawing so
        // the whole card can move to a new page rather than split across two.
        rows.forEachIndexed { idx, r ->
            val band = WifiQualityMath.frequencyToBand(r.frequencyMHz)
            val detail = listOf(r.channelHint, r.securityShort).filter { it.isNotBlank() }.joinToString(" · ")
            // SSIDs longer than 48 characters are cut to 46 characters plus an ellipsis, which
            // keeps the name clear of the RSSI text on the right.
            val name = if (r.ssid.length > 48) r.ssid.take(46) + "…" else r.ssid
            val bssidLine = "${r.bssid} · $detail"

            // This width is the text area left after the card padding, the accent bar gap, and 92
            // points kept free on the right for the RSSI and badge: 515 - 24 - 92 - 6 = 393.
            val innerW = PAGE_W - 2f * MARGIN - cardInnerPadH * 2 - 92f - 6f
            // A dry run of the same wrapping used below, counting lines only. The count is capped
            // at 6 so a very long line cannot make an oversized card.
            val wrappedLines = run {
                var rest = bssidLine
                var count = 0
                while (rest.isNotEmpty() && count < 6) {
                    val n = smallPaint.breakText(rest, false, innerW, null).coerceAtLeast(1)
                    rest = rest.substring(n).trimStart()
                    count++
                }
                count
            }.coerceAtLeast(1)

            // The height is 13.5 points per detail line plus 52 points for the name row, badge and
            // padding. For example, 2 lines give 27 + 52 = 79 points.
            val cardH = wrappedLines * (LINE_H - 2.5f) + 40f + 12f
            checkPage(cardH + 10f)

            val cardTop = y
            val cardBot = cardTop + cardH
            canvas.drawRoundRect(MARGIN, cardTop, PAGE_W - MARGIN, cardBot, 12f, 12f, cardFill)
            canvas.drawRoundRect(MARGIN, cardTop, PAGE_W - MARGIN, cardBot, 12f, 12f, cardStroke)
            // barra lateral de destaque
            canvas.drawRoundRect(MARGIN, cardTop, MARGIN + 4.5f, cardBot, 2f, 2f, accentBar)

            // linha 1: #, nome, RSSI, banda
            val row1Y = cardTop + 17f
            canvas.drawText("${idx + 1}. $name", MARGIN + cardInnerPadH + 6f, row1Y, nameBold)
            // The RSSI is drawn right-aligned with rssiRight, ending 12 points inside the card's
            // right edge, at x = 543.
            canvas.drawText("${r.rssiDbm} dBm", PAGE_W - MARGIN - cardInnerPadH, cardTop + 15f, rssiRight)
            // badge banda (desenhado como retângulo pequeno)
            val (bgCol, fgCol) = bandBadgeColors(band)
            val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = bgCol; style = Paint.Style.FILL
            }
            val badgeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = fgCol; textSize = 8.5f; typeface = Typeface.DEFAULT_BOLD
            }
            // The badge is as wide as its label plus 7 points of padding on each side, and it is
            // right-aligned under the RSSI.
            val bw = badgeTextPaint.measureText(band) + 14f
            val bR = PAGE_W - MARGIN - cardInnerPadH
            val bL = bR - bw
            val bTop = cardTop + 22f
            val bBot = bTop + 15f
            canvas.drawRoundRect(bL, bTop, bR, bBot, badgeR, badgeR, badgePaint)
            canvas.drawText(band, bL + 7f, bBot - 4f, badgeTextPaint)

            // linhas de detalhe
            var detailY = cardTop + 40f + 2f
            var rest = bssidLine
            while (rest.isNotEmpty()) {
                val n = smallPaint.breakText(rest, false, innerW, null).coerceAtLeast(1)
                val piece = rest.substring(0, n)
                rest = rest.substring(n).trimStart()
                canvas.drawText(piece, MARGIN + cardInnerPadH + 6f, detailY, smallPaint)
                detailY += LINE_H - 2.5f
                if (detailY > cardBot - 4f) break
            }

            // The next card starts 8 points below this one, whether or not all detail text fit.
            y = cardBot + 8f
        }

        // Skipped entirely when lanHosts is null or empty. A null or blank segment is shown as a
        // dash.
        lanHosts?.takeIf { it.isNotEmpty() }?.let { hosts ->
            val segVal = lanSegment?.takeIf { it.isNotBlank() } ?: "—"
            checkPage(52f)
            canvas.drawLine(MARGIN, y, PAGE_W - MARGIN, y, rulePaint)
            y += LINE_H + 2f
            canvas.drawText(context.getString(R.string.wifi_pdf_lan_section_title), MARGIN, y, headPaint)
            y += 22f
            canvas.drawText(
                context.getString(R.string.wifi_pdf_lan_segment_fmt, segVal),
                MARGIN,
                y,
                capPaint,
            )
            y += LINE_H * 1.75f

            val lanPaint = Paint(smallPaint).apply {
                textSize = 8.1f
                isAntiAlias = true
                color = Color.parseColor("#475569")
            }
            val lanMacPaint = Paint(smallPaint).apply {
                textSize = 8.1f
                typeface = Typeface.MONOSPACE
                color = Color.parseColor("#334155")
            }
            val lanValPaint = Paint(smallPaint).apply { textSize = 8.8f; typeface = Typeface.MONOSPACE }
            val lanIpPaint = Paint(bodyPaint).apply {
                textSize = 11.5f
                typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
                color = Color.parseColor("#0F172A")
            }

            val lanLeftX = MARGIN + 14f
            // The port grid has 3 columns, so this is ceil(ports / 3). For example, 10 ports give
            // 12 / 3 = 4 rows. The card is then 4 * 13 + 135 = 187 points tall, whatever the host
            // data is.
            val gridRows = (TcpPortProbe.allProbePorts.size + 2) / 3
            val lanCardH = gridRows * LAN_PDF_PORT_ROW_H + 10f + 115f + 10f

            // Missing or blank hostname, MAC and vendor values are shown as a dash. Each card is
            // checked as a whole against the page before it is drawn.
            hosts.forEach { row ->
                val host = row.hostname?.trim().orEmpty()
                val showHost = host.ifBlank { "—" }
                val mac = row.mac?.trim().orEmpty()
                val showMac = mac.ifBlank { "—" }
                val vend = row.vendor?.trim().takeUnless { it.isNullOrBlank() } ?: "—"
                checkPage(lanCardH + 14f)

                val boxTop = y
                val boxBot = boxTop + lanCardH
                canvas.drawRoundRect(MARGIN, boxTop, PAGE_W - MARGIN, boxBot, 10f, 10f, cardFill)
                val lanHeadBarH = 26f
                canvas.drawRoundRect(
                    MARGIN + 1.2f,
                    boxTop + 1.2f,
                    PAGE_W - MARGIN - 1.2f,
                    boxTop + lanHeadBarH - 0.5f,
                    4f,
                    4f,
                    boxFill,
                )
                canvas.drawRoundRect(MARGIN, boxTop, PAGE_W - MARGIN, boxBot, 10f, 10f, cardStroke)
                canvas.drawRoundRect(MARGIN, boxTop, MARGIN + 4.5f, boxBot, 2f, 2f, accentBar)

                // inner is the padded card width, 515 - 24 = 491, with a floor of 120.
                val inner = (PAGE_W - 2f * MARGIN - cardInnerPadH * 2).coerceAtLeast(120f)

                canvas.drawText(row.ip, lanLeftX, boxTop + 17.5f, lanIpPaint)

                val detTop = boxTop + lanHeadBarH + 6f
                val labW = 84f
                // Values start 84 points after the label column and are clipped with an ellipsis
                // to the rest of the width. With inner = 491 that leaves 403 points.
                val valueW = (inner - labW - 4f).coerceAtLeast(40f)
                canvas.drawText(context.getString(R.string.wifi_pdf_lan_col_host) + ":", lanLeftX, detTop, bodyPaint)
                canvas.drawText(
                    clipPdfLabel(bodyPaint, showHost, valueW),
                    lanLeftX + labW,
                    detTop,
                    bodyPaint,
                )
                val dMac = detTop + 18f
                canvas.drawText(context.getString(R.string.wifi_pdf_lan_col_mac) + ":", lanLeftX, dMac, bodyPaint)
                canvas.drawText(
                    clipPdfLabel(lanValPaint, showMac, valueW),
                    lanLeftX + labW,
                    dMac,
                    lanValPaint,
                )
                val dVen = dMac + LINE_H - 1f
                canvas.drawText(context.getString(R.string.wifi_pdf_lan_col_vendor) + ":", lanLeftX, dVen, bodyPaint)
                canvas.drawText(
                    clipPdfLabel(bodyPaint, vend, valueW),
                    lanLeftX + labW,
                    dVen,
                    bodyPaint,
                )

                val portsLegendY = dVen + 20f
                val portHead = Paint(smallPaint).apply {
                    textSize = 9f
                    typeface = Typeface.DEFAULT_BOLD
                    color = Color.parseColor("#334155")
                }
                canvas.drawText(context.getString(R.string.wifi_pdf_lan_col_ports), lanLeftX, portsLegendY, portHead)
                // The grid starts 15 points under the ports label. The card height fixed above
                // must leave room for gridRows * 13 points from there.
                drawLanTcpPortGrid(canvas, context, lanLeftX, inner, portsLegendY + 15f, row, lanPaint, lanMacPaint)
                y = boxBot + 10f
            }
            // After the host cards, the legend is wrapped to the full content width, and each line
            // checks the page by itself.
            checkPage(36f)
            val lanLegendPaint = Paint(smallPaint).apply { textSize = 8f }
            wrapPdfLine(
                lanLegendPaint,
                context.getString(R.string.wifi_pdf_lan_legend),
                PAGE_W - 2f * MARGIN,
            ).forEach { part ->
                checkPage(LINE_H - 1f)
                canvas.drawText(part, MARGIN, y, lanLegendPaint)
                y += LINE_H - 2f
            }
            y += 8f
        }

        val footPaint = Paint().apply {
            color = Color.parseColor("#94A3B8")
            textSize = 9f
            isAntiAlias = true
        }
        // The footer needs 60 points, so it can move alone onto a new page.
        y += LINE_H
        checkPage(60f)
        canvas.drawLine(MARGIN, y, PAGE_W - MARGIN, y, rulePaint)
        y += LINE_H
        // logo pequeno no rodapé
        if (logo != null) {
            val fh = 16f
            val fw = fh * logo.width / logo.height
            canvas.drawBitmap(logo, null, RectF(MARGIN, y - 10f, MARGIN + fw, y + fh - 10f), null)
            canvas.drawText("Northwind — northwind.example", MARGIN + fw + 6f, y, footPaint)
        } else {
            canvas.drawText("Gerado pelo Northwind Network Tool — northwind.example", MARGIN, y, footPaint)
        }
        y += LINE_H - 2f
        canvas.drawText("Sugestões baseadas em scan Android; não substituem sondas RF profissionais.", MARGIN, y, footPaint)

        // The last page must be finished before writeTo. The document is closed only after its
        // bytes have been written.
        pdf.finishPage(page)
        // mkdirs has no effect if the directory already exists. The timestamped name keeps earlier
        // reports from being overwritten unless two are built in the same millisecond.
        val dir = File(context.cacheDir, "reports").apply { mkdirs() }
        val out = File(dir, "wifi_report_${System.currentTimeMillis()}.pdf")
        FileOutputStream(out).use { pdf.writeTo(it) }
        pdf.close()
        return out
    }

    /**
     * Returns the text unchanged when it fits. Otherwise it keeps the longest prefix that fits
     * beside the ellipsis width, keeping at least one character, drops trailing spaces, and
     * appends the ellipsis. With very narrow widths the result can still be wider than maxWidthPx.
     */
    private fun clipPdfLabel(paint: Paint, full: String, maxWidthPx: Float): String {
        if (paint.measureText(full) <= maxWidthPx) return full
        val ell = "…"
        var w = (maxWidthPx - paint.measureText(ell)).coerceAtLeast(4f)
        val nKeep = paint.breakText(full, false, w, null).coerceAtLeast(1)
        return full.take(nKeep).trimEnd() + ell
    }

    /** Grade de 3 colunas com o estado de cada porta TCP sondada; cinza quando não há resultado. */
    private fun drawLanTcpPortGrid(
        c: Canvas,
        context: Context,
        leftPx: Float,
        innerWidthPx: Float,
        gridTopPx: Float,
        row: LanSubnetScanner.HostRow,
        measuredPaint: Paint,
        textMono: Paint,
    ) {
        // Lays out the ports in row-major order, three cells per row. Each cell has right-aligned
        // port digits, a clipped protocol label, and a small status square at the right edge.
        val rowSpacePx = LAN_PDF_PORT_ROW_H
        val colW = innerWidthPx / 3f
        val ports = TcpPortProbe.allProbePorts
        val portMap = row.portOpen

        val dotFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            isDither = true
        }
        val dotStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 0.75f
            isDither = true
        }
        val greenFill = Color.parseColor("#15803D")
        val greenLine = Color.parseColor("#14532D")
        val redFill = Color.parseColor("#DC2626")
        val redLine = Color.parseColor("#991B1B")
        val grayFill = Color.parseColor("#64748B")
        val grayLine = Color.parseColor("#475569")
        val dotR = 2.5f
        val dotHalf = dotR * 1.5f
        val fm = measuredPaint.fontMetrics
        val oldAlign = textMono.textAlign

        // For example, index 4 lands in column 1 of row 1. With colW = 491 / 3 ≈ 163.7, the cell
        // starts 163.7 points right of leftPx, and its baseline sits 13 + 9.1 points below
        // gridTopPx.
        ports.forEachIndexed { index, port ->
            val col = index % 3
            val gridRow = index / 3
            val xCell = leftPx + col * colW
            val baselineY = gridTopPx + gridRow * rowSpacePx + rowSpacePx * 0.7f

            // The caller's paint is switched to right alignment so the digits line up on their
            // right edge at xCell + 33. The previous alignment is restored right after, so the
            // caller's paint is unchanged when the method returns.
            textMono.textAlign = Paint.Align.RIGHT
            val portDigits = "$port"
            val portWidthFitApprox = 34f
            val gapPortToProto = 3f
            c.drawText(
                portDigits,
                xCell + portWidthFitApprox - 1f,
                baselineY,
                textMono,
            )
            textMono.textAlign = oldAlign

            val protoShort = TcpPortProbe.protocolLabel(context, port)
            val padEnd = 4f
            val dotMarginEnd = 4f
            val dotWidthApprox = dotR * 3f
            // The protocol label gets the space between the digits column and the status square,
            // with a minimum of 10 points.
            val protoRight = xCell + colW - (dotMarginEnd + dotWidthApprox) - padEnd
            val protoLeftMin = xCell + portWidthFitApprox + gapPortToProto
            val textMaxW = (protoRight - protoLeftMin).coerceAtLeast(10f)
            c.drawText(
                clipPdfLabel(measuredPaint, protoShort, textMaxW),
                xCell + portWidthFitApprox + gapPortToProto,
                baselineY,
                measuredPaint,
            )

            val bulletCx = xCell + colW - dotHalf - dotMarginEnd
            val bulletCy = lineCenterY(fm, baselineY)
            val rBox = RectF(bulletCx - dotHalf, bulletCy - dotHalf, bulletCx + dotHalf, bulletCy + dotHalf)

            // With no port map at all, every square is gray. With a map, a port counts as open
            // only when its entry is true, so a missing key is drawn red like a closed port.
            if (portMap == null) {
                dotFill.color = grayFill
                dotStroke.color = grayLine
            } else {
                val open = portMap[port] == true
                if (open) {
                    dotFill.color = greenFill
                    dotStroke.color = greenLine
                } else {
                    dotFill.color = redFill
                    dotStroke.color = redLine
                }
            }
            c.drawRoundRect(rBox, 2.5f, 2.5f, dotFill)
            c.drawRoundRect(rBox, 2.5f, 2.5f, dotStroke)
        }
    }

    /**
     * ascent is negative and descent positive, so this gives the vertical middle of the text. For
     * example, ascent -7.5 and descent 2 put the centre 2.75 points above the baseline.
     */
    private fun lineCenterY(fm: Paint.FontMetrics, baselineY: Float): Float =
        baselineY + (fm.ascent + fm.descent) / 2f

    /** Carrega o drawable logo como Bitmap para usar no PDF. */
    private fun loadLogo(context: Context): Bitmap? {
        // Rasterises the logo drawable at its intrinsic size. Any exception, or a missing
        // drawable, yields null, and callers then lay out the header and footer without a logo.
        return try {
            val d: Drawable = ContextCompat.getDrawable(context, R.drawable.splash_eagle)
                ?: return null
            // intrinsicWidth and intrinsicHeight are -1 for drawables with no intrinsic size, so
            // both are raised to at least 1 to keep createBitmap valid.
            val w = d.intrinsicWidth.coerceAtLeast(1)
            val h = d.intrinsicHeight.coerceAtLeast(1)
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val cv = Canvas(bmp)
            d.setBounds(0, 0, w, h)
            d.draw(cv)
            bmp
        } catch (_: Exception) { null }
    }

    /** Captura uma View já layout em bitmap com altura forçada adequada (sem depender só de wrap_content). */
    private fun renderChartViewToBitmap(view: View, context: Context): Bitmap? {
        // The width is the screen width minus 32 dp, clamped to 360 through 1440 pixels. The view
        // is measured at that exact size whatever its on-screen width is.
        val dm = context.resources.displayMetrics
        val marginPx = (32 * dm.density).toInt()
        val width = (dm.widthPixels - marginPx).coerceAtLeast(360).coerceAtMost(1440)
        val lp = view.layoutParams
        // A positive fixed layout height is used as it is. Otherwise the height is 260 dp.
        val height = when {
            lp != null && lp.height > 0 -> lp.height
            lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT -> (260 * dm.density).toInt()
            else -> (260 * dm.density).toInt()
        }
        // The view is drawn with a software layer while it is captured. The finally block puts the
        // earlier layer type back on every path, including the early null return, and asks for a
        // new layout, so a chart shown on screen goes back to its own place and size.
        val prevLayer = view.layerType
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return try {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // For MPAndroidChart charts, notifyDataSetChanged makes the chart recompute its data
            // for the newly forced size before drawing.
            if (view is Chart<*>) view.notifyDataSetChanged()
            view.invalidate()
            val w = view.measuredWidth
            val h = view.measuredHeight
            // A zero measured size gives null, which the caller shows as "chart unavailable", as
            // it does for an OutOfMemoryError while allocating.
            if (w <= 0 || h <= 0) return null
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            c.drawColor(Color.WHITE)
            view.draw(c)
            bmp
        } catch (_: OutOfMemoryError) {
            null
        } finally {
            view.setLayerType(prevLayer, null)
            view.requestLayout()
        }
    }

    /**
     * Splits text into lines that each fit maxWidthPx, trimming the spaces around each break.
     * Blank input returns an empty list, so the caller draws no lines.
     */
    private fun wrapPdfLine(paint: Paint, full: String, maxWidthPx: Float): List<String> {
        if (full.isBlank()) return emptyList()
        val parts = ArrayList<String>()
        var rest = full
        while (rest.isNotEmpty()) {
            var n = paint.breakText(rest, false, maxWidthPx, null)
            // Taking at least one character per step makes the loop finish even when nothing fits
            // the width.
            if (n <= 0) n = 1
            val piece = rest.substring(0, n)
            parts.add(piece.trimEnd())
            rest = rest.substring(n).trimStart()
        }
        return parts
    }
}
