/*
 * Turns raw scan data into short display text: a channel and band label from a primary frequency,
 * and a security label from the capabilities string.
 */
package com.braderio.monitoring

import android.net.wifi.ScanResult

object WifiChannelUtils {

    /**
     * Rótulo legível de canal/banda a partir da frequência do BSS (primário).
     */
    fun channelLabel(freqMhz: Int): String {
        // Zero or negative frequencies are treated as unknown.
        if (freqMhz <= 0) return "? MHz"
        return when (freqMhz) {
            in 2412..2484 -> {
                // For example, 2437 gives 25/5+1 = 6; 2484 sits off the 5 MHz grid and is channel 14.
                val ch = if (freqMhz == 2484) 14 else (freqMhz - 2412) / 5 + 1
                if (ch in 1..14) "Ch $ch · 2,4 GHz" else "~2,4 GHz · $freqMhz MHz"
            }
            in 5000..5900 -> {
                // For example, 5180 gives 180/5 = 36.
                val ch = (freqMhz - 5000) / 5
                if (ch in 1..200) "Ch $ch · 5 GHz" else "5 GHz · $freqMhz MHz"
            }
            in 5925..Int.MAX_VALUE -> {
                // For example, 6115 gives 160/5+1 = 33.
                val ch = (freqMhz - 5955) / 5 + 1
                if (ch in 1..233) "Ch $ch · 6 GHz" else "6 GHz · $freqMhz MHz"
            }
            else -> "$freqMhz MHz"
        }
    }

    fun securityShort(result: ScanResult): String {
        val cap = result.capabilities ?: ""
        return when {
            // The checks run strongest first because "WPA2" and "WPA3" also contain "WPA".
            cap.contains("WPA3") -> "WPA3"
            cap.contains("WPA2") -> "WPA2"
            cap.contains("WPA") -> "WPA"
            cap.contains("WEP") -> "WEP"
            cap.isEmpty() || cap == "[ESS]" -> "Aberta"
            else -> cap.replace("[", "").replace("]", "").take(24)
        }
    }
}
