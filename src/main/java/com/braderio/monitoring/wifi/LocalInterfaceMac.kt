/*
 * Finds the local network interface that owns the given address and formats its hardware address
 * as colon-separated hex.
 */
package com.braderio.monitoring.wifi

import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Locale

/**
 * Hardware MAC for a local IPv4 address, or null when it is not visible to the app.
 */
object LocalInterfaceMac {

    fun forIpv4(ip: String): String? {
        return try {
            val target = InetAddress.getByName(ip)
            val ni = NetworkInterface.getByInetAddress(target) ?: return null
            val mac = ni.hardwareAddress ?: return null
            // Masking makes signed bytes unsigned, and padding keeps two digits, so -1 gives "FF"
            // and 10 gives "0A".
            mac.joinToString(":") { b -> (b.toInt() and 0xff).toString(16).uppercase(Locale.ROOT).padStart(2, '0') }
        } catch (_: Exception) {
            // Any thrown error yields null, including one from an unresolvable input.
            null
        }
    }
}
