/*
 * Holds the IP lookup results: ASN, holder, country, flag, city and region.
 */
package com.braderio.monitoring.wifi

data class IpEnrichment(
    val ip: String? = null,
    val asn: String?,
    val countryCode: String?,
    val asnHolder: String?,
    val flagEmoji: String?,
    val city: String?,
    val region: String?,
)
