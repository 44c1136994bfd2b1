/*
 * Holds the reply to an enrichment call: a success flag, optional error text and the list of hops.
 */
package com.braderio.monitoring.network

data class ToolsTracerouteEnrichResponse(
    val ok: Boolean? = true,
    val error: String? = null,
    val hops: List<TraceHopDto>? = null,
)
