/*
 * Checks which ExportGate result BraderioLicenseHelper.checkExportGate gives for each kind of
 * session. The gate helper writes the token into MonitoringPrefs and then runs the suspend check
 * to completion with runBlocking, while StubServers answers the calls. Accounts come from
 * BackendStandInTest.login, with an email made unique by System.nanoTime, so no two tests share a
 * session. The network case routes HTTPS through system proxy properties and restores them
 * afterwards.
 */
package com.braderio.monitoring

import com.braderio.monitoring.BraderioLicenseHelper.ExportGate
import com.braderio.monitoring.security.SecureHttpClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The licence branches the hub's screens rest on: BraderioLicenseHelper against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HubTestLicenseGateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = MonitoringPrefs(app)

    @Before
    fun setUp() = StubServers.start()

    /**
     * Replaces whatever token an earlier test left in the shared prefs, so each case starts from
     * the token it passes.
     */
    private fun gate(token: String?): ExportGate {
        prefs.authToken = token
        return runBlocking { BraderioLicenseHelper.checkExportGate(app) }
    }

    /**
     * A blank token counts the same as none, so the result is NeedLogin.
     */
    @Test
    fun noTokenNeedsLogin() = assertEquals(ExportGate.NeedLogin, gate(" "))

    /**
     * A token the server never issued also ends as NeedLogin, not as NetworkError or Expired.
     */
    @Test
    fun rejectedTokenNeedsLogin() = assertEquals(ExportGate.NeedLogin, gate("token-the-server-never-gave"))

    @Test
    fun refusedLicenceIsExpiredAndLocksTheLocalGates() {
        // The cache starts out saying licensed, so the false results below come from the Expired
        // check itself.
        prefs.cachedSmartPrivacyLicensed = true
        assertEquals(ExportGate.Expired, gate(BackendStandInTest.login("gate-${System.nanoTime()}@monitor.example")))
        assertFalse(BraderioLicenseHelper.allowsSmartPrivacyControls(app))
        assertFalse(BraderioLicenseHelper.allowsWifiTabScreenCapture(app))
    }

    @Test
    fun unreachableServerIsANetworkError() {
        // The login runs before the proxy is set, because afterwards it would fail to connect too.
        val token = BackendStandInTest.login("net-${System.nanoTime()}@monitor.example")
        // Every new connection goes through a proxy on a closed loopback port, so the call fails to connect.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "1")
        try {
            // Drops the pooled connections left by the login, which would otherwise be reused
            // without going through the proxy.
            SecureHttpClient.client.connectionPool.evictAll()
            assertEquals(ExportGate.NetworkError, gate(token))
        } finally {
            // Cleared in finally, so later tests connect directly even when the assertion fails.
            System.clearProperty("https.proxyHost")
            System.clearProperty("https.proxyPort")
        }
    }
}
