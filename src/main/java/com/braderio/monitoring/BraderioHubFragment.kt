/*
 * Hosts a drawer-and-toolbar shell whose single child container switches between a one-time-code
 * login fragment and the dashboard, with the app locker pushed on top through the child back
 * stack. The auth token in MonitoringPrefs is the shared state that picks the body: resume, login
 * success, logout and a 401/403 from the account call all go through mountBodyChild, which clears
 * the child back stack and replaces the body. refreshLicenseUi fetches the account on the IO
 * dispatcher and writes a colored toolbar subtitle. The drawer's app locker and privacy items
 * check the license gate on IO before acting. The toolbar also opens an alert-settings dialog that
 * saves detector preferences and refreshes the scheduler, and it runs a looping pulse on the bell
 * icon that is stopped when the view is destroyed.
 */
package com.braderio.monitoring

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.braderio.monitoring.databinding.FragmentBraderioHubBinding
import com.braderio.monitoring.network.MeResponse
import com.braderio.monitoring.network.MonitoringApi
import com.braderio.monitoring.wifi.BraderioPrivacySnapshot
import com.braderio.monitoring.work.DetectorTop10Scheduler
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hub screen: drawer, toolbar with bell and alert settings, and a child body that is either
 * the login flow or the dashboard / app locker.
 */
class BraderioHubFragment : Fragment(), BraderioAuthHost {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, which is why the asynchronous paths test it instead of reading binding.
     */
    private var _binding: FragmentBraderioHubBinding? = null

    /**
     * Throws if read outside the view's lifetime, so it is used only during synchronous view
     * setup.
     */
    private val binding get() = _binding!!

    /**
     * Holds the running bell pulse so stopBellPulse can cancel it; it is null whenever no pulse is
     * running.
     */
    private var hubBellAnimator: AnimatorSet? = null

    /** Added to the child back stack in onViewCreated and removed in onDestroyView. */
    private val backStackTitleListener = FragmentManager.OnBackStackChangedListener { syncHubToolbarTitle() }

    /**
     * Opens the same alert-preferences dialog as the toolbar's settings action.
     */
    fun openAlertPreferencesFromBell() {
        showAlertPreferencesDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentBraderioHubBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The handler registered in onResume is cleared here, so it only exists while this fragment is
     * resumed.
     */
    override fun onPause() {
        (activity as? MainActivity)?.registerBraderioHubBack(null)
        super.onPause()
    }

    /**
     * The back handler registered in onResume; held here because MainActivity keeps it only
     * weakly. It returns true when it consumed the press by closing the open drawer or by popping
     * the child back stack (for example leaving the app locker for the dashboard), and false so
     * the activity handles the press when there is nothing to close or pop.
     */
    private val hubBackHandler: () -> Boolean = {
        val drawer = _binding?.braderioHubDrawer
        if (drawer != null && drawer.isDrawerVisible(GravityCompat.START)) {
            drawer.closeDrawers()
            true
        } else if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            true
        } else {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.registerBraderioHubBack(hubBackHandler)
        // The token can be set or cleared while this fragment is not resumed, so the mounted body
        // is checked again on every resume before the subtitle is refreshed.
        ensureBodyMatchesAuth()
        refreshLicenseUi()
    }

    /**
     * With a token, either the dashboard or the app locker is an acceptable body; without one,
     * only the login fragment is. Any mismatch remounts, including an empty container where
     * findFragmentById returns null.
     */
    private fun ensureBodyMatchesAuth() {
        // requireContext and childFragmentManager throw when the fragment is not attached.
        if (!isAdded) return
        val ctx = requireContext()
        val hasToken = !MonitoringPrefs(ctx).authToken.isNullOrBlank()
        val fm = childFragmentManager
        val top = fm.findFragmentById(R.id.braderioHubChild)
        val ok = when {
            hasToken -> top is BraderioNativeDashboardFragment || top is BraderioAppLockerFragment
            else -> top is MobileOtpLoginFragment
        }
        if (!ok) mountBodyChild()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val drawer = binding.braderioHubDrawer
        val toolbar = binding.braderioHubToolbar

        toolbar.setNavigationContentDescription(getString(R.string.braderio_hub_menu_open))

        // inflateMenu appends to any items already present, so clearing first leaves exactly one
        // copy of each toolbar action.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.braderio_hub_toolbar)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.braderio_hub_bell -> {
                    openNotificationsSheet()
                    true
                }

                R.id.braderio_hub_alert_settings -> {
                    showAlertPreferencesDialog()
                    true
                }

                else -> false
            }
        }
        // The bell is an action layout, whose taps do not reach the menu listener above.
        toolbar.menu.findItem(R.id.braderio_hub_bell).actionView?.setOnClickListener { openNotificationsSheet() }
        // The pulse is deferred inside startBellPulseOnToolbar because the bell icon only exists
        // after the menu is laid out.
        startBellPulseOnToolbar(toolbar)

        toolbar.setNavigationOnClickListener(BraderioRouterClick(2, drawer))

        // Every branch, including unknown ids, returns true, which marks the tapped item as
        // selected in the NavigationView.
        binding.braderioHubNav.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.braderio_drawer_profile -> {
                    drawer.closeDrawers()
                    BraderioProfileBottomSheet().show(childFragmentManager, "braderio_profile")
                }
                R.id.braderio_drawer_privacy -> {
                    drawer.closeDrawers()
                    openPrivacyMonitorFromDrawerDeferred()
                }
                R.id.braderio_drawer_app_locker -> {
                    drawer.closeDrawers()
                    openAppLockerFromDrawerDeferred()
                }
                R.id.braderio_drawer_refresh -> {
                    refreshLicenseUi()
                    drawer.closeDrawers()
                }
                // Logout clears the token and remounts the login body before the drawer closes.
                R.id.braderio_drawer_logout -> {
                    doLogout()
                    drawer.closeDrawers()
                }
            }
            true
        }

        // Pushing or popping the app locker changes the child back stack, and this listener keeps
        // the toolbar title in step with whichever body is now showing; onDestroyView removes it.
        childFragmentManager.addOnBackStackChangedListener(backStackTitleListener)
        // On recreation the child manager restores its previous body, so mounting only on first
        // creation avoids replacing it; onResume's ensureBodyMatchesAuth still corrects a body
        // that no longer matches the token.
        if (savedInstanceState == null) {
            mountBodyChild()
        }
    }

    override fun onDestroyView() {
        // The pulse is stopped while the binding still exists, so stopBellPulse can reset the
        // icon's alpha and scale through it.
        stopBellPulse()
        childFragmentManager.removeOnBackStackChangedListener(backStackTitleListener)
        super.onDestroyView()
        _binding = null
    }
    /**
     * Called through BraderioAuthHost; remounting picks the dashboard only if a token is stored by
     * now, and the subtitle is reloaded for that account.
     */
    override fun onBraderioMobileAuthSuccess() {
        mountBodyChild()
        refreshLicenseUi()
    }

    /**
     * The whole child back stack is popped first so an app locker entry cannot stay above the new
     * body. The container is then replaced by token state: a non-blank token gives the dashboard,
     * and a null or blank token gives the login fragment.
     */
    private fun mountBodyChild() {
        if (!isAdded) return
        childFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE,
        )
        val ctx = requireContext()
        val child: Fragment =
            if (!MonitoringPrefs(ctx).authToken.isNullOrBlank()) {
                BraderioNativeDashboardFragment()
            } else {
                MobileOtpLoginFragment()
            }
        try {
            val tx = childFragmentManager.beginTransaction()
                .replace(R.id.braderioHubChild, child)
            // A plain commit throws after the state has been saved, so the state-loss variant is
            // used in that case. The catch repeats the replace with state loss if committing still
            // throws IllegalStateException.
            if (!childFragmentManager.isStateSaved) {
                tx.commit()
            } else {
                tx.commitAllowingStateLoss()
            }
        } catch (_: IllegalStateException) {
            childFragmentManager.beginTransaction()
                .replace(R.id.braderioHubChild, child)
                .commitAllowingStateLoss()
        }
        syncHubToolbarTitle()
    }

    /** Checks the license gate off the main thread before opening the app locker. */
    private fun openAppLockerFromDrawerDeferred() {
        // The coroutine is bound to the view lifecycle, so it is cancelled if the view is
        // destroyed while the gate check is still running.
        viewLifecycleOwner.lifecycleScope.launch {
            val gate = withContext(Dispatchers.IO) {
                BraderioLicenseHelper.checkExportGate(requireContext())
            }
            // The fragment may have been detached during the IO call, and both snack and the
            // transaction need it attached.
            if (!isAdded) return@launch
            // Only Allowed opens the locker; each other outcome shows its own snackbar message and
            // changes nothing.
            when (gate) {
                is BraderioLicenseHelper.ExportGate.NeedLogin ->
                    snack(getString(R.string.app_locker_gate_login))
                is BraderioLicenseHelper.ExportGate.Expired ->
                    snack(getString(R.string.app_locker_gate_expired))
                is BraderioLicenseHelper.ExportGate.NetworkError ->
                    snack(getString(R.string.braderio_hub_network_error))
                is BraderioLicenseHelper.ExportGate.Allowed -> openAppLockerTransaction()
            }
        }
    }

    /**
     * The transaction is added to the back stack so the resume back handler can pop to the
     * dashboard; that pop also fires the listener that restores the dashboard title. The gate
     * check can end after the activity has saved its state, so state loss is allowed.
     */
    private fun openAppLockerTransaction() {
        childFragmentManager.beginTransaction()
            .replace(R.id.braderioHubChild, BraderioAppLockerFragment())
            .addToBackStack("app_locker")
            .commitAllowingStateLoss()
        syncHubToolbarTitle()
    }

    private fun openNotificationsSheet() {
        if (!isAdded) return
        // If showing the sheet throws, the alert preferences dialog is shown instead, so tapping
        // the bell still opens a screen.
        try {
            BraderioNotificationsSheet().show(childFragmentManager, "braderio_notifications")
        } catch (_: Exception) {
            showAlertPreferencesDialog()
        }
    }

    /**
     * License check runs off the main thread.
     * Privacy card opens either inside the dashboard fragment or via [showPrivacyDialogStandalone].
     */
    private fun openPrivacyMonitorFromDrawerDeferred() {
        viewLifecycleOwner.lifecycleScope.launch {
            val gate = withContext(Dispatchers.IO) {
                BraderioLicenseHelper.checkExportGate(requireContext())
            }
            if (!isAdded) return@launch
            // The gate result only affects the standalone dialog; when a dashboard is mounted, it
            // scrolls to its privacy card whatever the gate returned.
            val dash =
                childFragmentManager.findFragmentById(R.id.braderioHubChild) as?
                    BraderioNativeDashboardFragment
            if (dash != null) {
                dash.scrollToPrivacyCard()
            } else {
                showPrivacyDialogStandalone(gate)
            }
        }
    }

    private fun syncHubToolbarTitle() {
        // Returns without effect when there is no view, because this helper is also reached from
        // asynchronous and back-stack callbacks.
        val tb = _binding?.braderioHubToolbar ?: return
        val onLocker =
            childFragmentManager.findFragmentById(R.id.braderioHubChild) is BraderioAppLockerFragment
        tb.title = getString(if (onLocker) R.string.app_locker_title else R.string.braderio_hub_toolbar_title)
    }

    /**
     * Loads the current account and shows the license state in the toolbar subtitle.
     * A 401/403 answer clears the saved token and returns to the login body.
     */
    private fun refreshLicenseUi() {
        // Without a view there is no toolbar or drawer to update.
        if (_binding == null) return
        val ctx = requireContext()
        val prefs = MonitoringPrefs(ctx)
        // Trimming makes a whitespace-only token count as no session, so it is never sent and the
        // guest subtitle is shown.
        val token = prefs.authToken?.trim().orEmpty()
        setDrawerLogoutVisible(token.isNotEmpty())

        if (token.isEmpty()) {
            setToolbarSubtitle(getString(R.string.braderio_hub_subtitle_guest))
            return
        }

        setToolbarSubtitle(getString(R.string.braderio_hub_loading))
        viewLifecycleOwner.lifecycleScope.launch {
            val outcome = withContext(Dispatchers.IO) {
                runCatching {
                    // runCatching turns a thrown network error into a null response, which falls
                    // through to the network-error subtitle below.
                    MonitoringApi.api.getMe("Bearer $token")
                }
            }
            val response = outcome.getOrNull()
            val me = response?.body()
            // Checked only after switching back to the main thread, since the view may have been
            // destroyed during the request.
            if (!isAdded || _binding == null) return@launch
            if (response?.code() == 401 || response?.code() == 403) {
                // Clearing the token before mountBodyChild makes the remount choose the login
                // fragment; the subtitle is then set on the same toolbar.
                prefs.authToken = null
                mountBodyChild()
                setToolbarSubtitle(getString(R.string.braderio_hub_session_expired), danger = true)
                setDrawerLogoutVisible(false)
                return@launch
            }
            // Any other outcome (an exception, a non-2xx code other than 401/403, or an empty
            // body) shows the network-error subtitle in the danger color.
            if (response?.isSuccessful == true && me != null) {
                applyMeToToolbar(me)
            } else {
                setToolbarSubtitle(getString(R.string.braderio_hub_network_error), danger = true)
            }
        }
    }

    private fun setDrawerLogoutVisible(visible: Boolean) {
        // Each step is null-safe, so the call does nothing without a view or without the logout
        // item.
        val item = _binding?.braderioHubNav?.menu?.findItem(R.id.braderio_drawer_logout)
        item?.isVisible = visible
    }

    /**
     * The account is stored for local gate checks and the activity resyncs Wi-Fi capture before a
     * subtitle is chosen. Without a client suite the order is demo, then expired, then the hint
     * chain. With a suite it is demo, then inactive, then the hint chain. Example: suite present,
     * isDemo false and licensed null gives the inactive subtitle in the danger color.
     */
    private fun applyMeToToolbar(me: MeResponse) {
        val ctx = requireContext()
        BraderioLicenseHelper.persistMeForLocalGates(ctx, me)
        (activity as? MainActivity)?.syncWifiTabCaptureAfterLicenseUpdate()
        val email = me.email?.trim().orEmpty()
        val suite = me.clientSuite
        if (suite == null) {
            when {
                // Comparing the nullable flag with true makes a null value count as false.
                me.isDemo == true ->
                    setToolbarSubtitle(getString(R.string.braderio_hub_subtitle_demo))

                me.isExpired == true ->
                    setToolbarSubtitle(getString(R.string.braderio_hub_subtitle_expired_short), danger = true)

                else -> {
                    // The trial hint wins when non-blank, then the trimmed email, then a generic
                    // string; for example a null hint and a blank email give
                    // braderio_hub_toolbar_subtitle_hint.
                    val trimmed = BraderioLicenseHelper.trialDaysHint(ctx)
                    val subtitle = when {
                        !trimmed.isNullOrBlank() -> trimmed.trim()
                        email.isNotEmpty() -> email
                        else -> getString(R.string.braderio_hub_toolbar_subtitle_hint)
                    }
                    setToolbarSubtitle(subtitle, danger = false)
                }
            }
            return
        }
        when {
            me.isDemo == true ->
                setToolbarSubtitle(getString(R.string.braderio_hub_subtitle_demo))

            // licensed is compared with true, so both false and null reach the inactive branch.
            suite.licensed != true ->
                setToolbarSubtitle(
                    getString(R.string.braderio_hub_subtitle_client_suite_inactive),
                    danger = true,
                )

            else -> {
                val trimmed = BraderioLicenseHelper.trialDaysHint(ctx)
                val subtitle = when {
                    !trimmed.isNullOrBlank() -> trimmed.trim()
                    email.isNotEmpty() -> email
                    else -> getString(R.string.braderio_hub_toolbar_subtitle_hint)
                }
                setToolbarSubtitle(subtitle, danger = false)
            }
        }
    }

    /**
     * The muted color is the default, so callers that pass only text get the non-warning look.
     */
    private fun setToolbarSubtitle(text: CharSequence, danger: Boolean = false) {
        val tb = _binding?.braderioHubToolbar ?: return
        tb.subtitle = text
        tb.setSubtitleTextColor(
            if (danger) {
                androidx.core.content.ContextCompat.getColor(
                    requireContext(),
                    R.color.braderio_hub_danger,
                )
            } else {
                androidx.core.content.ContextCompat.getColor(
                    requireContext(),
                    R.color.braderio_hub_muted,
                )
            },
        )
    }

    /**
     * The token is cleared first so the remount selects login, and refreshLicenseUi then takes the
     * guest branch and hides the logout item.
     */
    private fun doLogout() {
        MonitoringPrefs(requireContext()).authToken = null
        mountBodyChild()
        refreshLicenseUi()
    }

    /**
     * The widgets hold a working copy of the settings; prefs are written only when Save is
     * pressed, and Cancel discards every change.
     */
    private fun showAlertPreferencesDialog() {
        val ctx = requireContext()
        val prefs = MonitoringPrefs(ctx)
        // There is no parent root because the dialog supplies the view's parent when setView
        // attaches it.
        val root = layoutInflater.inflate(R.layout.braderio_dialog_alert_prefs, null, false)
        val swFcm = root.findViewById<SwitchMaterial>(R.id.braderioAlertSwFcm)
        val swTop10 = root.findViewById<SwitchMaterial>(R.id.braderioAlertSwTop10)
        val swOnChange = root.findViewById<SwitchMaterial>(R.id.braderioAlertSwOnChange)
        val spPeriodic = root.findViewById<Spinner>(R.id.braderioAlertSpinnerPeriodic)

        swFcm.isChecked = prefs.pushAlertsDefaultEnabled
        swTop10.isChecked = prefs.detectorTop10Enabled
        swOnChange.isChecked = prefs.detectorTop10NotifyOnChange

        // Each pair is a stored interval in minutes and its label; 0 means periodic checks are
        // off, and spinner positions match list indices.
        val periodicOpts: List<Pair<Int, String>> = listOf(
            0 to getString(R.string.detector_top10_periodic_off),
            15 to getString(R.string.detector_top10_periodic_15),
            30 to getString(R.string.detector_top10_periodic_30),
            60 to getString(R.string.detector_top10_periodic_60),
            120 to getString(R.string.detector_top10_periodic_120),
            240 to getString(R.string.detector_top10_periodic_240),
        )
        val spAdapter = ArrayAdapter(
            ctx,
            android.R.layout.simple_spinner_item,
            periodicOpts.map { it.second },
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        spPeriodic.adapter = spAdapter
        val currentMinutes = prefs.detectorTop10PeriodicMinutes
        // A stored value not in the list, such as 45, gives index -1 and falls back to position 0,
        // the off entry.
        val pi = periodicOpts.indexOfFirst { it.first == currentMinutes }
            .let { if (it < 0) 0 else it }
        spPeriodic.setSelection(pi)

        // The on-change switch and interval spinner are only disabled while Top 10 is off; their
        // values are still saved.
        fun syncDependents() {
            val top10 = swTop10.isChecked
            swOnChange.isEnabled = top10
            spPeriodic.isEnabled = top10
        }
        swTop10.setOnCheckedChangeListener { _, _ -> syncDependents() }
        // Run once so the enabled state matches the loaded values before the user touches
        // anything.
        syncDependents()

        MaterialAlertDialogBuilder(ctx)
            .setTitle(R.string.braderio_alerts_settings_title)
            .setView(root)
            .setPositiveButton(R.string.braderio_alerts_save) { dialog, _ ->
                val wasTop10 = prefs.detectorTop10Enabled
                prefs.pushAlertsDefaultEnabled = swFcm.isChecked
                prefs.detectorTop10Enabled = swTop10.isChecked
                prefs.detectorTop10NotifyOnChange = swOnChange.isChecked
                // getOrNull stores 0 (off) when the spinner reports no valid selection.
                prefs.detectorTop10PeriodicMinutes =
                    periodicOpts.getOrNull(spPeriodic.selectedItemPosition)?.first ?: 0
                // The last fingerprint and periodic timestamp are reset both when turning Top 10
                // off and when turning it on from off, so re-enabling starts with no prior
                // fingerprint and a zero timer; leaving it on keeps them.
                if (!swTop10.isChecked) {
                    prefs.detectorTop10LastFingerprint = null
                    prefs.detectorTop10LastPeriodicNotifyEpochMs = 0L
                } else if (!wasTop10) {
                    prefs.detectorTop10LastFingerprint = null
                    prefs.detectorTop10LastPeriodicNotifyEpochMs = 0L
                }
                // Runs after every preference write so the scheduler sees the new values.
                DetectorTop10Scheduler.refreshAfterPrefsChange(ctx)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Allowed shows the formatted privacy snapshot. Every other gate shows its message, a blank
     * line and a login hint. The text goes into a selectable monospace view wrapped in a
     * ScrollView, so long output can scroll and be copied.
     */
    private fun showPrivacyDialogStandalone(gate: BraderioLicenseHelper.ExportGate) {
        val ctx = requireContext()
        val app = ctx.applicationContext
        val sb = StringBuilder()
        when (gate) {
            is BraderioLicenseHelper.ExportGate.NeedLogin ->
                sb.append(getString(R.string.braderio_privacy_gate_login))

            is BraderioLicenseHelper.ExportGate.Expired ->
                sb.append(getString(R.string.braderio_privacy_gate_expired))

            is BraderioLicenseHelper.ExportGate.NetworkError ->
                sb.append(getString(R.string.braderio_privacy_gate_network))

            is BraderioLicenseHelper.ExportGate.Allowed ->
                sb.append(BraderioPrivacySnapshot.formatPrivacyCard(app))
        }
        if (gate !is BraderioLicenseHelper.ExportGate.Allowed) {
            sb.append("\n\n")
            sb.append(getString(R.string.braderio_privacy_login_hint))
        }

        val tv = TextView(ctx)
        tv.text = sb.toString()
        tv.setTextIsSelectable(true)
        tv.typeface = android.graphics.Typeface.MONOSPACE
        tv.textSize = 11f
        tv.setTextColor(
            androidx.core.content.ContextCompat.getColor(ctx, R.color.braderio_hub_text),
        )
        // Converts 16dp to pixels; at density 2.0 this gives 32px on each side.
        val pad = (16 * tv.resources.displayMetrics.density).toInt()
        tv.setPadding(pad, pad, pad, pad)

        val sv = ScrollView(ctx)
        sv.addView(tv)

        MaterialAlertDialogBuilder(ctx)
            .setTitle(R.string.braderio_privacy_dialog_title)
            .setView(sv)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun snack(message: String) {
        // Without a view there is no anchor, so the message is dropped.
        val root = _binding?.braderioHubMain ?: return
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    private fun startBellPulseOnToolbar(toolbar: MaterialToolbar) {
        // post defers the lookup until the toolbar has laid out its menu; if the icon is still
        // absent, no pulse starts. Stopping any existing pulse first keeps two animators from
        // driving the same icon.
        toolbar.post {
            val icon = toolbar.findViewById<View>(R.id.braderioBellIcon) ?: return@post
            stopBellPulse()
            // Each 880ms cycle fades the icon to 0.28 alpha and grows it to 1.14 scale and back;
            // the scale animators keep ValueAnimator's default accelerate-decelerate timing, so
            // all three stay in step.
            val animAlpha = ObjectAnimator.ofFloat(icon, View.ALPHA, 1f, 0.28f, 1f).apply {
                duration = 880L
                // INFINITE repeats until stopBellPulse cancels the set.
                repeatCount = ObjectAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
            }
            val animX = ObjectAnimator.ofFloat(icon, View.SCALE_X, 1f, 1.14f, 1f).apply {
                duration = 880L
                repeatCount = ObjectAnimator.INFINITE
            }
            val animY = ObjectAnimator.ofFloat(icon, View.SCALE_Y, 1f, 1.14f, 1f).apply {
                duration = 880L
                repeatCount = ObjectAnimator.INFINITE
            }
            hubBellAnimator = AnimatorSet().apply {
                playTogether(animAlpha, animX, animY)
                start()
            }
        }
    }

    private fun stopBellPulse() {
        // Cancelling leaves the icon at whatever alpha and scale it had mid-cycle, so all three
        // are reset to 1 afterwards.
        hubBellAnimator?.cancel()
        hubBellAnimator = null
        _binding?.braderioHubToolbar?.findViewById<View>(R.id.braderioBellIcon)?.apply {
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
        }
    }

    companion object {
        /** The toolbar's navigation icon (BraderioRouterClick type 2): opens the drawer. */
        @JvmStatic
        fun onNavigationIconClick(drawer: DrawerLayout, view: View) {
            drawer.openDrawer(GravityCompat.START)
        }
    }
}
