/*
 * TCP port check for LAN hosts: a plain connect with a short timeout per port, all ports of one
 * host in parallel. allProbePorts is the full list (PDF grid, host details), displayPorts the few
 * shown as dots in each host row; protocolLabel names a port with the wifi_lan_proto_* strings.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import com.braderio.monitoring.R
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** Portas TCP testadas por host (connect com timeout). */
object TcpPortProbe {

    /** Timeout of each connect; no answer within it counts as closed. */
    private const val CONNECT_MS = 700

    private val labels: Map<Int, Int> = linkedMapOf(
        21 to R.string.wifi_lan_proto_ftp,
        22 to R.string.wifi_lan_proto_ssh,
        23 to R.string.wifi_lan_proto_telnet,
        25 to R.string.wifi_lan_proto_smtp,
        53 to R.string.wifi_lan_proto_dns,
        80 to R.string.wifi_lan_proto_http,
        110 to R.string.wifi_lan_proto_pop3,
        135 to R.string.wifi_lan_proto_msrpc,
        139 to R.string.wifi_lan_proto_netbios,
        143 to R.string.wifi_lan_proto_imap,
        443 to R.string.wifi_lan_proto_https,
        445 to R.string.wifi_lan_proto_smb,
        631 to R.string.wifi_lan_proto_print,
        993 to R.string.wifi_lan_proto_imaps,
        995 to R.string.wifi_lan_proto_pop3s,
        1883 to R.string.wifi_lan_proto_mqtt,
        1900 to R.string.wifi_lan_proto_upnp,
        3306 to R.string.wifi_lan_proto_mysql,
        3389 to R.string.wifi_lan_proto_rdp,
        5353 to R.string.wifi_lan_proto_mdns,
        5432 to R.string.wifi_lan_proto_pgsql,
        8000 to R.string.wifi_lan_proto_http_dev,
        8080 to R.string.wifi_lan_proto_http_alt,
        8443 to R.string.wifi_lan_proto_https_alt,
        8888 to R.string.wifi_lan_proto_http_alt2,
    )

    /** Todas as portas testadas, em ordem crescente. */
    val allProbePorts: List<Int> = labels.keys.toList()

    /** Portas mostradas na faixa de pontos de cada host (subconjunto de [allProbePorts]). */
    val displayPorts: List<Int> = listOf(22, 53, 80, 443, 445, 8080)

    fun protocolLabel(ctx: Context, port: Int): String {
        val res = labels[port] ?: return ctx.getString(R.string.wifi_lan_proto_port_n, port)
        return ctx.getString(res)
    }

    private fun isOpen(ip: String, port: Int, timeoutMs: Int): Boolean =
        try {
            Socket().use { s -> s.connect(InetSocketAddress(ip, port), timeoutMs) }
            true
        } catch (_: Exception) {
            false
        }

    /** Testa [ports] em [ip]; o mapa tem uma entrada por porta (true = aceitou a ligação). */
    suspend fun probeHost(
        ip: String,
        ports: List<Int> = allProbePorts,
        timeoutMs: Int = CONNECT_MS,
    ): Map<Int, Boolean> = withContext(Dispatchers.IO) {
        coroutineScope {
            ports.map { port -> async { port to isOpen(ip, port, timeoutMs) } }.awaitAll()
        }.toMap()
    }
}
