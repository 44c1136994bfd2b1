/*
 * Launches legacy Google sign-in once more for the given active web id.
 */
package com.braderio.monitoring

private fun retryLegacyGoogleSignInAgain(fragment: MainWebFragment, activeWebId: String) {
    fragment.launchLegacyGoogleSignInForWeb(activeWebId)
}
