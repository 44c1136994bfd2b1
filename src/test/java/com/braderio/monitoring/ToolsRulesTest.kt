/*
 * Checks the parsing and ranking helpers behind the Wi-Fi tools against fixed inputs: traceroute
 * output in two formats, ping round-trip times, public IPv4 classification and DNS median latency.
 * The first three tests need no network. The DNS test starts the stub server and then counts one
 * query name in its log to show which domains were actually asked.
 */
package com.braderio.monitoring

import com.braderio.monitoring.wifi.DnsUdpQuery
import com.braderio.monitoring.wifi.IpWhoEnricher
import com.braderio.monitoring.wifi.NetworkDiagnostics
import com.braderio.monitoring.wifi.ParsedTracerouteHop
import com.braderio.monitoring.wifi.TracerouteParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 9: the parsing and ranking rules under the Wi-Fi tools (traceroute, ping, IP class, DNS median). */
@RunWith(RobolectricTestRunner::class)
class ToolsRulesTest {

    @Test
    fun tracerouteParserReadsLinuxAndTracertOutput() {
        // Header lines and the interface note yield no hop, and a hop number that repeats keeps
        // only its first line.
        val linux = """
            (Wi‑Fi: interface wlan0)

            traceroute to example.org (93.184.216.34), 30 hops max, 60 byte packets
             1  router.lan (192.168.1.1)  1.234 ms  1.1 ms  1.0 ms
             2  * * *
             3  10.0.0.1  <1 ms
             3  10.0.0.9  5 ms
        """.trimIndent()
        // An all-star hop gives "*" and "—", and a normal hop keeps only its first time with the
        // unit.
        assertEquals(
            listOf(ParsedTracerouteHop(1, "192.168.1.1", "1.234 ms"), ParsedTracerouteHop(2, "*", "—"), ParsedTracerouteHop(3, "10.0.0.1", "<1 ms")),
            TracerouteParser.parse(linux),
        )
        // In Windows output the times come before the address, a bracketed address wins over the
        // host name, and a timed-out hop gives "—" for both fields.
        val tracert = """
            Tracing route to example.org [93.184.216.34]
              1    <1 ms    <1 ms    <1 ms  192.168.1.1
              2     *        *        *     Request timed out.
              3    12 ms    11 ms    13 ms  edge.example [203.0.113.7]
        """.trimIndent()
        assertEquals(
            listOf(ParsedTracerouteHop(1, "192.168.1.1", "<1 ms"), ParsedTracerouteHop(2, "—", "—"), ParsedTracerouteHop(3, "203.0.113.7", "12 ms")),
            TracerouteParser.parse(tracert),
        )
        // Text without hop lines gives an empty list.
        assertEquals(emptyList<ParsedTracerouteHop>(), TracerouteParser.parse("(Wi-Fi: interface wlan0)\n\n"))
    }

    @Test
    fun pingRttsAreReadInOrderAndBadValuesDropped() {
        val ping = """
            PING 10.0.0.1 (10.0.0.1) 56(84) bytes of data.
            64 bytes from 10.0.0.1: icmp_seq=1 ttl=64 time=1.25 ms
            64 bytes from 10.0.0.1: icmp_seq=2 ttl=64 time=0.9 ms
            64 bytes from 10.0.0.1: icmp_seq=3 ttl=64 tempo=12 ms
            64 bytes from 10.0.0.1: icmp_seq=4 ttl=64 time=1.2.3 ms
        """.trimIndent()
        // Only values after "time=" that parse as a single float are kept, in order: "tempo=12" is
        // not matched and "1.2.3" is dropped.
        assertEquals(listOf(1.25f, 0.9f, 12f), NetworkDiagnostics.extractPingRttsMs(ping))
        // A reply without a time, or blank text, gives an empty list.
        assertEquals(emptyList<Float>(), NetworkDiagnostics.extractPingRttsMs("From 10.0.0.1 icmp_seq=1 Destination Host Unreachable"))
        assertEquals(emptyList<Float>(), NetworkDiagnostics.extractPingRttsMs("  "))
    }

    @Test
    fun onlyPublicIpv4AddressesArePublic() {
        // 172.15 and 172.32 sit just outside 172.16–172.31, so they count as public, and the
        // surrounding spaces are trimmed.
        listOf("8.8.8.8", "172.15.0.1", "172.32.0.1", " 1.1.1.1 ").forEach { assertTrue(it, IpWhoEnricher.isPublicIpv4(it)) }
        // Private, loopback and link-local ranges, placeholders, empty text, letters, an octet
        // over 255, three parts and IPv6 are all rejected.
        listOf("10.1.2.3", "192.168.0.1", "127.0.0.1", "169.254.1.1", "172.16.0.1", "172.31.255.255", "*", "—", "", "1.2.x.4", "256.1.1.1", "1.2.3", "::1")
            .forEach { assertFalse(it, IpWhoEnricher.isPublicIpv4(it)) }
    }

    @Test
    fun dnsMedianSkipsFailuresAndStopsAtTheWantedAnswers() {
        // The stub server's log also records each query, which the count below relies on.
        StubServers.start()
        // -Dbraderio.dns.override sends every query to the DNS stand-in, which knows the names in stubs/hosts.
        val nx = "nx-${System.nanoTime()}.invalid"
        // When every name fails, the median is null.
        assertNull(DnsUdpQuery.medianLatencyMs("9.9.9.9", listOf(nx, "also-$nx")))
        // The failure is skipped and the one answer still yields a value.
        assertNotNull(DnsUdpQuery.medianLatencyMs("9.9.9.9", listOf(nx, "google.com")))
        // One answer is enough with minSuccesses 1: the next domain is never asked.
        val after = "after-${System.nanoTime()}.invalid"
        assertNotNull(DnsUdpQuery.medianLatencyMs("9.9.9.9", listOf("wikipedia.org", after), minSuccesses = 1))
        // Without minSuccesses 1 the query goes past the first answer, so the failing name after
        // it is asked here.
        assertNotNull(DnsUdpQuery.medianLatencyMs("9.9.9.9", listOf("google.com", after, "cloudflare.com", "localhost")))
        val asked = StubServers.log.readText()
        // There is exactly one query for that name: none from the minSuccesses 1 call and one from
        // the call after it.
        assertEquals(1, Regex(Regex.escape(after)).findAll(asked).count())
    }
}
