/*
 * Reply to a Pix checkout: the success flag, the payment id and amount, and the Pix code as
 * copyable text and as a Base64 QR image; every field is null when its key is absent.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class LicensePixResponse(
    @SerializedName("ok") val ok: Boolean? = null,
    @SerializedName("payment_id") val paymentId: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("qr_code") val qrCode: String? = null,
    @SerializedName("qr_code_base64") val qrCodeBase64: String? = null,
)
