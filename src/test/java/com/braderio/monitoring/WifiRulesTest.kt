/*
 * Checks the pure rules the Wi-Fi tab uses: band and channel from a frequency, per-band counts,
 * channel and bandwidth histograms, quality tiers, scores, colours and best-channel picks in
 * WifiQualityMath, plus WifiChannelUtils's labels. Every input comes from ap(), which builds a
 * Robolectric ScanResult for a frequency and level, and each expected value is written out so a
 * change to a boundary or formula shows up here.
 */
package com.braderio.monitoring

import android.net.wifi.ScanResult
import com.braderio.monitoring.wifi.WifiChannelWidth
import com.braderio.monitoring.wifi.WifiQualityMath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.WifiScanResultBuilder

/** Issue 7: the rules under the Wi-Fi tab (WifiQualityMath, WifiChannelUtils, WifiChannelWidth). */
@RunWith(RobolectricTestRunner::class)
class WifiRulesTest {

    @Test
    fun bandsFromFrequency() {
        // 2484 MHz (channel 14) still counts as 2.4 GHz, 5885 MHz as 5 GHz, 5955 to 7115 MHz as 6
        // GHz, and 900 MHz gives a dash.
        assertEquals(
            listOf("2.4G", "2.4G", "5G", "5G", "6G", "6G", "6G", "—"),
            listOf(2412, 2484, 5180, 5885, 5955, 5995, 7115, 900).map { WifiQualityMath.frequencyToBand(it) },
        )
        // Counts per band: 2437 and 2484 make 2 at 2.4 GHz, 5500 makes 1 at 5 GHz, 5975 and 6115
        // make 2 at 6 GHz, and 900 MHz is counted in none.
        assertEquals(Triple(2, 1, 2), WifiQualityMath.countByBand(listOf(2437, 2484, 5500, 5975, 6115, 900).map { ap(it, -60) }))
        assertEquals(listOf("2.4", "5", "6"), listOf(2437, 5745, 5975).map { WifiQualityMath.bandForPublicMap(it) })
        // The 5 GHz tip names a 5 GHz network of the same name, never a 6 GHz one.
        assertNull(WifiQualityMath.find5gVariant("Casa", 2437, listOf(ap(5975, -50, "Casa-6G"))))
        // "Casa-2.4" matches "Casa-5G" on 5180 MHz; the 6 GHz "Casa-6G" listed first is passed
        // over.
        assertEquals("Casa-5G", WifiQualityMath.find5gVariant("Casa-2.4", 2437, listOf(ap(5975, -50, "Casa-6G"), ap(5180, -60, "Casa-5G"))))
        // On a network already at 5 GHz there is no tip to give.
        assertNull(WifiQualityMath.find5gVariant("Casa", 5180, listOf(ap(5200, -50, "Casa-5G"))))
    }

    @Test
    fun channelsAndTheirLabels() {
        // Channel numbers repeat across bands: 5955 MHz is 6 GHz channel 1 and 5975 is channel 5;
        // 5100 MHz maps to no channel and gives 0.
        assertEquals(
            listOf(1, 6, 13, 14, 36, 165, 1, 5, 33, 233, 0),
            listOf(2412, 2437, 2472, 2484, 5180, 5825, 5955, 5975, 6115, 7115, 5100).map { WifiQualityMath.frequencyToChannel(it) },
        )
        // Labels use a decimal comma ("2,4 GHz"), and frequency 0 gives "? MHz".
        assertEquals(
            listOf("Ch 6 · 2,4 GHz", "Ch 14 · 2,4 GHz", "Ch 36 · 5 GHz", "Ch 33 · 6 GHz", "? MHz"),
            listOf(2437, 2484, 5180, 6115, 0).map { WifiChannelUtils.channelLabel(it) },
        )
        // 80+80 and 320 MHz are ScanResult's own width codes.
        val widths = listOf(
            ScanResult.CHANNEL_WIDTH_20MHZ, ScanResult.CHANNEL_WIDTH_20MHZ, ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ,
            ScanResult.CHANNEL_WIDTH_160MHZ, ScanResult.CHANNEL_WIDTH_320MHZ,
        ).map { WifiScanResultBuilder().setFrequency(5955).setChannelWidth(it).build() }
        // The two 20 MHz results merge into one bar with a count of 2, and the bars follow the
        // order of width.
        assertEquals(listOf("20" to 2, "80+80" to 1, "160" to 1, "320" to 1), WifiQualityMath.bandwidthHistogram(widths))
        // Channels 12-14 stay out of the 2.4 GHz histogram; 6 GHz networks stay out of the 5 GHz one.
        val scan = listOf(2412, 2412, 2462, 2484, 5180, 5500, 5955).map { ap(it, -60) }
        // Eleven slots for channels 1-11: 2412 puts two in channel 1 and 2462 one in channel 11,
        // while 2484 (channel 14) is left out.
        assertEquals(listOf(2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1), WifiQualityMath.channelHistogram2g(scan).map { it.second })
        // 5955 MHz is 6 GHz and is left out, leaving channels 36 and 100 with one network each.
        assertEquals(listOf(36 to 1, 100 to 1), WifiQualityMath.channelHistogram5g(scan))
        // Values are relative to the busiest channel: channel 1 holds the most and is 100, channel
        // 2 has none and is 0.
        assertEquals(listOf(100f, 0f), WifiQualityMath.channelUtilization2gRelative(scan).map { it.second }.take(2))
    }

    @Test
    fun qualityTiersScoresAndBestChannels() {
        val empty = WifiQualityMath.analyzeScan(emptyList())
        // With no networks the tier is 3 and the strongest RSSI falls back to -100.
        assertEquals(3 to -100, empty.tier to empty.strongestRssi)
        assertEquals(0, WifiQualityMath.analyzeScan(listOf(ap(2437, -45))).tier)
        // Four networks on one frequency: crowding 3^1.15 * 2.5 ≈ 8.8 keeps -60 dBm in tier 1 ("Boa").
        val crowded = WifiQualityMath.analyzeScan(List(4) { ap(2437, -60 - it) })
        assertEquals(1, crowded.tier)
        assertEquals("Boa", crowded.label)
        assertEquals(8.84, crowded.channelCrowdingScore, 0.01)
        // The crowded scan's health score is 73 percent.
        assertEquals(73, WifiQualityMath.healthScorePercent(crowded))
        assertEquals(3, WifiQualityMath.analyzeScan(listOf(ap(2437, -85))).tier)
        // Signal mapped to percent: -100 is 0, -70 is 50, -45 is 91 and -30 is 100.
        assertEquals(listOf(0, 50, 91, 100), listOf(-100, -70, -45, -30).map { WifiQualityMath.rssiToPercent(it) })
        assertEquals(listOf("#2563EB", "#ef4444"), listOf(0, 3).map { WifiQualityMath.tierColorHex(it) })

        val scan = listOf(ap(2412, -60), ap(2412, -70), ap(2437, -65), ap(2462, -70), ap(2462, -72), ap(5180, -60), ap(5200, -60))
        // Channels 1 and 11 each have two networks and channel 6 has one, so 6 is the pick.
        assertEquals(6, WifiQualityMath.bestChannel2g(scan))
        // 5180 and 5200 MHz take channels 36 and 40, so 44 is the pick.
        assertEquals(44, WifiQualityMath.bestChannel5g(scan))
        // With no networks the picks are channels 1 and 36.
        assertEquals(1 to 36, WifiQualityMath.bestChannel2g(emptyList()) to WifiQualityMath.bestChannel5g(emptyList()))
        // Two scan entries sit on 2412 MHz, and the count for that frequency is 1.
        assertEquals(1, WifiQualityMath.channelCompetitors(2412, scan))
    }

    /**
     * The BSSID comes from the frequency's two bytes and -level, so ap(2437, -60) gives
     * 02:00:00:09:85:3c, and the four crowded entries differ by level.
     */
    private fun ap(frequency: Int, level: Int, ssid: String = "ap$frequency") =
        WifiScanResultBuilder().setSsid("\"$ssid\"").setBssid("02:00:00:%02x:%02x:%02x".format(frequency / 256, frequency % 256, -level))
            .setFrequency(frequency).setRssi(level).build()
}
