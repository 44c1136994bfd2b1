package com.braderio.monitoring.wifi

/**
 * Rede Wi-Fi guardada nas definições do Android (não expõe senha).
 * [qrSecurityType] pode ser usado como tipo de segurança num QR WIFI.
 */
data class SystemSavedWifi(
    val ssid: String,
    val securitySummary: String,
    val qrSecurityType: String,
)
