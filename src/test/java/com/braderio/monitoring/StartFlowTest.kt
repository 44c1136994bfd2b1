/*
 * Drives the first launch under Robolectric. The splash screen hands over to the welcome screen
 * once its delay has run. On the welcome screen the test opens a category, shows a partner hint,
 * unchecks the keep-signed-in box and presses start, then checks the stored preferences and the
 * intent to the main screen. The second test presses the language button twice, recreating the
 * activity each time. It compares the start button's text with strings resolved for each locale by
 * the text helper. The tests share MonitoringPrefs on the test application.
 */
package com.braderio.monitoring

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.Locale

/** The first job: splash, welcome, its start button and its language button. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @Test
    fun freshStartGoesThroughSplashAndWelcomeToMain() {
        // setup() runs create, start and resume, so the logo is visible and the splash's hand-over
        // is posted on the main looper.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.findViewById<View>(R.id.splashLogo).isShown)
        // Moving the main looper's clock 500 ms forward runs the delayed hand-over; the test
        // expects it to fire within that time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val toWelcome = shadowOf(splash).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, toWelcome.component!!.className)
        assertTrue(splash.isFinishing)

        // The welcome activity is built from the intent the splash started, so whatever that
        // intent carries reaches it.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, toWelcome).setup().get()
        // The six feature categories, only the first open; a header opens its block.
        val host = welcome.findViewById<ViewGroup>(R.id.welcomeMonCategoriesHost)
        // Each child of the host is one category, and isShown is true only if the body and all its
        // parents are visible.
        val bodies = (0 until host.childCount).map { host.getChildAt(it).findViewById<View>(R.id.welcomeCatBody) }
        assertEquals(listOf(true, false, false, false, false, false), bodies.map { it.isShown })
        // Clicking the second header must open its body; whether the first one closes is not
        // checked.
        host.getChildAt(1).findViewById<View>(R.id.welcomeCatHeader).performClick()
        assertTrue(bodies[1].isShown)
        // A partner bubble opens its hint.
        welcome.findViewById<ViewGroup>(R.id.welcomeMonVendorRow).getChildAt(0).performClick()
        // The latest dialog is the hint the first partner bubble opened, and its message must be
        // the Linux hint string.
        val hint = ShadowDialog.getLatestDialog()
        assertEquals(welcome.getString(R.string.welcome_mon_modal_linux_msg),
            hint.findViewById<TextView>(android.R.id.message).text.toString())
        hint.dismiss()
        // With the box unchecked, the false read back below comes from what the start button
        // stores.
        welcome.findViewById<AppCompatCheckBox>(R.id.welcomeMobileKeepSignedIn).isChecked = false
        welcome.findViewById<View>(R.id.welcomeMobileStartButton).performClick()
        // A fresh MonitoringPrefs on the same context reads what the welcome screen wrote.
        val prefs = MonitoringPrefs(welcome)
        assertTrue(prefs.welcomeCompleted)
        assertFalse(prefs.keepSignedIn)
        val toMain = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        // The extra is read with a default of false, so it must be present and true.
        assertTrue(toMain.getBooleanExtra("from_welcome_to_login", false))
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun languageButtonSwitchesBetweenPortugueseAndEnglish() {
        // One controller is kept so that recreate() rebuilds the same activity after the language
        // has been stored.
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val start = { controller.get().findViewById<TextView>(R.id.welcomeMobileStartButton).text.toString() }
        assertEquals(text("pt", R.string.welcome_mobile_cta), start())
        controller.get().findViewById<View>(R.id.langFabGlobal).performClick()
        // The click only stores the language; the button's text changes after the rebuild.
        assertEquals("en", MonitoringPrefs(controller.get()).appLanguage)
        // recreate destroys and rebuilds the activity, so its views are inflated again in the
        // stored language.
        controller.recreate()
        assertEquals(text("en", R.string.welcome_mobile_cta), start())
        // A second click switches back from en to pt.
        controller.get().findViewById<View>(R.id.langFabGlobal).performClick()
        controller.recreate()
        assertEquals(text("pt", R.string.welcome_mobile_cta), start())
    }

    /**
     * Resolves a string for the given language tag through a configuration context, whatever
     * locale the app is in; text("en", id) gives the English value.
     */
    private fun text(lang: String, id: Int): String {
        val config = Configuration().apply { setLocale(Locale.forLanguageTag(lang)) }
        return RuntimeEnvironment.getApplication().createConfigurationContext(config).getString(id)
    }
}
