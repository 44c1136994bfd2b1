/*
 * Posts a card license checkout built from plan, email and mid to the monitoring API.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.LicenseCheckoutBody
import com.braderio.monitoring.network.LicenseCheckoutResponse
import com.braderio.monitoring.network.MonitoringApi
import retrofit2.Response

suspend fun startLicenseCheckout(
    plan: String,
    email: String,
    mid: String,
): Response<LicenseCheckoutResponse>? =
    runCatching {
        MonitoringApi.api.postLicenseCheckout(LicenseCheckoutBody(plan, email, mid))
    }.getOrNull()
