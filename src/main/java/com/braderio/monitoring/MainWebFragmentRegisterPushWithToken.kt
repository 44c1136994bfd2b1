/*
 * Fetches this device's Firebase messaging token and registers it with the monitoring backend,
 * using the caller's auth token as a Bearer credential.
 */
package com.braderio.monitoring

import android.os.Build
import com.braderio.monitoring.network.MonitoringApi
import com.braderio.monitoring.network.MonitoringFcmBody
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

internal suspend fun MainWebFragment.registerPushWithToken(authToken: String) {
    try {
        val fcmToken = FirebaseMessaging.getInstance().token.await()
        MonitoringApi.api.registerFcm(
            "Bearer $authToken",
            MonitoringFcmBody(
                fcmToken = fcmToken,
                deviceName = Build.MODEL,
                appVersionName = BuildConfig.VERSION_NAME,
                appVersionCode = BuildConfig.VERSION_CODE,
                platform = "android-mobile",
            ),
        )
        // Reached only if both the token fetch and registerFcm succeed; any failure leaves the
        // registered flag as it was.
        prefs.fcmRegistered = true
    } catch (_: Exception) {
        // Registration failures are ignored
    }
}
