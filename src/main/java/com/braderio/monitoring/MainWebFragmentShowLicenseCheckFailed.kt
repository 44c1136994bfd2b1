/*
 * Shows the license-check-failure toast on the given context, only while the fragment is attached.
 */
package com.braderio.monitoring

import android.content.Context
import android.widget.Toast

internal fun MainWebFragment.showLicenseCheckFailed(ctx: Context) {
    if (!isAdded) return
    Toast.makeText(
        ctx,
        R.string.wifi_export_pdf_license_check_fail,
        Toast.LENGTH_LONG,
    ).show()
}
