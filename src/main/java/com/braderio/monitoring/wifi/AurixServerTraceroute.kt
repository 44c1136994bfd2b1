/*
 * Runs a traceroute through the tools API with the saved bearer token, then sends the returned
 * hops to the enrich endpoint and keeps the enriched hops only when that call succeeds with a
 * non-empty list. Each hop DTO becomes a display row with IP, RTT, ASN and country columns. The
 * rows and the raw output go to TracerouteAurixFormatter to build the report text. tryRun runs on
 * the IO dispatcher and returns null for a missing token, an HTTP failure, a not-ok body, an empty
 * hop list or any exception. buildEnriched can also be called directly with hops and output
 * obtained elsewhere.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import com.braderio.monitoring.BuildConfig
import com.braderio.monitoring.MonitoringPrefs
import com.braderio.monitoring.R
import com.braderio.monitoring.network.BraderioToolsApi
import com.braderio.monitoring.network.ToolsTracerouteEnrichRequest
import com.braderio.monitoring.network.ToolsTracerouteRequest
import com.braderio.monitoring.network.TraceHopDto
import java.net.Inet4Address
import java.net.InetAddress
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a traceroute through the Braderio tools API (traceroute + enrich) when
 * [MonitoringPrefs.authToken] is set, and builds the hop rows and the formatted report.
 */
object AurixServerTraceroute {

    fun buildEnriched(
        context: Context,
        host: String,
        maxHops: Int,
        hops: List<TraceHopDto>,
        output: String,
    ): AurixTraceEnriched {
        val rows = hops.map { toAurixHopRow(it) }
        // The host is resolved on the device and only the first IPv4 address is kept, so a failed
        // lookup or an IPv6-only host gives null and the table is still built.
        val resolved =
            runCatching {
                InetAddress.getAllByName(host).firstOrNull { it is Inet4Address }?.hostAddress
            }.getOrNull()
        // A fixed version suffix is appended to the app name.
        val versionLine = context.getString(R.string.app_name) + " · v${BuildConfig.VERSION_NAME} (#${BuildConfig.VERSION_CODE})"
        val pathTitle = context.getString(R.string.braderio_trace_path_server_aurix)
        val subtitle = context.getString(R.string.braderio_trace_table_subtitle_server)
        val rawHeader = context.getString(R.string.braderio_trace_raw_server)
        val table =
            TracerouteAurixFormatter.formatTable(
                targetHost = host,
                resolvedIpv4 = resolved,
                wifiDetail = null,
                maxHops = maxHops,
                hops = rows,
                footerNote = output,
                clientLabel = versionLine,
                pathDescriptionLine = pathTitle,
                tableSubtitle = subtitle,
                rawSectionTitle = rawHeader,
            )
        return AurixTraceEnriched(
            hops = rows,
            pdfReport = table,
            targetHost = host,
            resolvedIpv4 = resolved,
            wifiInterface = null,
            rawFooter = output.ifBlank { "—" },
            completedAtMillis = System.currentTimeMillis(),
        )
    }

    private fun toAurixHopRow(dto: TraceHopDto): AurixHopRow {
        // A null or blank IP is shown as "*", as traceroute shows a hop that did not answer.
        val ipTrim = dto.ip?.trim().orEmpty()
        val ipCol = if (ipTrim.isEmpty()) "*" else ipTrim
        val rttMs = dto.rttMs
        // A numeric rttMs wins and is formatted with a dot decimal, so 12.3456 becomes "12.35 ms".
        // Otherwise the server's rtt string is used, or a dash.
        val rtt = when {
            rttMs != null -> String.format(Locale.US, "%.2f ms", rttMs)
            !dto.rtt.isNullOrBlank() -> dto.rtt.trim()
            else -> "—"
        }
        // The ASN may arrive as a number or a string, and a number goes through toLong, so 13335.0
        // becomes "13335". A blank string or any other type gives null.
        val asnTrim = when (val a = dto.asn) {
            is Number -> a.toLong().toString()
            is String -> a.trim().takeIf { it.isNotEmpty() }
            else -> null
        }
        // Only two-letter codes survive, so " de " becomes "DE" and anything longer or shorter
        // becomes null.
        val country = dto.countryCode?.trim()?.uppercase(Locale.US)?.takeIf { it.length == 2 }
        val flag = TracerouteAurixFormatter.countryCodeToFlag(country)
        val geoCol = when {
            country.isNullOrBlank() -> "—"
            flag.isNotEmpty() -> "$flag $country"
            else -> country
        }
        val asnHolderTrim = dto.asnHolder?.trim()?.takeIf { it.isNotEmpty() }
        // A missing hop number becomes 0, and an empty flag is stored as null.
        return AurixHopRow(
            hop = dto.hop ?: 0,
            ip = ipCol,
            rtt = rtt,
            asn = asnTrim,
            countryCode = country,
            asnHolder = asnHolderTrim,
            flagEmoji = flag.ifEmpty { null },
            locationLine = geoCol,
        )
    }

    /**
     * @return null when there is no token, a request fails, or the response is not OK.
     */
    suspend fun tryRun(
        context: Context,
        host: String,
        maxHops: Int = 30,
    ): AurixTraceEnriched? =
        withContext(Dispatchers.IO) {
            val token = MonitoringPrefs(context).authToken?.trim().orEmpty()
            // With no token, no request is sent.
            if (token.isEmpty()) return@withContext null
            val api = BraderioToolsApi.service
            val auth = "Bearer $token"
            try {
                val traceResp = api.toolsTraceroute(auth, ToolsTracerouteRequest(host.trim(), maxHops, true))
                if (!traceResp.isSuccessful) return@withContext null
                val body = traceResp.body() ?: return@withContext null
                // Only an explicit false rejects the body, so a null ok is accepted.
                if (body.ok == false) return@withContext null
                var hopsDto = body.hops.orEmpty()
                if (hopsDto.isEmpty()) return@withContext null
                // An unsuccessful enrich response keeps the original hops, but an exception thrown
                // here still makes the whole run return null.
                val enriched = api.toolsTracerouteEnrich(auth, ToolsTracerouteEnrichRequest(hopsDto))
                if (enriched.isSuccessful) {
                    val newHops = enriched.body()?.hops
                    if (newHops != null && newHops.isNotEmpty()) {
                        hopsDto = newHops
                    }
                }
                // The trimmed host is passed on, the same one the request used.
                buildEnriched(context, host.trim(), maxHops, hopsDto, body.output.orEmpty())
            } catch (e: Exception) {
                null
            }
        }
}
