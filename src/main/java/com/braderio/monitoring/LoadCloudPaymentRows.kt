/*
 * Fetches the user's payment rows with a bearer token; any thrown error or null body yields an
 * empty list.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.MePaymentRow
import com.braderio.monitoring.network.MonitoringApi

suspend fun loadCloudPaymentRows(token: String): List<MePaymentRow> = runCatching {
    MonitoringApi.api.getMePayments("Bearer $token").body().orEmpty()
}.getOrElse { emptyList() }
