/*
 * One traceroute hop as shown in the hop list and the report table: hop number, address, RTT text
 * and the ASN / country / holder / location columns (null when unknown). Built both from the
 * server's hops (AurixServerTraceroute) and from local parsing plus ipwho.is (TracerouteAurixFormatter).
 */
package com.braderio.monitoring.wifi

data class AurixHopRow(
    val hop: Int,
    /** "*" quando o hop não respondeu. */
    val ip: String,
    val rtt: String,
    val asn: String?,
    val countryCode: String?,
    val asnHolder: String?,
    val flagEmoji: String?,
    /** Célula de localização já formatada (bandeira/país · cidade, região) ou "—". */
    val locationLine: String?,
)
