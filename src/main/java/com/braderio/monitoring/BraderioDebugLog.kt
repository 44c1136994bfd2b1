/*
 * Writes one debug log line per call: the hypothesis id, the code location, a short message and
 * any extra key/value data.
 */
package com.braderio.monitoring

import android.util.Log

object BraderioDebugLog {
    private const val TAG = "BraderioDebug"

    fun ingest(
        hypothesisId: String,
        location: String,
        message: String,
        data: Map<String, Any?> = emptyMap(),
    ) {
        Log.d(TAG, "[$hypothesisId] $location: $message $data")
    }
}
