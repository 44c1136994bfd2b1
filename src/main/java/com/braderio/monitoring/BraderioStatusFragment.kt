/*
 * Shows the signed-in account's monitoring plan, client-suite license and PDF export status, and
 * sells monthly or annual licenses by browser checkout or by a Pix QR dialog. `refreshAll` fetches
 * the export gate, the account (`MeResponse`) and the app config one after another on the IO
 * dispatcher, keeps the account in `lastMe`, and passes everything to `bindUi`, which fills the
 * banner, text lines, badges and version text. `configureMobileShell` then anchors a local
 * countdown to the server's remaining seconds and starts a one-second ticker that may start a
 * pulsing "expired" animation. Payment history loads in a second coroutine. Pausing or destroying
 * the view stops both the ticker and the animation, and resuming refreshes everything.
 */
package com.braderio.monitoring

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.braderio.monitoring.BraderioLicenseHelper.ExportGate
import com.braderio.monitoring.databinding.DialogBraderioPixBinding
import com.braderio.monitoring.databinding.FragmentBraderioStatusBinding
import com.braderio.monitoring.network.ClientSuiteInfo
import com.braderio.monitoring.network.MePaymentRow
import com.braderio.monitoring.network.MeResponse
import com.braderio.monitoring.network.MobileAppConfigResponse
import com.braderio.monitoring.network.MobileLicenseOrderRow
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.text.NumberFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BraderioStatusFragment : Fragment() {

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`; `binding` throws if read outside that
     * window, so code that can run after the view is gone reads `_binding` instead.
     */
    private var _binding: FragmentBraderioStatusBinding? = null
    private val binding get() = _binding!!

    /**
     * Latest account response, stored before `bindUi` runs. The ticker and both checkout flows
     * read it, and they do nothing while it is null.
     */
    private var lastMe: MeResponse? = null
    /**
     * Remaining license seconds as last reported, captured at `licenseCountdownAnchorAtMs`; -1
     * means there is no countdown to show (no client suite), and 0 means the license is known to
     * be expired.
     */
    private var licenseCountdownAnchorRemaining: Long = -1L
    /**
     * Wall-clock milliseconds when the anchor was taken; each tick subtracts the seconds elapsed
     * since then, so the countdown keeps moving without new server calls.
     */
    private var licenseCountdownAnchorAtMs: Long = 0L
    /**
     * The running one-second ticker coroutine, kept so a restart, pause or view destruction can
     * cancel it.
     */
    private var timerJob: Job? = null
    /**
     * Non-null exactly while the pulse animation runs; `startExpiredPulse` uses it to avoid
     * stacking a second set of animators on every tick.
     */
    private var expiredPulseAnimator: AnimatorSet? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBraderioStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The ticker and pulse are stopped before `_binding` is cleared because `stopExpiredPulse`
        // restores view alphas only while the binding still exists.
        timerJob?.cancel()
        timerJob = null
        stopExpiredPulse()
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        // The ticker is stopped while the fragment is not visible; `onResume` restarts it through
        // `refreshAll` → `bindUi` → `configureMobileShell`.
        timerJob?.cancel()
        timerJob = null
        stopExpiredPulse()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume means that returning from a browser checkout or a mail app
        // shows the current license state without a manual swipe.
        refreshAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.braderioStatusSwipe.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.braderio_hub_accent)
        )
        // Pull-to-refresh reruns the full fetch; `refreshAll` clears the spinner when it finishes.
        binding.braderioStatusSwipe.setOnRefreshListener { refreshAll() }
        binding.braderioStatusPaymentOpen.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.monitoring-vendor.example/perfil")
                )
            )
        }
        binding.braderioStatusBtnContact.setOnClickListener { onSupportContact() }
        // The "monthly" and "annual" values are the plan identifiers sent to the checkout and Pix
        // requests; `showPixDialog` also compares against "annual" to choose the plan label.
        binding.braderioStatusPayMonthly.setOnClickListener { startLicenseCheckout("monthly") }
        binding.braderioStatusPayAnnual.setOnClickListener { startLicenseCheckout("annual") }
        binding.braderioStatusPayMonthlyPix.setOnClickListener { startLicenseCheckoutPix("monthly") }
        binding.braderioStatusPayAnnualPix.setOnClickListener { startLicenseCheckoutPix("annual") }
        // The disclaimer resource contains HTML markup, so it is converted to styled text instead
        // of being shown raw.
        binding.braderioStatusMpDisclaimer.text =
            HtmlCompat.fromHtml(getString(R.string.braderio_status_mp_disclaimer_html), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Pricing, labels and plan bullets come only from resources, so they are painted once per
        // view and not on each refresh.
        paintPricingRows()
        paintMobilePayLabels()
        paintEnterprisePlanBullets()
        refreshAll()
    }

    private fun paintEnterprisePlanBullets() {
        val ctx = requireContext()
        val monthly = listOf(
            R.string.braderio_plan_monthly_bullet_1,
            R.string.braderio_plan_monthly_bullet_2,
            R.string.braderio_plan_monthly_bullet_3
        )
        val annual = listOf(
            R.string.braderio_plan_annual_bullet_1,
            R.string.braderio_plan_annual_bullet_2,
            R.string.braderio_plan_annual_bullet_3,
            R.string.braderio_plan_annual_bullet_4
        )
        val monthlyBullets = listOf(
            R.id.braderioPlanMonthlyBullet1,
            R.id.braderioPlanMonthlyBullet2,
            R.id.braderioPlanMonthlyBullet3
        )
        val annualBullets = listOf(
            R.id.braderioPlanAnnualBullet1,
            R.id.braderioPlanAnnualBullet2,
            R.id.braderioPlanAnnualBullet3,
            R.id.braderioPlanAnnualBullet4
        )
        // `zip` pairs each bullet view with its string in order and stops at the shorter list, so
        // an extra id or string is skipped. The null-safe lookups skip any bullet view missing
        // from the layout instead of crashing.
        monthlyBullets.zip(monthly).forEach { (viewId, resId) ->
            val bullet = binding.root.findViewById<View>(viewId)
            val text = bullet?.findViewById<TextView>(R.id.braderioPlanBulletText)
            text?.text = ctx.getString(resId)
        }
        annualBullets.zip(annual).forEach { (viewId, resId) ->
            val bullet = binding.root.findViewById<View>(viewId)
            val text = bullet?.findViewById<TextView>(R.id.braderioPlanBulletText)
            text?.text = ctx.getString(resId)
        }
    }

    /**
     * Builds the struck-through reference price followed by the bold paid price for both plan
     * cards.
     */
    private fun paintPricingRows() {
        val muted = ContextCompat.getColor(requireContext(), R.color.braderio_hub_muted)
        val text = ContextCompat.getColor(requireContext(), R.color.braderio_hub_text)
        val refM = getString(R.string.braderio_status_price_ref_monthly)
        val payM = getString(R.string.braderio_status_price_paid_monthly)
        val refY = getString(R.string.braderio_status_price_ref_yearly)
        val payY = getString(R.string.braderio_status_price_paid_yearly)
        binding.braderioStatusPriceMonthly.text = spanStrikeThenPrice(
            refM, payM, getString(R.string.braderio_status_per_month), muted, text
        )
        binding.braderioStatusPriceYearly.text = spanStrikeThenPrice(
            refY, payY, getString(R.string.braderio_status_per_year), muted, text
        )
    }

    /**
     * Applies the same price strings to the mobile payment labels, so both blocks always show
     * identical prices.
     */
    private fun paintMobilePayLabels() {
        val muted = ContextCompat.getColor(requireContext(), R.color.braderio_hub_muted)
        val text = ContextCompat.getColor(requireContext(), R.color.braderio_hub_text)
        val refM = getString(R.string.braderio_status_price_ref_monthly)
        val payM = getString(R.string.braderio_status_price_paid_monthly)
        val refY = getString(R.string.braderio_status_price_ref_yearly)
        val payY = getString(R.string.braderio_status_price_paid_yearly)
        binding.braderioStatusMobilePriceMonth.text = spanStrikeThenPrice(
            refM, payM, getString(R.string.braderio_status_per_month), muted, text
        )
        binding.braderioStatusMobilePriceYear.text = spanStrikeThenPrice(
            refY, payY, getString(R.string.braderio_status_per_year), muted, text
        )
    }

    private fun spanStrikeThenPrice(
        oldPrice: String,
        newPrice: String,
        suffix: String,
        mutedColor: Int,
        strongColor: Int
    ): CharSequence {
        // The result is "old new suffix", and only the first two parts are styled. For example,
        // with old "99", new "79" and suffix "/mo", the text is "99 79 /mo": positions 0–2 are
        // struck through and muted, and 3–5 are bold in the strong color.
        val sep = " "
        val body = oldPrice + sep + newPrice + " " + suffix
        val sp = SpannableString(body)
        sp.setSpan(StrikethroughSpan(), 0, oldPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(
            ForegroundColorSpan(mutedColor),
            0,
            oldPrice.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The new price starts after the old price plus the separator, so these offsets follow the
        // separator if it changes length.
        val newStart = oldPrice.length + sep.length
        val newEnd = newStart + newPrice.length
        sp.setSpan(ForegroundColorSpan(strongColor), newStart, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(StyleSpan(Typeface.BOLD), newStart, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    private fun refreshAll() {
        // The spinner is also shown for the first load from `onViewCreated`, not only after a
        // swipe.
        binding.braderioStatusSwipe.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = requireContext()
            // A missing token becomes an empty string, and the fetches still run; `bindUi` treats
            // an empty token as "needs login".
            val token = MonitoringPrefs(ctx).authToken?.trim() ?: ""
            // The three requests run one after another on the IO dispatcher, not in parallel, so
            // the refresh takes as long as all three together. `me` and `appCfg` may come back
            // null, and `bindUi` handles that.
            val gate = withContext(Dispatchers.IO) { resolveExportGate(this@BraderioStatusFragment, token) }
            val me = withContext(Dispatchers.IO) { fetchMe(token) }
            val appCfg = withContext(Dispatchers.IO) { fetchMobileAppConfig() }
            // The fragment may have been detached during the requests; without this check,
            // `requireContext` and `binding` would throw below.
            if (!isAdded) return@launch
            // Stored before `bindUi` because `configureMobileShell` → `restartLicenseTimer`
            // refuses to start the ticker while `lastMe` is null.
            lastMe = me
            bindUi(token, gate, me, appCfg)
            // History needs both a token and a successful account fetch; otherwise the list keeps
            // whatever it showed before.
            if (token.isNotEmpty() && me != null) {
                loadPaymentHistory(token)
            }
            binding.braderioStatusSwipe.isRefreshing = false
        }
    }

    private fun loadPaymentHistory(token: String) {
        // Returns early when the view is already gone, because the loading placeholder is written
        // into the view.
        if (_binding == null) return
        renderPaymentHistoryLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            // Cloud rows and device rows are fetched one after another; either list may be empty,
            // and `buildPaymentHistoryEntries` handles that.
            val cloud = withContext(Dispatchers.IO) { loadCloudPaymentRows(token) }
            val mobile = withContext(Dispatchers.IO) { loadLocalPaymentRows(token) }
            // Both checks are needed: the fragment can still be added after its view has been
            // destroyed, and `renderPaymentHistory` writes into that view.
            if (!isAdded || _binding == null) return@launch
            renderPaymentHistory(cloud, mobile)
        }
    }

    /**
     * Tries the offset-bearing ISO form first, then the UTC instant form with a trailing Z. Null,
     * blank, text shorter than four characters and text that neither form can parse all yield
     * null.
     */
    private fun parseIsoToInstant(iso: String?): Instant? {
        val s = iso?.trim().orEmpty()
        if (s.length < 4) return null
        return try {
            OffsetDateTime.parse(s).toInstant()
        } catch (_: Exception) {
            try {
                Instant.parse(s)
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * Emits a header for each non-empty source, followed by its rows newest first. Rows with no
     * usable timestamp are dropped, so a header can appear with no lines beneath it. Two empty
     * inputs return an empty list, which the renderer shows as the "empty" message.
     */
    private fun buildPaymentHistoryEntries(
        cloud: List<MePaymentRow>,
        mobile: List<MobileLicenseOrderRow>
    ): List<PaymentHistoryEntry> {
        if (cloud.isEmpty() && mobile.isEmpty()) return emptyList()
        val fmt = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
        val out = mutableListOf<PaymentHistoryEntry>()
        if (cloud.isNotEmpty()) {
            out.add(PaymentHistoryEntry.Header(getString(R.string.braderio_status_history_cloud)))
            // The paid time is preferred and the creation time is the fallback; if neither parses,
            // the row is dropped.
            cloud.mapNotNull { row ->
                val instant = parseIsoToInstant(row.paidAt) ?: parseIsoToInstant(row.createdAt)
                    ?: return@mapNotNull null
                val plan = row.plan?.trim().orEmpty().ifEmpty { "—" }
                val amt = row.amount ?: 0.0
                // A leading space is added only when a currency is present, so a missing currency
                // leaves no trailing gap; amount 49.9 with currency "BRL" renders as "49.90 BRL".
                val cur = row.currency?.trim().orEmpty().takeIf { it.isNotEmpty() }?.let { " $it" } ?: ""
                val status = row.status?.trim().orEmpty().ifEmpty { "—" }
                // `Locale.US` fixes a dot as the decimal separator, while the date part uses the
                // device's time zone and the short localized style.
                val line = String.format(
                    Locale.US,
                    "• %s — %s — %.2f%s — %s",
                    fmt.format(instant.atZone(ZoneId.systemDefault())),
                    plan,
                    amt,
                    cur,
                    status
                )
                // The sort key is epoch seconds; `sortedByDescending` is stable, so rows with
                // equal timestamps keep their input order.
                instant.epochSecond to line
            }.sortedByDescending { it.first }.forEach { (_, line) ->
                out.add(PaymentHistoryEntry.Line(line))
            }
        }
        if (mobile.isNotEmpty()) {
            out.add(PaymentHistoryEntry.Header(getString(R.string.braderio_status_history_device)))
            mobile.mapNotNull { row ->
                val ts = row.paidAt?.takeIf { it > 0 }
                    ?: row.createdAt?.takeIf { it > 0 }
                    ?: return@mapNotNull null
                val instant = Instant.ofEpochSecond(ts)
                val plan = row.plan?.trim().orEmpty().ifEmpty { "—" }
                val days = row.days ?: 0
                val amt = row.amount ?: 0.0
                val status = row.status?.trim().orEmpty().ifEmpty { "—" }
                // Device rows show the granted days as "+N d" and always label the amount in
                // reais, whatever the row contains.
                val line = String.format(
                    Locale.US,
                    "• %s — +%d d — %s — R$ %.2f — %s",
                    fmt.format(instant.atZone(ZoneId.systemDefault())),
                    days,
                    plan,
                    amt,
                    status
                )
                ts to line
            }.sortedByDescending { it.first }.forEach { (_, line) ->
                out.add(PaymentHistoryEntry.Line(line))
            }
        }
        return out
    }

    /**
     * Flattened history model: headers and lines are kept in display order so rendering is a
     * single pass.
     */
    sealed interface PaymentHistoryEntry {
        data class Header(val title: String) : PaymentHistoryEntry
        data class Line(val text: String) : PaymentHistoryEntry
    }

    /**
     * Clears any previous history before showing the loading text, so stale rows never appear
     * beside it.
     */
    private fun renderPaymentHistoryLoading() {
        val b = _binding ?: return
        val ctx = requireContext()
        b.braderioStatusHistoryList.removeAllViews()
        val tv = TextView(ctx).apply {
            text = getString(R.string.braderio_status_history_loading)
            setTextColor(ContextCompat.getColor(ctx, R.color.braderio_hub_muted))
            textSize = 12f
        }
        b.braderioStatusHistoryList.addView(tv)
    }

    private fun renderPaymentHistory(cloud: List<MePaymentRow>, mobile: List<MobileLicenseOrderRow>) {
        val b = _binding ?: return
        val ctx = requireContext()
        b.braderioStatusHistoryList.removeAllViews()
        // Converts dp to pixels; on a density of 2.0, `pad` is 20 px and `padSmall` is 12 px.
        val pad = (10 * resources.displayMetrics.density).toInt()
        val padSmall = (6 * resources.displayMetrics.density).toInt()
        val teal = ContextCompat.getColor(ctx, R.color.braderio_hub_teal)
        val muted = ContextCompat.getColor(ctx, R.color.braderio_hub_muted)
        val textColor = ContextCompat.getColor(ctx, R.color.braderio_hub_text)
        val entries = buildPaymentHistoryEntries(
            cloud,
            mobile
        )
        // Either both sources were empty, or every row was dropped for lacking a timestamp and
        // there were no headers.
        if (entries.isEmpty()) {
            val tv = TextView(ctx).apply {
                text = getString(R.string.braderio_status_history_empty)
                setTextColor(muted)
                textSize = 12f
            }
            b.braderioStatusHistoryList.addView(tv)
            return
        }
        for (entry in entries) {
            when (entry) {
                is PaymentHistoryEntry.Header -> {
                    val tv = TextView(ctx).apply {
                        text = entry.title
                        setTextColor(teal)
                        textSize = 12f
                        setTypeface(typeface, Typeface.BOLD)
                        // Headers get half the small padding below them, so the title sits closer
                        // to its own rows than to the section above.
                        setPadding(0, padSmall, 0, padSmall / 2)
                    }
                    b.braderioStatusHistoryList.addView(tv)
                }
                is PaymentHistoryEntry.Line -> {
                    val tv = TextView(ctx).apply {
                        text = entry.text
                        setTextColor(textColor)
                        textSize = 12f
                        setLineSpacing(0f, 1.2f)
                        background = ContextCompat.getDrawable(ctx, R.drawable.bg_status_history_item)
                        setPadding(pad, pad, pad, pad)
                    }
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = padSmall
                    }
                    b.braderioStatusHistoryList.addView(tv, lp)
                }
            }
        }
    }

    /**
     * Handles three states: no token, token but failed account fetch, and a loaded account. The
     * summary line and the PDF badge are set only in the third state and hidden afterwards in the
     * other two. The PDF and APK texts are built in every state.
     */
    private fun bindUi(
        token: String,
        gate: ExportGate,
        me: MeResponse?,
        appCfg: MobileAppConfigResponse?
    ) {
        val b = binding
        // Logged-out state: red login banner and placeholder details.
        if (token.isEmpty()) {
            b.braderioStatusBanner.setTextColor(ContextCompat.getColor(requireContext(), R.color.braderio_hub_danger))
            b.braderioStatusBanner.text = getString(R.string.braderio_status_banner_need_login)
            b.braderioStatusEmail.text = "—"
            b.braderioStatusMonitoringBody.text = getString(R.string.braderio_status_detail_need_login)
            b.braderioStatusClientSuiteBody.text = getString(R.string.braderio_status_detail_need_login)
            b.braderioStatusMonitoringEnterpriseBadge.visibility = View.GONE
        } else if (me == null) {
            b.braderioStatusBanner.setTextColor(ContextCompat.getColor(requireContext(), R.color.braderio_hub_muted))
            b.braderioStatusBanner.text = getString(R.string.braderio_status_banner_network)
            b.braderioStatusEmail.text = "—"
            b.braderioStatusMonitoringBody.text = getString(R.string.braderio_status_plan_unknown)
            b.braderioStatusClientSuiteBody.text = getString(R.string.braderio_status_plan_unknown)
            b.braderioStatusMonitoringEnterpriseBadge.visibility = View.GONE
        } else {
            b.braderioStatusEmail.text = me.email?.trim().orEmpty().ifEmpty { "—" }
            b.braderioStatusMonitoringBody.text = formatMonitoringLine(me)
            b.braderioStatusClientSuiteBody.text = formatClientSuiteLine(me)
            // Must run before `configureMobileShell`, because `bindProfileStatTiles` copies this
            // line's text and visibility into the stat tile.
            applyAccountLicenseSummary(b, me)
            applyPdfTrialBadge(b, me, gate)
            applyStatusBanner(b, me, gate)
            b.braderioStatusMonitoringEnterpriseBadge.visibility =
                if (isEnterpriseMonitoring(me)) View.VISIBLE else View.GONE
        }
        applyHero(b, token, me)
        // Without this, these views would keep the values from an earlier successful bind after a
        // logout or a network failure.
        if (token.isEmpty() || me == null) {
            b.braderioStatusAccountLicenseLine.visibility = View.GONE
            b.braderioStatusPdfBadge.visibility = View.GONE
        }
        configureMobileShell(b, token, me)
        // The PDF line follows the export gate. Only the Allowed case looks into the account, to
        // tell a paid suite, a suite trial or a free monitoring trial apart.
        b.braderioStatusPdf.text = when (gate) {
            is ExportGate.NeedLogin -> getString(R.string.braderio_status_pdf_need_login)
            is ExportGate.Expired -> getString(R.string.braderio_status_pdf_expired_app)
            is ExportGate.NetworkError -> getString(R.string.braderio_status_pdf_network)
            is ExportGate.Allowed -> {
                val suite = me?.clientSuite
                if (me != null && suite != null && suite.licensed == true) {
                    val reason = suite.reason?.lowercase().orEmpty()
                    if (reason == "trial" || reason == "unregistered") {
                        // Whole days are computed by truncation, so 200000 seconds remaining shows
                        // 2 days, and a negative value shows 0.
                        val days = ((suite.remaining ?: 0L) / 86400L).coerceAtLeast(0).toInt()
                        getString(R.string.braderio_status_pdf_allowed_app_trial_days, days)
                    } else {
                        getString(R.string.braderio_status_pdf_allowed_app_paid)
                    }
                } else if (me != null && isActiveFreeTrial(me)) {
                    // The first ten characters of the ISO text are the calendar-date part, so the
                    // time and offset are left out of the message.
                    val trialEnd = me.trialEndsAt?.trim()
                        ?.let { raw -> raw.take(10) }
                        .orEmpty()
                    getString(R.string.braderio_status_pdf_allowed_trial, trialEnd)
                } else {
                    getString(R.string.braderio_status_pdf_allowed)
                }
            }
        }
        // Recommended and minimum version lines are added only when the config provides them; a
        // null config leaves only the installed-version line.
        val rec = appCfg?.latestVersionAndroid?.trim().orEmpty()
        val recCode = appCfg?.latestVersionCodeAndroid
        val min = appCfg?.minVersionAndroid?.trim().orEmpty()
        val apk = buildString {
            append(
                getString(
                    R.string.braderio_status_apk_this,
                    BuildConfig.VERSION_NAME,
                    BuildConfig.VERSION_CODE
                )
            )
            if (rec.isNotEmpty()) {
                append("\n")
                append(getString(R.string.braderio_status_apk_recommended, rec))
                // The recommended version code is appended in parentheses only when the config
                // includes it.
                if (recCode != null) {
                    append(" (")
                    append(recCode)
                    append(")")
                }
            }
            if (min.isNotEmpty()) {
                append("\n")
                append(getString(R.string.braderio_status_apk_min, min))
            }
        }
        b.braderioStatusApk.text = apk
    }

    private fun applyHero(
        b: FragmentBraderioStatusBinding,
        token: String,
        me: MeResponse?
    ) {
        // The avatar shows the first character of the email in upper case, for example "x@host"
        // gives "X", and "?" when there is no email.
        val email = me?.email?.trim().orEmpty()
        b.braderioStatusHeroAvatar.text = if (email.isNotEmpty()) {
            email.first().uppercaseChar().toString()
        } else {
            "?"
        }
        b.braderioStatusHeroSubtitle.text = when {
            token.isEmpty() -> getString(R.string.braderio_status_hero_need_login)
            me == null -> getString(R.string.braderio_status_hero_network)
            else -> getString(R.string.braderio_status_hero_ok)
        }
    }

    /**
     * Hides the line whenever `licenseRemainSummaryLine` has nothing to report, so an empty text
     * never leaves a blank row.
     */
    private fun applyAccountLicenseSummary(b: FragmentBraderioStatusBinding, me: MeResponse) {
        val line = licenseRemainSummaryLine(me)
        if (line.isNullOrEmpty()) {
            b.braderioStatusAccountLicenseLine.visibility = View.GONE
        } else {
            b.braderioStatusAccountLicenseLine.text = line
            b.braderioStatusAccountLicenseLine.visibility = View.VISIBLE
        }
    }

    private fun configureMobileShell(b: FragmentBraderioStatusBinding, token: String, me: MeResponse?) {
        // The payment card is always hidden here; purchases go through the mobile block instead.
        b.braderioStatusPaymentCard.visibility = View.GONE
        // The mobile block and the stats row appear only for a logged-in user whose account
        // loaded.
        val show = token.isNotEmpty() && me != null
        val vis = if (show) View.VISIBLE else View.GONE
        b.braderioStatusMobileBlock.visibility = vis
        b.braderioStatusStatsRow.visibility = vis
        if (me != null && show) bindProfileStatTiles(b, me)
        // Sub-users see the pay buttons disabled and dimmed to 45% opacity. When the account is
        // unknown, the buttons are disabled but left fully opaque.
        val isSub = me?.isSubUser == true
        val canBuyExternally = me != null && !isSub
        b.braderioStatusPayMonthly.isEnabled = canBuyExternally
        b.braderioStatusPayAnnual.isEnabled = canBuyExternally
        b.braderioStatusPayMonthlyPix.isEnabled = canBuyExternally
        b.braderioStatusPayAnnualPix.isEnabled = canBuyExternally
        val dim = if (me != null && isSub) 0.45f else 1f
        b.braderioStatusPayMonthly.alpha = dim
        b.braderioStatusPayAnnual.alpha = dim
        b.braderioStatusPayMonthlyPix.alpha = dim
        b.braderioStatusPayAnnualPix.alpha = dim
        // The anchor is always reset before the restart so the ticker never counts down from an
        // earlier refresh's snapshot; -1 keeps it on the placeholder.
        if (me != null) syncLicenseCountdownAnchor(me) else licenseCountdownAnchorRemaining = -1L
        restartLicenseTimer()
    }

    private fun applyStatusBanner(b: FragmentBraderioStatusBinding, me: MeResponse, gate: ExportGate) {
        // Priority order: a demo account wins over any gate state, and an unknown gate state falls
        // back to the login message.
        when {
            me.isDemo == true -> {
                b.braderioStatusBanner.setTextColor(ContextCompat.getColor(requireContext(), R.color.braderio_hub_teal))
                b.braderioStatusBanner.text = getString(R.string.braderio_status_banner_demo)
            }
            gate is ExportGate.Allowed -> {
                b.braderioStatusBanner.setTextColor(ContextCompat.getColor(requireContext(), R.color.braderio_hub_teal))
                b.braderioStatusBanner.text = getString(R.string.braderio_status_banner_ok_app)
            }
            gate is ExportGate.Expired -> {
                b.braderioStatusBanner.setTextColor(ContextCompat.getColor(requireContext(), R.color.braderio_hub_danger))
                b.braderioStatusBanner.text = getString(R.string.braderio_status_banner_app_expired)
            }
            gate is ExportGate.NetworkError -> {
                b.braderioStatusBanner.setTextColor(ContextCompat.getColor(requireContext(), R.color.braderio_hub_muted))
                b.braderioStatusBanner.text = getString(R.string.braderio_status_banner_network)
            }
            else -> {
                b.braderioStatusBanner.setTextColor(ContextCompat.getColor(requireContext(), R.color.braderio_hub_danger))
                b.braderioStatusBanner.text = getString(R.string.braderio_status_banner_need_login)
            }
        }
    }

    private fun applyPdfTrialBadge(b: FragmentBraderioStatusBinding, me: MeResponse, gate: ExportGate) {
        val show = showPdfTrialBadge(me, gate)
        b.braderioStatusPdfBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * When a client suite exists it alone decides: licensed, with a trial-like reason and time
     * left. Without one, an active free monitoring trial shows the badge only if export is
     * allowed.
     */
    private fun showPdfTrialBadge(me: MeResponse, gate: ExportGate): Boolean {
        val suite = me.clientSuite
        if (suite != null) {
            val reason = suite.reason?.lowercase().orEmpty()
            val trialLike = reason == "trial" || reason == "unregistered"
            return suite.licensed == true && trialLike && (suite.remaining ?: 0L) > 0L
        }
        return isActiveFreeTrial(me) && gate is ExportGate.Allowed
    }

    /**
     * Returns null when there is nothing worth showing: no suite, not licensed, an unknown reason,
     * a paid date already passed, or a trial with under one day left. For example, 262800 seconds
     * until the paid date gives 3 days.
     */
    private fun licenseRemainSummaryLine(me: MeResponse): String? {
        val suite = me.clientSuite ?: return null
        if (suite.licensed != true) return null
        val reason = suite.reason?.lowercase().orEmpty()
        when (reason) {
            "licensed" -> {
                // A paid license without an expiry date still gets a summary, with the text that
                // has no date in it.
                val until = suite.licensedUntil?.takeIf { it > 0L } ?: return getString(R.string.braderio_status_summary_paid_no_date)
                val now = java.time.Instant.now().epochSecond
                if (until <= now) return null
                val days = ((until - now) / 86400L).toInt().coerceAtLeast(0)
                val dateStr = ZonedDateTime.ofInstant(
                    java.time.Instant.ofEpochSecond(until),
                    ZoneId.systemDefault()
                ).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                return getString(R.string.braderio_status_summary_paid_days, dateStr, days)
            }
            "trial", "unregistered" -> {
                val days = ((suite.remaining ?: 0L) / 86400L).coerceAtLeast(0).toInt()
                if (days <= 0) return null
                return getString(R.string.braderio_status_summary_trial_days, days)
            }
            else -> return null
        }
    }

    /**
     * Prefers the exact summary shown on the account card. If that is hidden or blank, it uses the
     * first non-blank line of the client-suite text, and "—" if there is none.
     */
    private fun bindProfileStatTiles(b: FragmentBraderioStatusBinding, me: MeResponse) {
        val lineFromCard = b.braderioStatusAccountLicenseLine.text?.toString()
        val licenseSummary = when {
            b.braderioStatusAccountLicenseLine.visibility == View.VISIBLE &&
                !lineFromCard.isNullOrBlank() -> lineFromCard
            else -> formatClientSuiteLine(me)
                .trim()
                .lines()
                .firstOrNull { it.isNotBlank() }
                ?.trim()
                ?: "—"
        }
        b.braderioStatusStatLicenseValue.text = licenseSummary
    }

    /**
     * The email comes from a string resource and is used only if it contains "@".
     */
    private fun onSupportContact() {
        val email = getString(R.string.braderio_status_support_email).trim()
        if (email.isNotEmpty() && email.contains("@")) {
            // If no app handles the mailto intent, `startActivity` throws; `runCatching` turns
            // that into the contact web page instead.
            runCatching {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
            }.getOrElse {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.braderio_status_contact_web)))
                )
            }
        } else {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.braderio_status_contact_web)))
            )
        }
    }

    /**
     * A non-blank monitoring plan takes precedence over the general plan; the match is a
     * case-insensitive substring test, so any plan name containing "enterprise" counts.
     */
    private fun isEnterpriseMonitoring(me: MeResponse): Boolean {
        val mp = me.monitoringPlan?.trim().orEmpty()
        return if (mp.isNotBlank()) {
            mp.lowercase().contains("enterprise")
        } else {
            me.plan?.trim().orEmpty().lowercase().contains("enterprise")
        }
    }

    /**
     * An account with no client-suite block gets the legacy text and is never called licensed or
     * denied.
     */
    private fun formatClientSuiteLine(me: MeResponse): String {
        val suite = me.clientSuite
            ?: return getString(R.string.braderio_status_client_suite_legacy)
        return if (suite.licensed == true) {
            formatClientSuiteAllowed(suite)
        } else {
            formatClientSuiteDenied(suite)
        }
    }

    private fun formatClientSuiteAllowed(suite: ClientSuiteInfo): String {
        val reason = suite.reason?.lowercase().orEmpty()
        // Only "licensed" produces an expiry extra, so trial and generic lines come back
        // unchanged.
        fun withPaidExtra(base: String): String {
            val extra = formatPaidExpiryExtra(suite, reason)
            return if (extra != null) "$base\n$extra" else base
        }
        return when (reason) {
            "licensed" -> {
                withPaidExtra(
                    getString(
                        R.string.braderio_status_client_paid,
                        suite.plan?.trim().orEmpty().ifEmpty { "—" }
                    )
                )
            }
            "trial", "unregistered" -> {
                // Days are truncated toward zero and never negative, matching the PDF and summary
                // texts.
                val days = ((suite.remaining ?: 0L) / 86400L).coerceAtLeast(0).toInt()
                withPaidExtra(getString(R.string.braderio_status_client_trial_days, days))
            }
            else -> withPaidExtra(getString(R.string.braderio_status_client_active_generic))
        }
    }

    /**
     * Expired trials and expired licenses share one message; every other denial reason, including
     * a missing one, reads as "no license".
     */
    private fun formatClientSuiteDenied(suite: ClientSuiteInfo): String {
        val reason = suite.reason?.lowercase().orEmpty()
        return when (reason) {
            "trial_expired", "license_expired" -> getString(R.string.braderio_status_client_expired)
            else -> getString(R.string.braderio_status_client_no_license)
        }
    }

    /** Data/hora de vencimento da licença paga + dias até lá (calendário). */
    private fun formatPaidExpiryExtra(suite: ClientSuiteInfo, reason: String): String? {
        // Applies only to paid licenses with a positive expiry still in the future; any other case
        // adds nothing.
        if (reason != "licensed") return null
        val until = suite.licensedUntil?.takeIf { it > 0L } ?: return null
        val now = java.time.Instant.now().epochSecond
        if (until <= now) return null
        val diffSec = until - now
        val daysUntil = (diffSec / 86400L).toInt().coerceAtLeast(0)
        val dateStr = ZonedDateTime.ofInstant(
            java.time.Instant.ofEpochSecond(until),
            ZoneId.systemDefault()
        )
            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        return when {
            // Under one day the text shows hours, with a minimum of 1: 1800 seconds left shows 1
            // hour, and 7300 seconds shows 2 hours.
            daysUntil < 1 -> {
                val hours = (diffSec / 3600L).toInt().coerceAtLeast(1)
                getString(R.string.braderio_status_client_paid_until_hours, dateStr, hours)
            }
            else -> getString(R.string.braderio_status_client_paid_until_days, dateStr, daysUntil)
        }
    }

    private fun formatMonitoringLine(me: MeResponse): String {
        // The plan name comes from the monitoring plan, then the general plan, then "—".
        val planName = me.monitoringPlan?.trim()?.takeIf { it.isNotBlank() }
            ?: me.plan?.trim().orEmpty().ifEmpty { "—" }
        // Demo wins over expired, and expired wins over an active trial, so an expired flag hides
        // trial dates.
        return when {
            me.isDemo == true -> getString(R.string.braderio_status_monitoring_demo)
            me.isExpired == true -> getString(R.string.braderio_status_monitoring_expired_fmt, planName)
            isActiveFreeTrial(me) -> {
                val endRaw = me.trialEndsAt?.trim().orEmpty()
                val end = endRaw.take(10).ifEmpty { "—" }
                getString(R.string.braderio_status_monitoring_trial_fmt, planName, end)
            }
            else -> getString(R.string.braderio_status_monitoring_active_fmt, planName)
        }
    }

    /**
     * Only the plan "free" (any case, surrounding spaces ignored) can be a trial, and only while
     * `trialEndsAt` parses to an instant later than now.
     */
    private fun isActiveFreeTrial(me: MeResponse): Boolean {
        val planLower = me.plan?.trim()?.lowercase()
        if (planLower != "free") return false
        val end = me.trialEndsAt?.trim().orEmpty()
        if (end.length < 4) return false
        val now = java.time.Instant.now()
        return trialEndsAfter(end, now)
    }

    /**
     * Uses the same two-format parse order as `parseIsoToInstant`; text that cannot be parsed
     * counts as "not after", which ends the trial.
     */
    private fun trialEndsAfter(end: String, now: Instant): Boolean {
        return try {
            OffsetDateTime.parse(end).toInstant().isAfter(now)
        } catch (_: Exception) {
            try {
                java.time.Instant.parse(end).isAfter(now)
            } catch (_: Exception) {
                false
            }
        }
    }

    /**
     * Snapshots the server's remaining seconds together with the local clock: -1 when there is no
     * suite, 0 when the suite is definitely expired, otherwise the reported value floored at zero.
     */
    private fun syncLicenseCountdownAnchor(me: MeResponse) {
        val suite = me.clientSuite
        licenseCountdownAnchorRemaining = when {
            suite == null -> -1L
            isDefinitelyExpired(me) -> 0L
            else -> (suite.remaining ?: 0L).coerceAtLeast(0L)
        }
        licenseCountdownAnchorAtMs = System.currentTimeMillis()
    }

    /**
     * Requires an explicit `licensed == false`; a null flag never counts as expired, even with an
     * expired reason.
     */
    private fun isDefinitelyExpired(me: MeResponse): Boolean {
        val suite = me.clientSuite ?: return false
        val reason = suite.reason?.lowercase().orEmpty()
        return suite.licensed == false &&
            (reason == "license_expired" || reason == "trial_expired")
    }

    /**
     * Cancels any earlier ticker first, so repeated refreshes never run two loops. No ticker
     * starts while the view is gone, the mobile block is hidden, or no account is loaded.
     */
    private fun restartLicenseTimer() {
        timerJob?.cancel()
        timerJob = null
        if (!isAdded || _binding == null) return
        if (binding.braderioStatusMobileBlock.visibility != View.VISIBLE) return
        if (lastMe == null) return
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine also ticks as soon as it starts, and the direct call below ticks once
            // more; both write the same text, so the repeat is harmless.
            while (isActive && isAdded) {
                updateLicenseTimerTick()
                delay(1000L)
            }
        }
        updateLicenseTimerTick()
    }

    private fun updateLicenseTimerTick() {
        val b = _binding ?: return
        val me = lastMe ?: return
        val suite = me.clientSuite
        // No suite means no countdown: the placeholder is shown and any pulse is stopped.
        if (suite == null) {
            val ph = getString(R.string.braderio_status_license_timer_placeholder)
            b.braderioStatusLicenseTimer.text = ph
            b.braderioStatusStatTimerValue.text = ph
            b.braderioStatusExpiredTag.visibility = View.GONE
            stopExpiredPulse()
            return
        }
        if (isDefinitelyExpired(me)) {
            showExpiredUi(b)
            return
        }
        // An anchor of -1 also shows the placeholder; this is reached when the suite exists but
        // the anchor was not set from it.
        if (licenseCountdownAnchorRemaining < 0L) {
            val ph = getString(R.string.braderio_status_license_timer_placeholder)
            b.braderioStatusLicenseTimer.text = ph
            b.braderioStatusStatTimerValue.text = ph
            b.braderioStatusExpiredTag.visibility = View.GONE
            stopExpiredPulse()
            return
        }
        // The time shown is the anchor minus the whole seconds elapsed: an anchor of 3700 read 100
        // s later shows 3600, which formats as "01:00:00".
        val elapsed = (System.currentTimeMillis() - licenseCountdownAnchorAtMs) / 1000L
        val displayRemaining = (licenseCountdownAnchorRemaining - elapsed).coerceAtLeast(0L)
        if (displayRemaining <= 0L) {
            val expired = getString(R.string.braderio_status_timer_expired_zero)
            b.braderioStatusLicenseTimer.text = expired
            b.braderioStatusStatTimerValue.text = expired
            // A suite the server still reports as licensed reaches zero without the expired tag or
            // pulse; only a suite not licensed gets the expired treatment. The state changes on
            // the next refresh.
            if (suite.licensed == true) {
                b.braderioStatusExpiredTag.visibility = View.GONE
                stopExpiredPulse()
            } else {
                showExpiredUi(b)
            }
            return
        }
        b.braderioStatusExpiredTag.visibility = View.GONE
        stopExpiredPulse()
        val formatted = formatCountdown(displayRemaining)
        b.braderioStatusLicenseTimer.text = formatted
        b.braderioStatusStatTimerValue.text = formatted
    }

    private fun showExpiredUi(b: FragmentBraderioStatusBinding) {
        val expired = getString(R.string.braderio_status_timer_expired_zero)
        b.braderioStatusLicenseTimer.text = expired
        b.braderioStatusStatTimerValue.text = expired
        b.braderioStatusExpiredTag.visibility = View.VISIBLE
        startExpiredPulse(b)
    }

    /**
     * The tag, the timer and the stat value pulse together from full opacity to 35% and back every
     * 900 ms, without end, until `stopExpiredPulse`.
     */
    private fun startExpiredPulse(b: FragmentBraderioStatusBinding) {
        if (expiredPulseAnimator != null) return
        val tag = b.braderioStatusExpiredTag
        val timer = b.braderioStatusLicenseTimer
        val stat = b.braderioStatusStatTimerValue
        val a1 = ObjectAnimator.ofFloat(tag, View.ALPHA, 1f, 0.35f, 1f).apply {
            duration = 900L
            repeatCount = ValueAnimator.INFINITE
        }
        val a2 = ObjectAnimator.ofFloat(timer, View.ALPHA, 1f, 0.35f, 1f).apply {
            duration = 900L
            repeatCount = ValueAnimator.INFINITE
        }
        val a3 = ObjectAnimator.ofFloat(stat, View.ALPHA, 1f, 0.35f, 1f).apply {
            duration = 900L
            repeatCount = ValueAnimator.INFINITE
        }
        AnimatorSet().apply {
            playTogether(a1, a2, a3)
            start()
        }.also { expiredPulseAnimator = it }
    }

    /**
     * Cancelling can leave the views partly transparent, so full opacity is restored whenever the
     * binding still exists.
     */
    private fun stopExpiredPulse() {
        expiredPulseAnimator?.cancel()
        expiredPulseAnimator = null
        _binding?.let {
            it.braderioStatusExpiredTag.alpha = 1f
            it.braderioStatusLicenseTimer.alpha = 1f
            it.braderioStatusStatTimerValue.alpha = 1f
        }
    }

    /**
     * Splits seconds into days and clock time; the day prefix appears only from one day upward.
     * 90061 gives "1d 01:01:01", and 3599 gives "00:59:59".
     */
    private fun formatCountdown(seconds: Long): String {
        val d = seconds / 86400L
        val h = (seconds % 86400L) / 3600L
        val m = (seconds % 3600L) / 60L
        val s = seconds % 60L
        return if (d > 0L) {
            String.format(Locale.US, "%dd %02d:%02d:%02d", d, h, m, s)
        } else {
            String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        }
    }

    private fun startLicenseCheckout(planApi: String) {
        val me = lastMe ?: return
        // Sub-users are told to ask for payment elsewhere. The request also needs an email
        // containing "@" and a non-blank machine id.
        if (me.isSubUser == true) {
            Snackbar.make(binding.root, getString(R.string.braderio_status_subuser_pay), Snackbar.LENGTH_LONG).show()
            return
        }
        val email = me.email?.trim().orEmpty()
        if (email.isEmpty() || !email.contains("@")) {
            Snackbar.make(binding.root, getString(R.string.braderio_status_checkout_error), Snackbar.LENGTH_LONG).show()
            return
        }
        val mid = BraderioDeviceIds.machineIdForApi.trim()
        if (mid.isEmpty()) {
            Snackbar.make(binding.root, getString(R.string.braderio_status_checkout_error), Snackbar.LENGTH_LONG).show()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val resp = withContext(Dispatchers.IO) { startLicenseCheckout(planApi, email, mid) }
            if (!isAdded) return@launch
            // Only a URL starting with "http" is opened; a null response, a missing body or any
            // other value shows the checkout error.
            val url = resp?.body()?.checkoutUrl?.trim().orEmpty()
            if (url.startsWith("http")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                Snackbar.make(binding.root, getString(R.string.braderio_status_checkout_error), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun startLicenseCheckoutPix(planApi: String) {
        val me = lastMe ?: return
        // Applies the same sub-user, email and machine-id checks as the browser checkout before
        // requesting a Pix charge.
        if (me.isSubUser == true) {
            Snackbar.make(binding.root, getString(R.string.braderio_status_subuser_pay), Snackbar.LENGTH_LONG).show()
            return
        }
        val email = me.email?.trim().orEmpty()
        if (email.isEmpty() || !email.contains("@")) {
            Snackbar.make(binding.root, getString(R.string.braderio_status_checkout_error), Snackbar.LENGTH_LONG).show()
            return
        }
        val mid = BraderioDeviceIds.machineIdForApi.trim()
        if (mid.isEmpty()) {
            Snackbar.make(binding.root, getString(R.string.braderio_status_checkout_error), Snackbar.LENGTH_LONG).show()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val resp = withContext(Dispatchers.IO) { startLicenseCheckoutPix(planApi, email, mid) }
            if (!isAdded) return@launch
            val body = resp?.body()
            val emv = body?.qrCode?.trim().orEmpty()
            val qrB64 = body?.qrCodeBase64?.trim().orEmpty()
            // The dialog needs `ok == true` and at least one of the copyable code or the QR image;
            // a dialog with only one of them still opens.
            if (body?.ok != true || (emv.isEmpty() && qrB64.isEmpty())) {
                Snackbar.make(binding.root, getString(R.string.braderio_status_pix_error), Snackbar.LENGTH_LONG).show()
                return@launch
            }
            val paymentId = body.paymentId?.trim().orEmpty()
            val amount = body.amount ?: 0.0
            // A missing amount becomes 0.0, which the dialog shows as "—".
            showPixDialog(planApi, amount, qrB64, emv, paymentId)
        }
    }

    private fun showPixDialog(
        planApi: String,
        amount: Double,
        qrBase64: String,
        emv: String,
        paymentId: String
    ) {
        val ctx = requireContext()
        val dlgBinding = DialogBraderioPixBinding.inflate(layoutInflater)
        // Any value other than "annual" (any case) is labelled as the monthly plan.
        val planName = if (planApi.lowercase() == "annual") {
            getString(R.string.braderio_status_pix_plan_annual)
        } else {
            getString(R.string.braderio_status_pix_plan_monthly)
        }
        dlgBinding.braderioPixTitle.text = getString(R.string.braderio_status_pix_dialog_title, planName)
        // The amount is formatted as Brazilian currency regardless of the device locale; zero or
        // negative amounts show "—".
        val nf = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
        dlgBinding.braderioPixAmount.text =
            if (amount > 0) nf.format(amount) else "—"
        val copyCode = emv.trim()
        // When the image cannot be decoded, the QR view is cleared to transparent, leaving only
        // the copyable code.
        val bmp = decodeQrBitmap(qrBase64)
        if (bmp != null) {
            dlgBinding.braderioPixQr.setImageBitmap(bmp)
        } else {
            dlgBinding.braderioPixQr.setImageResource(android.R.color.transparent)
        }
        dlgBinding.braderioPixEmv.setText(copyCode)
        // The OK button has no listener, so it just dismisses the dialog.
        val dlg = MaterialAlertDialogBuilder(ctx)
            .setTitle(R.string.braderio_status_pix_dialog_heading)
            .setView(dlgBinding.root)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        dlgBinding.braderioPixCopyBtn.setOnClickListener(BraderioClickListener(dlgBinding, ctx, this, 3))
        // The payment id is appended under the amount, and only when one was returned.
        if (paymentId.isNotEmpty()) {
            dlgBinding.braderioPixAmount.append(
                "\n" + getString(R.string.braderio_status_pix_payment_id, paymentId)
            )
        }
        dlg.show()
    }

    private fun decodeQrBitmap(qrBase64: String): Bitmap? {
        var raw = qrBase64.trim()
        if (raw.isEmpty()) return null
        val comma = raw.indexOf(',')
        // Strips a data-URI prefix such as "data:image/png;base64," by keeping everything after
        // the first comma; bare Base64 passes through unchanged.
        if (raw.startsWith("data:") && comma >= 0) {
            raw = raw.substring(comma + 1)
        }
        // Invalid Base64 throws and yields null; bytes that are not a decodable image also yield
        // null from `BitmapFactory`, so callers check for null in both cases.
        return try {
            val bytes = Base64.decode(raw, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (_: Exception) {
            null
        }
    }

    companion object {
        /** The Pix dialog's copy button (BraderioClickListener, any type above 2). */
        @JvmStatic
        fun copyPixCode(
            dlgBinding: DialogBraderioPixBinding,
            ctx: Context,
            fragment: BraderioStatusFragment,
            view: View,
        ) {
            // Copies whatever the code field currently holds, and does nothing when it is empty.
            val toCopy = dlgBinding.braderioPixEmv.text?.toString().orEmpty()
            if (toCopy.isEmpty()) return
            val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("pix", toCopy))
            Snackbar.make(fragment.binding.root, fragment.getString(R.string.braderio_status_pix_copied), Snackbar.LENGTH_SHORT).show()
        }
    }
}
