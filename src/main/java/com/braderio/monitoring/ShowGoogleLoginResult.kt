/*
 * Ends a Google login attempt by hiding progress, then either reports failure or hands the body
 * and token to applyGoogleLoginSuccess.
 */
package com.braderio.monitoring

import android.view.View
import android.widget.Toast

internal fun showGoogleLoginResult(
    fragment: MainWebFragment,
    idToken: String?,
    body: Map<String, Any>?,
) {
    if (fragment._binding == null || !fragment.isAdded) return
    fragment.binding.webProgress.visibility = View.GONE
    if (idToken.isNullOrBlank()) {
        // A blank token counts as failure, and the message prefers the body's detail, then its
        // message, then the local string.
        val err =
            body?.get("detail") as? String
                ?: body?.get("message") as? String
                ?: fragment.getString(R.string.login_google_native_error)
        Toast.makeText(fragment.requireContext(), err, Toast.LENGTH_LONG).show()
        return
    }
    fragment.applyGoogleLoginSuccess(body.orEmpty(), idToken)
}
