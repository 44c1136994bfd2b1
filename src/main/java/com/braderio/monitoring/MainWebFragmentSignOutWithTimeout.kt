/*
 * Bounds the sign-out at 15 seconds; on expiry, withTimeout throws a TimeoutCancellationException
 * to the caller.
 */
package com.braderio.monitoring

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import kotlinx.coroutines.withTimeout

internal suspend fun signOutWithTimeout(client: GoogleSignInClient) {
    withTimeout(15_000) { signOutGoogleClient(client) }
}
