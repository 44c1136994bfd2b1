package com.braderio.monitoring

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.braderio.monitoring.work.WifiMapReminderPrefs
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (not part of the test run): with the stand-in servers running, on a
 * phone in Rio with two Wi-Fi networks in range, a Google account and location allowed, starts the
 * launcher activity that the manifest names and follows the app's own flow as a user would: the
 * welcome screen's start button; in the mobile flavor the hub's e-mail code, in the monitoring flavor
 * the panel login's Google button and the phone's account in the chooser, then the signed-in page (which registers this install for push);
 * then the Wi-Fi tab's "save to map", yes to the public map, and the map screen's "near me". Each
 * screen and dialog reached prints its visible texts and is saved as target/screens/FLAVOR/NN-Name.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp-xhdpi")
class AppStart {

    private val app = RuntimeEnvironment.getApplication()
    private var screen = 0

    @Test
    fun start() {
        StubServers.start()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        phoneAt(-22.9068, -43.1729)
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(
            listOf(scan("Casa", "aa:bb:cc:00:00:01", -55, 2437), scan("Vizinho", "aa:bb:cc:00:00:02", -72, 5180)),
        )
        shadowOf(AccountManager.get(app)).addAccount(Account("ana@gmail.example", "com.google"))
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (next?.component != null && screen < 12) {
            val activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            show(activity.javaClass.simpleName, activity.window.decorView)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            if (activity is WelcomeActivity) activity.findViewById<View>(R.id.welcomeMobileStartButton).performClick()
            if (activity is MainActivity) {
                activity.findViewById<View>(R.id.monitoringBtnGoogle)?.takeIf { it.isShown }?.let { signInWithGoogle(activity, it) }
                activity.findViewById<TextView>(R.id.mobileLoginEmailInput)?.takeIf { it.isShown }?.let { signInWithCode(activity, it) }
                saveToMap(activity)
            }
            if (activity is MapActivity) {
                val web = activity.findViewById<WebView>(R.id.mapWebView)
                // As for the panel: Robolectric loads no page, so the run reports the map page loaded.
                shadowOf(web).webViewClient.onPageFinished(web, web.url)
                activity.findViewById<View>(R.id.mapBtnNearMe).performClick()
                waitFor { shadowOf(web).lastEvaluatedJavascript?.startsWith("mapShowMe(") == true }
                println("   [near me] ${shadowOf(web).lastEvaluatedJavascript}")
            }
            next = shadowOf(activity).nextStartedActivity
        }
    }

    /** The panel login's Google button, the phone's account in the chooser, then the signed-in page. */
    private fun signInWithGoogle(activity: Activity, button: View) {
        button.performClick()
        val chooser = waitForValue { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing } }
        show("GoogleAccounts", chooser.window!!.decorView)
        shadowOf(chooser).clickOnItem(0)
        val web = waitForValue { activity.findViewById<WebView>(R.id.webView)?.takeIf { it.isShown } }
        // Robolectric loads no page: the run reports the signed-in page as loaded, as the WebView would.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        waitFor { MonitoringPrefs(app).fcmRegistered }
        show(activity.javaClass.simpleName, activity.window.decorView)
        standIn("POST /auth/google", "[fcm] registered")
    }

    /** The hub's e-mail login: the code that the stand-in prints in place of mailing it, typed back. */
    private fun signInWithCode(activity: Activity, email: TextView) {
        email.text = "ana@monitor.example"
        activity.findViewById<View>(R.id.mobileLoginSendCodeBtn).performClick()
        waitFor { activity.findViewById<TextView>(R.id.mobileLoginMessage).text == app.getString(R.string.mobile_login_code_sent) }
        val code = StubServers.lastLoginCode("ana@monitor.example")
        println("   [stand-in] login code $code")
        activity.findViewById<TextView>(R.id.mobileLoginCodeInput).text = code
        activity.findViewById<View>(R.id.mobileLoginVerifyBtn).performClick()
        waitFor { activity.findViewById<View>(R.id.mobileLoginEmailInput)?.isShown != true }
        show(activity.javaClass.simpleName, activity.window.decorView)
    }

    /** The Wi-Fi tab's "save to map", its confirmation and yes to the public map; then the map screen. */
    private fun saveToMap(activity: MainActivity) {
        activity.findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.nav_wifi
        val tab = waitForValue {
            activity.supportFragmentManager.fragments.filterIsInstance<WifiAnalyserFragment>().firstOrNull()?.takeIf { it.isResumed }
        }
        waitFor { tab.requireView().findViewById<TextView>(R.id.wifiNetworkCount).text == app.getString(R.string.wifi_networks_detected, 2) }
        show("MainActivity", activity.window.decorView)
        val toolbar = tab.requireView().findViewById<MaterialToolbar>(R.id.wifiToolbar)
        toolbar.menu.findItem(R.id.wifi_menu_save_map).actionView!!.performClick()
        press(app.getString(R.string.wifi_map_save_title))
        press(app.getString(R.string.wifi_public_map_consent_title))
        waitFor { WifiMapReminderPrefs.getLastUploadDay(app) == WifiMapReminderPrefs.todayLocal() }
        println("   [toast] ${ShadowToast.getTextOfLatestToast()}")
        println("   [daily reminder] " + reminderWork().map { it.state })
        standIn("mapa-wireless")
        while (shadowOf(activity).nextStartedActivity != null) Unit
        toolbar.menu.performIdentifierAction(R.id.wifi_menu_open_map, 0)
    }

    /** Shows the dialog with this title and presses its positive button. */
    private fun press(title: String) {
        val dialog = dialog(title)
        show("Dialog", dialog.window!!.decorView)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The stand-in's log lines that show what reached it. */
    private fun standIn(vararg marks: String) =
        StubServers.log.readLines().filter { line -> marks.any { it in line } }.forEach { println("   [stand-in] $it") }

    private fun show(name: String, root: View) {
        val n = ++screen
        println("== Screen $n: $name")
        texts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/%s/%02d-%s.png".format(BuildConfig.FLAVOR, n, name))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   -> ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || IntArray(2).also { view.getLocationOnScreen(it) }[0] !in 0 until view.rootView.width -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        // Robolectric draws no page: the address the WebView loaded stands for it.
        view is WebView -> listOf("[WebView] ${view.url}")
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
