/*
 * Body of a licence checkout request, card or Pix: the plan, the account's email and the machine
 * id, sent with snake_case keys.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class LicenseCheckoutBody(
    @SerializedName("plan") val plan: String,
    @SerializedName("email") val email: String,
    @SerializedName("machine_id") val machineId: String,
)
