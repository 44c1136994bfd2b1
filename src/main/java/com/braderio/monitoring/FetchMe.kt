/*
 * Fetches the current user's profile; returns null for an empty token, a thrown call or a missing
 * body.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.MeResponse
import com.braderio.monitoring.network.MonitoringApi

suspend fun fetchMe(token: String): MeResponse? {
    if (token.isEmpty()) return null
    return runCatching { MonitoringApi.api.getMe("Bearer $token").body() }.getOrNull()
}
