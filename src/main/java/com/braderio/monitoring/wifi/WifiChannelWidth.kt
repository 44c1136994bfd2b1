/*
 * Maps a scan result's channel width to a short string key and then to a localized label, so
 * networks can be grouped by key and shown with readable names. widthKey handles the four base
 * widths directly and sends any other value to extendedWidthKey, which checks the SDK level before
 * accepting the wider codes.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import android.net.wifi.ScanResult
import android.os.Build
import com.braderio.monitoring.R

object WifiChannelWidth {
    fun widthKey(result: ScanResult): String =
        when (result.channelWidth) {
            ScanResult.CHANNEL_WIDTH_20MHZ -> "20"
            ScanResult.CHANNEL_WIDTH_40MHZ -> "40"
            ScanResult.CHANNEL_WIDTH_80MHZ -> "80"
            ScanResult.CHANNEL_WIDTH_160MHZ -> "160"
            else -> extendedWidthKey(result.channelWidth)
        }

    /**
     * Any unrecognised value, or a known value on an older SDK, falls back to "20", so every
     * result lands in some bucket.
     */
    private fun extendedWidthKey(width: Int): String =
        when {
            width == ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ -> "80+80"
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && width == ScanResult.CHANNEL_WIDTH_320MHZ -> "320"
            else -> "20"
        }

    fun labelForScan(context: Context, result: ScanResult): String =
        labelForKey(context, widthKey(result))

    /**
     * Unknown keys also fall back to the 20 MHz label, matching the default in extendedWidthKey.
     */
    fun labelForKey(context: Context, key: String): String {
        val resId = when (key) {
            "20" -> R.string.wifi_bw_20
            "40" -> R.string.wifi_bw_40
            "80" -> R.string.wifi_bw_80
            "160" -> R.string.wifi_bw_160
            "320" -> R.string.wifi_bw_320
            "80+80" -> R.string.wifi_bw_80plus
            else -> R.string.wifi_bw_20
        }
        return context.getString(resId)
    }

    /**
     * Fixed display order by width, with 80+80 after 80; these are the six keys widthKey can
     * return.
     */
    fun histogramOrderedKeys(): List<String> = listOf("20", "40", "80", "80+80", "160", "320")
}
