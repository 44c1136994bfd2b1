/*
 * Checks whether an address is a public IPv4, then queries a remote JSON service for an IP or
 * hostname and reduces the answer to an IpEnrichment of ASN, organisation, country, flag, city and
 * region. Both lookup entry points build a URL and share fetchIpWho, which runs the call and hands
 * the response to parseResponse. Any failure, from network errors to malformed JSON, ends as null
 * rather than an exception.
 */
package com.braderio.monitoring.wifi

import com.braderio.monitoring.security.SecureHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit

object IpWhoEnricher {

    /**
     * Derived from the shared client, so its settings carry over, with only the read and connect
     * timeouts replaced.
     */
    private val client: OkHttpClient =
        SecureHttpClient.client.newBuilder()
            .readTimeout(12, TimeUnit.SECONDS)
            .connectTimeout(8, TimeUnit.SECONDS)
            .build()

    fun isPublicIpv4(ip: String): Boolean {
        val s = ip.trim()
        if (s == "*" || s == "—" || s.isEmpty()) return false
        val parts = s.split('.')
        if (parts.size != 4) return false
        // Non-numeric parts are dropped, so "1.2.x.4" leaves three octets and fails the size check
        // below.
        val octets = parts.mapNotNull { it.toIntOrNull() }
        if (octets.size != 4 || octets.any { it !in 0..255 }) return false
        return when {
            s.startsWith("10.") -> false
            s.startsWith("192.168.") -> false
            s.startsWith("127.") -> false
            s.startsWith("169.254.") -> false
            s.startsWith("172.") -> octets[1] !in 16..31
            else -> true
        }
    }

    fun lookup(ip: String): IpEnrichment? {
        if (!isPublicIpv4(ip)) return null
        val url = "https://ipwho.is/${ip.trim()}"
        return fetchIpWho(url)
    }

    /**
     * Lookup by public IPv4 or by hostname.
     */
    fun lookupHostQuery(raw: String): IpEnrichment? {
        val q = raw.trim()
        if (q.isEmpty()) return null
        if (isPublicIpv4(q)) return lookup(q)
        val host = q.removePrefix("http://").removePrefix("https://").split("/", limit = 2).first().trim()
        if (host.isEmpty()) return null
        // URLEncoder turns spaces into "+", which is rewritten as "%20" because the host goes into
        // a URL path.
        val enc = URLEncoder.encode(host, StandardCharsets.UTF_8.name()).replace("+", "%20")
        val url = "https://ipwho.is/$enc"
        return fetchIpWho(url)
    }

    private fun fetchIpWho(url: String): IpEnrichment? {
        val req = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .get()
            .build()
        return try {
            // use closes the response even when parsing throws, and the catch turns that throw
            // into null.
            client.newCall(req).execute().use { resp ->
                parseResponse(resp)
            }
        } catch (_: Exception) {
            null
        }
    }

    private fun parseResponse(resp: Response): IpEnrichment? {
        if (!resp.isSuccessful) return null
        val body = resp.body?.string() ?: return null
        val root = JSONObject(body)
        // An HTTP 200 can still carry success=false, which also yields null.
        if (!root.optBoolean("success", false)) return null
        val conn = root.optJSONObject("connection")
        val asnRaw = when {
            conn != null && !conn.isNull("asn") -> conn.opt("asn")
            else -> null
        }
        // A numeric 15169 and the string "as15169" both become "AS15169".
        val asn = when (asnRaw) {
            null -> null
            is Number -> "AS${asnRaw.toInt()}"
            else -> asnRaw.toString().trim().removePrefix("AS").removePrefix("as").takeIf { it.isNotBlank() }?.let { "AS$it" }
        }
        val org = conn?.optString("org", "")?.trim()?.takeIf { it.isNotBlank() }
        val isp = conn?.optString("isp", "")?.trim()?.takeIf { it.isNotBlank() }
        // The org name is preferred, and isp is used only when org is blank or absent.
        val orgName = org ?: isp
        val cc = root.optString("country_code", "").trim().lowercase(Locale.US).takeIf { it.length == 2 }
        // The service's own emoji is used first, and the flag is computed from the two-letter code
        // only as a fallback.
        val flagEmoji = root.optJSONObject("flag")?.optString("emoji", "")?.trim()?.takeIf { it.isNotBlank() }
            ?: countryCodeToFlagEmoji(cc)
        val city = root.optString("city", "").trim().takeIf { it.isNotBlank() }
        val region = root.optString("region", "").trim().takeIf { it.isNotBlank() }
        val ip = root.optString("ip", "").trim().takeIf { it.isNotBlank() }
        return IpEnrichment(
            ip = ip,
            asn = asn,
            countryCode = cc?.uppercase(Locale.US),
            asnHolder = orgName,
            flagEmoji = flagEmoji,
            city = city,
            region = region
        )
    }

    fun countryCodeToFlagEmoji(cc: String?): String {
        if (cc == null || cc.length != 2) return ""
        val a = cc.uppercase(Locale.US)
        if (a[0] !in 'A'..'Z' || a[1] !in 'A'..'Z') return ""
        val base = 0x1F1E6
        // Maps each letter onto the Unicode regional indicators, so "DE" gives 0x1F1E9 and
        // 0x1F1EA.
        val r0 = base + (a[0] - 'A')
        val r1 = base + (a[1] - 'A')
        return String(Character.toChars(r0)) + String(Character.toChars(r1))
    }
}
