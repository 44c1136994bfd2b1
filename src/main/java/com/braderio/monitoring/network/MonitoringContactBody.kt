/*
 * JSON body for the contact form submission, with name, email and message all required.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class MonitoringContactBody(
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("message") val message: String
)
