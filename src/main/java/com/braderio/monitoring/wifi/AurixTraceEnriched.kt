/*
 * Holds one finished traceroute: hop rows, report text, target, IPv4, raw footer and completion
 * time.
 */
package com.braderio.monitoring.wifi

data class AurixTraceEnriched(
    val hops: List<AurixHopRow>,
    val pdfReport: String,
    val targetHost: String,
    val resolvedIpv4: String?,
    val wifiInterface: String?,
    val rawFooter: String,
    val completedAtMillis: Long,
)
