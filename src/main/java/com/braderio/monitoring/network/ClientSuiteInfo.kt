/*
 * Holds a licence status reply where every field is nullable, so any key absent from the JSON
 * reads as null and callers must check each one.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class ClientSuiteInfo(
    @SerializedName("ok") val ok: Boolean? = null,
    @SerializedName("licensed") val licensed: Boolean? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("remaining") val remaining: Long? = null,
    @SerializedName("plan") val plan: String? = null,
    @SerializedName("licensed_until") val licensedUntil: Long? = null,
)
