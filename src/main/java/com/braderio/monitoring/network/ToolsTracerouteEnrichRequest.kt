/*
 * Wraps the hop list so it serializes as a JSON object with a single hops array.
 */
package com.braderio.monitoring.network

data class ToolsTracerouteEnrichRequest(
    val hops: List<TraceHopDto>,
)
