/*
 * After a sign-in error, relaunches legacy Google sign-in for the same web id.
 */
package com.braderio.monitoring

private fun retryLegacyGoogleSignInAfterError(fragment: MainWebFragment, activeWebId: String) {
    fragment.launchLegacyGoogleSignInForWeb(activeWebId)
}
