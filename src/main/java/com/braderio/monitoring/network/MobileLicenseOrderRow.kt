/*
 * Describes one license order that Gson decodes from a snake_case JSON row.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

/**
 * createdAt and paidAt are read as Long numbers, unlike the string trialEndsAt in MeResponse;
 * every field defaults to null when its key is missing.
 */
data class MobileLicenseOrderRow(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("plan") val plan: String? = null,
    @SerializedName("days") val days: Int? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("paid_at") val paidAt: Long? = null,
    @SerializedName("payment_id") val paymentId: String? = null
)
