/*
 * Passes the ID token on to the fragment's backend submission.
 */
package com.braderio.monitoring

private fun submitIdTokenAfterSignIn(fragment: MainWebFragment, idToken: String) {
    fragment.submitGoogleIdTokenToBackend(idToken)
}
