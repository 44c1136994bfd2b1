/*
 * Computes, once per process, a device identifier for API calls: ANDROID_ID when available,
 * otherwise "android-" plus the device model, always cut to 64 characters. Later init calls keep
 * the first value.
 */
package com.braderio.monitoring

import android.app.Application
import android.os.Build
import android.provider.Settings

/** Per-device id sent to the API, at most 64 characters long. */
object BraderioDeviceIds {
    @Volatile
    var machineIdForApi: String = ""
        private set

    fun init(app: Application) {
        if (machineIdForApi.isNotEmpty()) return
        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        machineIdForApi = (if (androidId != null) {
            androidId.take(64)
        } else {
            "android-" + Build.MODEL
        }).take(64)
    }
}
