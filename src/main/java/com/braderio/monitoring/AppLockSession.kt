/*
 * In-memory grants of the App Locker: a package let through after the PIN (or the settings app
 * while the user turns the service on) stays open until its grant runs out. Grants live only as
 * long as the process; the accessibility service reads them before asking for the PIN.
 */
package com.braderio.monitoring

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

object AppLockSession {
    /** Package name → elapsedRealtime at which its grant ends. */
    private val grantedUntil = ConcurrentHashMap<String, Long>()

    /** Lets [pkg] through for [ms] milliseconds from now, replacing any earlier grant. */
    fun grant(pkg: String, ms: Long) {
        grantedUntil[pkg] = SystemClock.elapsedRealtime() + ms
    }

    /** True while a grant for [pkg] has not run out. */
    fun isGranted(pkg: String): Boolean {
        val until = grantedUntil[pkg] ?: return false
        return SystemClock.elapsedRealtime() < until
    }
}
