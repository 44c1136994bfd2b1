/*
 * Reads the device's privacy signals and turns them into the privacy card text and badge: the
 * active microphone recordings from AudioManager, the camera-busy map that the dashboard's
 * availability callback publishes through BraderioPrivacyRuntime, and the stored screen-capture
 * block. A signal counts as active when any recording is running or any camera is busy.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import com.braderio.monitoring.BraderioPrivacyControls
import com.braderio.monitoring.R

/** Privacy card: microphone, camera and screen capture state. */
object BraderioPrivacySnapshot {

    /** Recordings running now on the device; empty when the audio service is missing. */
    fun getActiveMicConfigs(ctx: Context): List<AudioRecordingConfiguration> {
        val am = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return emptyList()
        return am.activeRecordingConfigurations.orEmpty()
    }

    /**
     * One line block per signal: microphone, then cameras, then the screen-capture block (only
     * when it is on).
     */
    fun formatPrivacyCard(
        ctx: Context,
        micConfigs: List<AudioRecordingConfiguration> = getActiveMicConfigs(ctx),
    ): String {
        val lines = mutableListOf<String>()
        when {
            micConfigs.isEmpty() -> lines.add(ctx.getString(R.string.braderio_privacy_mic_idle))
            // Before Android 10 the configurations of other apps carry no usable client data.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ->
                lines.add(ctx.getString(R.string.braderio_privacy_mic_active_legacy))
            else -> {
                lines.add(ctx.getString(R.string.braderio_privacy_mic_active_header))
                micConfigs.map { appLabel(ctx, it) }.distinct().forEach { lines.add("• $it") }
            }
        }

        val cameras = BraderioPrivacyRuntime.snapshotCameraBusy()
        if (cameras.isEmpty()) {
            // Nothing is published until the dashboard registers its availability callback.
            lines.add(ctx.getString(R.string.braderio_privacy_camera_waiting))
        } else {
            val anyBusy = cameras.values.any { it == true }
            lines.add(
                ctx.getString(
                    if (anyBusy) R.string.braderio_privacy_camera_busy
                    else R.string.braderio_privacy_camera_free,
                ),
            )
            cameras.toSortedMap().forEach { (id, busy) ->
                val state = ctx.getString(
                    if (busy == true) R.string.braderio_privacy_camera_state_in_use
                    else R.string.braderio_privacy_camera_state_free,
                )
                lines.add(ctx.getString(R.string.braderio_privacy_camera_line, id, state))
            }
            if (anyBusy) lines.add(ctx.getString(R.string.braderio_privacy_camera_android_note))
        }

        if (BraderioPrivacyControls.isScreenCaptureBlocked(ctx)) {
            lines.add(ctx.getString(R.string.braderio_privacy_screen_block))
        }
        return lines.joinToString("\n")
    }

    fun isAnyPrivacySignalActive(ctx: Context): Boolean =
        getActiveMicConfigs(ctx).isNotEmpty() ||
            BraderioPrivacyRuntime.snapshotCameraBusy().values.any { it == true }

    fun buildBadgeText(ctx: Context): String =
        ctx.getString(
            if (isAnyPrivacySignalActive(ctx)) R.string.braderio_privacy_badge_hot
            else R.string.braderio_privacy_badge_ok,
        )

    /**
     * The client package is not public API; it is read by reflection and, when hidden or blank,
     * the recording is shown as an unknown app.
     */
    private fun appLabel(ctx: Context, config: AudioRecordingConfiguration): String {
        val unknown = ctx.getString(R.string.braderio_privacy_unknown_app)
        val pkg = try {
            config.javaClass.getMethod("getClientPackageName").invoke(config) as? String
        } catch (_: Throwable) {
            null
        }
        if (pkg.isNullOrBlank()) return unknown
        return try {
            val pm = ctx.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
        } catch (_: PackageManager.NameNotFoundException) {
            pkg
        }
    }
}
