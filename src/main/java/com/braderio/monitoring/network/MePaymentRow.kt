/*
 * One payment of the signed-in account, as Gson decodes it from a snake_case JSON row; the dates
 * arrive as ISO-8601 text.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

/**
 * createdAt and paidAt are strings, unlike the epoch-second Longs of MobileLicenseOrderRow; every
 * field defaults to null when its key is missing.
 */
data class MePaymentRow(
    @SerializedName("plan") val plan: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("paid_at") val paidAt: String? = null,
)
