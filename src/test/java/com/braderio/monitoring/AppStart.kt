package com.braderio.monitoring

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (not part of the test run): with the stand-in servers running, starts
 * the launcher activity that the manifest names and follows the app's own flow, pressing the
 * welcome screen's start button as a user would, and in the monitoring flavor signing in on the
 * panel's login with the stand-in's account. Each screen reached prints its visible texts and is
 * saved as target/screens/FLAVOR/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        StubServers.start()
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (next?.component != null && screen < 6) {
            val activity = Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            show(activity, ++screen)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            if (activity is WelcomeActivity) activity.findViewById<View>(R.id.welcomeMobileStartButton).performClick()
            val email = activity.findViewById<TextView>(R.id.monitoringEmailInput)
            if (email?.isShown == true) {
                email.text = "user@monitor.example"
                activity.findViewById<TextView>(R.id.monitoringPasswordInput).text = "stub-password"
                activity.findViewById<View>(R.id.monitoringBtnLogin).performClick()
                waitFor { activity.findViewById<View>(R.id.webView)?.isShown == true }
                show(activity, ++screen)
            }
            next = shadowOf(activity).nextStartedActivity
        }
    }

    private fun show(activity: Activity, n: Int) {
        val root = activity.window.decorView
        println("== Screen $n: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/%s/%02d-%s.png".format(BuildConfig.FLAVOR, n, activity.javaClass.simpleName))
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
