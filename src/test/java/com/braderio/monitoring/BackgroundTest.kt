package com.braderio.monitoring

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.braderio.monitoring.work.DetectorTop10Worker
import com.braderio.monitoring.work.WifiMapReminderNotifications
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Issue 12: push alerts (MonitoringFirebaseMessagingService) and notification channels (the push token: PanelTest). */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)
    private val nm = app.getSystemService(NotificationManager::class.java)

    @Test
    fun pushMessagesWithAndWithoutUrlOpenMainActivityAtTheirOwnLink() {
        receive("title" to "Queda", "body" to "API fora do ar", "url" to "/alerts/7")
        receive("title" to "Aviso", "body" to "Sem link")
        val withUrl = posted("Queda")
        val noUrl = posted("Aviso")
        assertEquals(BraderioMonitoringApp.CHANNEL_ALERTS, withUrl.channelId)
        assertEquals("API fora do ar", withUrl.extras.getCharSequence(Notification.EXTRA_TEXT))
        assertNotEquals(shadowOf(withUrl.contentIntent).requestCode, shadowOf(noUrl.contentIntent).requestCode)
        // The older alert is tapped after the newer one was posted and still opens its own link.
        for ((n, link) in listOf(withUrl to "/alerts/7", noUrl to "/app-desktop?v=10")) {
            n.contentIntent.send()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, opened.component!!.className)
            assertEquals(link, opened.getStringExtra(MainActivity.EXTRA_DEEP_LINK))
        }
    }

    @Test
    fun withPushAlertsOffOnlyDetectorTop10MessagesArePosted() {
        prefs.pushAlertsDefaultEnabled = false
        receive("title" to "Alerta", "body" to "servidor lento")
        receive("kind" to "detector_top10", "title" to "Top 10", "body" to "a lista mudou")
        assertEquals(listOf("Top 10"), titles())
    }

    @Test
    fun titleBodyAndLinkRules() {
        // The notification payload comes before the data; an absolute URL falls back to the default path.
        receive("gcm.n.e" to "1", "gcm.n.title" to "Do aviso", "gcm.n.body" to "corpo", "title" to "Dos dados",
            "url" to "https://outro.example/x")
        assertEquals("/app-desktop?v=10", link(posted("Do aviso")))
        // Neither has a title: the app name, an empty body.
        receive("url" to "/a")
        assertTrue(posted(app.getString(R.string.app_name)).extras.getCharSequence(Notification.EXTRA_TEXT).isNullOrEmpty())
        // The same title and body again replace the earlier alert, and its link.
        receive("title" to "Igual", "body" to "b", "url" to "/1")
        receive("title" to "Igual", "body" to "b", "url" to "/2")
        assertEquals(listOf("/2"), shadowOf(nm).allNotifications.filter { title(it) == "Igual" }.map { link(it) })
    }

    @Test
    fun channelsExistFromAppStartAndTheWorkersPostOnThem() {
        assertEquals(
            setOf(BraderioMonitoringApp.CHANNEL_ALERTS, WifiMapReminderNotifications.CHANNEL_ID),
            nm.notificationChannels.map { it.id }.toSet(),
        )
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(BraderioMonitoringApp.CHANNEL_ALERTS).importance)
        WifiMapReminderNotifications.show(app)
        assertEquals(WifiMapReminderNotifications.CHANNEL_ID, posted(app.getString(R.string.wifi_map_reminder_notif_title)).channelId)

        // The detector Top 10 check, run by WorkManager against the stand-in: the first summary is due at once.
        StubServers.start()
        forgetWorkManager()
        prefs.detectorTop10Enabled = true
        prefs.detectorTop10NotifyOnChange = true
        prefs.detectorTop10PeriodicMinutes = 15
        runTop10Check()
        val top10 = posted(app.getString(R.string.detector_top10_notify_digest_title))
        assertEquals(BraderioMonitoringApp.CHANNEL_ALERTS, top10.channelId)
        val ranked = ranking(top10)
        assertEquals(setOf("Monitor API", "Speed test (ndt7)", "DNS resolver"), ranked.toSet())
        // As the texts say, the highest latency comes first; a service that did not answer counts as the slowest.
        val latencies = Regex("<li>.*? &mdash; (?:([\\d.]+) ms|sem resposta)</li>")
            .findAll(URL("https://monitor.example/detector").readText())
            .map { it.groupValues[1].toDoubleOrNull() ?: Double.MAX_VALUE }.toList()
        assertEquals(3, latencies.size)
        assertEquals(latencies.sortedDescending(), latencies)
        // The stand-in ranks by a fresh probe of each service: a later check posts the change once the order differs.
        val change = app.getString(R.string.detector_top10_notify_change_title)
        var checks = 0
        while (change !in titles() && checks++ < 30) runTop10Check()
        assertNotEquals(ranked, ranking(posted(change)))
    }

    /**
     * WorkManager keeps its instance in statics, which outlive each test's Application; starting
     * from none, as a new process does, binds it to this test's app. Cleared again after each test.
     */
    @After
    fun forgetStaticWorkManager() = forgetWorkManager()

    private fun receive(vararg data: Pair<String, String>) {
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()
        Robolectric.setupService(MonitoringFirebaseMessagingService::class.java).onMessageReceived(message)
    }

    private fun title(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    private fun titles() = shadowOf(nm).allNotifications.map { title(it) }

    private fun posted(title: String): Notification =
        checkNotNull(shadowOf(nm).allNotifications.singleOrNull { title(it) == title }) { "no single \"$title\" in ${titles()}" }

    private fun link(n: Notification) = shadowOf(n.contentIntent).savedIntent.getStringExtra(MainActivity.EXTRA_DEEP_LINK)

    /** The service names that a Top 10 notification lists, in its order. */
    private fun ranking(n: Notification) =
        n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)!!.lines().drop(1).map { it.substringAfter(". ") }

    private fun runTop10Check() {
        val request = OneTimeWorkRequest.from(DetectorTop10Worker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        waitFor { WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
    }

    private fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
