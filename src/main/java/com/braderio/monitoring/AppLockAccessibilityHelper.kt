/*
 * Tells whether the user has turned on the App Lock accessibility service. The first check asks
 * AccessibilityManager for the enabled services; the fallback reads the colon-separated
 * component list in Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES.
 */
package com.braderio.monitoring

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager

object AppLockAccessibilityHelper {
    private fun ourComponent(context: Context) =
        ComponentName(context, AppLockAccessibilityService::class.java)

    fun isOurServiceEnabled(context: Context): Boolean {
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        val ours = ourComponent(context)
        return am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).any {
            val si = it.resolveInfo?.serviceInfo ?: return@any false
            ComponentName(si.packageName, si.name) == ours
        }
    }

    fun isOurServiceEnabledFallback(context: Context): Boolean {
        val raw = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val ours = ourComponent(context)
        return raw.split(':').any { ComponentName.unflattenFromString(it.trim()) == ours }
    }
}
