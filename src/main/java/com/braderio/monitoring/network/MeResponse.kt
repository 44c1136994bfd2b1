/*
 * Holds the account profile that Gson decodes from JSON, mapping snake_case keys onto Kotlin
 * properties.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON leaves null instead
 * of failing, and callers must null-check each flag.
 */
data class MeResponse(
    @SerializedName("is_expired") val isExpired: Boolean? = null,
    @SerializedName("is_demo") val isDemo: Boolean? = null,
    @SerializedName("plan") val plan: String? = null,
    @SerializedName("monitoring_plan") val monitoringPlan: String? = null,
    @SerializedName("trial_ends_at") val trialEndsAt: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("is_sub_user") val isSubUser: Boolean? = null,
    @SerializedName("client_suite") val clientSuite: ClientSuiteInfo? = null
)
