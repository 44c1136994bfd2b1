/*
 * Submits a trial request to the backend off the main thread, disabling the sheet's buttons and
 * showing progress until the call settles. On success it records the trial tier, dismisses
 * onboarding and refreshes the plan overlays. Otherwise it toasts the backend's error detail or a
 * generic failure message.
 */
package com.braderio.monitoring

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runTrialRequestSubmit(
    fragment: MainWebFragment,
    btnSubmit: MaterialButton,
    btnCancel: MaterialButton,
    progress: ProgressBar,
    dlg: BottomSheetDialog,
    ctx: Context,
    name: String,
    email: String,
    fullMessage: String,
) {
    // Both buttons stay disabled until the finally block, so a second submit or a cancel cannot
    // start while the request is in flight.
    btnSubmit.isEnabled = false
    btnCancel.isEnabled = false
    progress.visibility = View.VISIBLE
    try {
        val resp =
            withContext(Dispatchers.IO) {
                // The network call runs on the IO dispatcher, and the response is then handled
                // back on the calling coroutine's context.
                BackendContactClient.submitTrialRequest(
                    sender = name,
                    senderEmail = email,
                    message = fullMessage,
                )
            }
        // The fragment may have been detached while waiting; returning here still runs finally,
        // which checks isAdded again.
        if (!fragment.isAdded) return
        // An HTTP success code alone is not enough; the body must also pass
        // contactResponseSuccess.
        val ok = resp.isSuccessful && fragment.contactResponseSuccess(resp.body())
        if (ok) {
            dlg.dismiss()
            fragment.prefs.monitoringPlanTier = "trial_requested"
            fragment.prefs.monitoringPlanOnboardingDismissed = true
            fragment._binding?.apply {
                planOnboardingCard.visibility = View.GONE
                fragment.updatePlanOverlays(webView.url)
            }
            Toast.makeText(
                fragment.requireContext(),
                R.string.monitoring_trial_request_sent,
                Toast.LENGTH_LONG,
            ).show()
        } else {
            // The error body is read once and closed before parsing its detail
            val errBody = resp.errorBody()?.use { it.string() }
            val detail =
                errBody?.let { raw -> fragment.parseContactErrorDetail(raw) }
            Toast.makeText(
                ctx,
                detail ?: fragment.getString(R.string.monitoring_trial_request_failed),
                Toast.LENGTH_LONG,
            ).show()
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        if (fragment.isAdded) {
            Toast.makeText(ctx, R.string.monitoring_trial_request_network_error, Toast.LENGTH_LONG).show()
        }
    } finally {
        if (fragment.isAdded) {
            progress.visibility = View.GONE
            btnSubmit.isEnabled = true
            btnCancel.isEnabled = true
        }
    }
}
