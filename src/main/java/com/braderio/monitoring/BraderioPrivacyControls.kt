/*
 * Groups privacy toggles as stateless functions. Microphone mute is read and written directly on
 * the system AudioManager. The screen-capture block is only a boolean in private
 * SharedPreferences, and it affects an activity window only when applyScreenCaptureFlag copies it
 * there. Camera privacy is only read, through reflection on API 31 and later, and
 * openCameraPrivacyControls sends the user to system settings instead. snapshot collects all three
 * reads into one value for the UI.
 */
package com.braderio.monitoring

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.view.WindowManager

/**
 * Braderio 侧 **privacy control（隐私控制）** 入口聚合。
 * <p>技术实现为麦克风静音、**[WindowManager.LayoutParams.FLAG_SECURE]**、API 31+ 的相机隐私
 * 只读探测，以及跳转系统设置页。
 */
object BraderioPrivacyControls {

    private const val PREF = "braderio_privacy_controls"
    private const val KEY_SCREEN_LOCK = "screen_lock_enabled"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    /**
     * A missing or non-AudioManager audio service reads as unmuted.
     */
    fun isMicMuted(ctx: Context): Boolean =
        (ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.isMicrophoneMute == true

    fun setMicMuted(ctx: Context, muted: Boolean) {
        // A missing AudioManager makes this a no-op, and a SecurityException is swallowed, so
        // callers must re-read isMicMuted to learn the outcome.
        val am = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        try {
            am.isMicrophoneMute = muted
        } catch (_: SecurityException) {
            // 无权限时忽略
        }
    }

    /** 与 [WindowManager.LayoutParams.FLAG_SECURE] 连动的本地开关。 */
    fun isScreenCaptureBlocked(ctx: Context): Boolean =
        prefs(ctx).getBoolean(KEY_SCREEN_LOCK, false)

    /** 仅同步本地存储；需调用 [applyScreenCaptureFlag] 才会作用到 Activity。 */
    fun setScreenCaptureBlocked(ctx: Context, blocked: Boolean) {
        prefs(ctx).edit().putBoolean(KEY_SCREEN_LOCK, blocked).apply()
    }

    /**
     * The flag belongs to this one window, so every covered activity needs this call, and needs it
     * again after setScreenCaptureBlocked changes the stored value.
     */
    fun applyScreenCaptureFlag(activity: Activity) {
        val on = isScreenCaptureBlocked(activity)
        if (on) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * API 31+ 上通过反射调 [android.hardware.SensorPrivacyManager.isSensorPrivacyEnabled]；更低版本或读取失败
     * 时返回 false，仅用于 UI 只读提示，**不**代为切换系统相机隐私。
     */
    fun isCameraSensorBlocked(ctx: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
        return tryReadSensorPrivacyCamera(ctx)
    }

    @SuppressLint("PrivateApi")
    private fun tryReadSensorPrivacyCamera(context: Context): Boolean {
        return try {
            val mgr = context.getSystemService("sensor_privacy") ?: return false
            // Takes the first public method with this name and picks the argument list by its
            // parameter count. Any other arity yields false.
            val m = mgr.javaClass.methods.firstOrNull { it.name == "isSensorPrivacyEnabled" } ?: return false
            when (m.parameterTypes.size) {
                1 -> m.invoke(mgr, 2 /* SensorPrivacyManager.Sensors.CAMERA (fixed id) */) as? Boolean ?: false
                2 -> m.invoke(mgr, 1, 2 /* CAMERA sensor id */) as? Boolean ?: false
                else -> false
            }
        } catch (_: Throwable) {
            // A missing service or method, an invocation error, or a non-Boolean result all report
            // as not blocked.
            false
        }
    }

    fun openCameraPrivacyControls(ctx: Context) {
        val intents = listOf(
            Intent(android.provider.Settings.ACTION_PRIVACY_SETTINGS),
            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", ctx.packageName, null)
            },
            Intent(android.provider.Settings.ACTION_SETTINGS),
        )
        // Tries the intents in order and stops at the first that starts. If all three throw,
        // nothing happens.
        for (it in intents) {
            try {
                // NEW_TASK lets a non-activity context start the screen.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ctx.startActivity(it)
                return
            } catch (_: Exception) {
                // try next
            }
        }
    }

    data class Snapshot(
        val micMuted: Boolean,
        val cameraBlocked: Boolean,
        val screenCaptureBlocked: Boolean,
    )

    fun snapshot(ctx: Context) = Snapshot(
        micMuted = isMicMuted(ctx),
        cameraBlocked = isCameraSensorBlocked(ctx),
        screenCaptureBlocked = isScreenCaptureBlocked(ctx),
    )
}
