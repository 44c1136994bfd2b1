/*
 * Shows the splash layout for SPLASH_MS, then chooses the next screen from the stored token,
 * welcomeCompleted and keepSignedIn. It finishes itself so that Back cannot return to the splash.
 */
package com.braderio.monitoring

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Tela inicial: aguarda SPLASH_MS e segue para boas-vindas ou para a MainActivity. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.applyInsetsPreferenceForApi30(true)
        setContentView(R.layout.activity_splash)
        BraderioWindowGuards.applyCaptureProtection(this)
        val prefs = MonitoringPrefs(this)
        // The coroutine runs in lifecycleScope, so if the activity is destroyed during the delay
        // it is cancelled and no navigation happens.
        lifecycleScope.launch {
            delay(SPLASH_MS)
            proceedAfterSplash(prefs)
        }
    }

    private fun proceedAfterSplash(prefs: MonitoringPrefs) {
        val hasSession = !prefs.authToken.isNullOrBlank()
        // With no token and no finished welcome, the user goes to WelcomeActivity. A token with
        // keepSignedIn resumes the session. Every other case opens MainActivity with
        // from_welcome_to_login set to whether there is no token, so a token with keepSignedIn off
        // sends false.
        val next = when {
            !hasSession && !prefs.welcomeCompleted -> Intent(this, WelcomeActivity::class.java)
            hasSession && prefs.keepSignedIn ->
                Intent(this, MainActivity::class.java).putExtra("resume_session", true)
            else ->
                Intent(this, MainActivity::class.java)
                    .putExtra("from_welcome_to_login", !hasSession)
        }
        startActivity(next)
        finish()
    }

    companion object {
        /** Tempo de exibição da splash antes de trocar de tela. */
        private const val SPLASH_MS = 450L
    }
}
