package com.braderio.monitoring.wifi

/** Uma linha de hop no output do `traceroute`. */
data class ParsedTracerouteHop(
    val hop: Int,
    val ip: String,
    val rtt: String
)
