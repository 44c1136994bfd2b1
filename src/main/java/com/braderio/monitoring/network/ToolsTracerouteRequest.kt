/*
 * Request body naming a traceroute target. Hops default to 30 and sent as max_hops in JSON, and
 * enrichment defaults on.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class ToolsTracerouteRequest(
    val target: String,
    @SerializedName("max_hops") val maxHops: Int = 30,
    val enrich: Boolean = true,
)
