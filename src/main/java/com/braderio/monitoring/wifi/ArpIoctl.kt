/*
 * Last-resort MAC lookup for one IPv4 address. Android's public API offers no SIOCGARP ioctl, so
 * the kernel's neighbour entry for that single address is asked for directly: its /proc/net/arp
 * line (on the given interface when one is named), then `ip neigh show to <ip> [dev <iface>]`.
 * Returns null when neither gives a complete entry.
 */
package com.braderio.monitoring.wifi

import java.io.File
import java.util.concurrent.TimeUnit

/** MAC de um único IP na cache de vizinhos do kernel. */
object ArpIoctl {

    private val ipBinaries = arrayOf("/system/bin/ip", "/vendor/bin/ip")

    fun lookup(ip: String, iface: String?): String? {
        try {
            val map = mutableMapOf<String, String>()
            ArpTableReader.parseProcArp(File("/proc/net/arp").readText(), map, iface)
            map[ip]?.let { return it }
        } catch (_: Exception) {
        }
        for (bin in ipBinaries) {
            if (!File(bin).exists()) continue
            try {
                val args = mutableListOf(bin, "-4", "neigh", "show", "to", ip)
                if (!iface.isNullOrBlank()) {
                    args += listOf("dev", iface)
                }
                val p = ProcessBuilder(args).redirectErrorStream(true).start()
                val text = p.inputStream.bufferedReader().readText()
                if (!p.waitFor(3, TimeUnit.SECONDS)) {
                    p.destroyForcibly()
                    continue
                }
                if (p.exitValue() != 0) continue
                // With "dev" the output omits the device column but keeps "<ip> lladdr <mac>".
                val map = mutableMapOf<String, String>()
                IpNeighReader.parseNeigh(text, map)
                map[ip]?.let { return it }
            } catch (_: Exception) {
            }
        }
        return null
    }
}
