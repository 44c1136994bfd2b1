/*
 * Runs MonitoringApi's own calls against StubServers and checks the e-mail code login, the profile
 * call and license checkout. The companion starts the servers once for the class and offers login,
 * which requests a code, reads it back with StubServers.lastLoginCode and returns the bearer
 * token; HubTest reuses it for signed-in sessions. Each test builds its address from
 * System.nanoTime(), so per-address server state such as the resend cooldown never carries over
 * from another test.
 */
package com.braderio.monitoring

import com.braderio.monitoring.network.BraderioMobileOtpLoginBody
import com.braderio.monitoring.network.LicenseCheckoutBody
import com.braderio.monitoring.network.MonitoringApi
import com.braderio.monitoring.network.OtpRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** The app's own network calls (MonitoringApi) against the backend stand-in, through the hosts setting. */
class BackendStandInTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StubServers.start()

        /** Logs a new account in with the e-mail code that the stand-in "mails" to its log. */
        fun login(email: String): String = runBlocking {
            // Started here as well, because callers in other classes reach login without this
            // class's @BeforeClass having run.
            StubServers.start()
            val api = MonitoringApi.api
            assertTrue(api.requestEmailOtp(OtpRequestBody(email, "machine-1")).isSuccessful)
            val ok = api.braderioMobileOtpLogin(BraderioMobileOtpLoginBody(email, StubServers.lastLoginCode(email), "machine-1"))
            // The two !! make login throw if the verify answer has no body or no token, instead of
            // returning an empty session.
            ok.body()!!.token!!
        }
    }

    private val api = MonitoringApi.api

    @Test
    fun emailCodeLoginRefusesRepeatAndWrongCodeThenGivesToken() = runBlocking {
        val email = "otp-${System.nanoTime()}@monitor.example"
        assertTrue(api.requestEmailOtp(OtpRequestBody(email, "machine-1")).isSuccessful)
        val repeat = api.requestEmailOtp(OtpRequestBody(email, "machine-1"))
        // A second request for the same address right away is answered with a body whose "error"
        // entry is "cooldown".
        assertEquals("cooldown", repeat.body()!!["error"])
        val code = StubServers.lastLoginCode(email)
        // The reversed code plus "x" is one character longer than the real code, so it can never
        // match: "123456" becomes "654321x".
        val wrong = api.braderioMobileOtpLogin(BraderioMobileOtpLoginBody(email, code.reversed() + "x", "machine-1"))
        assertFalse(wrong.isSuccessful)
        val ok = api.braderioMobileOtpLogin(BraderioMobileOtpLoginBody(email, code, "machine-1"))
        assertTrue(ok.isSuccessful)
        assertFalse(ok.body()!!.token.isNullOrBlank())
    }

    @Test
    fun meNeedsTokenAndGrantsNoLicence() = runBlocking {
        // An unknown bearer token is refused with 401 before any account exists.
        assertEquals(401, api.getMe("Bearer nope").code())
        val email = "me-${System.nanoTime()}@monitor.example"
        val me = api.getMe("Bearer " + login(email))
        assertTrue(me.isSuccessful)
        assertEquals(email, me.body()!!.email)
        // A fresh account carries no license and is not a demo, so the checkout test starts from
        // unlicensed.
        assertEquals(false, me.body()!!.clientSuite!!.licensed)
        assertEquals(false, me.body()!!.isDemo)
    }

    @Test
    fun checkoutCreatesAnOrderThatStaysUnpaid() = runBlocking {
        val email = "pay-${System.nanoTime()}@monitor.example"
        val token = login(email)
        val checkout = api.postLicenseCheckout(LicenseCheckoutBody("monthly", email, "machine-1"))
        assertNotNull(checkout.body()!!.checkoutUrl)
        val rows = api.getMePayments("Bearer $token").body()!!
        assertEquals(1, rows.size)
        // Checkout alone creates one order row with no paid time; the license check that follows
        // must still say unlicensed.
        assertTrue(rows[0].paidAt == null && rows[0].status != "paid")
        assertEquals(false, api.getMe("Bearer $token").body()!!.clientSuite!!.licensed)
    }
}
