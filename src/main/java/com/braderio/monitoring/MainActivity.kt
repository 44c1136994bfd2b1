/*
 * Hosts a four-page ViewPager2 (Wi‑Fi, panel, detector, latency) tied to a bottom navigation
 * bar, but only when an auth token exists, the welcome flow was completed, or the welcome screen
 * sent the user to login; otherwise it hands off to WelcomeActivity. Every tab change, whether it
 * comes from the nav bar, an intent extra, a fragment call or the back key, ends in
 * syncMobileTabCaptureProtection, which blocks screen capture only on tab 0 unless the license
 * allows it. On tab 1, back presses go first to weakly held handlers that the hub and web
 * fragments register. On create and on resume, the profile is fetched with the stored token to
 * refresh the cached license gates. An app-config check runs at most once every six hours. binding
 * is only set inside the gated branch, so the public entry points check that it is initialized
 * before using it.
 */
package com.braderio.monitoring

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.braderio.monitoring.databinding.ActivityMainBinding
import com.braderio.monitoring.network.MonitoringApi
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * The extras below are read as boolean flags with a default of false.
         */
        const val EXTRA_OPEN_WIFI_TAB = "open_wifi_tab"
        /** Öffnet den Detector-Tab. */
        const val EXTRA_OPEN_DETECTOR_TAB = "open_detector_tab"
        const val EXTRA_DEEP_LINK = "deep_link"
        /**
         * Read in onCreate so the main screen opens for login even without a token or a completed
         * welcome.
         */
        const val EXTRA_FROM_WELCOME_TO_LOGIN = "from_welcome_to_login"
        const val EXTRA_RESUME_SESSION = "resume_session"
    }

    /**
     * Never assigned when onCreate redirects to WelcomeActivity, which is why later callers test
     * isInitialized.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Held weakly so this activity does not keep a fragment's lambda alive; the registering side
     * must keep its own strong reference, or get() returns null and the back press falls through
     * to the default tab switch.
     */
    private var braderioHubBackHandlerRef: WeakReference<() -> Boolean>? = null

    private var webBackHandlerRef: WeakReference<WebBackHandler>? = null

    override fun attachBaseContext(newBase: Context?) {
        // The locale is wrapped into the base context before super, so resources resolve in the
        // chosen language; a null context is passed on unchanged.
        super.attachBaseContext(newBase?.let { LanguageFabHelper.applyLocale(it) } ?: newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = MonitoringPrefs(this)
        val fromWelcomeToLogin = intent.getBooleanExtra(EXTRA_FROM_WELCOME_TO_LOGIN, false)
        val hasToken = !prefs.authToken.isNullOrBlank()
        // Example: no token and no completed welcome, but EXTRA_FROM_WELCOME_TO_LOGIN is true, so
        // the main UI is built anyway.
        if (hasToken || fromWelcomeToLogin || prefs.welcomeCompleted) {
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)
            applyMobileDarkBottomChrome()
            // Versionsname, ersatzweise Versionscode
            val versionLabel = BuildConfig.VERSION_NAME.ifBlank { BuildConfig.VERSION_CODE.toString() }
            binding.mainVersionFooter.text =
                getString(R.string.app_version_footer_short, versionLabel)
            applySystemBarInsets()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    0,
                )
            }
            binding.mainPager.adapter = MainPagerAdapter(this)
            binding.mainPager.isUserInputEnabled = false
            // From page 1, a limit of 2 keeps all four pages alive, so switching tabs
            // does not recreate their fragments.
            binding.mainPager.setOffscreenPageLimit(2)
            binding.mainPager.setCurrentItem(1, false)
            binding.mainBottomNav.selectedItemId = R.id.nav_panel
            // Both listeners are registered after the initial page and nav selection, so neither
            // fires for the start state; the capture flag has to be synced here explicitly.
            syncMobileTabCaptureProtection(binding.mainPager.currentItem)
            // Unknown items return false, so the nav bar does not mark them as selected.
            binding.mainBottomNav.setOnItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.nav_wifi -> binding.mainPager.setCurrentItem(0, false)
                    R.id.nav_panel -> binding.mainPager.setCurrentItem(1, false)
                    R.id.nav_detector -> binding.mainPager.setCurrentItem(2, false)
                    R.id.nav_game -> binding.mainPager.setCurrentItem(3, false)
                    else -> return@setOnItemSelectedListener false
                }
                true
            }
            binding.mainPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        syncMobileTabCaptureProtection(position)
                        // Mirrors page changes back into the nav bar, keeping the two in step
                        // whichever one started the change.
                        binding.mainBottomNav.selectedItemId =
                            when (position) {
                                0 -> R.id.nav_wifi
                                1 -> R.id.nav_panel
                                3 -> R.id.nav_game
                                else -> R.id.nav_detector
                            }
                    }
                },
            )
            LanguageFabHelper.attach(this)
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        when (binding.mainPager.currentItem) {
                            0 -> finish()
                            1 -> {
                                // A result of true means the hub consumed the back press; null
                                // (nothing registered or already collected) counts as not handled.
                                if (braderioHubBackHandlerRef?.get()?.invoke() == true) return
                                if (webBackHandlerRef?.get()?.handleWebBack() == true) return
                                binding.mainPager.setCurrentItem(0, false)
                                binding.mainBottomNav.selectedItemId = R.id.nav_wifi
                            }
                            else ->
                                {
                                    binding.mainPager.setCurrentItem(0, false)
                                    binding.mainBottomNav.selectedItemId = R.id.nav_wifi
                                }
                        }
                    }
                },
            )
            // Intent extras are applied last, so they override the default panel tab set above.
            handleOpenWifiIntent(intent)
            handleOpenDetectorTabIntent(intent)
            scheduleMobileAppConfigCheckIfNeeded()
            refreshMobileWifiCaptureGate()
        } else {
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
        }
    }

    /** Dunkle Bottom-Chrome, keine helle Systemnav. */
    private fun applyMobileDarkBottomChrome() {
        binding.mainBottomNav.setBackgroundColor(Color.BLACK)
        binding.mainVersionFooter.setBackgroundColor(Color.BLACK)
        binding
            .mainVersionFooter
            .setTextColor(ContextCompat.getColor(this, R.color.braderio_hub_muted))
        window.navigationBarColor = Color.BLACK
        WindowCompat.getInsetsController(window, binding.root).isAppearanceLightNavigationBars =
            false
    }

    /**
     * Edge-to-Edge: Status-Inset oben auf Pager, Navigations-Inset unten auf Bottom-Nav.
     * Tastatur offen: untere Leiste + Versionstext ausblenden; oben nur Status-Inset.
     */
    private fun applySystemBarInsets() {
        val root = binding.root
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Either a bottom IME inset or the visibility flag counts as an open keyboard.
            val imeOpen = imeBottom > 0 || imeVisible
            val navWasVisible = binding.mainBottomNav.visibility == View.VISIBLE
            BraderioDebugLog.ingest(
                hypothesisId = "A",
                location = "MainActivity.applySystemBarInsets",
                message = "window_insets",
                data = mapOf(
                    "imeBottom" to imeBottom,
                    "imeVisibleFlag" to imeVisible,
                    "navBottom" to navBars.bottom,
                    "imeOpen" to imeOpen,
                    "navWasVisible" to navWasVisible,
                ),
            )
            if (imeOpen) {
                binding.mainBottomNav.visibility = View.GONE
                binding.mainVersionFooter.visibility = View.GONE
                // With the keyboard open the nav bar is GONE, so its padding is left as it was;
                // the pager only keeps the status-bar inset at the top.
                binding.mainPager.setPadding(
                    binding.mainPager.paddingLeft,
                    statusBars.top,
                    binding.mainPager.paddingRight,
                    0,
                )
            } else {
                binding.mainBottomNav.visibility = View.VISIBLE
                binding.mainVersionFooter.visibility = View.VISIBLE
                binding.mainPager.setPadding(
                    binding.mainPager.paddingLeft,
                    statusBars.top,
                    binding.mainPager.paddingRight,
                    0,
                )
                binding.mainBottomNav.setPadding(
                    binding.mainBottomNav.paddingLeft,
                    binding.mainBottomNav.paddingTop,
                    binding.mainBottomNav.paddingRight,
                    navBars.bottom,
                )
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later calls to getIntent see the latest extras, not the launch
        // intent.
        setIntent(intent)
        handleOpenWifiIntent(intent)
        handleOpenDetectorTabIntent(intent)
    }

    private fun handleOpenDetectorTabIntent(intent: Intent?) {
        if (intent?.getBooleanExtra(EXTRA_OPEN_DETECTOR_TAB, false) == true) {
            // A tab request that arrives after a redirect to WelcomeActivity is ignored.
            if (!::binding.isInitialized) return
            binding.mainPager.setCurrentItem(2, false)
            binding.mainBottomNav.selectedItemId = R.id.nav_detector
            syncMobileTabCaptureProtection(2)
        }
    }

    private fun handleOpenWifiIntent(intent: Intent?) {
        if (intent?.getBooleanExtra(EXTRA_OPEN_WIFI_TAB, false) == true) {
            if (!::binding.isInitialized) return
            binding.mainPager.setCurrentItem(0, false)
            binding.mainBottomNav.selectedItemId = R.id.nav_wifi
            syncMobileTabCaptureProtection(0)
        }
    }

    /**
     * Cache nach RESUME erneut synchronisieren. Ohne Lizenz für Datenschutz-Steuerung
     * werden Mikrofon- und Aufnahmesperre zurückgesetzt.
     */
    override fun onResume() {
        super.onResume()
        // Without the license, both mic mute and capture block are forced off and the window flag
        // is reapplied to clear it; with the license, the flag is reapplied only if blocking is
        // on.
        if (!BraderioLicenseHelper.allowsSmartPrivacyControls(this)) {
            BraderioPrivacyControls.setMicMuted(this, false)
            BraderioPrivacyControls.setScreenCaptureBlocked(this, false)
            BraderioPrivacyControls.applyScreenCaptureFlag(this)
        } else if (BraderioPrivacyControls.isScreenCaptureBlocked(this)) {
            BraderioPrivacyControls.applyScreenCaptureFlag(this)
        }
        // After the privacy flag, so the Wi-Fi tab's block is set again on top of it. The license
        // cache refresh is only launched here; the privacy checks above read whatever is cached.
        refreshMobileWifiCaptureGate()
    }

    private fun refreshMobileWifiCaptureGate() {
        if (!::binding.isInitialized) return
        val prefs = MonitoringPrefs(this)
        val token = prefs.authToken?.trim().orEmpty()
        // With no usable token, the Wi‑Fi capture permission is cached as false and the protection
        // is synced at once, without a network call.
        if (token.isEmpty()) {
            prefs.cachedMobileWifiScreenCaptureAllowed = false
            syncMobileTabCaptureProtection(binding.mainPager.currentItem)
            return
        }
        lifecycleScope.launch {
            val me =
                withContext(Dispatchers.IO) {
                    try {
                        // A failed response or any thrown error yields null, which leaves the
                        // cached license data as it was.
                        val r = MonitoringApi.api.getMe("Bearer $token")
                        if (r.isSuccessful) r.body() else null
                    } catch (_: Throwable) {
                        null
                    }
                }
            if (me != null) {
                BraderioLicenseHelper.persistMeForLocalGates(this@MainActivity, me)
            }
            // Checked again after the suspension; lifecycleScope cancels this coroutine when the
            // activity is destroyed.
            if (::binding.isInitialized) {
                syncMobileTabCaptureProtection(binding.mainPager.currentItem)
            }
        }
    }

    /** Klingel-Icon: Mitteilungs-Einstellungen im Hub öffnen, sonst zum Tab «BradeRio» wechseln. */
    fun openAlertPreferencesFromBell() {
        val hub =
            supportFragmentManager.fragments.filterIsInstance<BraderioHubFragment>().firstOrNull()
        if (hub != null) {
            hub.openAlertPreferencesFromBell()
        } else {
            openBraderioTabForAuth()
        }
    }

    /** Für Login/Registrierung: Tab «BradeRio» öffnen. */
    fun openBraderioTabForAuth() {
        if (!::binding.isInitialized) return
        // Posted so the switch runs on a later main-thread message rather than inside the caller's
        // own callback; unlike the other tab openers, this one animates the page change.
        binding.root.post {
            binding.mainPager.setCurrentItem(1, true)
            binding.mainBottomNav.selectedItemId = R.id.nav_panel
            syncMobileTabCaptureProtection(1)
        }
    }

    fun openNativeDetectorTab() {
        if (!::binding.isInitialized) return
        binding.root.post {
            binding.mainPager.setCurrentItem(2, false)
            binding.mainBottomNav.selectedItemId = R.id.nav_detector
            syncMobileTabCaptureProtection(2)
        }
    }

    fun openNativeWifiTab() {
        if (!::binding.isInitialized) return
        binding.root.post {
            binding.mainPager.setCurrentItem(0, false)
            binding.mainBottomNav.selectedItemId = R.id.nav_wifi
            syncMobileTabCaptureProtection(0)
        }
    }

    fun registerBraderioHubBack(handler: (() -> Boolean)?) {
        // Passing null clears the registration.
        braderioHubBackHandlerRef = handler?.let { WeakReference(it) }
    }

    internal fun registerWebBackHandler(handler: WebBackHandler?) {
        webBackHandlerRef = handler?.let { WeakReference(it) }
    }

    /**
     * Nach Lizenzaktualisierung: Screenshot-/Cast-Sperre im Tab „Wi‑Fi“ neu bewerten.
     */
    fun syncWifiTabCaptureAfterLicenseUpdate() {
        if (!::binding.isInitialized) return
        syncMobileTabCaptureProtection(binding.mainPager.currentItem)
    }

    /**
     * Tab „Wi‑Fi“: Screenshots/Screencast blockieren, außer die Lizenz erlaubt es.
     * Auf den anderen Tabs wird diese Sperre aufgehoben.
     */
    private fun syncMobileTabCaptureProtection(tabIndex: Int) {
        // Example: tab 0 with a license that does not allow capture gives true; the other tabs
        // always give false, which lifts the block when the user leaves Wi‑Fi.
        val block =
            tabIndex == 0 &&
                !BraderioLicenseHelper.allowsWifiTabScreenCapture(this)
        BraderioWindowGuards.setCaptureProtectionEnabled(this, block)
    }

    private fun scheduleMobileAppConfigCheckIfNeeded() {
        lifecycleScope.launch {
            val p = MonitoringPrefs(this@MainActivity)
            val now = System.currentTimeMillis()
            val last = p.lastMobileAppConfigCheckEpochMs
            val sixHours = 6L * 60L * 60L * 1000L
            // Example: a last check two hours ago is within six hours, so nothing happens; a
            // stored value of 0 counts as never checked and triggers a fetch.
            if (last > 0L && now - last < sixHours) return@launch
            val latest =
                withContext(Dispatchers.IO) {
                    try {
                        val r = MonitoringApi.api.getMobileAppConfig()
                        if (r.isSuccessful) r.body() else null
                    } catch (_: Throwable) {
                        null
                    }
                } ?: return@launch
            // The timestamp is saved only after a successful response, so failed checks are
            // retried on the next onCreate.
            p.lastMobileAppConfigCheckEpochMs = now
            MobileAppUpdateHelper.showIfNeeded(this@MainActivity, latest)
        }
    }
}
