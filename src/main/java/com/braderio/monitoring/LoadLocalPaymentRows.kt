/*
 * Fetches mobile license payment rows with a bearer token and keeps the response's items; an
 * error, null body or null items all give an empty list.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.MobileLicenseOrderRow
import com.braderio.monitoring.network.MonitoringApi

suspend fun loadLocalPaymentRows(token: String): List<MobileLicenseOrderRow> = runCatching {
    MonitoringApi.api.getMobileLicensePayments("Bearer $token").body()?.items.orEmpty()
}.getOrElse { emptyList() }
