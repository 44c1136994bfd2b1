/*
 * Day stamps for the Wi-Fi map reminder, kept in a private SharedPreferences file: the local day
 * of the last public-map upload and of the last reminder shown. Days are "yyyy-MM-dd" strings in
 * the device's time zone, so equal strings mean the same local day.
 */
package com.braderio.monitoring.work

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object WifiMapReminderPrefs {

    private const val PREFS = "wifi_map_reminder"
    private const val KEY_LAST_UPLOAD_DAY = "last_upload_day"
    private const val KEY_LAST_REMINDER_DAY = "last_reminder_day"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * O lembrete só vale quando o app pode notificar: notificações do app ligadas e o canal do
     * lembrete não bloqueado pelo usuário.
     */
    fun isReminderEnabled(context: Context): Boolean {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(NotificationManager::class.java)
            val channel = nm?.getNotificationChannel(WifiMapReminderNotifications.CHANNEL_ID)
            // A channel not created yet is made by show(); only one the user turned off stops it.
            if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) return false
        }
        return true
    }

    /** Today's date in the device's time zone, e.g. "2025-03-07". */
    fun todayLocal(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun getLastUploadDay(context: Context): String? =
        prefs(context).getString(KEY_LAST_UPLOAD_DAY, null)

    /** Called after a successful public-map upload, so no reminder is shown that day. */
    fun setLastUploadDay(context: Context, day: String) {
        prefs(context).edit().putString(KEY_LAST_UPLOAD_DAY, day).apply()
    }

    fun getLastReminderDay(context: Context): String? =
        prefs(context).getString(KEY_LAST_REMINDER_DAY, null)

    fun setLastReminderDay(context: Context, day: String) {
        prefs(context).edit().putString(KEY_LAST_REMINDER_DAY, day).apply()
    }
}
