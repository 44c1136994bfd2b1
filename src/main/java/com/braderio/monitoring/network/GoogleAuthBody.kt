/*
 * Request body that sends a token for sign-in, keeps the session connected by default and sets
 * client to monitoring_app unless overridden.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class GoogleAuthBody(
    @SerializedName("token") val token: String,
    @SerializedName("manter_conectado") val manterConectado: Boolean = true,
    @SerializedName("next") val next: String? = null,
    @SerializedName("client") val client: String? = "monitoring_app",
    @SerializedName("machine_id") val machineId: String? = null,
)
