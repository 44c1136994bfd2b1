package com.braderio.monitoring

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Issue 8: the App Locker, reached from the hub's drawer (licence-gated), its PIN screen and its service. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        StubServers.start()
        forgetSnackbars()
        prefs.welcomeCompleted = true
    }

    @Test
    fun drawerItemShowsTheLicenceRefusal() {
        val hub = startHub()
        hub.requireView().findViewById<NavigationView>(R.id.braderioHubNav).menu
            .performIdentifierAction(R.id.braderio_drawer_app_locker, 0)
        waitFor(10_000) { snackShows(str(R.string.app_locker_gate_expired)) }
        assertTrue(child(hub) is BraderioNativeDashboardFragment)
        assertEquals(str(R.string.braderio_hub_toolbar_title),
            hub.requireView().findViewById<MaterialToolbar>(R.id.braderioHubToolbar).title)
    }

    @Test
    fun savePin() {
        val root = openLocker()
        root.findViewById<EditText>(R.id.appLockerPinInput).setText("123456")
        root.findViewById<EditText>(R.id.appLockerPinConfirmInput).setText("123465")
        root.findViewById<View>(R.id.appLockerSavePin).performClick()
        waitFor(10_000) { snackShows(str(R.string.app_locker_pin_invalid)) }
        assertNull(prefs.appLockerPinHashHex)

        savePin(root, "123456")
        assertTrue(BraderioPinUtil.verify("123456", prefs.appLockerSaltHex, prefs.appLockerPinHashHex))
        assertEquals("", root.findViewById<EditText>(R.id.appLockerPinInput).text.toString())
    }

    @Test
    fun lockAnAppThenOpenAndRemoveItsRow() {
        installLauncherApp("com.example.bank", "Bank")
        val root = openLocker()
        assertTrue(root.findViewById<View>(R.id.appLockerEmpty).isShown)
        savePin(root, PIN)
        addApp(root, "Bank")
        assertEquals(setOf("com.example.bank"), prefs.appLockerPackages)
        assertFalse(root.findViewById<View>(R.id.appLockerEmpty).isShown)
        val row = root.findViewById<ViewGroup>(R.id.appLockerList).getChildAt(0)
        assertEquals("Bank", row.findViewById<TextView>(R.id.appLockerRowLabel).text.toString())

        row.findViewById<View>(R.id.appLockerRowOpen).performClick()
        val dialog = waitForValue(10_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(PIN)
        shadowOf(app).clearNextStartedActivities()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("com.example.bank", shadowOf(app).nextStartedActivity.component!!.packageName)
        // Let through, so that watch mode does not ask the PIN a second time over the app it opened.
        assertTrue(AppLockSession.isGranted("com.example.bank"))

        row.findViewById<View>(R.id.appLockerRowRemove).performClick()
        assertTrue(prefs.appLockerPackages.isEmpty())
        assertTrue(root.findViewById<View>(R.id.appLockerEmpty).isShown)
    }

    @Test
    fun pinScreenOpensTheLockedAppOnlyWithTheRightPin() {
        installLauncherApp("com.example.mail", "Mail")
        val root = openLocker()
        savePin(root, PIN)
        addApp(root, "Mail")
        val intent = Intent(app, AppLockPinActivity::class.java)
            .putExtra(AppLockPinActivity.EXTRA_LOCKED_PACKAGE, "com.example.mail")
        val pin = Robolectric.buildActivity(AppLockPinActivity::class.java, intent).setup().get()
        val edit = pin.findViewById<EditText>(R.id.appLockPinEdit)
        edit.setText("000000")
        pin.findViewById<View>(R.id.appLockPinOk).performClick()
        assertEquals(pin.getString(R.string.app_locker_pin_wrong), pin.findViewById<TextView>(R.id.appLockPinMessage).text)
        assertEquals("", edit.text.toString())
        assertFalse(pin.isFinishing || AppLockSession.isGranted("com.example.mail"))

        edit.setText(PIN)
        shadowOf(app).clearNextStartedActivities()
        pin.findViewById<View>(R.id.appLockPinOk).performClick()
        assertTrue(pin.isFinishing && AppLockSession.isGranted("com.example.mail"))
        assertEquals("com.example.mail", shadowOf(pin).nextStartedActivity.component!!.packageName)

        val other = Robolectric.buildActivity(AppLockPinActivity::class.java, intent).setup().get()
        shadowOf(app).clearNextStartedActivities()
        other.findViewById<View>(R.id.appLockPinCancel).performClick()
        assertTrue(other.isFinishing && shadowOf(other).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun watchModeServiceAsksThePinForALockedAppOnly() {
        val component = ComponentName(app, AppLockAccessibilityService::class.java)
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, app.packageManager.getServiceInfo(component, 0).permission)
        installLauncherApp("com.example.notes", "Notes")
        val root = openLocker()
        savePin(root, PIN)
        addApp(root, "Notes")
        val service = Robolectric.buildService(AppLockAccessibilityService::class.java).create().get()
        val comesToFront = { pkg: String ->
            shadowOf(app).clearNextStartedActivities()
            service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg })
            shadowOf(service).nextStartedActivity
        }
        val watch = root.findViewById<View>(R.id.appLockerWatchSwitch)
        watch.performClick()
        waitForValue(10_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.dismiss()
        assertFalse(prefs.appLockerWatchEnabled)
        assertNull(comesToFront("com.example.notes"))

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, component.flattenToString())
        watch.performClick()
        assertTrue(prefs.appLockerWatchEnabled)
        val started = comesToFront("com.example.notes")
        assertEquals(AppLockPinActivity::class.java.name, started.component!!.className)
        assertEquals("com.example.notes", started.getStringExtra(AppLockPinActivity.EXTRA_LOCKED_PACKAGE))
        assertNull(comesToFront("com.example.other"))
        assertNull(comesToFront(app.packageName))
        AppLockSession.grant("com.example.notes", 60_000)
        assertNull(comesToFront("com.example.notes"))
    }

    @Test
    fun verifyBranches() {
        // Salt bytes first, then the PIN: SHA-256("123456").
        assertEquals("8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92",
            BraderioPinUtil.hashPin("3456", "12".toByteArray()))
        val salt = BraderioPinUtil.bytesToHex(BraderioPinUtil.randomSalt())
        val hash = BraderioPinUtil.hashPin(PIN, hexBytes(salt))
        assertTrue(BraderioPinUtil.verify(PIN, salt, hash))
        assertTrue(BraderioPinUtil.verify(PIN, salt.uppercase(), " ${hash.uppercase()} "))
        assertFalse(BraderioPinUtil.verify("000000", salt, hash))
        assertFalse(BraderioPinUtil.verify(PIN, BraderioPinUtil.bytesToHex(BraderioPinUtil.randomSalt()), hash))
        assertFalse(BraderioPinUtil.verify(PIN, null, hash))
        assertFalse(BraderioPinUtil.verify(PIN, salt, " "))
        assertFalse(BraderioPinUtil.verify(PIN, salt.drop(1), hash))
        assertFalse(BraderioPinUtil.verify(PIN, "zz" + salt.drop(2), hash))
    }

    // ---- helpers ----

    /** Starts MainActivity logged in on the stand-in and returns the hub on its page 1, showing the dashboard. */
    private fun startHub(): BraderioHubFragment {
        prefs.authToken = BackendStandInTest.login("lock-${System.nanoTime()}@monitor.example")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val hub = waitForValue(10_000) {
            main.get().supportFragmentManager.fragments.filterIsInstance<BraderioHubFragment>().firstOrNull()
                ?.takeIf { it.isResumed }
        }
        waitFor(10_000) { child(hub) is BraderioNativeDashboardFragment }
        return hub
    }

    /**
     * The App Locker as the hub mounts it once its drawer gate allows (openAppLockerTransaction); the
     * stand-in's licence side never allows it, so the test commits that same transaction.
     */
    private fun openLocker(): View {
        val hub = startHub()
        hub.childFragmentManager.beginTransaction()
            .replace(R.id.braderioHubChild, BraderioAppLockerFragment())
            .addToBackStack("app_locker")
            .commit()
        return waitForValue(10_000) { (child(hub) as? BraderioAppLockerFragment)?.takeIf { it.isResumed }?.view }
    }

    private fun savePin(root: View, pin: String) {
        root.findViewById<EditText>(R.id.appLockerPinInput).setText(pin)
        root.findViewById<EditText>(R.id.appLockerPinConfirmInput).setText(pin)
        root.findViewById<View>(R.id.appLockerSavePin).performClick()
        waitFor(10_000) { snackShows(str(R.string.app_locker_pin_saved)) }
    }

    /** Add app, then the app's line in the list dialog. */
    private fun addApp(root: View, label: String) {
        root.findViewById<View>(R.id.appLockerAddApp).performClick()
        val list = waitForValue(10_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView }
        val at = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        shadowOf(list).performItemClick(at)
        idle()
    }

    /** An installed app with a launcher activity, as the add-app dialog and getLaunchIntentForPackage find it. */
    private fun installLauncherApp(pkg: String, label: String) {
        val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        val activity = ActivityInfo().apply { packageName = pkg; name = "$pkg.MainActivity"; applicationInfo = appInfo }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
        pm.addOrUpdateActivity(activity)
        pm.addIntentFilterForActivity(ComponentName(pkg, activity.name),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun hexBytes(hex: String) = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun child(hub: BraderioHubFragment) = hub.childFragmentManager.findFragmentById(R.id.braderioHubChild)

    private fun snackShows(text: String) = views(main.get().window.decorView).any {
        it.id == com.google.android.material.R.id.snackbar_text && (it as TextView).text.toString() == text
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun str(id: Int) = main.get().getString(id)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private companion object {
        const val PIN = "482913"
    }
}
