/*
 * Sends a Google ID token to the backend login call, then switches to the main thread. There it
 * either stores the session, or shows a login error if anything threw.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.GoogleAuthBody
import com.braderio.monitoring.network.MonitoringApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainWebFragment.submitGoogleIdTokenToBackend(idToken: String, next: String, googleClient: String) {
        try {
            val res =
                MonitoringApi.api.googleLogin(GoogleAuthBody(idToken, prefs.keepSignedIn, next, googleClient))
            // A failed response or an empty body leaves both body and token null, and they are
            // still passed on to showGoogleLoginResult.
            val body = if (res.isSuccessful) res.body() else null
            val token = body?.get("token") as? String
            withContext(Dispatchers.Main) {
                showGoogleLoginResult(this@submitGoogleIdTokenToBackend, token, body)
            }
        } catch (_: Exception) {
            withContext(Dispatchers.Main) {
                showGoogleLoginError()
            }
        }
    }
