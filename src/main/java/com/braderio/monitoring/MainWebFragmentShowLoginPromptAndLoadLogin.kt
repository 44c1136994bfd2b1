/*
 * Opens the auth tab, shows a login-required toast with an optional trial-days hint, then loads
 * the hub login page.
 */
package com.braderio.monitoring

import android.net.Uri
import android.widget.Toast

internal fun MainWebFragment.showLoginPromptAndLoadLogin(landing: String) {
    if (!isAdded) return
    (activity as? MainActivity)?.openBraderioTabForAuth()
    val hint = BraderioLicenseHelper.trialDaysHint(requireContext())
    val msg =
        if (!hint.isNullOrBlank()) {
            "${getString(R.string.wifi_export_pdf_need_login)}\n$hint"
        } else {
            getString(R.string.wifi_export_pdf_need_login)
        }
    Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    val loginUrl =
        "https://monitoring-hub.example/".trimEnd('/') + "/login?next=" + Uri.encode(landing)
    binding.webView.loadUrl(loginUrl)
}
