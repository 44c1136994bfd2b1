/*
 * Fetches the current user with the bearer token and applies the premium-expired tag on the main
 * thread. Any thrown error or non-success response becomes null, which is still passed on.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.MonitoringApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainWebFragment.fetchMeAndApplyPremiumTag(token: String) {
    val resp = try {
        MonitoringApi.api.getMe("Bearer $token")
    } catch (_: Throwable) {
        null
    }
    val me = resp?.takeIf { it.isSuccessful }?.body()
    withContext(Dispatchers.Main) {
        // By the time the request returns, the view may be gone or the fragment detached, so the
        // tag is applied only while both are still present.
        if (_binding == null || !isAdded) return@withContext
        applyMobilePremiumExpiredTag(me)
    }
}
