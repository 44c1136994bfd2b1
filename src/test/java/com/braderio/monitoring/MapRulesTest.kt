/*
 * Calls WifiQualityMath's checks directly, calls MapaWirelessUploader with a bad address, and runs
 * WifiMapReminderWorker through WorkManager. remindedOnRun enqueues one worker run, pumps the main
 * looper until the run succeeds, and reports whether a notification was posted. The reminder test
 * chains such runs, and each outcome depends on the consent and day values that earlier steps left
 * in prefs. WorkManager's static instance is reset before and after each test.
 */
package com.braderio.monitoring

import android.app.NotificationManager
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.braderio.monitoring.data.WifiMapSample
import com.braderio.monitoring.wifi.MapaWirelessUploader
import com.braderio.monitoring.wifi.WifiPublicMapConsent
import com.braderio.monitoring.wifi.WifiQualityMath
import com.braderio.monitoring.work.WifiMapReminderPrefs
import com.braderio.monitoring.work.WifiMapReminderWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** Issue 10: the rules the Wi-Fi map rests on (public-map checks, trend, the reminder's once-a-day logic). */
@RunWith(RobolectricTestRunner::class)
class MapRulesTest {

    @Test
    fun publicMapFrequencyIsA24Or5To7GhzBand() {
        // Both bands include their edges: 2400, 2500, 5000 and 7200 pass, while 2399, 2501, 4999
        // and 7201 fail.
        for (f in listOf(2400, 2437, 2500, 5000, 5180, 5955, 7200)) assertTrue("$f", WifiQualityMath.isValidPublicMapFrequency(f))
        for (f in listOf(0, 900, 2399, 2501, 4999, 7201)) assertFalse("$f", WifiQualityMath.isValidPublicMapFrequency(f))
    }

    @Test
    fun areaChecksTakeValidCoordinatesAndBrazilsBox() {
        // An upload attempt only needs coordinates in range. 38.7, -9.1 passes here even though it
        // fails the Brazil box below, while latitude 90.5 or longitude -180.5 is refused.
        assertTrue(WifiQualityMath.mayAttemptPublicMapUpload(38.7, -9.1))
        assertFalse(WifiQualityMath.mayAttemptPublicMapUpload(90.5, -43.2))
        assertFalse(WifiQualityMath.mayAttemptPublicMapUpload(-22.9, -180.5))
        assertTrue(WifiQualityMath.isRoughlyInBrazil(-22.9, -43.2))
        assertTrue(WifiQualityMath.isRoughlyInBrazil(6.1, -28.0))
        assertFalse(WifiQualityMath.isRoughlyInBrazil(38.7, -9.1))
        // 6.1, -28.0 counts as inside the box and -34.3, -53.0 as outside.
        assertFalse(WifiQualityMath.isRoughlyInBrazil(-34.3, -53.0))
    }

    @Test
    fun uploadToAMalformedAddressEndsAsAFailure() = runBlocking {
        // The address has no scheme, and the outcome is expected to be not ok with httpCode -1.
        val outcome = MapaWirelessUploader.contribute("monitor.example", -22.9, -43.2, "5 GHz", 36, 5180, 3, 0L)
        assertFalse(outcome.ok)
        assertEquals(-1, outcome.httpCode)
    }

    @Test
    fun trendComparesRecentReadingsWithOlderOnes() {
        // Readings are given newest first. Each becomes a sample that differs from the others only
        // in avgRssi.
        fun trend(vararg rssiNewestFirst: Double) = WifiQualityMath.trendInsight(rssiNewestFirst.map { sample(it) })
        // A single reading is not enough for a trend.
        assertTrue(trend(-60.0).startsWith("Registe mais leituras"))
        // Two or three readings: newest against the oldest.
        assertTrue(trend(-60.0, -64.0).contains("a melhorar"))
        // The newest reading, -62, is 2 dB weaker than the oldest, -60, which still counts as
        // stable.
        assertTrue(trend(-62.0, -61.0, -60.0).contains("estável"))
        // More: the three newest against the next three.
        assertTrue(trend(-70.0, -70.0, -70.0, -60.0, -60.0, -60.0, -40.0).contains("a piorar"))
    }

    @Test
    fun reminderShowsOncePerDayOnlyWithConsentNotificationsAndNoUploadToday() {
        // todayLocal must equal the ISO date string LocalDate gives, since the day prefs below are
        // compared against it.
        val today = WifiMapReminderPrefs.todayLocal()
        val yesterday = LocalDate.now().minusDays(1).toString()
        assertEquals(LocalDate.now().toString(), today)
        // Each step keeps the prefs left by the ones before. Without consent, nothing is shown.
        assertFalse(remindedOnRun())
        WifiPublicMapConsent.setAccepted(app, true)
        // Consent is given, but an upload already happened today, so no reminder is shown.
        WifiMapReminderPrefs.setLastUploadDay(app, today)
        assertFalse(remindedOnRun())
        WifiMapReminderPrefs.setLastUploadDay(app, yesterday)
        // With the last upload yesterday, the reminder shows and records today as its day.
        assertTrue(remindedOnRun())
        assertEquals(today, WifiMapReminderPrefs.getLastReminderDay(app))
        // A second run on the same day shows nothing.
        assertFalse(remindedOnRun())
        // Moving the reminder day back reopens the reminder, so only the disabled notifications
        // can block the next run.
        WifiMapReminderPrefs.setLastReminderDay(app, yesterday)
        shadowOf(nm).setNotificationsEnabled(false)
        assertFalse(remindedOnRun())
        shadowOf(nm).setNotificationsEnabled(true)
        assertTrue(remindedOnRun())
    }

    /**
     * Initialized when the class is constructed, before any test method runs, even though it is
     * declared after them.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(NotificationManager::class.java)

    /** One run of the reminder worker through WorkManager; true when it posted the notification. */
    private fun remindedOnRun(): Boolean {
        // Clears earlier notifications so the result reflects this run only.
        nm.cancelAll()
        val request = OneTimeWorkRequest.from(WifiMapReminderWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        val deadline = System.currentTimeMillis() + 10_000
        // A worker that fails never reaches SUCCEEDED, so the loop runs until the 10-second
        // deadline and then the check throws.
        while (WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state != WorkInfo.State.SUCCEEDED) {
            check(System.currentTimeMillis() < deadline) { "reminder did not finish" }
            // Runs what was queued on the main looper, since nothing else drains it while this
            // loop sleeps.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(nm).allNotifications.isNotEmpty()
    }

    /** WorkManager keeps its instance in statics that outlive each test's Application. */
    @Before
    @After
    fun forgetStaticWorkManager() = forgetWorkManager()

    /**
     * Only avgRssi varies between samples. strongestRssi is its truncation, so -60.0 gives -60.
     */
    private fun sample(avgRssi: Double) = WifiMapSample(
        latitude = -22.9, longitude = -43.2, capturedAtEpochMs = 0L, avgRssi = avgRssi, strongestRssi = avgRssi.toInt(),
        apCount = 1, channelCrowdingScore = 0.0, qualityTier = 1, qualityLabel = "Boa",
    )
}
