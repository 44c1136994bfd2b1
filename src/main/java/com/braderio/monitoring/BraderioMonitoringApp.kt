/*
 * The app's Application: at process start it computes the machine id that the code login and the
 * checkout send, and creates the notification channels the app posts to. It also hands WorkManager
 * its configuration, because the manifest is not merged with the libraries' and so WorkManager's
 * start-up provider never runs; WorkManager.getInstance then initialises on demand from here.
 */
package com.braderio.monitoring

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.work.Configuration
import com.braderio.monitoring.work.WifiMapReminderNotifications

class BraderioMonitoringApp : Application(), Configuration.Provider {

    companion object {
        /** Server alerts (push) and the detector Top 10 check. */
        const val CHANNEL_ALERTS = "braderio_monitoring_alerts"
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        BraderioDeviceIds.init(this)
        createNotificationChannels()
    }

    /** Creating an existing channel again only updates its name and description. */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = getSystemService(NotificationManager::class.java) ?: return
        nm.createNotificationChannels(
            listOf(
                NotificationChannel(
                    CHANNEL_ALERTS,
                    getString(R.string.channel_alerts_name),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply { description = getString(R.string.channel_alerts_desc) },
                NotificationChannel(
                    WifiMapReminderNotifications.CHANNEL_ID,
                    getString(R.string.channel_map_reminder_name),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply { description = getString(R.string.channel_map_reminder_desc) },
            ),
        )
    }
}
