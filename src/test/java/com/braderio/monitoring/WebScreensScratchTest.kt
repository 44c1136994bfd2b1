package com.braderio.monitoring

import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebScreensScratchTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)

    private fun run(withMeta: Boolean) {
        StubServers.start()
        org.robolectric.shadows.ShadowServiceManager.setServiceAvailability("credential", false)
        if (withMeta) {
            val pi = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            if (pi.applicationInfo!!.metaData == null) pi.applicationInfo!!.metaData = android.os.Bundle()
            pi.applicationInfo!!.metaData.putInt("com.google.android.gms.version", app.resources.getInteger(R.integer.google_play_services_version))
        }
        prefs.welcomeCompleted = true
        prefs.authToken = BackendStandInTest.login("s-${System.nanoTime()}@monitor.example")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val act = main.get()
        ShadowLog.stream = System.out
        val host = PanelHostFragment()
        prefs.authToken = null
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val login = host.childFragmentManager.findFragmentById(R.id.panelHost)!!
        var t0 = System.currentTimeMillis()
        println("G start meta=$withMeta")
        login.requireView().findViewById<View>(R.id.monitoringBtnGoogle).performClick()
        while (System.currentTimeMillis() - t0 < 20_000 && !(System.currentTimeMillis() - t0 > 1000 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null && false)) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        println("G t=${System.currentTimeMillis()-t0} msg=" + login.requireView().findViewById<android.widget.TextView>(R.id.monitoringLoginMessage).text + " progress=" + login.requireView().findViewById<View>(R.id.monitoringLoginProgress).isShown)
        generateSequence { shadowOf(act).nextStartedActivityForResult }.forEach { println("G started " + it.intent + " " + it.intent.component) }
        // web fragment
        prefs.authToken = BackendStandInTest.login("s2-${System.nanoTime()}@monitor.example")
        host.showWebPanelAfterLogin()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val web = host.childFragmentManager.findFragmentById(R.id.panelHost) as MainWebFragment
        t0 = System.currentTimeMillis()
        web.requireView().findViewById<View>(R.id.btnNativeGoogleSignIn).performClick()
        while (System.currentTimeMillis() - t0 < 20_000 && !(System.currentTimeMillis() - t0 > 1000 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null && false)) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        println("W toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " progress=" + web.requireView().findViewById<View>(R.id.webProgress).isShown)
        generateSequence { shadowOf(act).nextStartedActivityForResult }.forEach { println("W started " + it.intent + " " + it.intent.component) }
    }

    @Test fun withMeta() = run(true)
    @Test fun withoutMeta() = run(false)
}
