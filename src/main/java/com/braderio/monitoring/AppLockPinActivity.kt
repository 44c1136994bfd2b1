/*
 * PIN screen the App Lock service puts over a locked app. A right PIN grants the package for a
 * while (AppLockSession), brings the app back through its launch intent and closes; a wrong or
 * empty PIN says so and clears the field; cancel goes to the home screen. The buttons are wired
 * through BraderioClickListener (type 0) and BraderioRouterClick (type 0).
 */
package com.braderio.monitoring

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.braderio.monitoring.databinding.ActivityAppLockPinBinding
import com.google.android.material.textfield.TextInputEditText

class AppLockPinActivity : AppCompatActivity() {

    companion object {
        /** Package name of the locked app this screen asks the PIN for. */
        const val EXTRA_LOCKED_PACKAGE = "com.braderio.monitoring.extra.LOCKED_PACKAGE"

        /** How long a right PIN lets the package through, as the settings grant in the fragment. */
        private const val GRANT_MS = 120_000L

        @JvmStatic
        fun submitOnClick(activity: AppLockPinActivity, pkg: String, pinEdit: TextInputEditText, view: View) {
            val entered = pinEdit.text?.toString().orEmpty().trim()
            val prefs = MonitoringPrefs(activity)
            if (!BraderioPinUtil.verify(entered, prefs.appLockerSaltHex, prefs.appLockerPinHashHex)) {
                activity.binding.appLockPinMessage.setText(R.string.app_locker_pin_wrong)
                pinEdit.text?.clear()
                return
            }
            AppLockSession.grant(pkg, GRANT_MS)
            activity.packageManager.getLaunchIntentForPackage(pkg)?.let { launch ->
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { activity.startActivity(launch) }
            }
            activity.finish()
        }

        @JvmStatic
        fun goHomeOnClick(activity: AppLockPinActivity, view: View) {
            activity.startActivity(
                Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            activity.finish()
        }
    }

    private lateinit var binding: ActivityAppLockPinBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started only by the service, always with a package; without one there is nothing to unlock.
        val pkg = intent.getStringExtra(EXTRA_LOCKED_PACKAGE)
        if (pkg == null) {
            finish()
            return
        }
        binding = ActivityAppLockPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appLockPinOk.setOnClickListener(BraderioClickListener(this, pkg, binding.appLockPinEdit, 0))
        binding.appLockPinCancel.setOnClickListener(BraderioRouterClick(0, this))
    }
}
