/*
 * Passes a WebView download to enqueueSystemDownload, dropping it if the fragment is detached.
 */
package com.braderio.monitoring

internal fun MainWebFragment.downloadIfAdded(
    url: String,
    userAgent: String?,
    contentDisposition: String?,
    mimetype: String?,
) {
    if (!isAdded) return
    enqueueSystemDownload(url, userAgent, contentDisposition, mimetype)
}
