/*
 * Keeps the detector Top 10 check in WorkManager in line with the alert settings: one unique
 * periodic job while Top 10 alerts are on and something is to be notified (changes, or a periodic
 * summary), none otherwise. The job runs every 15 minutes, WorkManager's shortest period, with a
 * network connection; the worker itself decides whether a change or a due summary is notified.
 */
package com.braderio.monitoring.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.braderio.monitoring.MonitoringPrefs
import java.util.concurrent.TimeUnit

object DetectorTop10Scheduler {

    const val UNIQUE_WORK_NAME = "detector_top10_check"

    /** Called after the alert settings are saved; schedules or cancels the check. */
    fun refreshAfterPrefsChange(ctx: Context) {
        val prefs = MonitoringPrefs(ctx)
        val wm = WorkManager.getInstance(ctx.applicationContext)
        val wanted = prefs.detectorTop10Enabled &&
            (prefs.detectorTop10NotifyOnChange || prefs.detectorTop10PeriodicMinutes > 0)
        if (!wanted) {
            wm.cancelUniqueWork(UNIQUE_WORK_NAME)
            return
        }
        val request = PeriodicWorkRequestBuilder<DetectorTop10Worker>(
            PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
            TimeUnit.MILLISECONDS,
        ).setConstraints(
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build(),
        ).build()
        // KEEP leaves a job that is already scheduled on its timer; the request never differs.
        wm.enqueueUniquePeriodicWork(UNIQUE_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
