/*
 * One detector Top 10 check: fetches api/detector/top-services, fingerprints the ranked list and
 * compares it with the last stored fingerprint. A changed list is notified when "notify on change"
 * is on; otherwise a summary is notified once the chosen period has passed since the last one.
 * The first list after Top 10 is turned on is only stored, as the base for later changes. A
 * failed request ends in retry and leaves the stored state untouched.
 */
package com.braderio.monitoring.work

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.braderio.monitoring.BraderioMonitoringApp
import com.braderio.monitoring.MainActivity
import com.braderio.monitoring.MonitoringPrefs
import com.braderio.monitoring.R
import com.braderio.monitoring.network.DetectorTopServiceItem
import com.braderio.monitoring.network.MonitoringApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.MessageDigest

class DetectorTop10Worker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val ctx = applicationContext
        val prefs = MonitoringPrefs(ctx)
        if (!prefs.detectorTop10Enabled) {
            return@withContext Result.success()
        }
        val body = try {
            MonitoringApi.api.getDetectorTopServices().takeIf { it.isSuccessful }?.body()
        } catch (_: Exception) {
            null
        }
        if (body == null || body.success == false) {
            return@withContext Result.retry()
        }
        val items = body.items.orEmpty().sortedBy { it.position ?: Int.MAX_VALUE }
        val fingerprint = fingerprint(items)
        val last = prefs.detectorTop10LastFingerprint
        val changed = last != null && last != fingerprint

        val now = System.currentTimeMillis()
        val periodMs = prefs.detectorTop10PeriodicMinutes * 60_000L
        // A timer of 0 (just turned on) makes the first summary due at once.
        val summaryDue = periodMs > 0L && now - prefs.detectorTop10LastPeriodicNotifyEpochMs >= periodMs

        if (changed && prefs.detectorTop10NotifyOnChange) {
            notify(ctx, R.string.detector_top10_notify_change_title, R.string.detector_top10_notify_change_body, items)
        } else if (summaryDue) {
            notify(ctx, R.string.detector_top10_notify_digest_title, R.string.detector_top10_notify_digest_body, items)
        }
        // A change notice already shows the list, so it also restarts the summary period.
        if (summaryDue) {
            prefs.detectorTop10LastPeriodicNotifyEpochMs = now
        }
        prefs.detectorTop10LastFingerprint = fingerprint
        Result.success()
    }

    /** SHA-256 (hex) of the list in rank order, one "position|service_id|name" line per item. */
    private fun fingerprint(items: List<DetectorTopServiceItem>): String {
        val text = items.joinToString("\n") { "${it.position}|${it.serviceId.orEmpty()}|${it.name.orEmpty()}" }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /** The notification opens the detector tab; a newer one replaces the previous. */
    private fun notify(ctx: Context, titleRes: Int, bodyRes: Int, items: List<DetectorTopServiceItem>) {
        val body = ctx.getString(bodyRes)
        val list = items.mapIndexed { i, it ->
            "${it.position ?: (i + 1)}. ${it.name ?: it.serviceId.orEmpty()}"
        }
        val intent = Intent(ctx, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(MainActivity.EXTRA_OPEN_DETECTOR_TAB, true)
        }
        val pi = PendingIntent.getActivity(
            ctx,
            NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val n = NotificationCompat.Builder(ctx, BraderioMonitoringApp.CHANNEL_ALERTS)
            .setSmallIcon(R.drawable.ic_braderio_notif_bell)
            .setContentTitle(ctx.getString(titleRes))
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText((listOf(body) + list).joinToString("\n")))
            .setAutoCancel(true)
            .setContentIntent(pi)
            .build()
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(NOTIFICATION_ID, n)
    }

    private companion object {
        const val NOTIFICATION_ID = 1010
    }
}
