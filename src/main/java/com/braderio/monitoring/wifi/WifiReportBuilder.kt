/*
 * Builds a plain-text Wi-Fi report with a fixed banner and the current time. It covers the
 * connected network's band, RSSI, channel and competing APs, then the caller's suggested channels.
 * A health score and band and width counts come from WifiQualityMath over the raw scan. A numbered
 * list of display rows follows. The raw ScanResult list feeds only the statistics and the rows
 * feed only the listing, so their sizes can differ.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import android.net.wifi.ScanResult
import android.text.format.DateFormat
import com.braderio.monitoring.R
import com.braderio.monitoring.WifiNetworkRow
import java.util.Date

/** Relatório Wi‑Fi em texto. */
object WifiReportBuilder {

    fun build(
        context: Context,
        raw: List<ScanResult>,
        rows: List<WifiNetworkRow>,
        connectedSsid: String?,
        connectedFrequency: Int,
        connectedRssi: Int,
        best24: Int,
        best5: Int,
        maxListed: Int = 20,
    ): String {
        val sb = StringBuilder()
        sb.appendLine("═══ Acme Wi\u2011Fi Analyser ═══")
        sb.appendLine(DateFormat.format("yyyy-MM-dd HH:mm", Date()))
        sb.appendLine()
        sb.appendLine(context.getString(R.string.wifi_report_title))
        sb.appendLine("─".repeat(28))

        // A null or blank SSID is treated as not connected, and the frequency and RSSI arguments
        // are then not used.
        if (!connectedSsid.isNullOrBlank()) {
            val band = WifiQualityMath.frequencyToBand(connectedFrequency)
            sb.appendLine("Rede conectada: $connectedSsid")
            sb.appendLine("  Banda: $band · RSSI: $connectedRssi dBm")
            val ch = WifiQualityMath.frequencyToChannel(connectedFrequency)
            val competing = WifiQualityMath.channelCompetitors(connectedFrequency, raw)
            // Negative competitor counts are shown as 0.
            sb.appendLine("  Canal atual: $ch · APs próximos no canal: ${competing.coerceAtLeast(0)}")
        } else {
            sb.appendLine(context.getString(R.string.wifi_not_connected))
        }
        sb.appendLine()
        sb.appendLine(context.getString(R.string.wifi_best_channel))
        sb.appendLine("  2.4 GHz → canal sugerido: $best24 (menos APs em 1/6/11)")
        sb.appendLine("  5 GHz   → canal sugerido: $best5")
        sb.appendLine()

        val q = WifiQualityMath.analyzeScan(raw)
        val score = WifiQualityMath.healthScorePercent(q)
        sb.appendLine(context.getString(R.string.wifi_quality_score) + ": $score/100")
        sb.appendLine(q.label + " (heurística local)")
        sb.appendLine()
        val (c24, c5, c6) = WifiQualityMath.countByBand(raw)
        sb.appendLine(context.getString(R.string.wifi_report_band_counts, c24, c5, c6))
        val bw = WifiQualityMath.bandwidthHistogram(raw)
        if (bw.isNotEmpty()) {
            sb.appendLine(context.getString(R.string.wifi_report_bandwidth_line))
            // Each width key is turned into a readable label through WifiChannelWidth, and the
            // histogram's order is kept.
            for ((key, count) in bw) {
                val lab = WifiChannelWidth.labelForKey(context, key)
                sb.appendLine("  · $lab: $count APs")
            }
        }
        sb.appendLine()
        sb.appendLine(context.getString(R.string.wifi_networks_detected, rows.size))
        sb.appendLine("─".repeat(28))

        // A negative limit lists no rows. With 25 rows and the default 20, entries 1 to 20 are
        // printed and then "… (+5)"; with -1, only "… (+25)" follows the header.
        val lim = if (maxListed < 0) 0 else maxListed
        val take = if (rows.size > lim) rows.take(lim) else rows
        for ((i, r) in take.withIndex()) {
            sb.appendLine("${i + 1}. ${r.ssid}")
            sb.appendLine("   ${r.rssiDbm} dBm · ${r.channelHint} · ${r.securityShort} · ${r.bssid}")
        }
        if (rows.size > take.size) {
            sb.appendLine("… (+${(rows.size - take.size)})")
        }
        sb.appendLine()
        sb.appendLine("Nota: sugestões baseadas em scan Android; não substituem sondas RF profissionais.")
        return sb.toString()
    }
}
