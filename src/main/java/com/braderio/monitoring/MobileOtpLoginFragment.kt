/*
 * Drives a two-step email sign-in with a one-time code. requestCode asks the server to send a
 * code, and once the server answers ok the hidden code group is shown so submitCode can trade the
 * email and a six-digit code for an auth token. Both network calls run on the IO dispatcher inside
 * the view lifecycle scope and switch back to Main for UI work, while setLoading disables the
 * three action buttons. codeStepVisible is the shared state that decides whether verifying is
 * allowed yet. A non-blank token is stored in MonitoringPrefs and the parent fragment is notified
 * when it is a BraderioAuthHost.
 */
package com.braderio.monitoring

import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.braderio.monitoring.databinding.FragmentMobileOtpLoginBinding
import com.braderio.monitoring.network.BraderioMobileOtpLoginBody
import com.braderio.monitoring.network.MonitoringApi
import com.braderio.monitoring.network.OtpRequestBody
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MobileOtpLoginFragment : Fragment() {

    private var _binding: FragmentMobileOtpLoginBinding? = null
    /**
     * This getter throws once onDestroyView has nulled _binding, so code that can run after the
     * view is gone (setLoading, showMessage, scrolling) reads _binding directly and returns early
     * instead.
     */
    private val binding get() = _binding!!
    /**
     * Set to true only after the server confirms a code was sent, and reset by the change-email
     * button; submitCode reads it to decide between verifying and requesting a code first.
     */
    private var codeStepVisible = false

    /**
     * Recomputed on every read from the secure Android ID, falling back to "android-" plus the
     * device model when that is null; take(64) cuts any longer value to its first 64 characters.
     * Because it calls requireContext, it must be read while the fragment is attached.
     */
    private val machineId: String
        get() {
            val id = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
            return (id ?: ("android-" + Build.MODEL)).take(64)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMobileOtpLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupKeyboardSafeScroll()
        binding.mobileLoginSendCodeBtn.setOnClickListener { requestCode() }
        binding.mobileLoginVerifyBtn.setOnClickListener { submitCode() }
        binding.mobileLoginResendBtn.setOnClickListener { requestCode() }
        // Changing the email returns to the first step: it hides the code group, clears any typed
        // code and hides the message, so a code sent to the old address is not submitted with the
        // new one.
        binding.mobileLoginChangeEmailBtn.setOnClickListener {
            codeStepVisible = false
            binding.mobileLoginCodeGroup.setVisibility(View.GONE)
            binding.mobileLoginCodeInput.setText("")
            showMessage(null, false)
        }
    }

    override fun onDestroyView() {
        // Pending requests run in viewLifecycleOwner's scope, which ends with the view, so nothing
        // keeps using the released binding through that scope.
        _binding = null
        super.onDestroyView()
    }

    private fun requestCode() {
        val email = binding.mobileLoginEmailInput.text?.toString()?.trim() ?: ""
        // Only a minimal check is made here, non-blank and containing '@', so a value like "a@"
        // passes and the server judges the rest.
        if (email.isBlank() || !email.contains("@")) {
            Toast.makeText(requireContext(), R.string.monitoring_login_email_required, Toast.LENGTH_SHORT).show()
            return
        }
        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    MonitoringApi.api.requestEmailOtp(OtpRequestBody(email, machineId))
                }
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    val body = response.body()
                    // Success needs both a 2xx status and a body whose ok entry equals true; a 2xx
                    // reply without that entry falls into the error branch.
                    if (response.isSuccessful && body?.get("ok") == true) {
                        codeStepVisible = true
                        binding.mobileLoginCodeGroup.setVisibility(View.VISIBLE)
                        showMessage(getString(R.string.mobile_login_code_sent), false)
                        binding.mobileLoginCodeInput.requestFocus()
                        scrollCodeFieldIntoView()
                    } else {
                        val err = body?.get("error") as? String
                        // Rate limited: tell the user how long to wait before retrying
                        if (response.code() == 429 || err == "cooldown") {
                            // retry_in is used when it is a number and is truncated toward zero,
                            // so 12.7 shows as 12; when it is missing or not numeric, 45 is shown.
                            val wait = (body?.get("retry_in") as? Number)?.toInt() ?: 45
                            showMessage(
                                getString(R.string.monitoring_login_network) + " \u2014 aguarde ${wait}s",
                                true
                            )
                        } else {
                            showMessage(getString(R.string.monitoring_login_network), true)
                        }
                    }
                }
            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    showMessage(getString(R.string.monitoring_login_network), true)
                }
            }
        }
    }

    private fun submitCode() {
        // Until a code has been sent, the verify button behaves like the send button.
        if (!codeStepVisible) {
            requestCode()
            return
        }
        val email = binding.mobileLoginEmailInput.text?.toString()?.trim() ?: ""
        val code = binding.mobileLoginCodeInput.text?.toString()?.trim() ?: ""
        // The code must be exactly six characters after trimming; its characters are not checked
        // to be digits.
        if (email.isBlank() || code.length != 6) {
            Toast.makeText(requireContext(), R.string.monitoring_login_bad_response, Toast.LENGTH_SHORT).show()
            return
        }
        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // Alongside the email, code and machineId, the request carries the
                    // keep-signed-in choice, the device time zone ID and the default locale's
                    // language tag.
                    MonitoringApi.api.braderioMobileOtpLogin(
                        BraderioMobileOtpLoginBody(
                            email,
                            code,
                            machineId,
                            binding.mobileLoginKeep.isChecked,
                            TimeZone.getDefault().id,
                            Locale.getDefault().toLanguageTag()
                        )
                    )
                }
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    if (response.isSuccessful) {
                        val data = response.body()
                        val token = data?.token
                        // A successful reply with a null or blank token counts as a bad response,
                        // not as a login.
                        if (token != null && !token.isBlank()) {
                            showMessage(null, false)
                            finishWithToken(token)
                        } else {
                            showMessage(getString(R.string.monitoring_login_bad_response), true)
                        }
                    } else {
                        // Reading the error body can throw, so a failed read becomes null and the
                        // flow falls through to the generic invalid-code message.
                        val errBody = try {
                            response.errorBody()?.string()
                        } catch (_: Exception) {
                            null
                        }
                        // A 400 whose raw body text contains google_account gets its own message;
                        // return@withContext leaves only this Main block and skips detail parsing.
                        if (response.code() == 400 && errBody != null && errBody.contains("google_account")) {
                            showMessage(getString(R.string.mobile_login_google_account_web), true)
                            return@withContext
                        }
                        // Otherwise the body is parsed as a JSON object and its detail string is
                        // shown as written; a missing detail or a parse failure gives null.
                        val detail = try {
                            if (errBody != null) {
                                Gson().fromJson(errBody, JsonObject::class.java)
                                    .get("detail")
                                    ?.asString
                            } else {
                                null
                            }
                        } catch (_: Exception) {
                            null
                        }
                        if (!detail.isNullOrBlank()) {
                            showMessage(detail, true)
                        } else {
                            showMessage(getString(R.string.mobile_login_invalid_code), true)
                        }
                    }
                }
            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    showMessage(getString(R.string.monitoring_login_network), true)
                }
            }
        }
    }

    /**
     * The token and keep flag are saved before the parent is notified, so the host already finds
     * stored credentials; without a BraderioAuthHost parent, saving is the only effect.
     */
    private fun finishWithToken(token: String) {
        val ctx = requireContext()
        MonitoringPrefs(ctx).apply {
            authToken = token
            keepSignedIn = binding.mobileLoginKeep.isChecked
        }
        (parentFragment as? BraderioAuthHost)?.onBraderioMobileAuthSuccess()
    }

    /**
     * Called after awaits in coroutines, so it quietly does nothing once the view is gone.
     * Starting a load hides the old message, but ending one leaves it for the caller to set.
     */
    private fun setLoading(loading: Boolean) {
        val b = _binding ?: return
        if (loading) {
            b.mobileLoginMessage.setVisibility(View.GONE)
        }
        b.mobileLoginProgress.setVisibility(if (loading) View.VISIBLE else View.GONE)
        b.mobileLoginSendCodeBtn.setEnabled(!loading)
        b.mobileLoginVerifyBtn.setEnabled(!loading)
        b.mobileLoginResendBtn.setEnabled(!loading)
    }

    /**
     * Null or blank text hides the message, which is how callers clear it; otherwise the error
     * flag picks one of two fixed colors.
     */
    private fun showMessage(text: CharSequence?, error: Boolean) {
        val b = _binding ?: return
        if (text.isNullOrBlank()) {
            b.mobileLoginMessage.setVisibility(View.GONE)
            return
        }
        b.mobileLoginMessage.setText(text)
        b.mobileLoginMessage.setTextColor(Color.parseColor(if (error) "#B91C1C" else "#0D9488"))
        b.mobileLoginMessage.setVisibility(View.VISIBLE)
    }

    private fun setupKeyboardSafeScroll() {
        // The ingest call records which field gained focus before that field is scrolled into
        // view.
        binding.mobileLoginEmailInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                BraderioDebugLog.ingest(
                    hypothesisId = "D",
                    location = "MobileOtpLoginFragment.emailFocus",
                    message = "focus_email"
                )
                scrollOtpFieldIntoView(v)
            }
        }
        binding.mobileLoginCodeInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                BraderioDebugLog.ingest(
                    hypothesisId = "D",
                    location = "MobileOtpLoginFragment.codeFocus",
                    message = "focus_code"
                )
                scrollOtpFieldIntoView(v)
            }
        }
    }

    private fun scrollCodeFieldIntoView() {
        val b = _binding ?: return
        scrollOtpFieldIntoView(b.mobileLoginCodeInput)
    }

    // Scrolls so the field's bottom edge sits 24dp above the visible area's bottom.
    private fun scrollOtpFieldIntoView(target: View) {
        // Scrolling works only when the root view is a ScrollView; with any other root the call
        // does nothing.
        val scroll = _binding?.root as? ScrollView ?: return
        // Posted so the position is measured after the pending layout pass, for example after the
        // code group has just become visible.
        target.post {
            val r = Rect()
            target.getDrawingRect(r)
            scroll.offsetDescendantRectToMyCoords(target, r)
            val dm = resources.displayMetrics
            val marginPx = (24 * dm.density).toInt()
            // Example: a field bottom at 900px in scroll coordinates, a 600px-high scroll view and
            // density 2 give a 48px margin, so scrollY = 900 - 600 + 48 = 348; a field near the
            // top gives a negative result, which is clamped to 0.
            val scrollY = (r.bottom - scroll.height + marginPx).coerceAtLeast(0)
            scroll.smoothScrollTo(0, scrollY)
        }
    }
}
