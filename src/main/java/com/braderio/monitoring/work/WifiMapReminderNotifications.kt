/*
 * Posts the daily Wi-Fi map reminder on its own notification channel, which BraderioMonitoringApp
 * creates at app start. Tapping it opens MainActivity on the Wi-Fi tab (EXTRA_OPEN_WIFI_TAB).
 */
package com.braderio.monitoring.work

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.braderio.monitoring.MainActivity
import com.braderio.monitoring.R

object WifiMapReminderNotifications {

    const val CHANNEL_ID = "wifi_map_reminder"
    private const val NOTIFICATION_ID = 4101

    fun show(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(MainActivity.EXTRA_OPEN_WIFI_TAB, true)
        }
        val pi = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val big = context.getString(R.string.wifi_map_reminder_notif_big)
        val n = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_nav_map)
            .setContentTitle(context.getString(R.string.wifi_map_reminder_notif_title))
            .setContentText(context.getString(R.string.wifi_map_reminder_notif_text))
            .setStyle(NotificationCompat.BigTextStyle().bigText(big))
            .setAutoCancel(true)
            .setContentIntent(pi)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        // One fixed id: a new reminder replaces an unread one instead of stacking.
        nm.notify(NOTIFICATION_ID, n)
    }
}
