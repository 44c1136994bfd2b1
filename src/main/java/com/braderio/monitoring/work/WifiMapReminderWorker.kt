/*
 * Shows the Wi-Fi map reminder notification at most once per local day, from a coroutine worker on
 * the default dispatcher. Every check below ends the run with success, so a skipped reminder never
 * triggers a retry.
 */
package com.braderio.monitoring.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.braderio.monitoring.wifi.WifiPublicMapConsent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WifiMapReminderWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.Default) {
        val ctx = applicationContext
        if (!WifiPublicMapConsent.isAccepted(ctx)) {
            return@withContext Result.success()
        }
        if (!WifiMapReminderPrefs.isReminderEnabled(ctx)) {
            return@withContext Result.success()
        }
        val today = WifiMapReminderPrefs.todayLocal()
        // If an upload was already made today, no reminder is needed.
        if (WifiMapReminderPrefs.getLastUploadDay(ctx) == today) {
            return@withContext Result.success()
        }
        if (WifiMapReminderPrefs.getLastReminderDay(ctx) == today) {
            return@withContext Result.success()
        }
        WifiMapReminderNotifications.show(ctx)
        // Storing today after showing the notification makes any later run on the same day stop at
        // the last-reminder check.
        WifiMapReminderPrefs.setLastReminderDay(ctx, today)
        Result.success()
    }
}
