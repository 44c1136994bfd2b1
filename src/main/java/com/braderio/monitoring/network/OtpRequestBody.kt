/*
 * Body sent to request an email OTP, pairing the address with machine_id.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class OtpRequestBody(
    @SerializedName("email") val email: String,
    @SerializedName("machine_id") val machineId: String,
)
