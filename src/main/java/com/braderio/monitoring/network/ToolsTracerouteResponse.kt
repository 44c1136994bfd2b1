/*
 * Holds a traceroute reply: a success flag, error text, parsed hops, raw output text and the
 * target, all of them nullable.
 */
package com.braderio.monitoring.network

data class ToolsTracerouteResponse(
    val ok: Boolean? = true,
    val error: String? = null,
    val hops: List<TraceHopDto>? = null,
    val output: String? = null,
    val target: String? = null,
)
