/*
 * Starts the legacy Google Sign-In activity, requesting an ID token for webId, after a bounded
 * sign-out on the IO dispatcher. Any failure hides the web progress bar and shows an error toast.
 */
package com.braderio.monitoring

import android.view.View
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainWebFragment.launchLegacyGoogleSignInFlow(webId: String) {
    try {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webId)
                .requestEmail()
                .build()
        val client = GoogleSignIn.getClient(requireContext(), gso)
        // Clears the previously signed-in account first; a timeout here lands in the outer catch.
        withContext(Dispatchers.IO) { signOutWithTimeout(client) }
        // The fragment may have been detached or lost its view during the wait, so it stops
        // silently.
        if (!isAdded || _binding == null) return
        val client2 = GoogleSignIn.getClient(requireContext(), gso)
        try {
            legacyGoogleSignInLauncher.launch(client2.signInIntent)
        } catch (_: Exception) {
            binding.webProgress.visibility = View.GONE
            Toast.makeText(
                requireContext(),
                R.string.login_google_native_error,
                Toast.LENGTH_LONG,
            ).show()
        }
    } catch (_: Exception) {
        // The view may already be gone, so the progress bar is touched only while the binding
        // exists.
        if (_binding != null && isAdded) {
            binding.webProgress.visibility = View.GONE
        }
        // A fragment detached during the wait has no context, so no toast is shown.
        Toast.makeText(
            context ?: return,
            R.string.login_google_native_error,
            Toast.LENGTH_LONG,
        ).show()
    }
}
