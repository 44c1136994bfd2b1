/*
 * Toggles FLAG_SECURE on an activity's window, which blocks screenshots and keeps its content out
 * of screen recordings.
 */
package com.braderio.monitoring

import android.app.Activity
import android.os.Build
import android.view.Window
import android.view.WindowManager

object BraderioWindowGuards {
    fun applyCaptureProtection(activity: Activity) =
        setCaptureProtectionEnabled(activity, enabled = true)

    fun setCaptureProtectionEnabled(activity: Activity, enabled: Boolean) {
        if (enabled) {
            // Passing FLAG_SECURE as the mask changes only that bit, leaving other window flags
            // untouched.
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}

/**
 * On API 30+, sets whether the window's decor fits the system windows (true: the framework keeps
 * content clear of the status and navigation bars). Older versions keep their default.
 */
fun Window.applyInsetsPreferenceForApi30(decorFitsSystemWindows: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) setDecorFitsSystemWindows(decorFitsSystemWindows)
}
