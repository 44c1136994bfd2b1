/*
 * Fetches the mobile app config with no token, returning null when the call throws or the body is
 * empty.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.MobileAppConfigResponse
import com.braderio.monitoring.network.MonitoringApi

suspend fun fetchMobileAppConfig(): MobileAppConfigResponse? =
    runCatching { MonitoringApi.api.getMobileAppConfig().body() }.getOrNull()
