/*
 * Measures how long one DNS A query over UDP takes to get a successful answer from a given server,
 * and takes the median over several domains. buildQuery encodes the header and the question.
 * measureAQuery sends it on a fresh socket and waits up to TIMEOUT_MS. It returns elapsed
 * milliseconds only for a matching, error-free response, and null on any failure. medianLatencyMs
 * runs these queries one after another and picks the middle sorted value.
 */
package com.braderio.monitoring.wifi

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** DNS‑запросы A поверх UDP. */
object DnsUdpQuery {

    private const val DNS_PORT = 53
    private const val TIMEOUT_MS = 2_800

    private fun buildQuery(id: Int, qname: String): ByteArray {
        val bo = ByteArrayOutputStream(64)
        DataOutputStream(bo).use { o ->
            o.writeShort(id)
            // 0x0100 sets only the recursion-desired flag. The counts that follow are one question
            // and zero answer, authority and additional records.
            o.writeShort(0x0100)
            o.writeShort(1)
            o.writeShort(0)
            o.writeShort(0)
            o.writeShort(0)
            for (label in qname.split('.')) {
                // Empty labels are skipped, so a trailing dot changes nothing.
                if (label.isEmpty()) continue
                val lb = label.toByteArray(Charsets.US_ASCII)
                require(lb.size <= 63) { "label long" }
                o.writeByte(lb.size)
                o.write(lb)
            }
            o.writeByte(0)
            // QTYPE 1 and QCLASS 1 follow the root label.
            o.writeShort(1)
            o.writeShort(1)
        }
        return bo.toByteArray()
    }

    fun measureAQuery(serverHost: String, qname: String): Long? {
        val socket = DatagramSocket()
        socket.soTimeout = TIMEOUT_MS
        try {
            // Sixteen clock bits form the ID that the reply must echo.
            val id = (System.nanoTime().ushr(16) and 0xFFFF).toInt()
            val q = buildQuery(id, qname)
            // Setting `braderio.dns.override=HOST:PORT` (JVM property, for tests) sends every query there.
            val ov = System.getProperty("braderio.dns.override")?.trim()?.takeIf { it.isNotEmpty() }
            val addr = InetAddress.getByName(ov?.substringBeforeLast(':') ?: serverHost)
            val port = ov?.substringAfterLast(':', "")?.toIntOrNull() ?: DNS_PORT
            // t0 is taken after host resolution, so the lookup time is excluded.
            val t0 = System.nanoTime()
            socket.send(DatagramPacket(q, q.size, addr, port))
            val recv = ByteArray(1024)
            val pkt = DatagramPacket(recv, recv.size)
            socket.receive(pkt)
            val ms = (System.nanoTime() - t0) / 1_000_000L
            if (pkt.length < 12) return null
            if (((recv[0].toInt() and 0xFF) shl 8) or (recv[1].toInt() and 0xFF) != id) return null
            val flags = ((recv[2].toInt() and 0xFF) shl 8) or (recv[3].toInt() and 0xFF)
            // A response counts only if the QR bit is set and RCODE is zero.
            if (flags and 0x8000 == 0) return null
            val rcode = flags and 0xF
            if (rcode != 0) return null
            return ms
        } catch (_: Exception) {
            return null
        } finally {
            try {
                socket.close()
            } catch (_: Exception) {
            }
        }
    }

    fun medianLatencyMs(serverHost: String, domains: List<String>, minSuccesses: Int = 3): Long? {
        val ok = ArrayList<Long>(domains.size)
        // Domains are queried in order until minSuccesses (at least one) have answered. Failures
        // are dropped, so with results [10, 30], index 1 returns 30.
        for (d in domains) {
            if (ok.size >= minSuccesses.coerceAtLeast(1)) break
            measureAQuery(serverHost, d)?.let { ok.add(it) }
        }
        if (ok.isEmpty()) return null
        return ok.sorted()[ok.size / 2]
    }
}
