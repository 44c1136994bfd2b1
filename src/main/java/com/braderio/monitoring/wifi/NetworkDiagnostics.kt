/*
 * Runs ping and traceroute diagnostics by starting the device's command-line tools and returning
 * their text, with Wi‑Fi-bound versions for when a Context is available. Every public entry first
 * passes the host through sanitizeHost. The context-taking versions then find a Wi‑Fi Network,
 * bind the whole process to it through runOnWifiNetwork while the work runs, and read the
 * interface name so each command is also tried with an interface option. Commands are tried as
 * ordered lists of argument variants through runProcess until one gives usable output. Ping falls
 * back to the resolved IPv4 address and then to a TCP 443 timing, and traceroute falls back to a
 * ping loop with rising TTL.
 */
package com.braderio.monitoring.wifi

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.net.IDN
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/**
 * Ferramentas locais. Quando há Wi‑Fi, ping/traceroute correm vinculados à rede Wi‑Fi
 * (via [ConnectivityManager.bindProcessToNetwork] e `-I`/`-i <iface>`).
 */
object NetworkDiagnostics {

    /**
     * Allows only letters, digits, dots, colons, hyphens, underscores and square brackets, so
     * hostnames, IPv4 and bracketed IPv6 literals pass while spaces and shell metacharacters are
     * rejected.
     */
    private val HOST_REGEX = Regex("^[a-zA-Z0-9._:\\-\\[\\]]+$")

    fun sanitizeHost(raw: String): String? {
        val h = raw.trim()
        if (h.isEmpty() || h.length > 253) return null
        if (!HOST_REGEX.matches(h)) return null
        // A leading '-' would be parsed as a command-line option by ping/traceroute.
        if (h.startsWith("-")) return null
        return h
    }

    @SuppressLint("MissingPermission")
    fun wifiNetworkOrNull(context: Context): Network? {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        // Prefers the active network when it is Wi‑Fi. The return@let leaves only the let when
        // capabilities are null, so the scan below still runs.
        cm.activeNetwork?.let { net ->
            val caps = cm.getNetworkCapabilities(net) ?: return@let
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return net
        }
        // Otherwise picks the first of all networks that carries Wi‑Fi transport, or null if there
        // is none.
        return cm.allNetworks.find { net ->
            val caps = cm.getNetworkCapabilities(net) ?: return@find false
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }

    /**
     * Runs without a network binding or interface option and makes only the ICMP attempts.
     */
    fun runPing(host: String, count: Int = 4): String {
        val clean = sanitizeHost(host) ?: return "Host inválido."
        return tryIcmpPing(clean, count)
            ?: "Ping não disponível neste aparelho ou host sem resposta."
    }

    /**
     * Returns WifiDisconnected when no Wi‑Fi network exists, without trying any command.
     */
    fun runPing(context: Context, host: String, count: Int = 4): LocalToolOutput {
        val clean = sanitizeHost(host) ?: return LocalToolOutput.Text("Host inválido.")
        val net = wifiNetworkOrNull(context) ?: return LocalToolOutput.WifiDisconnected

        return runOnWifiNetwork(context, net) {
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val iface = wifiInterfaceName(cm, net)
            // Resolved before pinging so a second attempt can target the literal IPv4 address when
            // ping with the hostname gives nothing usable.
            val ipv4 = resolveIpv4OnNetwork(net, clean)
            var out = tryIcmpPing(clean, count, iface)
            if (out == null && ipv4 != null) {
                out = tryIcmpPing(ipv4, count, iface)
            }
            if (!out.isNullOrBlank()) {
                LocalToolOutput.Text(out)
            } else {
                // Reached only when both ICMP attempts gave null or blank text. The probe's
                // string, including any DNS or connect error it reports, becomes the output.
                val tcp = tcp443ProbeMs(net, clean)
                LocalToolOutput.Text(
                    tcp ?: "Ping não disponível neste aparelho.",
                )
            }
        }
    }

    fun runTraceroute(host: String, maxHops: Int = 30): String {
        val clean = sanitizeHost(host) ?: return "Host inválido."
        val ascii = try {
            // Bracketed IPv6 literals skip IDN conversion. Other hosts are converted to ASCII for
            // the traceroute binaries, and any conversion failure keeps the sanitized text.
            if (clean.contains("[")) clean else IDN.toASCII(clean)
        } catch (_: Exception) {
            clean
        }
        return tryTracerouteBinaries(ascii, maxHops, null)
            ?: "Traceroute não está instalado neste aparelho (comum em Android). Tente ping ou use um PC com traceroute."
    }

    fun runTraceroute(context: Context, host: String, maxHops: Int = 30): LocalToolOutput {
        val clean = sanitizeHost(host) ?: return LocalToolOutput.Text("Host inválido.")
        val ascii = try {
            if (clean.contains("[")) clean else IDN.toASCII(clean)
        } catch (_: Exception) {
            clean
        }
        val net = wifiNetworkOrNull(context) ?: return LocalToolOutput.WifiDisconnected

        return runOnWifiNetwork(context, net) {
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val iface = wifiInterfaceName(cm, net)
            var out = tryTracerouteBinaries(ascii, maxHops, iface)
            if (out.isNullOrBlank()) {
                // The fallback gets the unconverted host because it resolves the name through the
                // network itself.
                out = fallbackTracerouteByPing(net, clean, maxHops, iface)
            }
            // The interface header is added only when a name was found.
            val header = if (iface.isNullOrBlank()) "" else "(Wi‑Fi: interface $iface)\n\n"
            LocalToolOutput.Text(header + out)
        }
    }

    /** Binds the process to [network] while [block] runs, then unbinds it if the bind succeeded. */
    @SuppressLint("MissingPermission")
    private fun <T> runOnWifiNetwork(context: Context, network: Network, block: () -> T): T {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // bindProcessToNetwork returns false when binding fails. The block still runs on the
        // default network, and unbinding is skipped.
        val bound = cm.bindProcessToNetwork(network)
        try {
            return block()
        } finally {
            if (bound) {
                cm.bindProcessToNetwork(null)
            }
        }
    }

    /**
     * Ping command variants: `-n` = numeric, `-c` = count, `-W` = reply timeout (s), `-w` = deadline (s).
     * Each one is also tried with `-I <iface>` when an interface is given.
     */
    private fun icmpPingVariants(host: String, count: Int, iface: String?): List<Array<String>> {
        // The count is clamped to 1..20, so 0 becomes 1 and 50 becomes 20.
        val c = count.coerceIn(1, 20)
        val cs = c.toString()
        val plain = listOf(
            arrayOf("/system/bin/ping", "-n", "-c", cs, "-W", "3", host),
            arrayOf("/system/bin/ping", "-c", cs, "-W", "3", host),
            arrayOf("/system/bin/ping", "-c", cs, "-w", "8", host),
            arrayOf("ping", "-n", "-c", cs, "-W", "3", host),
            arrayOf("ping", "-c", cs, "-W", "3", host),
        )
        // With an interface, each of the five base commands expands into two, which gives ten
        // attempts with the interface-bound form first.
        return plain.flatMap { args -> pingCmdVariants(args, iface) }
    }

    /** True when the output is a ping usage/option error rather than a ping result. */
    private fun looksLikePingCliError(text: String): Boolean {
        // fallbackTracerouteByPing uses this to skip variants whose options the binary rejected.
        val lower = text.lowercase()
        return lower.contains("unknown option") ||
            (lower.contains("usage:") && lower.contains("ping"))
    }

    private fun pingCmdVariants(args: Array<String>, iface: String?): List<Array<String>> {
        if (iface.isNullOrBlank()) return listOf(args)
        // Assumes the host is the last argument and inserts the interface option just before it.
        // For example, ping -c 4 -W 3 h with wlan0 becomes ping -c 4 -W 3 -I wlan0 h, followed by
        // the original command.
        val host = args.lastOrNull() ?: return listOf(args)
        val optsOnly = args.dropLast(1)
        return buildList {
            add(arrayOf(*optsOnly.toTypedArray(), "-I", iface, host))
            add(args)
        }
    }

    /**
     * TCP handshake to port 443 of the first address resolved on [network], with a 10 s timeout.
     */
    @SuppressLint("MissingPermission")
    private fun tcp443ProbeMs(network: Network, host: String): String {
        val addr =
            try {
                // Resolves through the network's DNS. An empty result or an exception returns a
                // DNS message instead of probing.
                network.getAllByName(host).firstOrNull()
                    ?: return "DNS: sem endereço"
            } catch (e: Exception) {
                return "DNS: ${e.message ?: "falhou"}"
            }
        // Timing starts after DNS, so the figure covers creating the socket and the TCP connect.
        // The socket comes from the network's factory and is closed by use right after connecting.
        // For example, 42,000,000 ns elapsed gives 42 ms.
        val t0 = System.nanoTime()
        return try {
            network.socketFactory.createSocket().use { s ->
                s.connect(InetSocketAddress(addr, 443), 10_000)
            }
            val ms = (System.nanoTime() - t0) / 1_000_000
            "(Wi‑Fi) ICMP bloqueado pelo Android para apps. Teste TCP porta 443: ${ms} ms até ${addr.hostAddress}"
        } catch (e: Exception) {
            "ICMP indisponível e TCP 443 falhou: ${e.message ?: "erro"}"
        }
    }

    private fun tracerouteCmdVariants(base: Array<String>, iface: String?): List<Array<String>> {
        if (iface.isNullOrBlank() || base.isEmpty()) return listOf(base)
        val exe = base[0]
        val rest = base.drop(1)
        return buildList {
            // Traceroute takes its interface as -i right after the executable, unlike ping. For
            // example, traceroute -n -m 30 h becomes traceroute -i wlan0 -n -m 30 h, which is
            // tried before the unchanged command.
            add(arrayOf(exe, "-i", iface, *rest.toTypedArray()))
            add(base)
        }
    }

    private fun tryIcmpPing(host: String, count: Int, iface: String? = null): String? {
        for (args in icmpPingVariants(host, count, iface)) {
            // runProcess gives null when the start fails, an exception is thrown or the timeout
            // passes, and each of these moves on to the next variant.
            val text = runProcess(args, timeoutSeconds = 30) ?: continue
            if (text.isBlank()) continue
            val lower = text.lowercase()
            // A permission error stops all remaining variants, and null is returned.
            if (lower.contains("operation not permitted") || lower.contains("permission denied")) {
                break
            }
            // Option and name-resolution errors move on to the next variant. Any other non-blank
            // output, including loss reports, is taken as the result.
            if (lower.contains("unknown option") || lower.contains("unrecognized") ||
                lower.contains("invalid option") || lower.contains("unknown host") ||
                lower.contains("cannot resolve")
            ) {
                continue
            }
            return text.trim()
        }
        return null
    }

    private fun tryTracerouteBinaries(host: String, maxHops: Int, iface: String?): String? {
        // Hops are clamped to 1..64.
        val hops = maxHops.coerceIn(1, 64)
        val hopS = hops.toString()
        // Ordered from the most specific form (numeric, ICMP, hop limit) to plainer ones, then
        // tracepath and busybox.
        val attempts = listOf(
            arrayOf("/system/bin/traceroute", "-n", "-I", "-m", hopS, host),
            arrayOf("/system/bin/traceroute", "-I", "-m", hopS, host),
            arrayOf("/system/bin/traceroute", "-n", "-m", hopS, host),
            arrayOf("/system/bin/traceroute", "-m", hopS, host),
            arrayOf("traceroute", "-n", "-I", "-m", hopS, host),
            arrayOf("traceroute", "-I", "-m", hopS, host),
            arrayOf("traceroute", "-n", "-m", hopS, host),
            arrayOf("traceroute", "-m", hopS, host),
            arrayOf("/system/bin/traceroute", host),
            arrayOf("tracepath", "-n", "-m", hopS, host),
            arrayOf("tracepath", "-m", hopS, host),
            arrayOf("/system/xbin/busybox", "traceroute", "-m", hopS, host),
        )
        val expanded = attempts.flatMap { args -> tracerouteCmdVariants(args, iface) }
        for (args in expanded) {
            val text = runProcess(args, timeoutSeconds = 120)
            if (text.isNullOrBlank()) continue
            // Error messages move on to the next variant, as in ping: a missing binary, no right
            // to the ICMP socket, or an option this build lacks. Any other text is the result.
            val lower = text.lowercase()
            if (lower.contains("no such file") || lower.contains("operation not permitted") ||
                lower.contains("permission denied") || lower.contains("unknown option") ||
                lower.contains("unrecognized") || lower.contains("invalid option")
            ) {
                continue
            }
            return text.trim()
        }
        return null
    }

    private fun runProcess(args: Array<String>, timeoutSeconds: Long): String? {
        return try {
            val pb = ProcessBuilder(*args)
            // Merges stderr into stdout, so the callers' text checks also see error messages.
            pb.redirectErrorStream(true)
            val p = pb.start()
            // Output is read only after the process exits. A process still running at the timeout
            // is killed and gives null.
            val ok = p.waitFor(timeoutSeconds, TimeUnit.SECONDS)
            if (!ok) {
                p.destroyForcibly()
                return null
            }
            p.inputStream.bufferedReader().use { it.readText() }
        } catch (_: Exception) {
            null
        }
    }

    internal fun wifiInterfaceName(cm: ConnectivityManager, net: Network): String? {
        return try {
            // A blank or missing name becomes null, which callers treat as no interface option.
            cm.getLinkProperties(net)?.interfaceName?.trim()?.takeIf { it.isNotEmpty() }
        } catch (_: Exception) {
            null
        }
    }

    /** Resolve hostname para IPv4 pela rede indicada (ou pelo DNS do sistema quando a rede é nula). */
    @SuppressLint("MissingPermission")
    internal fun resolveIpv4OnNetwork(net: Network?, host: String): String? {
        return try {
            if (net != null) {
                // When no IPv4 address is among all the results, the single getByName address is
                // used if it is IPv4. With a null network the system resolver is used, and any
                // exception gives null.
                net.getAllByName(host).find { it is Inet4Address }?.hostAddress
                    ?: (net.getByName(host) as? Inet4Address)?.hostAddress
            } else {
                InetAddress.getAllByName(host).find { it is Inet4Address }?.hostAddress
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Traceroute de recurso quando os binários de traceroute não devolvem nada.
     * Usamos ping com -t (TTL) crescente e lemos "from"/"time" da saída.
     */
    internal fun fallbackTracerouteByPing(net: Network, host: String, maxHops: Int, iface: String?): String {
        val ip = resolveIpv4OnNetwork(net, host)
            ?: return "Não foi possível resolver IPv4 para traceroute. Tente um IP (ex. 8.8.8.8)."
        val hops = maxHops.coerceIn(1, 64)
        val out = StringBuilder()
        // Each TTL sends one echo and waits 5 s for a reply. The first variant whose output is not
        // a usage error is kept; otherwise text stays empty and the hop prints "*" and "—".
        for (ttl in 1..hops) {
            val ttlS = ttl.toString()
            val pingVariants = listOf(
                arrayOf("/system/bin/ping", "-n", "-c", "1", "-W", "5", "-t", ttlS, ip),
                arrayOf("/system/bin/ping", "-c", "1", "-W", "5", "-t", ttlS, ip),
                arrayOf("/system/bin/ping", "-t", ttlS, "-c", "1", "-W", "5", ip),
                arrayOf("ping", "-n", "-c", "1", "-W", "5", "-t", ttlS, ip),
                arrayOf("ping", "-c", "1", "-W", "5", "-t", ttlS, ip),
            ).flatMap { pingCmdVariants(it, iface) }
            var text = ""
            for (args in pingVariants) {
                val t = runProcess(args, timeoutSeconds = 12) ?: continue
                if (t.isBlank() || looksLikePingCliError(t)) continue
                text = t
                break
            }
            val (hopIp, ms) = extractHopFromPing(text)
            out.appendLine(" ${ttl}  ${hopIp} (${hopIp})  ${ms} ms")
            // Checks both the English and the Portuguese wording of a TTL-exceeded reply.
            val ttlExceeded = text.contains("Time to live exceeded", ignoreCase = true) ||
                text.contains("ttl exceeded", ignoreCase = true) ||
                text.contains("time to live exceeded", ignoreCase = true) ||
                text.contains("expirou o tempo", ignoreCase = true) ||
                text.contains("vida excedido", ignoreCase = true)
            // Stops once a normal reply, meaning "bytes" without TTL-exceeded, comes from the
            // target IP itself. For example, a target at hop 7 with a 30-hop limit stops after 7
            // lines.
            if (text.contains("bytes", ignoreCase = true) && !ttlExceeded && hopIp == ip) {
                break
            }
        }
        val result = out.toString().trim()
        return if (result.isBlank()) {
            "Traceroute por ping não devolveu hops (ICMP pode estar bloqueado). Use Ping para teste TCP ou um IP na LAN."
        } else {
            result
        }
    }

    /**
     * Captures the dotted address after "from" or the Portuguese "de", in any case (ping prints
     * "From <ip> ... Time to live exceeded"). Only digits and dots are taken, so IPv6 addresses are
     * not matched.
     */
    private val RE_ICMP_FROM = Regex("""(?:from|de)\s+([\d.]+)""", RegexOption.IGNORE_CASE)
    /**
     * Matches "time=12.3 ms", "time<1 ms" or "tempo=" and captures the number.
     */
    private val RE_RTT_TIME = Regex("""(?:time|tempo)[=<]([\d.]+)\s*ms""")
    private val RE_BYTES_FROM = Regex("""bytes\s+from\s+([\d.]+)""")

    private fun extractHopFromPing(line: String): Pair<String, String> {
        val hopIp = RE_BYTES_FROM.find(line)?.groups?.get(1)?.value?.trim()
            ?: RE_ICMP_FROM.find(line)?.groups?.get(1)?.value?.trim()
            ?: "*"
        val ms = RE_RTT_TIME.find(line)?.groups?.get(1)?.value?.trim() ?: "—"
        return hopIp to ms
    }

    /**
     * RTTs em milissegundos (valores `time=`/`tempo=` ... `ms`) a partir da saída de `ping`.
     * Valores que não são números válidos são ignorados.
     */
    fun extractPingRttsMs(output: String): List<Float> {
        if (output.isBlank()) return emptyList()
        // Every match is collected, so output with four replies gives four values in order. A
        // capture such as "1.2.3" fails toFloatOrNull and is dropped.
        return RE_RTT_TIME.findAll(output)
            .mapNotNull { m ->
                m.groupValues.getOrNull(1)?.toFloatOrNull()
            }
            .toList()
    }
}
