/*
 * Gets a location from the fused provider, preferring a recent cached fix. obtain runs on the IO
 * dispatcher and first checks lastLocation with isUsable. It then requests a current fix at high,
 * balanced and low-power priority in turn, returning the first usable one. If none qualifies, a
 * stale cached fix is still returned when its coordinates are numbers.
 */
package com.braderio.monitoring.wifi

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object FusedLocationBestEffort {

    private const val MAX_LAST_AGE_MS = 15 * 60_000L

    private fun isUsable(loc: Location?): Boolean {
        if (loc == null) return false
        if (loc.latitude.isNaN() || loc.longitude.isNaN()) return false
        val t = loc.time
        if (t <= 0L) return false
        // Fixes older than 15 minutes fail. A future timestamp gives a negative difference, so it
        // passes.
        return System.currentTimeMillis() - t <= MAX_LAST_AGE_MS
    }

    private suspend fun tryCurrent(
        client: FusedLocationProviderClient,
        priority: Int,
    ): Location? = try {
        // Each call gets a new token source that is never cancelled. Any exception becomes null,
        // so the next priority is tried.
        client.getCurrentLocation(priority, CancellationTokenSource().token).await()
    } catch (_: Exception) {
        null
    }

    @SuppressLint("MissingPermission")
    suspend fun obtain(context: Context): Location? = withContext(Dispatchers.IO) {
        val client = LocationServices.getFusedLocationProviderClient(context)
        val fromLast: Location? = try {
            client.lastLocation.await()
        } catch (_: Exception) {
            null
        }
        if (isUsable(fromLast)) return@withContext fromLast

        tryCurrent(client, Priority.PRIORITY_HIGH_ACCURACY)?.let { if (isUsable(it)) return@withContext it }
        tryCurrent(client, Priority.PRIORITY_BALANCED_POWER_ACCURACY)?.let { if (isUsable(it)) return@withContext it }
        tryCurrent(client, Priority.PRIORITY_LOW_POWER)?.let { if (isUsable(it)) return@withContext it }

        // This fallback skips the age and time checks.
        if (fromLast != null && !fromLast.latitude.isNaN() && !fromLast.longitude.isNaN()) fromLast else null
    }
}
