/*
 * All parameters have defaults, so a reply without success deserializes with success true.
 */
package com.braderio.monitoring.network

data class MonitoringLoginResponse(
    val success: Boolean = true,
    val token: String? = null,
    val user: MonitoringLoginUser? = null
)
