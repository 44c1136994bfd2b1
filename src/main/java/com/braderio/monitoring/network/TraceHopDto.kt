/*
 * Describes one traceroute hop: its number, IP, round-trip time as text and as milliseconds, plus
 * ASN, country code and holder. Gson maps the snake_case JSON keys through SerializedName, and asn
 * is typed Any.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class TraceHopDto(
    val hop: Int? = null,
    val ip: String? = null,
    val rtt: String? = null,
    @SerializedName("rtt_ms") val rttMs: Double? = null,
    val asn: Any? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("asn_holder") val asnHolder: String? = null,
)
