/*
 * Formats the dashboard's network, performance and hardware sections from the device's current
 * state: the active network and its capabilities, the Wi-Fi connection, system and app memory,
 * the load average, the CPU count, the model, the Android version and the data partition. Each
 * call reads afresh, so the dashboard's three-second tick shows live values.
 */
package com.braderio.monitoring

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.text.format.Formatter
import java.io.File
import java.util.Locale

/** Texto das seções de rede, desempenho e hardware do painel. */
object BraderioDeviceSnapshot {

    fun formatNetworkSection(ctx: Context): String {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        val lines = mutableListOf<String>()
        val transport = when {
            caps == null -> "—"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                listOfNotNull(ctx.getString(R.string.braderio_dash_lbl_mobile_gen), mobileGeneration(ctx))
                    .joinToString(" ")
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
            else -> "—"
        }
        lines.add("${ctx.getString(R.string.braderio_dash_lbl_transport)}: $transport")
        // VALIDATED is set once the system has reached the internet over this network.
        lines.add(
            ctx.getString(
                if (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                    R.string.braderio_dash_lbl_internet_ok
                } else {
                    R.string.braderio_dash_lbl_internet_pending
                },
            ),
        )
        if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            @Suppress("DEPRECATION")
            val info = (ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                ?.connectionInfo
            // Without location access Android returns "<unknown ssid>".
            val ssid = info?.ssid?.trim('"')
            lines.add(
                if (ssid.isNullOrBlank() || ssid == WifiManager.UNKNOWN_SSID) {
                    ctx.getString(R.string.braderio_dash_wifi_ssid_unknown)
                } else {
                    ctx.getString(R.string.braderio_dash_wifi_ssid_fmt, ssid)
                },
            )
            if (info != null && info.linkSpeed > 0) {
                lines.add(ctx.getString(R.string.braderio_dash_wifi_link_fmt, info.linkSpeed.toString()))
            }
        }
        // The system's bandwidth estimates, in kbps; 0 means no estimate.
        if (caps != null && caps.linkDownstreamBandwidthKbps > 0) {
            lines.add("${ctx.getString(R.string.braderio_dash_lbl_down)}: ${mbps(caps.linkDownstreamBandwidthKbps)}")
        }
        if (caps != null && caps.linkUpstreamBandwidthKbps > 0) {
            lines.add("${ctx.getString(R.string.braderio_dash_lbl_up)}: ${mbps(caps.linkUpstreamBandwidthKbps)}")
        }
        return lines.joinToString("\n")
    }

    fun formatPerformanceSection(ctx: Context): String {
        val lines = mutableListOf<String>()
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mem = ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
        lines.add(
            ctx.getString(
                R.string.braderio_dash_ram_fmt,
                Formatter.formatShortFileSize(ctx, mem.availMem),
                Formatter.formatShortFileSize(ctx, mem.totalMem),
            ),
        )
        if (mem.lowMemory) lines.add(ctx.getString(R.string.braderio_dash_low_memory))
        val rt = Runtime.getRuntime()
        lines.add(
            ctx.getString(
                R.string.braderio_dash_heap_fmt,
                Formatter.formatShortFileSize(ctx, rt.totalMemory() - rt.freeMemory()),
                Formatter.formatShortFileSize(ctx, rt.maxMemory()),
            ),
        )
        // /proc/loadavg starts with the 1, 5 and 15 minute averages; newer Android versions may
        // deny reading it, and then the line is left out.
        val load = try {
            File("/proc/loadavg").readText().trim().split(Regex("\\s+")).take(3)
        } catch (_: Exception) {
            emptyList()
        }
        if (load.size == 3) {
            lines.add("${ctx.getString(R.string.braderio_dash_load_avg)}: ${load.joinToString(" ")}")
        }
        return lines.joinToString("\n")
    }

    fun formatHardwareSection(ctx: Context): String {
        val lines = mutableListOf<String>()
        lines.add("${Build.MANUFACTURER} ${Build.MODEL}".trim())
        lines.add("Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
        lines.add("${ctx.getString(R.string.braderio_dash_cpu_cores)}: ${Runtime.getRuntime().availableProcessors()}")
        val stat = StatFs(Environment.getDataDirectory().path)
        lines.add(
            ctx.getString(
                R.string.braderio_dash_storage_fmt,
                Formatter.formatShortFileSize(ctx, stat.availableBytes),
                Formatter.formatShortFileSize(ctx, stat.totalBytes),
            ),
        )
        return lines.joinToString("\n")
    }

    private fun mbps(kbps: Int): String =
        String.format(Locale.US, "%.1f Mbps", kbps / 1000.0)

    /**
     * The mobile generation from the data network type; reading it needs the phone-state
     * permission on Android 11 and later, so without it the generation is left out.
     */
    private fun mobileGeneration(ctx: Context): String? {
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        val type = try {
            tm.dataNetworkType
        } catch (_: SecurityException) {
            return null
        }
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> null
        }
    }
}
