/*
 * Sends brief traffic to an IPv4 address so the system records it in its ARP/neighbor cache. It
 * sends one single-byte UDP datagram to port 1900 and one to port 5353, then tries TCP connects
 * over a fixed port list until one succeeds. Each step swallows its own errors, so warmIpv4 never
 * throws, but it can block for up to 220 ms per failed port.
 */
package com.braderio.monitoring.wifi

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Dispara tráfego curto para a app/rede criar entradas na ARP/neighbor cache (melhor MAC).
 */
object NeighborCacheWarmer {

    private const val udpMs = 120
    private const val connectMs = 220

    /** Portas TCP típicas; pára na primeira ligação bem-sucedida. */
    private val tcpPorts = intArrayOf(80, 443, 22, 445, 139, 135, 8080, 23)

    fun warmIpv4(ip: String) {
        // An unresolvable address ends the call silently.
        val addr = try {
            InetAddress.getByName(ip)
        } catch (_: Exception) {
            return
        }
        try {
            DatagramSocket().use { ds ->
                ds.soTimeout = udpMs
                val p = DatagramPacket(ByteArray(1), 1, addr, 1900)
                ds.send(p)
            }
        } catch (_: Exception) {
        }
        try {
            DatagramSocket().use { ds ->
                ds.soTimeout = udpMs
                val p = DatagramPacket(ByteArray(1), 1, addr, 5353)
                ds.send(p)
            }
        } catch (_: Exception) {
        }
        for (port in tcpPorts) {
            try {
                Socket().use { s ->
                    s.tcpNoDelay = true
                    s.connect(InetSocketAddress(addr, port), connectMs)
                }
                // The first successful connect stops the loop, while refusals and timeouts move on
                // to the next port.
                break
            } catch (_: Exception) {
            }
        }
    }
}
