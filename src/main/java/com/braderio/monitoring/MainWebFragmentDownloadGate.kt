/*
 * Runs the license export check and turns each of its four outcomes into a login redirect, an
 * expiry redirect, a network-error toast or the actual download. Both redirects take the landing
 * URL to restore.
 */
package com.braderio.monitoring

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks the export gate, then handles the result on the main thread. */
internal suspend fun MainWebFragment.checkDownloadGate(
    ctx: Context,
    landingUrlToRestore: String,
    url: String,
    userAgent: String,
    contentDisposition: String,
    mimetype: String,
) {
    // The gate check runs in the caller's coroutine context. Only the handling of its result
    // switches to the main thread, where the redirects, toast and download are started.
    when (BraderioLicenseHelper.checkExportGate(ctx)) {
        BraderioLicenseHelper.ExportGate.NeedLogin -> withContext(Dispatchers.Main) {
            showLoginPromptAndLoadLogin(landingUrlToRestore)
        }
        BraderioLicenseHelper.ExportGate.Expired -> withContext(Dispatchers.Main) {
            showLicenseExpiredAndLoad(landingUrlToRestore)
        }
        BraderioLicenseHelper.ExportGate.NetworkError -> withContext(Dispatchers.Main) {
            showLicenseCheckFailed(ctx)
        }
        BraderioLicenseHelper.ExportGate.Allowed -> withContext(Dispatchers.Main) {
            downloadIfAdded(url, userAgent, contentDisposition, mimetype)
        }
    }
}
