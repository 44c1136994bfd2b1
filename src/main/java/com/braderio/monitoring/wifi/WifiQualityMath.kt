/*
 * Turns Wi-Fi scan results into quality tiers, percentages, channel counts and short advice texts
 * for display and for the public map. analyzeScan sorts networks by signal and produces a
 * ScanQuality, whose tier feeds tierColorHex and whose fields feed healthScorePercent.
 * frequencyToBand and frequencyToChannel are the shared helpers behind the band counts, histograms
 * and channel suggestions. The object keeps no state, so its functions can be called in any order.
 */
package com.braderio.monitoring.wifi

import android.net.wifi.ScanResult
import com.braderio.monitoring.data.WifiMapSample
import kotlin.math.pow

object WifiQualityMath {

    /**
     * Nível (tier) da qualidade do scan:
     * - 0: excelente
     * - 1: boa
     * - 2: regular
     * - 3: fraca / muito ruído
     */
    data class ScanQuality(
        val tier: Int,
        val avgRssi: Double,
        val strongestRssi: Int,
        val channelCrowdingScore: Double,
        val label: String
    )

    fun analyzeScan(results: List<ScanResult>): ScanQuality {
        if (results.isEmpty()) {
            // An empty scan always lands in the weakest tier, with -100 standing in for both
            // signal figures.
            return ScanQuality(3, -100.0, -100, 0.0, "Sem redes")
        }
        val sorted = results.sortedByDescending { it.level }
        val strongest = sorted.first().level
        val primaryFreq = sorted.first().frequency
        /**
         * Counts networks within 2 MHz of the strongest one, including that network itself, so a
         * lone network gives zero crowding; for example, four on the same frequency give 3^1.15 *
         * 2.5 ≈ 8.8.
         */
        val sameLane = sorted.count { kotlin.math.abs(it.frequency - primaryFreq) <= 2 }
        val crowding = (sameLane - 1).coerceAtLeast(0).toDouble().pow(1.15) * 2.5
        /**
         * Averages at most the six strongest levels; this, not the full list, becomes avgRssi.
         */
        val avgTop = sorted.take(6).map { it.level.toDouble() }.average()

        /**
         * Tiers are tested from best to worst and need both signal and crowding to pass, so -50
         * dBm with crowding 8.8 fails tier 0 and gets tier 1.
         */
        val tier = when {
            strongest >= -52 && crowding < 6 -> 0
            strongest >= -65 && crowding < 12 -> 1
            strongest >= -78 && crowding < 20 -> 2
            else -> 3
        }
        val label = when (tier) {
            0 -> "Excelente"
            1 -> "Boa"
            2 -> "Regular"
            else -> "Fraca / muito ruído"
        }
        return ScanQuality(tier, avgTop, strongest, crowding, label)
    }

    fun healthScorePercent(scan: ScanQuality): Int {
        // Maps the strongest RSSI from -100..-55 onto 0..70 and adds up to 20 for low crowding;
        // for example, -60 dBm with crowding 8.8 gives 62.2 + 11.2, truncated to 73.
        val base = ((scan.strongestRssi + 100).coerceIn(0, 45) / 45.0) * 70.0
        val penalty = (20.0 - minOf(scan.channelCrowdingScore, 20.0)).coerceAtLeast(0.0)
        return (base + penalty).toInt().coerceIn(0, 100)
    }

    fun rssiToPercent(rssi: Int): Int {
        val span = 60
        // Maps -100..-40 dBm linearly onto 0..100 with integer division, so -70 gives 30 * 100 /
        // 60 = 50.
        val shifted = (rssi + 100).coerceIn(0, span)
        return (shifted * 100 / span).coerceIn(0, 100)
    }

    fun tierColorHex(tier: Int): String = when (tier) {
        0 -> "#2563EB"
        1 -> "#eab308"
        2 -> "#f97316"
        else -> "#ef4444"
    }

    fun spectrumByFrequency(results: List<ScanResult>): List<ScanResult> =
        results.distinctBy { it.BSSID }.sortedBy { r -> r.frequency }

    fun bandForPublicMap(freq: Int): String = when {
        freq in 2400..2500 -> "2.4"
        freq in 5925..7200 -> "6"
        freq in 5000..7200 -> "5"
        else -> "2.4"
    }

    fun find5gVariant(connectedSsid: String, connectedFreq: Int, results: List<ScanResult>): String? {
        // A variant is looked for only while connected on 2.4 GHz, and only networks from 5000 to
        // 5924 MHz (the 5 GHz band) are candidates.
        if (frequencyToBand(connectedFreq) != "2.4G") return null
        // "Casa-2.4" becomes "Casa", so "Casa-5G" matches through startsWith; surrounding quotes
        // are stripped from scanned SSIDs before comparison.
        val base = connectedSsid
            .removeSuffix("-2.4")
            .removeSuffix("_2.4")
            .removeSuffix("-2G")
            .removeSuffix("_2G")
            .trim()
        return results.filter { it.frequency in 5000 until 5925 }
            .map { it.SSID?.trim('"').orEmpty() }
            .firstOrNull { ssid ->
                ssid.isNotBlank() &&
                    (ssid == connectedSsid || ssid.startsWith(base) || base.startsWith(ssid.removeSuffix("-5G").removeSuffix("_5G").trim()))
            }
    }

    fun bestChannel2g(results: List<ScanResult>): Int {
        // Only the non-overlapping channels 1, 6 and 11 are compared; minByOrNull keeps the first
        // minimum, so ties and an empty scan give 1.
        val busy = listOf(1, 6, 11).associateWith { ch ->
            results.count { r -> r.frequency in 2400..2500 && frequencyToChannel(r.frequency) == ch }
        }
        return busy.minByOrNull { it.value }?.key ?: 6
    }

    fun bestChannel5g(results: List<ScanResult>): Int {
        val commonChannels = listOf(36, 40, 44, 48, 149, 153, 157, 161, 165)
        // Ties go to the earliest channel in commonChannels, so an empty scan gives 36.
        val busy = commonChannels.associateWith { ch ->
            results.count { r -> r.frequency in 5000..6000 && frequencyToChannel(r.frequency) == ch }
        }
        return busy.minByOrNull { it.value }?.key ?: 36
    }

    fun channelCompetitors(primaryFrequency: Int, results: List<ScanResult>): Int {
        // The count includes the network on primaryFrequency itself, which the subtraction
        // removes.
        val sameLane = results.count { kotlin.math.abs(it.frequency - primaryFrequency) <= 5 }
        return sameLane - 1
    }

    /**
     * Channels are 5 MHz apart from 2412 = channel 1 (2437 gives 6); from 5180, 5180 gives 36;
     * 6 GHz channels count from 5950 (5955 gives 1, 6115 gives 33), with 5935 as channel 2;
     * 5000..5179 give 0.
     */
    fun frequencyToChannel(frequency: Int): Int = when {
        frequency in 2412 until 2484 -> (frequency - 2412) / 5 + 1
        frequency == 2484 -> 14
        frequency == 5935 -> 2
        frequency > 5950 -> (frequency - 5950) / 5
        frequency >= 5180 -> (frequency - 5000) / 5
        else -> 0
    }

    fun trendInsight(samplesNewestFirst: List<WifiMapSample>): String {
        if (samplesNewestFirst.size < 2) {
            return "Registe mais leituras com localização para ver tendência e encher o mapa."
        }
        // Compares the mean of the three newest samples with the next three; positive delta means
        // a stronger, less negative signal, for example -60 against -64 gives +4, which counts as
        // improving.
        val recent = samplesNewestFirst.take(3).map { it.avgRssi }
        val older = samplesNewestFirst.drop(3).take(3).map { it.avgRssi }
        if (older.isEmpty()) {
            // With only two or three samples, the newest is compared with the oldest recent one.
            val delta = recent.first() - recent.last()
            return describeDelta(delta)
        }
        val recentAvg = recent.average()
        val olderAvg = older.average()
        val delta = recentAvg - olderAvg
        return describeDelta(delta)
    }

    /**
     * Changes within ±2.5 dB count as stable.
     */
    private fun describeDelta(delta: Double): String = when {
        delta > 2.5 -> "Tendência: ambiente a melhorar nas últimas leituras (média de sinal mais forte)."
        delta < -2.5 -> "Tendência: sinal médio a piorar — vale repetir o scan e verificar canal / interferência."
        else -> "Tendência: estável entre as amostras recentes."
    }

    fun isRoughlyInPortugal(lat: Double, lng: Double): Boolean {
        // A rough bounding box, so nearby points across a border also pass.
        return lat in 36.8..42.25 && lng in -9.75..-6.0
    }

    fun isRoughlyInBrazil(lat: Double, lng: Double): Boolean {
        return lat in -34.2..6.1 && lng in -75.0..-28.0
    }

    /** Frequência (MHz) da rede mais forte com banda válida para o mapa público; retorna 0 se não houver. */
    fun frequencyForPublicMapContribution(results: List<ScanResult>): Int {
        if (results.isEmpty()) return 0
        // Picks the strongest network whose frequency is valid for the public map, skipping
        // stronger ones outside those ranges.
        val best = results.sortedByDescending { it.level }.firstOrNull { r ->
            isValidPublicMapFrequency(r.frequency)
        }
        return best?.frequency ?: 0
    }

    fun isValidPublicMapFrequency(freq: Int): Boolean =
        freq in 2400..2500 || freq in 5000..7200

    fun frequencyToBand(frequency: Int): String = when {
        // The 5 GHz band ends where the 6 GHz band starts, at 5925.
        frequency in 2400..2500 -> "2.4G"
        frequency in 5000 until 5925 -> "5G"
        frequency in 5925..7125 -> "6G"
        else -> "—"
    }

    fun countByBand(results: List<ScanResult>): Triple<Int, Int, Int> {
        var c24 = 0
        var c5 = 0
        var c6 = 0
        for (r in results) {
            // Networks banded "—" are counted nowhere.
            when (frequencyToBand(r.frequency)) {
                "2.4G" -> c24++
                "5G" -> c5++
                "6G" -> c6++
            }
        }
        return Triple(c24, c5, c6)
    }

    /**
     * Redes por largura de canal (chave de [WifiChannelWidth.widthKey]), na ordem de
     * [WifiChannelWidth.histogramOrderedKeys]; larguras sem redes ficam de fora, e um scan vazio
     * dá lista vazia.
     */
    fun bandwidthHistogram(results: List<ScanResult>): List<Pair<String, Int>> {
        val counts = results.groupingBy { WifiChannelWidth.widthKey(it) }.eachCount()
        return WifiChannelWidth.histogramOrderedKeys().mapNotNull { key -> counts[key]?.let { key to it } }
    }

    fun channelHistogram2g(results: List<ScanResult>): List<Pair<Int, Int>> {
        // Channels 12–14 are dropped; channel ch is stored at index ch - 1.
        val lane = IntArray(11)
        for (r in results) {
            if (frequencyToBand(r.frequency) != "2.4G") continue
            val ch = frequencyToChannel(r.frequency)
            if (ch in 1..11) lane[ch - 1]++
        }
        return (1..11).map { Pair(it, lane[it - 1]) }
    }

    fun channelHistogram5g(results: List<ScanResult>): List<Pair<Int, Int>> {
        val acc = mutableMapOf<Int, Int>()
        for (r in results) {
            if (frequencyToBand(r.frequency) != "5G") continue
            val ch = frequencyToChannel(r.frequency)
            // Skips frequencies that map to channel 0; the result is sorted by channel.
            if (ch <= 0) continue
            acc[ch] = (acc[ch] ?: 0) + 1
        }
        return acc.entries.sortedBy { it.key }.map { Pair(it.key, it.value) }
    }

    /** Limita o histograma 5G aos canais mais ocupados, devolvidos por ordem de canal. */
    fun channelHistogram5gTopOccupied(results: List<ScanResult>, maxBins: Int = 14): List<Pair<Int, Int>> {
        val full = channelHistogram5g(results)
        if (full.size <= maxBins) return full
        // Keeps the maxBins busiest channels, then restores channel order; because the sort is
        // stable, ties at the cutoff keep the lower channels.
        return full.sortedByDescending { it.second }.take(maxBins).sortedBy { it.first }
    }

    fun channelUtilization2gRelative(results: List<ScanResult>): List<Pair<Int, Float>> {
        val h = channelHistogram2g(results)
        return relativeUtilization(h)
    }

    fun channelUtilization5gRelative(results: List<ScanResult>, maxBins: Int = 14): List<Pair<Int, Float>> {
        val h = channelHistogram5gTopOccupied(results, maxBins)
        return relativeUtilization(h)
    }

    private fun relativeUtilization(hist: List<Pair<Int, Int>>): List<Pair<Int, Float>> {
        val peak = hist.maxOfOrNull { it.second } ?: 0
        // Each count becomes a percentage of the busiest bin, so counts 2 and 4 give 50 and 100;
        // an all-zero histogram gives all zeros.
        if (peak <= 0) return hist.map { Pair(it.first, 0f) }
        return hist.map { Pair(it.first, (it.second * 100f) / peak) }
    }

    fun mayAttemptPublicMapUpload(lat: Double, lng: Double): Boolean {
        // Only the coordinate ranges are checked.
        if (lat !in -90.0..90.0 || lng !in -180.0..180.0) return false
        return true
    }
}
