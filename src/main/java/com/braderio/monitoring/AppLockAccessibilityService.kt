/*
 * App Locker watch: when a window of a locked package comes to the foreground while watch mode is
 * on and the package has no running grant, starts AppLockPinActivity for it. Declared in the
 * manifest with @xml/app_lock_accessibility_config (window-state events only, no screen content).
 */
package com.braderio.monitoring

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent

class AppLockAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event == null || event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val pkg = event.packageName?.toString() ?: return
        // Our own windows (the PIN screen included) are never locked.
        if (pkg == packageName) return
        val prefs = MonitoringPrefs(this)
        if (!prefs.appLockerWatchEnabled) return
        if (pkg !in prefs.appLockerPackages) return
        if (AppLockSession.isGranted(pkg)) return
        startActivity(
            Intent(this, AppLockPinActivity::class.java)
                .putExtra(AppLockPinActivity.EXTRA_LOCKED_PACKAGE, pkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** The service gives no spoken or haptic feedback, so there is nothing to interrupt. */
    override fun onInterrupt() = Unit
}
