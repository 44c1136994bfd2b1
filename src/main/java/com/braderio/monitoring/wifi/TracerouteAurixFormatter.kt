/*
 * Turns parsed traceroute hops and per-hop IP enrichment into a fixed-width text report.
 * fromParsed pairs each ParsedTracerouteHop with the enrichment at the same index and folds city,
 * region, flag and country code into one location string through formatLocation. formatTable takes
 * the resulting AurixHopRow list and writes a boxed header, a padded column table and a closing
 * section that carries the footer note. formatTableLocalWifi is a Wi‑Fi preset that builds the
 * path line and section titles before delegating to formatTable. The object keeps no state between
 * calls.
 */
package com.braderio.monitoring.wifi

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Caixa Unicode + tabela com larguras fixas + secção «saída bruta».
 */
object TracerouteAurixFormatter {
    /**
     * Builds the whole report in one StringBuilder, with one table line per hop; only resolvedIpv4
     * and footerNote can add or drop other lines.
     */
    fun formatTable(
        targetHost: String,
        resolvedIpv4: String?,
        wifiDetail: String?,
        maxHops: Int,
        hops: List<AurixHopRow>,
        footerNote: String?,
        clientLabel: String,
        pathDescriptionLine: String,
        tableSubtitle: String,
        rawSectionTitle: String,
    ): String {
        val box =
            "╔══════════════════════════════════════════════════════════════════════════╗\n" +
                "║  AuriX path intelligence · edge (Example Tracker)                        ║\n" +
                "╠══════════════════════════════════════════════════════════════════════════╣\n"
        val sb = StringBuilder(box)
        // The timestamp is taken at call time in the default time zone, and the XXX pattern prints
        // the offset in a form such as +01:00.
        val ts = SimpleDateFormat("yyyy-MM-dd HH:mm:ss XXX", Locale.US).format(Date())
        sb.append("║  Alvo (host):      $targetHost\n")
        // The resolved address line is left out when the value is null or blank, so the header has
        // four or five field lines.
        if (!resolvedIpv4.isNullOrBlank()) {
            sb.append("║  IPv4 resolvido:   $resolvedIpv4\n")
        }
        sb.append("║  Caminho:          $pathDescriptionLine\n")
        sb.append("║  Cliente:          $clientLabel\n")
        sb.append("║  Timestamp:        $ts")
        sb.append("\n╚══════════════════════════════════════════════════════════════════════════╝\n\n")
        sb.append("━━━ $tableSubtitle ━━━\n\n")

        val hHop = "Hop".padEnd(5)
        val hIp = "Endereço".padEnd(17)
        val hAsn = "ASN".padEnd(12)
        val hLoc = "Localização".padEnd(26)
        val hHolder = "Operador / AS".padEnd(22)
        sb.append("$hHop $hIp $hAsn $hLoc $hHolder RTT\n")
        sb.append("".padEnd(112, '—'))
        sb.append('\n')
        // Each cell is cut to two characters less than its padded width, which always leaves at
        // least two spaces before the next column; header and rows use the same pad widths, so
        // they stay aligned.
        for (row in hops) {
            val h = row.hop.toString().padEnd(5)
            // Both unanswered markers print as '*': the '*' itself and the '—' that the parser's
            // tracert branch emits.
            val ip = (if (row.ip == "*" || row.ip == "—") "*" else row.ip).take(15).padEnd(17)
            val asn = (row.asn ?: "—").take(10).padEnd(12)
            val loc = (row.locationLine ?: "—").take(24).padEnd(26)
            val holder = (row.asnHolder ?: "—").take(20).padEnd(22)
            // RTT is the last column, so it is only capped at 14 characters and not padded.
            val rtt = row.rtt.take(14)
            sb.append("$h $ip $asn $loc $holder $rtt\n")
        }
        sb.append('\n')
        sb.append("━━━ $rawSectionTitle ━━━\n\n")
        // The raw section holds only the trimmed footer note; a null or whitespace-only note
        // leaves the section title with nothing under it.
        val foot = footerNote?.trim().orEmpty()
        if (foot.isNotEmpty()) sb.append(foot).append('\n')
        return sb.toString()
    }

    /** Wi‑Fi local: tabela ASN/GeoIP e saída bruta do traceroute. */
    fun formatTableLocalWifi(
        targetHost: String,
        resolvedIpv4: String?,
        wifiDetail: String?,
        maxHops: Int,
        hops: List<AurixHopRow>,
        footerNote: String?,
        clientLabel: String,
    ): String {
        // Example: wifiDetail "wlan0" and maxHops 30 give "Wi‑Fi · wlan0 · até 30 hops (ICMP/TTL ·
        // dispositivo)"; a null detail prints "—" in its place.
        val path = buildString {
            append("Wi\u2011Fi · ")
            append(wifiDetail ?: "—")
            append(" · até ")
            append(maxHops)
            append(" hops (ICMP/TTL · dispositivo)")
        }
        return formatTable(
            targetHost = targetHost,
            resolvedIpv4 = resolvedIpv4,
            wifiDetail = wifiDetail,
            maxHops = maxHops,
            hops = hops,
            footerNote = footerNote,
            clientLabel = clientLabel,
            pathDescriptionLine = path,
            tableSubtitle = "Tabela de hops (ASN / geo via ipwho.is — fallback local)",
            rawSectionTitle = "Traceroute (saída bruta — subprocesso no dispositivo Android)",
        )
    }

    /**
     * Builds the location cell as the flag part, then the comma-joined place, separated by " · ";
     * region is skipped when it equals city. Example: city Porto, region Norte, code "pt" and no
     * flag emoji give "PT · Porto, Norte". A null enrichment, or one with no place and no country
     * data, gives "—".
     */
    private fun formatLocation(e: IpEnrichment?): String {
        if (e == null) return "—"
        val parts = ArrayList<String>(3)
        e.city?.let { parts.add(it) }
        e.region?.let { r ->
            if (r != e.city) parts.add(r)
        }
        val flagRaw = e.flagEmoji?.trim().orEmpty()
        val codeRaw = e.countryCode?.uppercase(Locale.US)
        val flag = when {
            flagRaw.isNotEmpty() && !codeRaw.isNullOrBlank() -> "$flagRaw ${codeRaw}"
            flagRaw.isNotEmpty() -> flagRaw
            !codeRaw.isNullOrBlank() -> codeRaw
            else -> ""
        }
        val body = parts.joinToString(", ").trim()
        val loc = body.ifEmpty { null }
        val segments = listOfNotNull(flag.ifEmpty { null }, loc)
        return segments.joinToString(" · ").ifEmpty { "—" }
    }

    /** Converte um código de país de duas letras no emoji de bandeira correspondente. */
    fun countryCodeToFlag(code: String?): String {
        // Each letter is shifted onto the Unicode regional indicator range that starts at 0x1F1E6
        // for A, and the pair renders as a flag: "pt" becomes U+1F1F5 U+1F1F9. Null, wrong-length
        // or non-letter codes return an empty string.
        if (code == null) return ""
        val cc = code.trim().uppercase(Locale.US)
        if (cc.length != 2) return ""
        val a = cc[0]
        val b = cc[1]
        if (a !in 'A'..'Z' || b !in 'A'..'Z') return ""
        val base = 0x1F1E6
        return String(Character.toChars(base + a.code - 'A'.code)) +
            String(Character.toChars(base + b.code - 'A'.code))
    }

    /**
     * Hops and enrichments are paired by position, so the output always has one row per hop. If
     * the enrichment list is shorter, the remaining hops get null ASN fields and a "—" location;
     * extra enrichments are ignored.
     */
    fun fromParsed(list: List<ParsedTracerouteHop>, enrich: List<IpEnrichment?>): List<AurixHopRow> {
        val out = ArrayList<AurixHopRow>(list.size)
        list.forEachIndexed { i, h ->
            val e = enrich.getOrNull(i)
            out.add(
                AurixHopRow(
                    hop = h.hop,
                    ip = h.ip,
                    rtt = h.rtt,
                    asn = e?.asn,
                    countryCode = e?.countryCode,
                    asnHolder = e?.asnHolder,
                    flagEmoji = e?.flagEmoji,
                    locationLine = formatLocation(e),
                ),
            )
        }
        return out
    }
}
