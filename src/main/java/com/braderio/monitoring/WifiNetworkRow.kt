package com.braderio.monitoring

/** Uma rede vista na varredura Wi-Fi (dados vindos do sistema Android). */
data class WifiNetworkRow(
    val ssid: String,
    val bssid: String,
    val rssiDbm: Int,
    val frequencyMHz: Int,
    val channelHint: String,
    val securityShort: String,
)
