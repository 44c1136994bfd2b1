/*
 * Posts a Pix license checkout built from plan, email and mid to the monitoring API.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.LicenseCheckoutBody
import com.braderio.monitoring.network.LicensePixResponse
import com.braderio.monitoring.network.MonitoringApi
import retrofit2.Response

suspend fun startLicenseCheckoutPix(
    plan: String,
    email: String,
    mid: String,
): Response<LicensePixResponse>? =
    runCatching {
        MonitoringApi.api.postLicenseCheckoutPix(LicenseCheckoutBody(plan, email, mid))
    }.getOrNull()
