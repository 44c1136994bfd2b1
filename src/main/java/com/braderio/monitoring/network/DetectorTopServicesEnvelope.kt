/*
 * Wraps a top-services reply; success, items and the updated_at string may each be absent, which
 * leaves them null.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class DetectorTopServicesEnvelope(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("items") val items: List<DetectorTopServiceItem>? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
)
