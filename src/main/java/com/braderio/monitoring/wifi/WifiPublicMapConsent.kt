/*
 * The user's consent to send Wi-Fi map samples to the public map, kept in a private
 * SharedPreferences file, and the dialog that asks for it. Accepting stores the consent and
 * schedules the daily map reminder; "not now" or cancelling stores nothing, so the question comes
 * back on the next contribution.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import com.braderio.monitoring.R
import com.braderio.monitoring.work.WifiMapReminderScheduler
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object WifiPublicMapConsent {

    private const val PREFS = "wifi_public_map"
    private const val KEY_ACCEPTED = "consent_accepted"

    fun isAccepted(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPTED, false)

    /** Guarda a escolha; com consentimento, agenda o lembrete diário do mapa. */
    fun setAccepted(context: Context, accepted: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_ACCEPTED, accepted).apply()
        if (accepted) {
            WifiMapReminderScheduler.schedule(context)
        }
    }

    /**
     * Asks for consent. [onResult] gets true after "accept" (already stored), false after "not
     * now" or when the dialog is cancelled.
     */
    fun showDialog(context: Context, onResult: (Boolean) -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.wifi_public_map_consent_title)
            .setMessage(R.string.wifi_public_map_consent_message)
            .setPositiveButton(R.string.wifi_public_map_consent_accept) { _, _ ->
                setAccepted(context, true)
                onResult(true)
            }
            .setNegativeButton(R.string.wifi_public_map_consent_decline) { _, _ ->
                onResult(false)
            }
            .setOnCancelListener { onResult(false) }
            .show()
    }
}
