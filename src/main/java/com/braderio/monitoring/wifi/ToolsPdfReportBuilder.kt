/*
 * Renders a tools report into a multi-page A4 PdfDocument and writes it to a timestamped file
 * under the cache directory's reports folder. build keeps one mutable cursor y together with the
 * current page and canvas, and the local need and newPage closures share that state. Each block
 * calls need with its height before drawing, then advances y itself. Content flows from the header
 * through the optional note, the optional benchmark table and the wrapped console text to the
 * footer. Only the final page is finished after the footer.
 */
package com.braderio.monitoring.wifi

import androidx.core.content.ContextCompat
import com.braderio.monitoring.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * PDF‑отчёт: шапка, таблица DNS‑бенчмарка (если есть), сырой консольный вывод
 * с построчной обвёрткой и постраничной разбивкой. Возвращает файл во внутреннем
 * кэше отчётов.
 */
object ToolsPdfReportBuilder {

    /** Строка бенчмарка. `latencyMs == null` выводится как «—». */
    data class BenchLine(
        val rank: Int,
        val label: String,
        val serverIp: String,
        val latencyMs: Long?,
        val isConnectionDns: Boolean
    )

    private const val PAGE_W = 595   // ширина страницы A4 при 72 dpi
    private const val PAGE_H = 842   // высота страницы A4 при 72 dpi
    private const val MARGIN = 40f
    private const val LINE_H = 15f   // высота строки моно‑блока

    /**
     * Rasterises the header drawable at its intrinsic size; any failure yields null, and the
     * header then falls back to a text-only title.
     */
    private fun loadLogo(context: Context): Bitmap? = try {
        val drawable = ContextCompat.getDrawable(context, R.drawable.splash_eagle) ?: return null
        // Intrinsic sizes can be -1 for drawables without one, and createBitmap rejects
        // non-positive sizes, so both are clamped to at least 1.
        val w = drawable.intrinsicWidth.coerceAtLeast(1)
        val h = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        bitmap
    } catch (e: Exception) {
        null
    }

    /**
     * testDomains is printed only when benchLines is non-empty; a null or whitespace-only note
     * adds nothing.
     */
    fun build(
        context: Context,
        consoleOutput: String,
        benchLines: List<BenchLine>,
        testDomains: String,
        note: String? = null
    ): File {
        val doc = PdfDocument()
        var pageNumber = 1
        var pageInfo = PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, pageNumber).create()
        var page = doc.startPage(pageInfo)
        var canvas = page.canvas
        // Vertical cursor in page points, used mostly as a text baseline; every drawing step below
        // adds its own row height to it.
        var y = MARGIN

        // The current page must be finished before the next one starts; page numbers simply count
        // up from 1.
        fun newPage() {
            doc.finishPage(page)
            pageNumber++
            pageInfo = PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, pageNumber).create()
            page = doc.startPage(pageInfo)
            canvas = page.canvas
            y = MARGIN
        }

        // Разрыв страницы, если следующему блоку не хватает высоты.
        fun need(height: Float) {
            // The usable bottom is 842 - 40 = 802, so with y = 790, need(19f) gives 809 > 802 and
            // opens a new page.
            if (y + height > PAGE_H - MARGIN) newPage()
        }

        val titlePaint = Paint().apply {
            color = Color.parseColor("#1E3A8A")
            textSize = 20f
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }
        val metaPaint = Paint().apply {
            color = Color.parseColor("#475569")
            textSize = 12f
            isAntiAlias = true
        }
        val h2Paint = Paint().apply {
            color = Color.parseColor("#0F172A")
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }
        val cellPaint = Paint().apply {
            color = Color.parseColor("#334155")
            textSize = 10f
            isAntiAlias = true
        }
        val monoPaint = Paint().apply {
            color = Color.parseColor("#1E293B")
            textSize = 8.5f
            typeface = Typeface.MONOSPACE
            isAntiAlias = true
        }
        val rulePaint = Paint().apply {
            color = Color.parseColor("#CBD5E1")
            strokeWidth = 1f
        }
        val rowFill = Paint().apply {
            color = Color.parseColor("#F8FAFC")
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val rowStroke = Paint().apply {
            color = Color.parseColor("#E2E8F0")
            style = Paint.Style.STROKE
            strokeWidth = 1f
            isAntiAlias = true
        }

        // Шапка: логотип + название в одну строку, дата под ней.
        val logo = loadLogo(context)
        // The header itself never calls need, because it is always drawn at the top of the first
        // page.
        if (logo != null) {
            val logoH = 36f
            // Width keeps the bitmap's aspect ratio at a fixed 36pt height; a 200x100 bitmap gives
            // logoW = 72.
            val logoW = logoH * logo.width / logo.height
            canvas.drawBitmap(logo, null, RectF(MARGIN, y, MARGIN + logoW, y + logoH), null)
            canvas.drawText(context.getString(R.string.wifi_tools_pdf_title), MARGIN + logoW + 12f, y + 24f, titlePaint)
            y += logoH + 10f
        } else {
            canvas.drawText(context.getString(R.string.wifi_tools_pdf_title), MARGIN, y + 18f, titlePaint)
            y += 28f
        }
        val stamp = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date())
        canvas.drawText(context.getString(R.string.wifi_tools_pdf_generated, stamp), MARGIN, y, metaPaint)
        y += 14f
        note?.trim()?.takeIf { it.isNotEmpty() }?.let { safeNote ->
            val notePaint = Paint(metaPaint).apply {
                color = Color.parseColor("#047857")
                typeface = Typeface.DEFAULT_BOLD
                textSize = 10.5f
            }
            // Each note line is trimmed and cut to 92 characters, and blank lines are skipped
            // without taking space.
            safeNote.split('\n').forEach { part ->
                val line = part.trim().take(92)
                if (line.isEmpty()) return@forEach
                need(19f)
                canvas.drawText(line, MARGIN, y, notePaint)
                y += 17f
            }
            y += 6f
        }
        val sitePaint = Paint(metaPaint).apply { color = Color.parseColor("#2563EB") }
        canvas.drawText("netwatch.example", MARGIN, y, sitePaint)
        y += 22f
        canvas.drawLine(MARGIN, y, PAGE_W - MARGIN, y, rulePaint)
        y += 18f

        // Таблица DNS‑бенчмарка — только если есть строки.
        if (benchLines.isNotEmpty()) {
            // Tries to keep the heading and table together; 10 rows ask for 40 + 220 = 260pt. A
            // larger table still breaks per row via need(30f).
            need(MARGIN + benchLines.size * 22f)
            canvas.drawText(context.getString(R.string.wifi_tools_dns_benchmark_title), MARGIN, y, h2Paint)
            y += 21f
            val domainsLine = context.getString(R.string.wifi_tools_pdf_domains_line, testDomains)
            canvas.drawText(domainsLine, MARGIN, y, cellPaint)
            y += 23f
            val latencyPaint = Paint(cellPaint).apply { typeface = Typeface.DEFAULT_BOLD }
            val contentWidth = PAGE_W - 2 * MARGIN
            for (line in benchLines) {
                need(30f)
                // Each row is a rounded band from y - 2 to y + 20 with the text baseline at y +
                // 14; fill is drawn before the outline so the border stays visible.
                canvas.drawRoundRect(MARGIN, y - 2f, MARGIN + contentWidth, y + 20f, 6f, 6f, rowFill)
                canvas.drawRoundRect(MARGIN, y - 2f, MARGIN + contentWidth, y + 20f, 6f, 6f, rowStroke)
                val latency = line.latencyMs?.let { "$it ms" } ?: "—"
                val badge = if (line.isConnectionDns)
                    " · " + context.getString(R.string.wifi_tools_dns_connection_short) else ""
                // The label gets the 515pt content width minus the latency text width and 24pt of
                // padding, so it never runs into the right-aligned latency.
                val name = ellipsize(
                    cellPaint,
                    "${line.rank}.  ${line.label} (${line.serverIp})$badge",
                    contentWidth - latencyPaint.measureText(latency) - 24f
                )
                canvas.drawText(name, MARGIN + 8f, y + 14f, cellPaint)
                // Right-aligned: the x position is 595 - 40 - 8 minus the measured latency width.
                canvas.drawText(latency, PAGE_W - MARGIN - 8f - latencyPaint.measureText(latency), y + 14f, latencyPaint)
                y += 26f
            }
            y += 12f
        }

        // Сырой вывод консоли — построчно моно‑шрифтом, с обвёрткой длинных строк по 92 символа.
        need(MARGIN + 20f)
        canvas.drawText(context.getString(R.string.wifi_tools_pdf_console_title), MARGIN, y, h2Paint)
        y += 21f
        // Blank output still prints one "—" row so the section is never empty.
        for (logical in consoleOutput.ifBlank { "—" }.lines()) {
            var rest = logical
            // Long lines are hard-split every 92 characters regardless of word boundaries; a
            // 200-character line gives chunks of 92, 92 and 16, each 17pt apart.
            while (rest.length > 92) {
                need(LINE_H)
                canvas.drawRoundRect(MARGIN, y - 2f, PAGE_W - MARGIN, y + LINE_H, 4f, 4f, rowFill)
                canvas.drawText(rest.take(92), MARGIN + 6f, y + 10f, monoPaint)
                rest = rest.drop(92)
                y += LINE_H + 2f
            }
            need(LINE_H)
            canvas.drawRoundRect(MARGIN, y - 2f, PAGE_W - MARGIN, y + LINE_H, 4f, 4f, rowFill)
            // An empty remainder, from an empty input line or an exact multiple of 92, still draws
            // a band with a space so blank lines keep their height.
            canvas.drawText(rest.ifEmpty { " " }, MARGIN + 6f, y + 10f, monoPaint)
            y += LINE_H + 2f
        }

        // Подвал: разделитель и текст подвала.
        y += 20f
        // After the 20pt gap, at least 40pt is kept for the rule and footer text, or they move to
        // a new page.
        need(MARGIN)
        canvas.drawLine(MARGIN, y, PAGE_W - MARGIN, y, rulePaint)
        y += 14f
        val footPaint = Paint(cellPaint).apply { color = Color.parseColor("#94A3B8"); textSize = 9f }
        canvas.drawText(context.getString(R.string.wifi_tools_pdf_footer), MARGIN, y, footPaint)

        // The last page must be finished before writeTo, which writes only finished pages.
        doc.finishPage(page)
        val dir = File(context.cacheDir, "reports").apply { mkdirs() }
        val file = File(dir, "tools_report_${System.currentTimeMillis()}.pdf")
        // use closes the stream even if writing throws, and the document is closed either way.
        try {
            FileOutputStream(file).use { doc.writeTo(it) }
        } finally {
            doc.close()
        }
        return file
    }

    /**
     * Drops one trailing character at a time and re-measures with "…" appended until it fits, so
     * cost grows with text length.
     */
    private fun ellipsize(paint: Paint, text: String, maxWidth: Float): String {
        if (paint.measureText(text) <= maxWidth) return text
        var end = text.length
        while (end > 1) {
            end--
            val candidate = text.take(end) + "…"
            if (paint.measureText(candidate) <= maxWidth) return candidate
        }
        // Reached when even the first character plus "…" is too wide.
        return "…"
    }
}
