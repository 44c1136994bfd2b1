/*
 * Wraps the list of order rows held under the JSON items key.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

/**
 * items is null, not an empty list, when the key is absent.
 */
data class MobileLicensePaymentsEnvelope(
    @SerializedName("items") val items: List<MobileLicenseOrderRow>? = null
)
