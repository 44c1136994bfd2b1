/*
 * Turns each incoming FCM message into a high-priority notification that opens MainActivity at a
 * deep-link path. Messages are dropped when push alerts are disabled in preferences, except those
 * of kind detector_top10. Title and body come from the notification payload first and then the
 * data payload. If neither has them, the title is the app name and the body is empty.
 */
package com.braderio.monitoring

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Mostra como notificação as mensagens FCM recebidas.
 */
class MonitoringFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val prefs = MonitoringPrefs(applicationContext)
        val kind = message.data["kind"]?.trim().orEmpty()
        if (!prefs.pushAlertsDefaultEnabled && kind != "detector_top10") {
            return
        }
        val notif = message.notification
        val title = notif?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = notif?.body ?: message.data["body"].orEmpty()
        // Only paths starting with a slash are accepted. Anything else, including absolute URLs,
        // falls back to the default path.
        val deep = message.data["url"]?.takeIf { it.startsWith("/") }
            ?: "/app-desktop?v=10"
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("deep_link", deep)
        }
        // The ID is derived from title plus body, so an identical message replaces its earlier
        // notification instead of adding another.
        val notificationId = (title + body).hashCode()
        // The notification ID is also the request code, so each notification keeps its own
        // PendingIntent and deep link; FLAG_UPDATE_CURRENT only refreshes the one it replaces.
        val pi = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val n = NotificationCompat.Builder(this, BraderioMonitoringApp.CHANNEL_ALERTS)
            .setSmallIcon(android.R.drawable.stat_sys_warning)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pi)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(notificationId, n)
    }
}
