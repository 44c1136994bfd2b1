/*
 * Builds an IPv4-to-MAC map by running ip neigh show and parsing its output. readIpToMac tries
 * each binary path in order and passes one shared map to parseNeigh. The first binary whose output
 * yields any entry ends the search. A timeout, a non-zero exit or an exception moves on to the
 * next path.
 */
package com.braderio.monitoring.wifi

import java.io.File
import java.util.concurrent.TimeUnit

/** Соседи с IPv4 из `ip neigh`. */
object IpNeighReader {

    private val ipBinaries = arrayOf("/system/bin/ip", "/vendor/bin/ip")

    internal fun parseNeigh(text: String, into: MutableMap<String, String>) {
        for (line in text.lines()) {
            val t = line.trim()
            if (t.isEmpty()) continue
            val idx = t.indexOf(" lladdr ")
            // Entries without a link-layer address are skipped.
            if (idx < 0) continue
            val left = t.substring(0, idx).trim()
            val dest = left.split(Regex("\\s+")).firstOrNull() ?: continue
            // IPv4 is recognised only by having exactly three dots.
            if (dest.count { it == '.' } != 3) continue
            val rest = t.substring(idx + " lladdr ".length).trim()
            val mac = rest.split(Regex("\\s+")).firstOrNull() ?: continue
            if (!mac.contains(':')) continue
            // All-zero MACs are dropped, and kept ones are normalised. A repeated IP keeps its
            // last MAC.
            if (mac.equals("00:00:00:00:00:00", ignoreCase = true)) continue
            into[dest] = ArpTableReader.normalizeMac(mac)
        }
    }

    fun readIpToMac(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        for (bin in ipBinaries) {
            if (!File(bin).exists()) continue
            try {
                val pb = ProcessBuilder(bin, "neigh", "show")
                    .redirectErrorStream(true)
                val p = pb.start()
                val text = p.inputStream.bufferedReader().readText()
                val ok = p.waitFor(4, TimeUnit.SECONDS)
                if (!ok) {
                    p.destroyForcibly()
                    continue
                }
                if (p.exitValue() != 0) continue
                parseNeigh(text, map)
                if (map.isNotEmpty()) return map
            } catch (_: Exception) {
                /* следующий */
            }
        }
        return map
    }
}
