/*
 * Schedules WifiMapReminderWorker once a day under one unique work name. KEEP leaves an existing
 * schedule in place, so calling schedule again (e.g. on every consent) adds no second job. The
 * first run is a day away: consent is given while a reading is being sent to the public map.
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
        val request = PeriodicWorkRequestBuilder<WifiMapReminderWorker>(1, TimeUnit.DAYS)
            .setInitialDelay(1, TimeUnit.DAYS)
            .build()
        WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            UNIQUE_WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            request,
        )
    }
}
