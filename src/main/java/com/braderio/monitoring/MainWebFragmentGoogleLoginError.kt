/*
 * Hides the web progress bar and shows a long Google sign-in error toast, doing nothing once the
 * binding is cleared or the fragment is detached.
 */
package com.braderio.monitoring

import android.view.View
import android.widget.Toast

internal fun MainWebFragment.showGoogleLoginError() {
        if (_binding == null || !isAdded) return
        binding.webProgress.visibility = View.GONE
        Toast.makeText(
            requireContext(),
            R.string.login_google_native_error,
            Toast.LENGTH_LONG,
        ).show()
    }
