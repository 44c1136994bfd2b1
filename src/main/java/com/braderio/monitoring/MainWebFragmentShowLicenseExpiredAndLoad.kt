/*
 * Opens the auth tab, shows the license-expired toast, and loads landing directly after the hub
 * root, so landing needs a leading slash.
 */
package com.braderio.monitoring

import android.widget.Toast

internal fun MainWebFragment.showLicenseExpiredAndLoad(landing: String) {
    if (!isAdded) return
    (activity as? MainActivity)?.openBraderioTabForAuth()
    Toast.makeText(
        requireContext(),
        R.string.wifi_export_pdf_license_expired,
        Toast.LENGTH_LONG,
    ).show()
    binding.webView.loadUrl(
        "https://monitoring-hub.example/".trimEnd('/') + landing,
    )
}
