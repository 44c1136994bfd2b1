/*
 * Result of a contribute call: success flag, HTTP status (default -1), optional detail.
 */
package com.braderio.monitoring.wifi

data class MapaWirelessContributeOutcome(
    val ok: Boolean,
    val httpCode: Int = -1,
    val detail: String? = null,
)
