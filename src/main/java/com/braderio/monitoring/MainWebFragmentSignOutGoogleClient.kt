/*
 * Signs the Google client out, suspending until the task completes and swallowing any failure.
 */
package com.braderio.monitoring

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import kotlinx.coroutines.tasks.await

internal suspend fun signOutGoogleClient(client: GoogleSignInClient) {
    try {
        client.signOut().await()
    } catch (_: Exception) {
    }
}
