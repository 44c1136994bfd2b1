/*
 * Relaunches legacy Google sign-in for the given web id through the fragment.
 */
package com.braderio.monitoring

private fun retryLegacyGoogleSignIn(fragment: MainWebFragment, activeWebId: String) {
    fragment.launchLegacyGoogleSignInForWeb(activeWebId)
}
