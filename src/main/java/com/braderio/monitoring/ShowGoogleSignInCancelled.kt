/*
 * Hides the web progress bar when the view still exists, then shows a short cancellation toast
 * while the fragment is attached.
 */
package com.braderio.monitoring

import android.view.View
import android.widget.Toast

private fun showGoogleSignInCancelled(fragment: MainWebFragment) {
    fragment._binding?.takeIf { fragment.isAdded }?.apply { webProgress.visibility = View.GONE }
    // A fragment that is no longer attached has no context, so no toast is shown.
    Toast.makeText(fragment.context ?: return, R.string.login_google_native_cancel, Toast.LENGTH_SHORT)
        .show()
}
