/*
 * After a cancelled sign-in, launches legacy Google sign-in again for that web id.
 */
package com.braderio.monitoring

private fun retryLegacyGoogleSignInAfterCancel(fragment: MainWebFragment, activeWebId: String) {
    fragment.launchLegacyGoogleSignInForWeb(activeWebId)
}
