/*
 * Extracts the hop number, IP and first RTT from raw traceroute or tracert-style text. parse first
 * drops a leading Wi‑Fi interface note through stripLeadingWifiIfaceNote. It then decides once,
 * from keywords in the first eight lines, which IP rule applies to every hop line. Lines that do
 * not start with a hop number are skipped, and the precompiled patterns are shared read-only
 * state.
 */
package com.braderio.monitoring.wifi

import java.util.Locale
import java.util.regex.Pattern

object TracerouteParser {
    /**
     * Matches the first latency token, such as "4.2 ms", "4.2ms" or "<1 ms"; only the first match
     * on a line is kept.
     */
    private val reRtt = Pattern.compile("(<\\s*\\d+(?:\\.\\d+)?\\s*ms|<\\s*\\d+(?:\\.\\d+)?ms|\\d+(?:\\.\\d+)?\\s*ms|\\d+(?:\\.\\d+)?ms)")
    private val reIpParen = Pattern.compile("\\((\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\)")
    private val reIpQuad = Pattern.compile("\\b(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\b")
    /**
     * A hop line starts with a number, an optional '?', then a colon or whitespace, as in "3  " or
     * "12: ".
     */
    private val reHopStart = Pattern.compile("^\\s*(\\d+)\\??[:\\s]+")

    /**
     * Remove a nota inicial do tipo `(Wi-Fi: interface wlan0)` no começo da saída.
     */
    fun stripLeadingWifiIfaceNote(output: String): String {
        // Leading whitespace is trimmed even when no note is present; the pattern accepts a plain
        // or non-breaking hyphen and also removes the newlines after the note.
        val t = output.trimStart()
        val prefix = Pattern.compile(
            "^\\(Wi[\\u2011\\-]Fi:\\s*interface\\s+\\S+\\)\\s*\\n*"
        )
        return prefix.matcher(t).replaceFirst("")
    }

    fun parse(output: String): List<ParsedTracerouteHop> {
        val text = stripLeadingWifiIfaceNote(output).trim()
        if (text.isEmpty()) return emptyList()
        val lines = text.lines()
        // Saída ao estilo tracert: o IP do hop é o último endereço da linha.
        val hasTracert = lines.take(8).any {
            val l = it.lowercase(Locale.ROOT)
            l.contains("tracert") || l.contains("tracing route") || l.contains("rastreando")
        }
        val out = ArrayList<ParsedTracerouteHop>()
        for (line in lines) {
            val rawLine = line.trim()
            if (rawLine.isEmpty()) continue
            val m0 = reHopStart.matcher(rawLine)
            if (!m0.find()) continue
            val hopNum = m0.group(1)?.toIntOrNull() ?: continue
            // When a hop number repeats, the first line for that hop wins.
            if (out.any { it.hop == hopNum }) continue
            val rest = rawLine.substring(m0.end()).trim()
            var ip = ""
            if (hasTracert) {
                val tailIps = ArrayList<String>()
                val m = reIpQuad.matcher(rest)
                while (m.find()) tailIps.add(m.group(1) ?: "")
                ip = tailIps.lastOrNull().orEmpty()
                if (ip.isBlank()) ip = "—"
            } else {
                val mp = reIpParen.matcher(rest)
                if (mp.find()) {
                    ip = mp.group(1).orEmpty()
                } else {
                    val quads = ArrayList<String>()
                    val mq = reIpQuad.matcher(rest)
                    while (mq.find()) quads.add(mq.group(1) ?: "")
                    ip = quads.lastOrNull().orEmpty()
                }
            }
            var rtt = "—"
            val mr = reRtt.matcher(rest)
            if (mr.find()) {
                rtt = mr.group(1)?.trim() ?: "—"
            }
            // Any IP still blank becomes "*", so only the tracert branch can emit "—".
            if (ip.isBlank()) ip = "*"
            out.add(ParsedTracerouteHop(hopNum, ip, rtt))
        }
        // Results keep input order and are capped at the first 64 hops.
        return out.take(64)
    }
}
