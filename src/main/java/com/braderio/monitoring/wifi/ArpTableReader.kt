/*
 * Reads the kernel's IPv4 neighbour (ARP) entries: /proc/net/arp first, then `ip neigh` for the
 * addresses it did not give, merged into one IP-to-MAC map with MACs in one upper-case form.
 * Incomplete and all-zero entries are left out. Either source may be unreadable (newer Android
 * versions hide /proc/net/arp from apps); the other still counts.
 */
package com.braderio.monitoring.wifi

import java.io.File
import java.util.Locale

/** Tabela ARP: `/proc/net/arp` + `ip neigh`. */
object ArpTableReader {

    /** ATF_COM: the entry is complete (the kernel has the hardware address). */
    private const val ATF_COM = 0x2

    /** `a:b:c:d:e:f` ou `A-B-...` → `0A:0B:0C:0D:0E:0F`. */
    fun normalizeMac(mac: String): String =
        mac.trim().split(':', '-')
            .joinToString(":") { it.uppercase(Locale.ROOT).padStart(2, '0') }

    /**
     * Columns: IP address, HW type, Flags, HW address, Mask, Device (one header line first).
     * With [iface], only entries on that device are taken.
     */
    internal fun parseProcArp(text: String, into: MutableMap<String, String>, iface: String? = null) {
        for (line in text.lines().drop(1)) {
            val cols = line.trim().split(Regex("\\s+"))
            if (cols.size < 6) continue
            if (!iface.isNullOrBlank() && cols[5] != iface) continue
            val flags = cols[2].removePrefix("0x").toIntOrNull(16) ?: continue
            if (flags and ATF_COM == 0) continue
            val mac = cols[3]
            if (!mac.contains(':') || mac == "00:00:00:00:00:00") continue
            into[cols[0]] = normalizeMac(mac)
        }
    }

    fun readMergedIpToMac(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        try {
            parseProcArp(File("/proc/net/arp").readText(), map)
        } catch (_: Exception) {
            // sem acesso (Android 10+)
        }
        for ((ip, mac) in IpNeighReader.readIpToMac()) {
            map.putIfAbsent(ip, mac)
        }
        return map
    }
}
