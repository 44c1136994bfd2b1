/*
 * Renders a dashboard screen with privacy, network, performance and hardware sections, three smart
 * privacy toggles and a blinking premium call-to-action. On each resume it checks the export gate
 * off the main thread and stores it in privacyGate. It then registers or drops camera availability
 * tracking to match, and redraws everything through refreshSnapshot, repeating every three seconds
 * while the view is started. Camera availability callbacks keep cameraBusy current and push copies
 * of it to BraderioPrivacyRuntime. The premium tag is recomputed from a fetched account response
 * and a trial hint. All view work reads _binding, which exists only between onCreateView and
 * onDestroyView, so helpers return early when it is null.
 */
package com.braderio.monitoring

import android.content.Context
import android.graphics.Color
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.braderio.monitoring.databinding.FragmentBraderioNativeDashboardBinding
import com.braderio.monitoring.network.MeResponse
import com.braderio.monitoring.network.MonitoringApi
import com.braderio.monitoring.wifi.BraderioPrivacyRuntime
import com.braderio.monitoring.wifi.BraderioPrivacySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BraderioNativeDashboardFragment : Fragment() {

    private var _binding: FragmentBraderioNativeDashboardBinding? = null
    /**
     * Throws when read outside the view lifecycle; code that may run after onDestroyView reads
     * _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until the first gate check in onResume finishes, which makes refreshSnapshot show
     * the "checking" badge.
     */
    private var privacyGate: BraderioLicenseHelper.ExportGate? = null
    /**
     * Holds the gate check, then the three-second refresh loop, so onPause and the next onResume
     * can cancel whichever is running.
     */
    private var tickJob: Job? = null

    private var cameraManager: CameraManager? = null
    /**
     * Maps each camera id to whether it is in use; it is seeded with every known id as free when
     * tracking is registered.
     */
    private val cameraBusy = mutableMapOf<String, Boolean>()
    /**
     * Availability callbacks are delivered on the main looper, so cameraBusy is only touched from
     * the main thread.
     */
    private val cameraHandler = Handler(Looper.getMainLooper())
    private val cameraCallback = object : CameraManager.AvailabilityCallback() {
        override fun onCameraAvailable(cameraId: String) {
            cameraBusy[cameraId] = false
            pushCameraState()
        }

        override fun onCameraUnavailable(cameraId: String) {
            cameraBusy[cameraId] = true
            pushCameraState()
        }
    }

    private fun pushCameraState() {
        // Sends an immutable copy, so the runtime never sees the map change while these callbacks
        // keep editing it.
        BraderioPrivacyRuntime.setCameraBusyMap(cameraBusy.toMap())
    }

    /**
     * Blink CTA: visible when the account is expired, when the client suite is not licensed
     * for reason `trial_expired`, `license_expired` or `no_license`, or when the trial hint
     * shows 0 to 2 days left.
     */
    private fun applyPremiumBlinkTag(me: MeResponse?) {
        // May run after an async fetch, when the view can already be gone.
        val b = _binding ?: return
        val cs = me?.clientSuite
        val expired = me?.isExpired == true
        // A null licensed flag counts as unlicensed, and the reason is lowercased, so
        // "Trial_Expired" matches too.
        val shouldShow = expired || (cs != null && cs.licensed != true && (
            cs.reason?.lowercase()?.let { r -> r == "trial_expired" || r == "license_expired" || r == "no_license" } ?: false
        ))
        // With no hint, orEmpty gives parseTrialDays nothing to match, so hintDays is null and
        // only shouldShow can reveal the card.
        val hintDays = parseTrialDays(BraderioLicenseHelper.trialDaysHint(requireContext()).orEmpty())
        // For example, with no account response and a hint reading "2 days left", shouldShow is
        // false and hintDays is 2, so the card is shown.
        val isTrialEnding = !shouldShow && hintDays != null && hintDays in 0..2
        if (shouldShow || isTrialEnding) {
            b.braderioDashPremiumBlinkCard.visibility = View.VISIBLE
            MobilePremiumBlinker.start(
                b.braderioDashPremiumBlinkInner,
                b.braderioDashPremiumBlinkTitle,
                b.braderioDashPremiumBlinkSubtitle,
            )
        } else {
            b.braderioDashPremiumBlinkCard.visibility = View.GONE
            MobilePremiumBlinker.stop(b.braderioDashPremiumBlinkInner)
        }
    }

    private fun applySmartButtonRow(
        button: View,
        chip: TextView,
        blocked: Boolean,
        icon: AppCompatImageView,
        blockedTint: String,
        unblockedTint: String,
    ) {
        // The chip text and color follow the blocked state; only the icon tint on the free side
        // differs per row.
        if (blocked) {
            button.setBackgroundResource(R.drawable.bg_braderio_smart_btn_on)
            chip.setBackgroundResource(R.drawable.bg_braderio_chip_blocked)
            chip.setText(R.string.braderio_smart_btn_state_blocked)
            chip.setTextColor(Color.parseColor("#FCA5A5"))
            icon.setColorFilter(Color.parseColor(blockedTint))
        } else {
            button.setBackgroundResource(R.drawable.bg_braderio_smart_btn_off)
            chip.setBackgroundResource(R.drawable.bg_braderio_chip_free)
            chip.setText(R.string.braderio_smart_btn_state_free)
            chip.setTextColor(Color.parseColor("#A7F3D0"))
            icon.setColorFilter(Color.parseColor(unblockedTint))
        }
    }

    private fun applySmartButtonStates() {
        val b = _binding ?: return
        // The license check and the privacy snapshot both need a context, which is absent once the
        // fragment is detached.
        val host = context ?: return

        if (!BraderioLicenseHelper.allowsSmartPrivacyControls(host)) {
            applySmartButtonsLockedAppearance(b)
            return
        }

        // Undoes the dimming that the locked appearance applies.
        listOf(b.braderioSmartMicBtn, b.braderioSmartCameraBtn, b.braderioSmartScreenBtn).forEach { view ->
            view.alpha = 1f
            view.isEnabled = true
        }

        // Button states come from stored control state, not from the current UI, so each redraw
        // reflects the latest toggle.
        val snap = BraderioPrivacyControls.snapshot(host)

        applySmartButtonRow(
            button = b.braderioSmartMicBtn,
            chip = b.braderioSmartMicState,
            blocked = snap.micMuted,
            icon = b.braderioSmartMicIcon,
            blockedTint = "#FCA5A5",
            unblockedTint = "#A7F3D0",
        )
        applySmartButtonRow(
            button = b.braderioSmartCameraBtn,
            chip = b.braderioSmartCameraState,
            blocked = snap.cameraBlocked,
            icon = b.braderioSmartCameraIcon,
            blockedTint = "#FCA5A5",
            unblockedTint = "#BFDBFE",
        )
        applySmartButtonRow(
            button = b.braderioSmartScreenBtn,
            chip = b.braderioSmartScreenState,
            blocked = snap.screenCaptureBlocked,
            icon = b.braderioSmartScreenIcon,
            blockedTint = "#FCA5A5",
            unblockedTint = "#FCD34D",
        )
    }

    private fun applySmartButtonsLockedAppearance(b: FragmentBraderioNativeDashboardBinding) {
        listOf(
            Triple(b.braderioSmartMicBtn, b.braderioSmartMicState, b.braderioSmartMicIcon),
            Triple(b.braderioSmartCameraBtn, b.braderioSmartCameraState, b.braderioSmartCameraIcon),
            Triple(b.braderioSmartScreenBtn, b.braderioSmartScreenState, b.braderioSmartScreenIcon),
        ).forEach { (button, chip, icon) ->
            button.alpha = 0.5f
            // The button stays enabled in the locked state so its click listener can still run and
            // show the license toast.
            button.isEnabled = true
            button.setBackgroundResource(R.drawable.bg_braderio_smart_btn_off)
            chip.setBackgroundResource(R.drawable.bg_braderio_chip_free)
            chip.setText(R.string.braderio_smart_btn_chip_lock)
            chip.setTextColor(Color.parseColor("#94A3B8"))
            icon.setColorFilter(Color.parseColor("#64748B"))
        }
    }

    private fun bindSmartPrivacyButtons() {
        val b = _binding ?: return
        b.braderioSmartMicBtn.setOnClickListener {
            val ctx = context ?: return@setOnClickListener
            if (!BraderioLicenseHelper.allowsSmartPrivacyControls(ctx)) {
                toastSmartPrivacyLocked(ctx)
                return@setOnClickListener
            }
            // The next state is computed from the stored value, so repeated taps alternate
            // reliably even if the UI is stale.
            val nextMuted = !BraderioPrivacyControls.isMicMuted(ctx)
            BraderioPrivacyControls.setMicMuted(ctx, nextMuted)
            // Redraws immediately, so the chip does not wait for the next three-second tick.
            applySmartButtonStates()
            Toast.makeText(
                ctx,
                if (nextMuted) R.string.braderio_smart_btn_mic_blocked_toast
                else R.string.braderio_smart_btn_mic_unblocked_toast,
                Toast.LENGTH_SHORT,
            ).show()
        }
        b.braderioSmartCameraBtn.setOnClickListener {
            val ctx = context ?: return@setOnClickListener
            if (!BraderioLicenseHelper.allowsSmartPrivacyControls(ctx)) {
                toastSmartPrivacyLocked(ctx)
                return@setOnClickListener
            }
            Toast.makeText(ctx, R.string.braderio_smart_btn_camera_open_toast, Toast.LENGTH_SHORT).show()
            // Unlike the other two buttons, this one does not toggle anything here; it only hands
            // off to the camera privacy controls.
            BraderioPrivacyControls.openCameraPrivacyControls(ctx)
        }
        b.braderioSmartScreenBtn.setOnClickListener {
            // The activity is required because the screen capture flag is applied to its window.
            val act = activity ?: return@setOnClickListener
            val ctx = act.applicationContext
            if (!BraderioLicenseHelper.allowsSmartPrivacyControls(ctx)) {
                toastSmartPrivacyLocked(act)
                return@setOnClickListener
            }
            val next = !BraderioPrivacyControls.isScreenCaptureBlocked(act)
            BraderioPrivacyControls.setScreenCaptureBlocked(act, next)
            // Storing the preference alone does not change the window; this call applies it to the
            // current activity.
            BraderioPrivacyControls.applyScreenCaptureFlag(act)
            applySmartButtonStates()
            Toast.makeText(
                act,
                if (next) R.string.braderio_smart_btn_screen_blocked_toast
                else R.string.braderio_smart_btn_screen_unblocked_toast,
                Toast.LENGTH_SHORT,
            ).show()
        }
        // Draws the initial button states as soon as the listeners are bound.
        applySmartButtonStates()
    }

    private fun toastSmartPrivacyLocked(host: Context) {
        Toast.makeText(host, R.string.braderio_smart_btn_requires_license, Toast.LENGTH_LONG).show()
    }

    private fun ensureSmartPrivacyOffIfNotLicensed() {
        // requireContext throws when detached; callers reach this only while a binding exists.
        if (BraderioLicenseHelper.allowsSmartPrivacyControls(requireContext())) return
        val app = requireContext().applicationContext
        // Resets to unblocked on every refresh while unlicensed, so a block set under an earlier
        // license does not persist.
        BraderioPrivacyControls.setMicMuted(app, false)
        (activity as? AppCompatActivity)?.let { act ->
            BraderioPrivacyControls.setScreenCaptureBlocked(act, false)
            BraderioPrivacyControls.applyScreenCaptureFlag(act)
        }
    }

    /**
     * Returns false when there is no view; true means a scroll was scheduled, not that it
     * finished.
     */
    fun scrollToPrivacyCard(): Boolean {
        val b = _binding ?: return false
        // Posting defers reading the card's top until after the pending layout pass.
        b.braderioDashScroll.post {
            b.braderioDashScroll.smoothScrollTo(0, b.braderioPrivacyCard.top)
        }
        return true
    }

    private fun openMobilePaymentSheet() {
        if (!isAdded) return
        // If showing the sheet throws, the host MainActivity is asked to open its auth tab
        // instead.
        try {
            BraderioProfileBottomSheet().show(parentFragmentManager, "braderio_profile_main")
        } catch (_: Exception) {
            (activity as? MainActivity)?.openBraderioTabForAuth()
        }
    }

    private fun refreshPremiumBlinkTag() {
        val ctx = context ?: return
        val prefs = MonitoringPrefs(ctx)
        // A blank or missing token becomes an empty string and skips the network call.
        val token = prefs.authToken?.trim().orEmpty()
        if (_binding == null) return
        if (token.isEmpty()) {
            applyPremiumBlinkTag(null)
            return
        }
        // The fetch runs on IO in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Any thrown error or non-success response leaves me null, which still updates the tag
            // using only the trial hint.
            val me = runCatching {
                MonitoringApi.api.getMe("Bearer $token")
            }.getOrNull()?.takeIf { it.isSuccessful }?.body()
            if (me != null) {
                // Caches the account response for the license helper's local checks, which later
                // gate and tag decisions may read.
                BraderioLicenseHelper.persistMeForLocalGates(ctx.applicationContext, me)
            }
            withContext(Dispatchers.Main) {
                // The view may have been destroyed or the fragment detached while the request was
                // in flight.
                if (_binding != null && isAdded) {
                    applyPremiumBlinkTag(me)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBraderioNativeDashboardBinding.inflate(inflater, container, false)
        // Sets up the binding that the rest of the code reads through _binding.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.braderioDashSwipe.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.braderio_hub_accent),
        )
        // A manual pull passes refreshing = true, so the spinner is shown until refreshSnapshot
        // finishes.
        binding.braderioDashSwipe.setOnRefreshListener { refreshSnapshot(refreshing = true) }
        bindSmartPrivacyButtons()
        binding.braderioDashPremiumBlinkCard.setOnClickListener { openMobilePaymentSheet() }
        // The first tag is drawn from the network here; onResume repeats this on every resume.
        refreshPremiumBlinkTag()
    }

    override fun onResume() {
        super.onResume()
        // Stops a check or loop left from an earlier resume before a new one is started.
        tickJob?.cancel()
        tickJob = viewLifecycleOwner.lifecycleScope.launch {
            // The gate check runs on IO and may be slow, so the fragment can be detached by the
            // time it returns.
            val gate = withContext(Dispatchers.IO) {
                BraderioLicenseHelper.checkExportGate(requireContext())
            }
            if (!isAdded) return@launch
            privacyGate = gate

            // Camera tracking runs only while the gate allows it, so cameraBusy and the runtime
            // map are not refreshed otherwise.
            if (gate is BraderioLicenseHelper.ExportGate.Allowed) {
                registerCameraAvailability()
            } else {
                unregisterCameraAvailability()
            }

            refreshSnapshot(refreshing = false)
            refreshPremiumBlinkTag()
            // Runs a second refresh after the next layout pass, so sections that depend on
            // laid-out views are filled correctly.
            binding.root.post {
                if (_binding != null && isAdded) {
                    refreshSnapshot(refreshing = false)
                }
            }
            tickJob = viewLifecycleOwner.lifecycleScope.launch {
                // The loop suspends while the view is below STARTED and restarts when it returns
                // there, with a first tick three seconds later.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    while (isActive) {
                        delay(3_000L)
                        refreshSnapshot(refreshing = false)
                    }
                }
            }
        }
    }

    override fun onPause() {
        // Cancelling here stops the gate check or the ticks before the view is hidden; onResume
        // starts a fresh one.
        tickJob?.cancel()
        tickJob = null
        unregisterCameraAvailability()
        // Stops the blink animation, which applyPremiumBlinkTag starts again on the next refresh.
        _binding?.braderioDashPremiumBlinkInner?.let { MobilePremiumBlinker.stop(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        // Unregistration is repeated here, which is harmless because it does nothing once
        // cameraManager is null.
        unregisterCameraAvailability()
        _binding?.braderioDashPremiumBlinkInner?.let { MobilePremiumBlinker.stop(it) }
        super.onDestroyView()
        // Cleared after super so the helpers' null checks stop all later view work.
        _binding = null
    }

    private fun refreshSnapshot(refreshing: Boolean) {
        val b = _binding ?: return

        if (refreshing) {
            b.braderioDashSwipe.isRefreshing = true
        }
        // Runs on every tick, so losing the license resets mic and screen blocking within about
        // three seconds.
        ensureSmartPrivacyOffIfNotLicensed()
        val ctx = requireContext().applicationContext

        // Each gate state sets both the badge and the card text, so no text from an earlier state
        // is left behind.
        when (val gate = privacyGate) {
            null -> {
                b.braderioDashPrivacyBadge.text =
                    getString(R.string.braderio_privacy_gate_checking)
                b.braderioDashPrivacyBadge.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.braderio_hub_muted),
                )
                b.braderioDashPrivacyText.text = ""
            }
            is BraderioLicenseHelper.ExportGate.Allowed -> {
                val micConfigs = BraderioPrivacySnapshot.getActiveMicConfigs(ctx)
                b.braderioDashPrivacyText.text =
                    BraderioPrivacySnapshot.formatPrivacyCard(ctx, micConfigs)
                // The badge turns the danger color when any privacy signal is active, otherwise
                // the same green as a free chip.
                val alert = BraderioPrivacySnapshot.isAnyPrivacySignalActive(ctx)
                b.braderioDashPrivacyBadge.text = BraderioPrivacySnapshot.buildBadgeText(ctx)
                b.braderioDashPrivacyBadge.setTextColor(
                    if (alert) {
                        ContextCompat.getColor(requireContext(), R.color.braderio_hub_danger)
                    } else {
                        Color.parseColor("#A7F3D0")
                    },
                )
            }
            is BraderioLicenseHelper.ExportGate.NeedLogin -> {
                b.braderioDashPrivacyBadge.text = getString(R.string.braderio_privacy_badge_ok)
                b.braderioDashPrivacyBadge.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.braderio_hub_muted),
                )
                b.braderioDashPrivacyText.text = getString(R.string.braderio_privacy_gate_login)
            }
            is BraderioLicenseHelper.ExportGate.Expired -> {
                b.braderioDashPrivacyBadge.text =
                    getString(R.string.braderio_hub_subtitle_expired_short)
                b.braderioDashPrivacyBadge.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.braderio_hub_danger),
                )
                b.braderioDashPrivacyText.text = getString(R.string.braderio_privacy_gate_expired)
            }
            is BraderioLicenseHelper.ExportGate.NetworkError -> {
                b.braderioDashPrivacyBadge.text = getString(R.string.braderio_hub_network_error)
                b.braderioDashPrivacyBadge.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.braderio_hub_muted),
                )
                b.braderioDashPrivacyText.text = getString(R.string.braderio_privacy_gate_network)
            }
        }

        // The device sections are refreshed on every tick, whatever the gate state.
        b.braderioDashNetworkText.text =
            BraderioDeviceSnapshot.formatNetworkSection(requireContext())
        b.braderioDashPerfText.text =
            BraderioDeviceSnapshot.formatPerformanceSection(requireContext())
        b.braderioDashHardwareText.text =
            BraderioDeviceSnapshot.formatHardwareSection(requireContext())
        applySmartButtonStates()
        // Cleared at the end of every pass, so a pull-to-refresh spinner never stays visible.
        b.braderioDashSwipe.isRefreshing = false
    }

    /** Parses the first number of up to three digits found in the trial hint. */
    private fun parseTrialDays(hint: String): Int? {
        // Takes the first run of up to three digits; "14 days" gives 14, "1234" gives 123, and a
        // hint without digits gives null.
        val match = Regex("(\\d{1,3})").find(hint) ?: return null
        return match.groupValues[1].toIntOrNull()
    }

    private fun registerCameraAvailability() {
        val ctx = context ?: return
        // Clears any previous registration, so a second resume cannot leave two callbacks
        // attached.
        unregisterCameraAvailability()
        // Returns with nothing registered when the camera service is unavailable.
        val manager = ctx.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return
        cameraManager = manager
        // Dropping old ids and seeding every current id as free means the map lists all cameras
        // even before any callback arrives.
        cameraBusy.clear()
        manager.cameraIdList.forEach { id -> cameraBusy[id] = false }
        pushCameraState()
        try {
            // Callbacks are posted to cameraHandler on the main looper; a registration failure
            // leaves only the seeded all-free map in place.
            manager.registerAvailabilityCallback(cameraCallback, cameraHandler)
        } catch (_: Exception) {
            // registration failures are ignored
        }
    }

    private fun unregisterCameraAvailability() {
        try {
            // Does nothing when tracking was never registered; errors from unregistering are
            // swallowed, and the manager reference is always cleared.
            cameraManager?.unregisterAvailabilityCallback(cameraCallback)
        } catch (_: Exception) {
        }
        cameraManager = null
    }
}
