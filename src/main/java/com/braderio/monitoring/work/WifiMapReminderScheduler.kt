/*
 * Schedules WifiMapReminderWorker once a day under one unique work name. KEEP leaves an existing
 * schedule in place, so calling schedule again (e.g. on every consent) adds no second job.
 */
package com.braderio.monitoring.work

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object WifiMapReminderScheduler {

    const val UNIQUE_WORK_NAME = "wifi_map_daily_reminder"

    fun schedule(context: Context) {
        val request = PeriodicWorkRequestBuilder<WifiMapReminderWorker>(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            UNIQUE_WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            request,
        )
    }
}
