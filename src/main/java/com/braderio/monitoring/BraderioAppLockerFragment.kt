/*
 * Lets the user save a six-digit PIN, pick launcher apps to lock, open a locked app after entering
 * the PIN, and toggle a watch mode. The PIN is stored in MonitoringPrefs as a hex salt and a hash.
 * The watch switch may only turn on when both are present and the accessibility service is
 * enabled. The switch-sync closure built in onViewCreated is kept in a field so onResume can
 * re-sync after the user returns from settings; onDestroyView clears it. The locked-app list is
 * rebuilt from prefs after every add or remove.
 */
package com.braderio.monitoring

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class BraderioAppLockerFragment : Fragment(R.layout.fragment_braderio_app_locker) {

    /**
     * Null before the view exists and after it is destroyed, so onResume then does nothing.
     */
    private var appLockerWatchSync: (() -> Unit)? = null

    data class LaunchableApp(val pkg: String, val label: String)

    companion object {
        /** Accessibility settings button (BraderioRouterClick type 1). */
        @JvmStatic
        fun onOpenAccessibilitySettingsClick(fragment: BraderioAppLockerFragment, view: View) {
            fragment.openAccessibilitySettings()
        }

        /** Save PIN button (BraderioClickListener type 1). */
        @JvmStatic
        fun onSavePinClick(
            pinEt: TextInputEditText,
            pinConfirmEt: TextInputEditText,
            fragment: BraderioAppLockerFragment,
            view: View,
        ) {
            // Both entries are trimmed, so " 123456" and "123456" match. Only length and equality
            // are checked here, not that the characters are digits.
            val pin = pinEt.text?.toString().orEmpty().trim()
            val pinConfirm = pinConfirmEt.text?.toString().orEmpty().trim()
            if (pin.length != 6 || pinConfirm.length != 6 || pin != pinConfirm) {
                fragment.snack(fragment.getString(R.string.app_locker_pin_invalid))
                return
            }
            // A fresh salt is made on every save, so saving the same PIN twice stores a different
            // hash.
            val salt = BraderioPinUtil.randomSalt()
            val hash = BraderioPinUtil.hashPin(pin, salt)
            fragment.prefs().appLockerSaltHex = BraderioPinUtil.bytesToHex(salt)
            fragment.prefs().appLockerPinHashHex = hash
            pinEt.text?.clear()
            pinConfirmEt.text?.clear()
            fragment.snack(fragment.getString(R.string.app_locker_pin_saved))
        }

        /** Add app button (BraderioClickListener type 2). */
        @JvmStatic
        fun onAddAppClick(
            fragment: BraderioAppLockerFragment,
            listContainer: LinearLayout,
            emptyText: TextView,
            view: View,
        ) {
            // Scoped to the view lifecycle. isAdded is checked after the background load because
            // the fragment may have been detached meanwhile. Packages already in the list are
            // filtered out, and the empty message is shown when nothing is left.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                val apps = withContext(Dispatchers.Default) { fragment.loadLaunchableApps() }
                if (!fragment.isAdded) return@launch
                val locked = fragment.prefs().appLockerPackages
                val candidates = apps.filter { it.pkg !in locked }
                if (candidates.isEmpty()) {
                    fragment.snack(fragment.getString(R.string.app_locker_empty))
                    return@launch
                }
                val labels = candidates.map { it.label }.toTypedArray()
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.app_locker_select_title)
                    .setItems(labels) { _, which ->
                        val chosen = candidates[which]
                        val next = fragment.prefs().appLockerPackages.toMutableSet().apply { add(chosen.pkg) }
                        fragment.prefs().appLockerPackages = next
                        fragment.refreshRows(listContainer, emptyText)
                    }
                    .show()
            }
        }
    }

    /**
     * A new MonitoringPrefs is made on every call, and requireContext throws if the fragment is
     * not attached.
     */
    private fun prefs() = MonitoringPrefs(requireContext())

    /**
     * Reports enabled if either helper check says the service is on.
     */
    private fun isAccessibilityEnabledForThisApp(): Boolean =
        AppLockAccessibilityHelper.isOurServiceEnabled(requireContext()) ||
            AppLockAccessibilityHelper.isOurServiceEnabledFallback(requireContext())

    /**
     * One entry per package even when an app has several launcher activities; distinctBy keeps the
     * first one's label. Sorting lowercases with Locale.ROOT, so "apple" and "Banana" sort as a,
     * b. The add button calls this on Dispatchers.Default.
     */
    private fun loadLaunchableApps(): List<LaunchableApp> {
        val pm = requireContext().packageManager
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(launcherIntent, 0)
            .asSequence()
            .map { ri ->
                val pkg = ri.activityInfo.packageName
                LaunchableApp(pkg, ri.loadLabel(pm).toString())
            }
            .distinctBy { it.pkg }
            .sortedBy { it.label.lowercase(Locale.ROOT) }
            .toList()
    }

    /**
     * Does nothing once the view is gone.
     */
    private fun snack(msg: String) {
        view?.let { Snackbar.make(it, msg, Snackbar.LENGTH_SHORT).show() }
    }

    private fun openAccessibilitySettings() {
        // AppLockSession.grant is called for the settings package with 120_000L before settings is
        // launched. runCatching swallows a failed start, such as no activity handling the intent.
        AppLockSession.grant("com.android.settings", 120_000L)
        runCatching {
            startActivity(
                Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }
    }

    private fun showA11yRequiredDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_locker_a11y_required_title)
            .setMessage(R.string.app_locker_a11y_required_message)
            .setPositiveButton(R.string.app_locker_open_a11y_settings) { _, _ -> openAccessibilitySettings() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        // Dropping the closure stops onResume from touching views of a destroyed layout.
        appLockerWatchSync = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The service state can change while the user is in accessibility settings, so the switch
        // is re-read here.
        appLockerWatchSync?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pinEt = view.findViewById<TextInputEditText>(R.id.appLockerPinInput)
        val pinConfirmEt = view.findViewById<TextInputEditText>(R.id.appLockerPinConfirmInput)
        val btnSavePin = view.findViewById<MaterialButton>(R.id.appLockerSavePin)
        val btnAdd = view.findViewById<MaterialButton>(R.id.appLockerAddApp)
        val emptyText = view.findViewById<TextView>(R.id.appLockerEmpty)
        val listContainer = view.findViewById<LinearLayout>(R.id.appLockerList)

        val watchSection = view.findViewById<View>(R.id.appLockerWatchSection)
        val watchSwitch = view.findViewById<SwitchMaterial>(R.id.appLockerWatchSwitch)
        val a11yButton = view.findViewById<MaterialButton>(R.id.appLockerA11yButton)
        watchSection.visibility = View.VISIBLE

        // lateinit because the listener and the sync closure refer to each other.
        lateinit var syncWatchSwitch: () -> Unit
        // Turning off is always saved. Turning on is saved only if salt, hash and accessibility
        // are all present. Otherwise syncWatchSwitch puts the switch back to the stored state.
        val watchSwitchListener = CompoundButton.OnCheckedChangeListener { _, checked ->
            if (!checked) {
                prefs().appLockerWatchEnabled = false
                return@OnCheckedChangeListener
            }
            val salt = prefs().appLockerSaltHex
            val hash = prefs().appLockerPinHashHex
            if (salt.isNullOrBlank() || hash.isNullOrBlank()) {
                syncWatchSwitch()
                snack(getString(R.string.app_locker_no_pin))
                return@OnCheckedChangeListener
            }
            if (!isAccessibilityEnabledForThisApp()) {
                syncWatchSwitch()
                showA11yRequiredDialog()
                return@OnCheckedChangeListener
            }
            prefs().appLockerWatchEnabled = true
        }

        // The listener is detached while isChecked is set, so this programmatic change does not
        // re-enter the listener. A stored true is shown as off when accessibility is off, but the
        // pref itself is not rewritten.
        syncWatchSwitch = {
            watchSwitch.setOnCheckedChangeListener(null)
            var on = prefs().appLockerWatchEnabled
            if (on && !isAccessibilityEnabledForThisApp()) on = false
            watchSwitch.isChecked = on
            watchSwitch.setOnCheckedChangeListener(watchSwitchListener)
        }

        appLockerWatchSync = syncWatchSwitch
        syncWatchSwitch()
        a11yButton.setOnClickListener(BraderioRouterClick(1, this))

        btnSavePin.setOnClickListener(BraderioClickListener(pinEt, pinConfirmEt, this))

        btnAdd.setOnClickListener(BraderioClickListener(this, listContainer, emptyText, 2))

        refreshRows(listContainer, emptyText)
    }

    /**
     * Rebuilds every row from prefs. The remove and add handlers call it again after writing the
     * new set.
     */
    private fun refreshRows(listContainer: LinearLayout, emptyText: TextView) {
        val packages = prefs().appLockerPackages
        listContainer.removeAllViews()
        if (packages.isEmpty()) {
            emptyText.visibility = View.VISIBLE
            return
        }
        emptyText.visibility = View.GONE
        val pm = requireContext().packageManager
        packages.toList().forEach { pkg ->
            val label = runCatching {
                // If the package is no longer installed, getApplicationInfo throws and the row
                // shows the raw package name.
                pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
            }.getOrElse { pkg }

            val row = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_app_locker_row, listContainer, false)
            row.findViewById<TextView>(R.id.appLockerRowLabel).text = label
            row.findViewById<MaterialButton>(R.id.appLockerRowOpen).setOnClickListener {
                tryOpenWithPin(pkg)
            }
            row.findViewById<MaterialButton>(R.id.appLockerRowRemove).setOnClickListener {
                // A mutable copy is edited and written back as a new set, rather than changing
                // the set that was read.
                val next = prefs().appLockerPackages.toMutableSet().apply { remove(pkg) }
                prefs().appLockerPackages = next
                refreshRows(listContainer, emptyText)
            }
            listContainer.addView(row)
        }
    }

    /**
     * Needs a saved PIN first. The dialog uses a number-password field capped at 6 characters.
     */
    private fun tryOpenWithPin(pkg: String) {
        val prefs = prefs()
        val salt = prefs.appLockerSaltHex
        val hash = prefs.appLockerPinHashHex
        if (salt.isNullOrBlank() || hash.isNullOrBlank()) {
            snack(getString(R.string.app_locker_no_pin))
            return
        }
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            filters = arrayOf(InputFilter.LengthFilter(6))
            hint = "PIN"
        }
        // The padding is 20dp on the sides and half that on top. At density 2.0 that is padPx 40,
        // with a top padding of 20.
        val padPx = (20 * resources.displayMetrics.density).toInt()
        val container = FrameLayout(requireContext()).apply {
            setPadding(padPx, padPx / 2, padPx, 0)
            addView(input)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_locker_pin_dialog_title)
            .setView(container)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                val entered = input.text?.toString().orEmpty().trim()
                // Salt and hash are read from prefs again at click time, so a PIN saved while the
                // dialog was open is the one checked.
                if (!BraderioPinUtil.verify(entered, prefs.appLockerSaltHex, prefs.appLockerPinHashHex)) {
                    snack(getString(R.string.app_locker_pin_wrong))
                    return@setPositiveButton
                }
                // Returns null when the package has no launch entry or has been uninstalled; both
                // cases show the same error.
                val launch = requireContext().packageManager.getLaunchIntentForPackage(pkg)
                if (launch == null) {
                    snack(getString(R.string.app_locker_launch_error))
                    return@setPositiveButton
                }
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The PIN was just given, so watch mode lets the app through as the PIN screen does.
                AppLockSession.grant(pkg, 120_000L)
                // A failed start shows the same launch error instead of throwing.
                runCatching { startActivity(launch) }.onFailure {
                    snack(getString(R.string.app_locker_launch_error))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
