/*
 * Falls back to launching legacy Google sign-in for the given web id.
 */
package com.braderio.monitoring

private fun retryLegacyGoogleSignInFallback(fragment: MainWebFragment, activeWebId: String) {
    fragment.launchLegacyGoogleSignInForWeb(activeWebId)
}
