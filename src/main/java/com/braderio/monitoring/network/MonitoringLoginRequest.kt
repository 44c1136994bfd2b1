/*
 * Password login body whose unset arguments still send next /dashboard, client monitoring_app and
 * manter_conectado true.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class MonitoringLoginRequest(
    val email: String,
    val password: String,
    @SerializedName("next") val next: String? = "/dashboard",
    @SerializedName("client") val client: String? = "monitoring_app",
    @SerializedName("manter_conectado") val manterConectado: Boolean = true
)
