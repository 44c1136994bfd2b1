/*
 * Shows a bottom sheet listing status notices built from the signed-in account, the license state,
 * a fixed version line and any active privacy protections. onViewCreated renders the list at once
 * with no account data. loadAndRender then fetches /me on IO and rebuilds the same container on
 * the main thread. buildNotifications decides which notices appear and in what order, and
 * buildNotifRow turns each one into a row built in code. Every render clears the container first,
 * so the second render replaces the first instead of appending to it.
 */
package com.braderio.monitoring

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.braderio.monitoring.network.MeResponse
import com.braderio.monitoring.network.MonitoringApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BraderioNotificationsSheet : BottomSheetDialogFragment() {

    /**
     * One notice row: an emoji icon, a bold title drawn in the accent color int, and a body line.
     */
    data class Notif(
        val emoji: String,
        val title: String,
        val body: String,
        val accent: Int  // couleur titre
    )

    /**
     * Clears the background of the material sheet container in the show listener, so only the
     * inflated layout's own background is visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setOnShowListener {
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sheet_braderio_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same container is passed to both renders and rebuilt in place each time.
        val list = view.findViewById<LinearLayout>(R.id.braderioNotifList)

        view.findViewById<View>(R.id.braderioNotifAlertSettings)
            .setOnClickListener(BraderioRouterClick(3, this))

        // Render statique immédiat (sans dépendre du réseau)
        renderNotifications(list, me = null)
        // Enrichissement async : récupère /me et reconstruit la liste
        loadAndRender(list)
    }

    private fun loadAndRender(listContainer: LinearLayout) {
        // Returns quietly if the fragment is already detached. With no stored token (null or
        // whitespace only), it renders the no-account state again and sends no request.
        val ctx = context ?: return
        val token = MonitoringPrefs(ctx).authToken?.trim().orEmpty()
        if (token.isEmpty()) {
            renderNotifications(listContainer, null); return
        }
        // Scoped to the view lifecycle, so the job is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A thrown error or a non-2xx response both become null, which renders the same as
            // signed out.
            val me = runCatching {
                val r = MonitoringApi.api.getMe("Bearer $token")
                if (r.isSuccessful) r.body() else null
            }.getOrNull()
            withContext(Dispatchers.Main) {
                // Checked again after the network call, because the fragment may have been removed
                // while it ran.
                if (isAdded && view != null) renderNotifications(listContainer, me)
            }
        }
    }

    /**
     * Clears before adding, so repeated calls never duplicate rows; only index 0 is flagged as
     * first, which drops its top margin.
     */
    private fun renderNotifications(listContainer: LinearLayout, me: MeResponse?) {
        listContainer.removeAllViews()
        val notifs = buildNotifications(me)
        notifs.forEachIndexed { idx, n ->
            listContainer.addView(buildNotifRow(n, isFirst = idx == 0))
        }
    }

    private fun buildNotifications(me: MeResponse?): List<Notif> {
        val ctx = requireContext()
        val out = mutableListOf<Notif>()

        // 1. Accueil / contexte utilisateur (toujours présent)
        val name = me?.email?.takeIf { it.isNotBlank() }
        // Uses the email only when it is non-blank; a null account, null email or blank email all
        // fall to the login-pending notice, so the list always starts with one of these two.
        if (name != null) {
            out += Notif("👋", getString(R.string.braderio_notif_welcome_title),
                getString(R.string.braderio_notif_welcome_body, name),
                accent = Color.parseColor("#22D3EE"))
        } else {
            out += Notif("🔐", getString(R.string.braderio_notif_login_pending_title),
                getString(R.string.braderio_notif_login_pending_body),
                accent = Color.parseColor("#94A3B8"))
        }

        // 2. Licence / essai
        val suite = me?.clientSuite
        // Expired if the account says so, or if the suite exists, is not licensed (false or null)
        // and its reason, compared in lowercase, is one of the three codes; e.g. licensed=null
        // with reason "TRIAL_EXPIRED" counts as expired. Because isExpired is checked first, it
        // wins even over licensed == true.
        val expired = me?.isExpired == true ||
            (suite != null && suite.licensed != true &&
                suite.reason?.lowercase() in setOf("trial_expired", "license_expired", "no_license"))
        when {
            expired -> {
                out += Notif("⚠️", getString(R.string.braderio_notif_license_expired_title),
                    getString(R.string.braderio_notif_license_expired_body),
                    accent = Color.parseColor("#EF4444"))
            }
            suite?.licensed == true -> {
                // The label falls back from plan to reason to "premium"; a null plan with reason
                // "pro" shows "pro".
                val plan = suite.plan ?: suite.reason ?: "premium"
                out += Notif("✨", getString(R.string.braderio_notif_license_premium_title),
                    getString(R.string.braderio_notif_license_premium_body, plan),
                    accent = Color.parseColor("#FCD34D"))
            }
            else -> {
                // Reached when neither expired nor licensed, including with no account: a trial
                // row appears only if the helper returns non-blank text, otherwise this section
                // adds nothing.
                val trialHint = BraderioLicenseHelper.trialDaysHint(ctx).orEmpty()
                if (trialHint.isNotBlank()) {
                    out += Notif("⏳", getString(R.string.braderio_notif_trial_title),
                        trialHint, accent = Color.parseColor("#A7F3D0"))
                }
            }
        }

        // 3. Info version (statique)
        out += Notif("📦", getString(R.string.braderio_notif_version_title),
            getString(R.string.braderio_notif_version_body, BuildConfig.VERSION_NAME),
            accent = Color.parseColor("#A78BFA"))

        // 4. Protections privées actives (si applicable)
        val priv = BraderioPrivacyControls.snapshot(ctx)
        // Added only when at least one protection is on; the labels are joined with " · ", so mic
        // plus screen gives "mic-label · screen-label".
        if (priv.micMuted || priv.cameraBlocked || priv.screenCaptureBlocked) {
            val actives = mutableListOf<String>()
            if (priv.micMuted)          actives += getString(R.string.braderio_smart_btn_mic_label)
            if (priv.cameraBlocked)     actives += getString(R.string.braderio_smart_btn_camera_label)
            if (priv.screenCaptureBlocked) actives += getString(R.string.braderio_smart_btn_screen_label)
            out += Notif("🛡️", getString(R.string.braderio_notif_privacy_title),
                getString(R.string.braderio_notif_privacy_body,
                    actives.joinToString(" · ")),
                accent = Color.parseColor("#F87171"))
        }

        return out
    }

    private fun buildNotifRow(notif: Notif, isFirst: Boolean): View {
        val ctx = requireContext()
        // Sizes below are dp times density, truncated to pixels; at density 2.5, 14dp padding
        // becomes 35px and the 8dp margin 20px.
        val d = ctx.resources.displayMetrics.density

        val row = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundResource(R.drawable.bg_braderio_notif_item)
            setPadding((14 * d).toInt(), (12 * d).toInt(), (14 * d).toInt(), (12 * d).toInt())
            // Only rows after the first get the 8dp top gap, so space appears between rows and not
            // above the list.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { if (!isFirst) topMargin = (8 * d).toInt() }
        }

        // Emoji
        row.addView(TextView(ctx).apply {
            text = notif.emoji
            textSize = 18f
            setPadding(0, 0, (10 * d).toInt(), 0)
        })

        // Texte
        val textCol = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            // Zero width with weight 1 lets the text column take whatever width the emoji leaves,
            // so long bodies wrap instead of running off screen.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }
        textCol.addView(TextView(ctx).apply {
            text = notif.title
            setTextColor(notif.accent)
            textSize = 13f
            // Keeps the current typeface and only adds bold.
            setTypeface(this.typeface, android.graphics.Typeface.BOLD)
        })
        textCol.addView(TextView(ctx).apply {
            text = notif.body
            setTextColor(Color.parseColor("#CBD5E1"))
            textSize = 12f
            setLineSpacing(0f, 1.25f)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = (2 * d).toInt() }
        })
        row.addView(textCol)

        return row
    }

    companion object {
        /**
         * The alert-settings button (BraderioRouterClick type 3). Goes to the hosting
         * BraderioHubFragment when the sheet is its child, otherwise to MainActivity; the sheet
         * dismisses in either case.
         */
        @JvmStatic
        fun onAlertSettingsClick(sheet: BraderioNotificationsSheet, view: View) {
            val hubFragment = sheet.parentFragment as? BraderioHubFragment
            if (hubFragment != null) {
                hubFragment.openAlertPreferencesFromBell()
            } else {
                (sheet.activity as? MainActivity)?.openAlertPreferencesFromBell()
            }
            sheet.dismiss()
        }
    }
}
