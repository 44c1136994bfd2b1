/*
 * Body for registering a push token, in which only fcm_token is required.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

/**
 * The default Gson leaves null fields out, so unset optional values are omitted from the JSON.
 */
data class MonitoringFcmBody(
    @SerializedName("fcm_token") val fcmToken: String,
    @SerializedName("device_name") val deviceName: String? = null,
    @SerializedName("app_version_name") val appVersionName: String? = null,
    @SerializedName("app_version_code") val appVersionCode: Int? = null,
    @SerializedName("platform") val platform: String? = null,
)
