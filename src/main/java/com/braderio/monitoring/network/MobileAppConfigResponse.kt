/*
 * Carries the Android version policy and update link that Gson decodes from a JSON config.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key yields null, and callers must handle each rule or link
 * being absent.
 */
data class MobileAppConfigResponse(
    @SerializedName("min_version_android") val minVersionAndroid: String? = null,
    @SerializedName("blocked_versions_android") val blockedVersionsAndroid: List<String>? = null,
    @SerializedName("latest_version_android") val latestVersionAndroid: String? = null,
    @SerializedName("latest_version_code_android") val latestVersionCodeAndroid: Int? = null,
    @SerializedName("apk_url") val apkUrl: String? = null,
    @SerializedName("message_pt") val messagePt: String? = null
)
