/*
 * Finds the device's IPv4 subnet, scans it for live hosts, then attaches MAC addresses and vendor
 * data to them. discoverTarget first tries the active network's link properties, then falls back
 * to WifiManager DHCP info and finally to wlan network interfaces. buildTarget turns an address
 * and prefix into an inclusive host range of at most one /24. scan probes that range in concurrent
 * batches and reverse-resolves names, then warms the neighbor cache and reads the ARP table (twice
 * if entries are missing), with a local-interface and ioctl fallback before the vendor lookup;
 * progress and status callbacks run on the Main dispatcher.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import com.braderio.monitoring.R
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** LAN 掃描小調查：迴圈 ping + DNS 反查 + ARP 匯入 OUI。 */
object LanSubnetScanner {

    /**
     * Number of hosts probed concurrently; each chunk must finish completely before the next one
     * starts.
     */
    private const val BATCH = 48
    /**
     * Timeout in milliseconds for each isReachable probe; a host that does not answer in time gets
     * no row.
     */
    private const val REACHABLE_MS = 380

    /**
     * Returns null only when both the link-properties path and the legacy path find no usable IPv4
     * address.
     */
    fun discoverTarget(context: Context): ScanTarget? {
        val app = context.applicationContext
        return fromLinkProperties(app) ?: fromLegacyInterfaces(app)
    }

    private fun fromLinkProperties(context: Context): ScanTarget? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        val network: Network = cm.activeNetwork ?: return null
        val lp = cm.getLinkProperties(network) ?: return null
        val iface = lp.interfaceName ?: return null
        // A tunnel, ppp or rmnet interface, or one with an unrecognised name, yields null here, so
        // the legacy path is tried instead.
        if (!isLikelyWifiOrEthernet(iface)) return null
        for (la in lp.linkAddresses) {
            val addr = la.address as? Inet4Address ?: continue
            if (addr.isLoopbackAddress) continue
            // The first non-loopback IPv4 address is used; any later addresses on the link are
            // ignored.
            return buildTarget(addr, la.prefixLength, iface)
        }
        return null
    }

    private fun isLikelyWifiOrEthernet(name: String): Boolean {
        val n = name.lowercase()
        // The exclusions are checked first; a name that matches neither list is also rejected.
        if (n.startsWith("tun") || n.startsWith("tap") || n.startsWith("ppp") || n.startsWith("rmnet")) return false
        return n.startsWith("wlan") || n.startsWith("wifi") || n.startsWith("eth") || n.startsWith("en")
    }

    // ---- 舊版介面掃描 ----

    private fun fromLegacyInterfaces(context: Context): ScanTarget? {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val dhcp = try {
            wm?.dhcpInfo
        } catch (_: Exception) {
            null
        }
        if (dhcp != null && dhcp.ipAddress != 0) {
            // reverseBytes swaps the byte order so that the first octet sits in the high byte,
            // which is the layout intToIpv4String and inet4ToInt use.
            val ipInt = Integer.reverseBytes(dhcp.ipAddress)
            val ipStr = intToIpv4String(ipInt) ?: return null
            // The string is a dotted literal, so getByName parses it without a name lookup.
            val addr = InetAddress.getByName(ipStr) as? Inet4Address ?: return null
            val prefix = guessPrefixFromDhcp(dhcp.netmask)
            val iface = try {
                NetworkInterface.getByInetAddress(addr)?.name
            } catch (_: Exception) {
                null
            }
            return buildTarget(addr, prefix, iface)
        }

        try {
            val nics = NetworkInterface.getNetworkInterfaces()?.toList() ?: return null
            for (nic in nics) {
                val iface = nic.name ?: continue
                // Only interfaces named wlan-something or exactly "wifi" are considered on this
                // last fallback.
                if (!iface.startsWith("wlan") && iface != "wifi") continue
                for (ia in nic.interfaceAddresses) {
                    val addr = ia.address as? Inet4Address ?: continue
                    if (addr.isLoopbackAddress) continue
                    val prefix = ia.networkPrefixLength.toInt()
                    // A prefix outside 8..32 is skipped, and the next address is tried.
                    if (prefix !in 8..32) continue
                    return buildTarget(addr, prefix, iface)
                }
            }
        } catch (_: Exception) {
            // ignore
        }
        return null
    }

    private fun guessPrefixFromDhcp(netmask: Int): Int {
        if (netmask == 0) return 24
        val cnt = Integer.bitCount(Integer.reverseBytes(netmask))
        return when (cnt) {
            in 8..30 -> cnt
            else -> 24
        }
    }

    private fun buildTarget(addr: Inet4Address, prefixLen: Int, iface: String? = null): ScanTarget {
        val ipInt = inet4ToInt(addr)
        // Clamping keeps the shift count between 2 and 24; a /31 or /32 is widened to /30, which
        // yields two hosts.
        val prefix = prefixLen.coerceIn(8, 30)
        val netMask = -1 shl (32 - prefix)
        val network = ipInt and netMask
        var firstHost = network + 1
        // 廣播位址前一個
        var lastHost = (netMask.inv() or network) - 1
        var slice24 = false
        // Any prefix shorter than /24 exceeds 256 hosts (a /23 has 510), so only the /24 that
        // holds the device's own address is scanned.
        if ((lastHost.toLong() - firstHost + 1L).coerceAtLeast(0L) > 256L) {
            val net24 = ipInt and 0xff.inv()
            firstHost = net24 + 1
            lastHost = net24 + 254
            slice24 = true
        }
        // As a last resort the range collapses to the device's own address.
        if (firstHost > lastHost) {
            firstHost = ipInt
            lastHost = ipInt
        }
        val myIp = addr.hostAddress
        return ScanTarget(
            firstHost = firstHost,
            lastHost = lastHost,
            myIp = myIp,
            cidrLabel = "$myIp/$prefix",
            usedSlice24 = slice24,
            interfaceName = iface,
        )
    }

    /**
     * Builds a big-endian Int; masking with 0xff undoes the sign extension of each Byte, so the
     * address 200.x stays 200 in the top octet.
     */
    private fun inet4ToInt(addr: Inet4Address): Int {
        val b = addr.address
        require(b.size == 4)
        return ((b[0].toInt() and 0xff) shl 24) or
            ((b[1].toInt() and 0xff) shl 16) or
            ((b[2].toInt() and 0xff) shl 8) or
            (b[3].toInt() and 0xff)
    }

    private fun intToIpv4String(i: Int): String? {
        // Zero is treated as "no address"; scan skips any host that maps to null.
        if (i == 0) return null
        val b1 = i.ushr(24) and 0xff
        val b2 = i.ushr(16) and 0xff
        val b3 = i.ushr(8) and 0xff
        val b4 = i and 0xff
        return "$b1.$b2.$b3.$b4"
    }

    /**
     * Uses a Long, so 192.x sorts after 10.x, which a signed Int would not do; a string that is
     * not four numeric parts gets key 0 and sorts first.
     */
    private fun ipToSortKey(ip: String): Long {
        val parts = ip.split('.').mapNotNull { it.toIntOrNull() }
        if (parts.size != 4) return 0L
        return (parts[0].toLong() shl 24) or
            (parts[1].toLong() shl 16) or
            (parts[2].toLong() shl 8) or
            parts[3].toLong() and 0xFFFF_FFFFL
    }

    /**
     * firstHost and lastHost are inclusive IPv4 addresses packed into signed Ints, in the same
     * layout as inet4ToInt.
     */
    data class ScanTarget(
        val firstHost: Int,
        val lastHost: Int,
        val myIp: String?,
        val cidrLabel: String,
        val usedSlice24: Boolean,
        val interfaceName: String? = null,
    )

    data class HostRow(
        val ip: String,
        val hostname: String?,
        val mac: String? = null,
        val vendor: String? = null,
        /** key=port、value=是否開放 */
        val portOpen: Map<Int, Boolean>? = null,
    )

    /**
     * 掃描流程：
     * 1. `isReachable` 找出在線主機（用來縮小 ARP 暖機範圍）。
     * 2. 對在線 IP 主動觸發鄰居解析，讓核心填好 ARP。
     * 3. 讀取 ARP 表（＋ ioctl 後備）對應 MAC。
     */
    suspend fun scan(
        context: Context,
        target: ScanTarget,
        onProgress: suspend (Int, Int) -> Unit,
        onStatus: suspend (String) -> Unit = {},
    ): List<HostRow> = withContext(Dispatchers.IO) {
        // Never less than 1, so the progress callback always receives a positive total.
        val total = (target.lastHost - target.firstHost + 1).coerceAtLeast(1)
        // Synchronized because async blocks running on IO threads add rows concurrently.
        val collected = Collections.synchronizedList(mutableListOf<HostRow>())
        var done = 0

        for (chunk in (target.firstHost..target.lastHost).chunked(BATCH)) {
            // Cancellation is checked only between chunks; a chunk that has started runs to
            // completion.
            if (!isActive) break
            coroutineScope {
                val jobs = chunk.map { hostInt ->
                    async {
                        val ip = intToIpv4String(hostInt) ?: return@async
                        val reachable = try {
                            InetAddress.getByName(ip).isReachable(REACHABLE_MS)
                        } catch (_: Exception) {
                            false
                        }
                        if (reachable) {
                            val host = try {
                                // When reverse lookup finds no name, hostName returns the IP
                                // literal, which the filter below turns into null.
                                InetAddress.getByName(ip).hostName
                            } catch (_: Exception) {
                                null
                            }?.trim()?.takeIf { it.isNotBlank() && it != ip }
                            collected.add(HostRow(ip = ip, hostname = host))
                        }
                    }
                }
                jobs.awaitAll()
            }
            // Counts every address in the chunk, reachable or not, so progress advances evenly.
            done += chunk.size
            withContext(Dispatchers.Main) {
                onProgress(done.coerceAtMost(total), total)
            }
        }

        // Copies the list under its lock so that later steps work on a stable snapshot.
        val found = synchronized(collected) { collected.toList() }
        val ordered = found.sortedBy { ipToSortKey(it.ip) }

        // 對已知在線主機觸發鄰居解析，讓核心填好 ARP 快取。
        coroutineScope {
            ordered.map { row ->
                async { NeighborCacheWarmer.warmIpv4(row.ip) }
            }.awaitAll()
        }
        // The pause gives neighbor resolution time to complete before the ARP table is read.
        delay(520L)

        var arpSnapshot = ArpTableReader.readMergedIpToMac()

        // These are hosts that were reachable but have no MAC in the first snapshot; only these
        // are warmed again.
        val missing = ordered.map { it.ip }.filter { ip ->
            arpSnapshot[ip].isNullOrBlank()
        }
        if (missing.isNotEmpty()) {
            coroutineScope {
                missing.map { ip ->
                    async { NeighborCacheWarmer.warmIpv4(ip) }
                }.awaitAll()
            }
            delay(450L)
            arpSnapshot = ArpTableReader.readMergedIpToMac()
        }

        var enriched = ordered.map { row ->
            var mac = arpSnapshot[row.ip]
            // The device's own address is resolved from its local interface instead of from the
            // neighbor table.
            if (mac.isNullOrBlank() && row.ip == target.myIp) {
                mac = LocalInterfaceMac.forIpv4(row.ip)
            }
            if (mac.isNullOrBlank()) {
                mac = ArpIoctl.lookup(row.ip, target.interfaceName)
            }
            row.copy(mac = mac)
        }

        // A second ioctl pass runs after a short pause, and only for rows that still have no MAC.
        if (enriched.any { it.mac.isNullOrBlank() }) {
            delay(320L)
            enriched = enriched.map { row ->
                if (!row.mac.isNullOrBlank()) return@map row
                val mac = ArpIoctl.lookup(row.ip, target.interfaceName)
                row.copy(mac = mac)
            }
        }

        withContext(Dispatchers.Main) {
            onStatus(context.getString(R.string.wifi_lan_phase_mac_vendor))
        }
        // The vendor-enriched list returned here is the result of scan.
        MacVendorLookup.enrichRows(context.applicationContext, enriched)
    }
}
