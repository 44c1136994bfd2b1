/*
 * Carries the email, one-time code and machine id for a login request, sent as JSON with
 * snake_case keys.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

/**
 * manterConectado defaults to true; with a default Gson instance, a null timezone or locale is
 * left out of the JSON.
 */
data class BraderioMobileOtpLoginBody(
    @SerializedName("email") val email: String,
    @SerializedName("code") val code: String,
    @SerializedName("machine_id") val machineId: String,
    @SerializedName("manter_conectado") val manterConectado: Boolean = true,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("locale") val locale: String? = null,
)
