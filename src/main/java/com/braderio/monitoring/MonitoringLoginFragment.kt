/*
 * Shows the monitoring login screen and turns either an email and password or a Google ID token
 * into an auth token, which is saved in MonitoringPrefs before the parent PanelHostFragment is
 * asked to show the web panel. Google sign-in first tries a credential request in the view's
 * lifecycle scope. It falls back to the legacy GoogleSignIn activity flow on every failure except
 * the cancel branch, and goes straight to that flow on some device makers. Both Google paths end
 * in submitGoogleToken, and every path that turns on loading later turns it off and reports
 * through showLoginMessage, with server errors mapped to localized strings by parseErrorDetail.
 */
package com.braderio.monitoring

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.braderio.monitoring.databinding.ActivityMonitoringLoginBinding
import com.braderio.monitoring.network.GoogleAuthBody
import com.braderio.monitoring.network.MonitoringApi
import com.braderio.monitoring.network.MonitoringLoginRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await
import java.util.Locale

class MonitoringLoginFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Late async callbacks such as
     * setLoading and showLoginMessage check this field directly, so they do nothing once the view
     * is gone.
     */
    private var _binding: ActivityMonitoringLoginBinding? = null
    /**
     * Throws if read while _binding is null, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is created. It receives the legacy sign-in result and clears loading on
     * every path except a handoff to submitGoogleToken, which manages loading itself.
     */
    private val legacyGoogleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.w(TAG, "[GLOGIN] Legacy result: resultCode=${result.resultCode}")
            val data = result.data
            // With no result Intent there is nothing to parse, so only the spinner is cleared and
            // no message is shown.
            if (data == null) {
                setLoading(false)
                return@registerForActivityResult
            }
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException for a failed status, which is handled in the catch
                // below.
                val account = task.getResult(ApiException::class.java)
                if (account == null) {
                    setLoading(false)
                } else {
                    val idToken = account.idToken
                    Log.w(TAG, "[GLOGIN] Legacy OK email=${account.email} hasToken=${!idToken.isNullOrBlank()}")
                    // An account without an ID token cannot be sent to the server, so the
                    // configuration message is shown instead of making a request.
                    if (idToken.isNullOrBlank()) {
                        setLoading(false)
                        showLoginMessage(getString(R.string.monitoring_login_google_config), isError = true)
                    } else {
                        submitGoogleToken(idToken)
                    }
                }
            } catch (e: ApiException) {
                Log.e(TAG, "[GLOGIN] Legacy ApiException status=${e.statusCode} msg=${e.message}")
                setLoading(false)
                if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    // Network and developer-error statuses get dedicated strings, and every other
                    // status gets the generic native-error string.
                    val msg = when (e.statusCode) {
                        CommonStatusCodes.NETWORK_ERROR -> getString(R.string.monitoring_login_network)
                        CommonStatusCodes.DEVELOPER_ERROR -> getString(R.string.monitoring_login_google_developer_error)
                        else -> getString(R.string.login_google_native_error)
                    }
                    showLoginMessage(msg, isError = true)
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        _binding = ActivityMonitoringLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps it from outliving the view, and coroutines launched on
        // viewLifecycleOwner are cancelled along with this view lifecycle.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Google button is shown only when the client ID is non-blank and contains the Google
        // client-ID suffix. Otherwise it is GONE, which also stops setLoading from re-enabling it.
        val googleWebId = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com".trim()
        val useGoogleFlow = googleWebId.isNotBlank() && googleWebId.contains(".apps.googleusercontent.com")
        binding.monitoringBtnGoogle.visibility = if (useGoogleFlow) View.VISIBLE else View.GONE
        binding.monitoringBtnGoogle.setOnClickListener { launchGoogleSignIn() }
        binding.monitoringBtnLogin.setOnClickListener { submitPassword() }
        // Opens the web login in an external browser, with the dashboard path URL-encoded as the
        // next parameter.
        binding.monitoringOpenBrowser.setOnClickListener {
            val base = "https://panel.example/".trimEnd('/')
            val loginUrl = "$base/login?next=" + Uri.encode("/dashboard")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl)))
        }
    }

    /**
     * The same trimmed client ID literal is also read in onViewCreated and
     * launchLegacyGoogleSignIn, so all three must stay in sync. Loading stays on until
     * submitGoogleToken, the legacy result callback or the cancel branch turns it off.
     */
    private fun launchGoogleSignIn() {
        val webId = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com".trim()
        // Only the first 30 characters of the ID are logged.
        Log.w(TAG, "[GLOGIN] launchGoogleSignIn webId=${webId.take(30)}… pkg=${requireContext().packageName}")
        // This returns before setLoading(true), so no spinner is left running.
        if (webId.isBlank()) {
            Toast.makeText(requireContext(), R.string.monitoring_login_google_missing_id, Toast.LENGTH_LONG).show()
            return
        }
        setLoading(true)
        // Em Xiaomi/Redmi/POCO usa diretamente o login Google clássico.
        if (shouldSkipCredentialManagerForGoogleSignIn()) {
            launchLegacyGoogleSignIn()
            return
        }
        val act = requireActivity()
        // The view lifecycle scope cancels the request when the view is destroyed. That scope
        // already runs on the main dispatcher, so the withContext(Dispatchers.Main) hops below
        // keep the work on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The builder, not the Kotlin constructor with default arguments: the published
                // googleid library leaves out that constructor's synthetic form (NoSuchMethodError).
                val googleIdOption = GetGoogleIdOption.Builder().setServerClientId(webId).build()
                val request = GetCredentialRequest(listOf(googleIdOption))
                val result = CredentialManager.create(act).getCredential(act, request)
                // Null means the credential was not a Google ID token credential. The legacy flow
                // is tried instead, and the spinner stays on.
                val idToken = extractGoogleIdToken(result)
                if (idToken != null) {
                    Log.w(TAG, "[GLOGIN] Got idToken len=${idToken.length}, submitting…")
                    submitGoogleToken(idToken)
                } else {
                    Log.w(
                        TAG,
                        "[GLOGIN] extractGoogleIdToken null credType=${result.credential.type}, fallback legacy",
                    )
                    withContext(Dispatchers.Main) {
                        launchLegacyGoogleSignIn()
                    }
                }
            } catch (e: GetCredentialCancellationException) {
                Log.w(TAG, "[GLOGIN] CredentialManager cancelled", e)
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    Toast.makeText(requireContext(), R.string.login_google_native_cancel, Toast.LENGTH_SHORT).show()
                }
            } catch (e: NoCredentialException) {
                Log.w(TAG, "[GLOGIN] NoCredentialException, fallback to legacy: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    launchLegacyGoogleSignIn()
                }
            } catch (e: GetCredentialException) {
                Log.w(
                    TAG,
                    "[GLOGIN] GetCredentialException type=${e.type} msg=${e.message}, fallback to legacy",
                )
                withContext(Dispatchers.Main) {
                    launchLegacyGoogleSignIn()
                }
            } catch (e: Error) {
                Log.w(TAG, "[GLOGIN] CredentialManager Error: ${e.javaClass.simpleName}, fallback to legacy", e)
                withContext(Dispatchers.Main) {
                    launchLegacyGoogleSignIn()
                }
            } catch (e: Exception) {
                // CancellationException is rethrown so that cancelling the scope, for example when
                // the view is destroyed, stops the coroutine instead of starting the legacy flow.
                if (e is CancellationException) throw e
                Log.e(TAG, "[GLOGIN] CredentialManager unexpected: ${e.javaClass.simpleName}: ${e.message}, fallback to legacy", e)
                withContext(Dispatchers.Main) {
                    launchLegacyGoogleSignIn()
                }
            }
        }
    }

    /**
     * Returns a token only when the credential is a CustomCredential and its type string equals
     * the Google ID token credential type. Any other credential gives null, which sends the caller
     * to the legacy flow.
     */
    private fun extractGoogleIdToken(result: GetCredentialResponse): String? {
        val credential = result.credential
        return if (credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            GoogleIdTokenCredential.createFrom(credential.data).idToken
        } else {
            null
        }
    }

    /**
     * Signs out the cached Google account before building the sign-in Intent, so the previously
     * chosen account is not reused silently.
     */
    private fun launchLegacyGoogleSignIn() {
        val webId = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com".trim()
        Log.w(TAG, "[GLOGIN] launchLegacyGoogleSignIn webId=${webId.take(30)}…")
        // A blank ID clears the spinner that the caller turned on.
        if (webId.isBlank()) {
            setLoading(false)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val opts = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(webId)
                    .requestEmail()
                    .build()
                val client = GoogleSignIn.getClient(requireContext(), opts)
                // signOut em IO com timeout de 15 s antes de abrir o seletor de contas; a
                // sign-out still pending after that is given up and the picker opens.
                withContext(Dispatchers.IO) {
                    withTimeoutOrNull(15_000L) {
                        try {
                            // A failing signOut is only logged, so the account picker still opens.
                            client.signOut().await()
                        } catch (e: Exception) {
                            Log.w(TAG, "[GLOGIN] signOut await: ${e.javaClass.simpleName}")
                        }
                    }
                }
                // The fragment may have been detached, or its view destroyed, while signOut ran.
                // Launching then would use a dead context or view, so the coroutine stops here.
                if (!isAdded || _binding == null) return@launch
                val sameClient = GoogleSignIn.getClient(requireContext(), opts)
                Log.w(TAG, "[GLOGIN] Legacy: launching signInIntent after signOut/timeout")
                try {
                    // The result arrives in legacyGoogleLauncher.
                    legacyGoogleLauncher.launch(sameClient.signInIntent)
                } catch (e: Exception) {
                    Log.e(TAG, "[GLOGIN] launch intent: ${e.message}", e)
                    setLoading(false)
                }
            } catch (e: Exception) {
                // A cancelled scope (the view was destroyed) ends here, since the fragment may be
                // detached; other failures go on to the message.
                ensureActive()
                Log.e(
                    TAG,
                    "[GLOGIN] Legacy launch error: ${e.javaClass.simpleName}: ${e.message}",
                    e,
                )
                setLoading(false)
                showLoginMessage(getString(R.string.monitoring_login_network), isError = true)
            }
        }
    }

    /**
     * Stores the token and the keep-signed-in choice, then hands off to the parent. If the parent
     * is not a PanelHostFragment, the token is still saved but nothing navigates.
     */
    private fun finishWithToken(token: String) {
        val ctx = requireContext()
        MonitoringPrefs(ctx).apply {
            authToken = token
            keepSignedIn = binding.monitoringKeepSignedIn.isChecked
        }
        (parentFragment as? PanelHostFragment)?.showWebPanelAfterLogin()
    }

    /**
     * The JSON detail field is used when present, otherwise the trimmed raw body. Keyword checks
     * on the lowercased text then map known cases to localized strings, and the first match from
     * the top wins. For example, {"detail":"Invalid credentials"} gives "invalid credentials",
     * which yields the credentials error string. Unmatched text is shown as it is.
     */
    private fun parseErrorDetail(body: String?): String {
        if (body.isNullOrBlank()) return getString(R.string.monitoring_login_default_error)
        // Gson throws on a body that is not JSON, and asString throws on a detail that is not a
        // primitive. Both land in the catch and fall back to the raw body.
        val fromJson = try {
            val o = Gson().fromJson(body, JsonObject::class.java)
            o?.get("detail")?.asString?.trim()
        } catch (e: Exception) {
            null
        }
        val raw = when {
            !fromJson.isNullOrBlank() -> fromJson
            else -> body.trim()
        }
        if (raw.isBlank()) return getString(R.string.monitoring_login_default_error)
        val lower = raw.lowercase()
        return when {
            lower.contains("disallowed_useragent") || lower.contains("invalid_grant") ->
                getString(R.string.monitoring_login_error_google_flow)
            // A bare status code only counts together with a context word, so text containing just
            // "400" stays unmatched and is shown raw.
            lower.contains("400") && (lower.contains("oauth") || lower.contains("google")) ->
                getString(R.string.monitoring_login_error_google_flow)
            (lower.contains("401") || lower.contains("403")) &&
                (lower.contains("password") || lower.contains("credential") || lower.contains("unauthorized") || lower.contains("invalid")) ->
                getString(R.string.monitoring_login_error_credentials)
            lower.contains("incorrect password") || lower.contains("invalid credentials") || lower.contains("wrong password") ->
                getString(R.string.monitoring_login_error_credentials)
            lower.contains("credenciais") -> getString(R.string.monitoring_login_error_credentials)
            lower.contains("network") || lower.contains("timeout") || lower.contains("connection refused") || lower.contains("failed to connect") ->
                getString(R.string.monitoring_login_network)
            else -> raw
        }
    }

    /**
     * Used when a successful Google response has no usable token. detail takes precedence over
     * message, values that are not strings are ignored, and if neither is usable the default error
     * string is returned.
     */
    private fun parseErrorFromMap(map: Map<String, Any?>?): String {
        val detail = (map?.get("detail") as? String)
        val message = (map?.get("message") as? String)
        return when {
            !detail.isNullOrBlank() -> parseErrorDetail(detail)
            !message.isNullOrBlank() -> parseErrorDetail(message)
            else -> parseErrorDetail(null)
        }
    }

    /**
     * Turning loading on hides any earlier message. Turning it off leaves the message in place, so
     * the caller can show a new one right after.
     */
    private fun setLoading(loading: Boolean) {
        val b = _binding ?: return
        if (loading) b.monitoringLoginMessage.visibility = View.GONE
        b.monitoringLoginProgress.visibility = if (loading) View.VISIBLE else View.GONE
        b.monitoringBtnLogin.isEnabled = !loading
        // The Google button is re-enabled only while it is visible, which means the client ID
        // check in onViewCreated passed.
        b.monitoringBtnGoogle.isEnabled = !loading && b.monitoringBtnGoogle.visibility == View.VISIBLE
    }

    /**
     * Matches on either the manufacturer or the brand. Lowercasing uses Locale.US so the result
     * does not depend on the device locale, for example the Turkish dotless i.
     */
    private fun shouldSkipCredentialManagerForGoogleSignIn(): Boolean {
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase(Locale.US)
        val brand = (Build.BRAND ?: "").lowercase(Locale.US)
        return manufacturer.contains("xiaomi") ||
            manufacturer.contains("redmi") ||
            manufacturer.contains("poco") ||
            brand.contains("redmi") ||
            brand.contains("poco") ||
            brand.contains("xiaomi")
    }

    /**
     * Null or blank text hides the view, and the success paths use this to clear an earlier error
     * before moving on.
     */
    private fun showLoginMessage(text: CharSequence?, isError: Boolean) {
        val b = _binding ?: return
        val tv = b.monitoringLoginMessage
        if (text.isNullOrBlank()) {
            tv.visibility = View.GONE
            return
        }
        tv.text = text
        // Error text and informational text get distinct fixed colors.
        tv.setTextColor(
            android.graphics.Color.parseColor(if (isError) "#B91C1C" else "#475569"),
        )
        tv.visibility = View.VISIBLE
    }

    /**
     * Posts the ID token together with the keep-signed-in flag, a fixed next path and a client
     * label. On success the token is read from an untyped map, so a missing or non-string token is
     * reported through parseErrorFromMap.
     */
    private fun submitGoogleToken(idToken: String) {
        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    MonitoringApi.api.googleLogin(
                        GoogleAuthBody(
                            idToken,
                            binding.monitoringKeepSignedIn.isChecked,
                            "/dashboard",
                            "monitoring_app",
                        ),
                    )
                }
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    if (resp.raw().isSuccessful) {
                        val body = resp.body()
                        val token = body?.get("token") as? String
                        if (!token.isNullOrBlank()) {
                            showLoginMessage(null, isError = false)
                            finishWithToken(token)
                        } else {
                            showLoginMessage(parseErrorFromMap(body), isError = true)
                        }
                    } else {
                        // Reading the error body may throw. It then falls back to null, which
                        // parseErrorDetail turns into the default error string.
                        val body = try {
                            resp.errorBody()?.string()
                        } catch (e: Exception) {
                            null
                        }
                        Log.w(TAG, "googleLogin failed code=${resp.raw().code} body=$body")
                        showLoginMessage(parseErrorDetail(body), isError = true)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    showLoginMessage(getString(R.string.monitoring_login_network), isError = true)
                }
            }
        }
    }

    /**
     * Checks the email first (trimmed), then the password (not trimmed, so spaces are sent as
     * typed). Blank input stops with a toast before any request is made.
     */
    private fun submitPassword() {
        val email = binding.monitoringEmailInput.text?.toString()?.trim().orEmpty()
        val password = binding.monitoringPasswordInput.text?.toString().orEmpty()
        if (email.isBlank()) {
            Toast.makeText(requireContext(), R.string.monitoring_login_email_required, Toast.LENGTH_SHORT).show()
            return
        }
        if (password.isBlank()) {
            Toast.makeText(requireContext(), R.string.monitoring_login_password_required, Toast.LENGTH_SHORT).show()
            return
        }
        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    MonitoringApi.api.passwordLogin(
                        MonitoringLoginRequest(
                            email,
                            password,
                            "/dashboard",
                            "monitoring_app",
                            binding.monitoringKeepSignedIn.isChecked,
                        ),
                    )
                }
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    if (resp.raw().isSuccessful) {
                        // A successful response without a token shows the bad-response message and
                        // does not parse the body, unlike the Google path.
                        val token = resp.body()?.token
                        if (!token.isNullOrBlank()) {
                            showLoginMessage(null, isError = false)
                            finishWithToken(token)
                        } else {
                            showLoginMessage(getString(R.string.monitoring_login_bad_response), isError = true)
                        }
                    } else {
                        // A failure while reading this body is not caught here. It reaches the
                        // outer catch and shows the network message.
                        val body = resp.errorBody()?.string()
                        showLoginMessage(parseErrorDetail(body), isError = true)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    showLoginMessage(getString(R.string.monitoring_login_network), isError = true)
                }
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every log call in this fragment, including the lines prefixed with
         * [GLOGIN].
         */
        private const val TAG = "PanelMonLogin"
    }
}
