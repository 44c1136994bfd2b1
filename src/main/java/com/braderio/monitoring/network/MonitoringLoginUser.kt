/*
 * User block of a login reply, where absent fields stay null and full_name maps to fullName.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class MonitoringLoginUser(
    val id: Int? = null,
    val email: String? = null,
    @SerializedName("full_name") val fullName: String? = null
)
