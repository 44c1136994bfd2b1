/*
 * Lists the Wi-Fi networks saved on the device, each with a display security summary and a QR-code
 * security type. read checks location permission, asks WifiManager for configured networks and
 * maps each one through toRow, which drops unnamed entries and calls classifySecurity. It then
 * removes SSIDs that differ only by case and sorts the result. A missing permission, a
 * SecurityException or a null list all yield an empty list.
 */
package com.braderio.monitoring.wifi

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat

object SystemSavedWifiReader {

    /**
     * Flags are tested in priority order: SAE (API 29+ only), then PSK, then enterprise, then
     * NONE. So a config with both SAE and WPA_PSK reports as WPA3. The result is summary to QR
     * type.
     */
    private fun classifySecurity(c: WifiConfiguration): Pair<String, String> {
        val alg = c.allowedKeyManagement
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            alg.get(WifiConfiguration.KeyMgmt.SAE)
        ) {
            return "WPA3 (SAE)" to "SAE"
        }
        if (alg.get(WifiConfiguration.KeyMgmt.WPA_PSK) ||
            alg.get(WifiConfiguration.KeyMgmt.WPA2_PSK)
        ) {
            return "WPA/WPA2" to "WPA"
        }
        if (alg.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
            alg.get(WifiConfiguration.KeyMgmt.IEEE8021X)
        ) {
            return "802.1X / Empresa" to "WPA"
        }
        if (alg.get(WifiConfiguration.KeyMgmt.NONE)) {
            // Under NONE, a non-empty first WEP key separates WEP from an open network, and an
            // open network gets QR type nopass.
            return if (c.wepKeys?.getOrNull(0)?.isNotEmpty() == true) {
                "WEP" to "WEP"
            } else {
                "Aberta" to "nopass"
            }
        }
        // No recognised flag gives a placeholder summary with QR type WPA.
        return "\u2014" to "WPA"
    }

    private fun toRow(c: WifiConfiguration): SystemSavedWifi? {
        val raw = c.SSID ?: return null
        // Surrounding double quotes, then whitespace, are stripped, e.g. "\"Home\"" becomes Home.
        val ssid = raw.trim('"').trim()
        if (ssid.isBlank() || ssid.equals("<unknown ssid>", ignoreCase = true)) {
            return null
        }
        val (summary, qrType) = classifySecurity(c)
        return SystemSavedWifi(ssid, summary, qrType)
    }

    fun read(context: Context): List<SystemSavedWifi> {
        val appCtx = context.applicationContext
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return emptyList()
        }
        val wm = appCtx.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val list = try {
            @Suppress("DEPRECATION")
            wm.configuredNetworks
        } catch (_: SecurityException) {
            null
        } ?: return emptyList()
        if (list.isEmpty()) return emptyList()
        return list
            .mapNotNull { toRow(it) }
            .distinctBy { it.ssid.lowercase() }
            .sortedBy { it.ssid.lowercase() }
    }
}
