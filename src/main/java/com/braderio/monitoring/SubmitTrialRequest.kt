/*
 * Sends a trial request through the contact endpoint, using the full message as the body's message
 * field. It returns the raw Retrofit response and passes any thrown network error up to the
 * caller.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.MonitoringApi
import com.braderio.monitoring.network.MonitoringContactBody
import retrofit2.Response

internal suspend fun submitTrialRequest(
    name: String,
    email: String,
    fullMessage: String,
): Response<Map<String, @JvmSuppressWildcards Any>> {
    return MonitoringApi.api.submitContact(
        MonitoringContactBody(
            name = name,
            email = email,
            message = fullMessage,
        ),
    )
}
