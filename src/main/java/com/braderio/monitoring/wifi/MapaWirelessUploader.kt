/*
 * Sends one Wi-Fi measurement (position, band, channel, frequency, quality tier, capture time, and
 * optionally GPS accuracy and platform) as a JSON POST to the mapa-wireless contribution endpoint.
 * It reports the result as a MapaWirelessContributeOutcome instead of throwing. The whole call
 * runs on Dispatchers.IO through the shared SecureHttpClient.client, and the object keeps no state
 * of its own. Every failure becomes success false, with the HTTP code or -1 and a short detail.
 */
package com.braderio.monitoring.wifi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.braderio.monitoring.security.SecureHttpClient
import org.json.JSONObject
import java.time.Instant

object MapaWirelessUploader {

    private val jsonMedia = "application/json; charset=utf-8".toMediaType()

    /**
     * POST em background. [baseUrlRoot] deve ser "https://host" ou "https://host/monitoring" (sem barra final).
     */
    suspend fun contribute(
        baseUrlRoot: String,
        lat: Double,
        lng: Double,
        band: String,
        channel: Int,
        frequencyMhz: Int,
        qualityTier: Int,
        capturedAtEpochMs: Long,
        gpsAccuracyM: Float? = null,
        platform: String? = null,
    ): MapaWirelessContributeOutcome = withContext(Dispatchers.IO) {
        val root = baseUrlRoot.trim().trimEnd('/')
        if (root.isBlank()) {
            // A blank root returns code -1 without any network call, which is the same code used
            // for transport exceptions.
            return@withContext MapaWirelessContributeOutcome(false, -1, "BASE_URL vazia")
        }
        val url = "$root/api/public/mapa-wireless/contribuir"
        val json = JSONObject().apply {
            put("lat", lat)
            put("lng", lng)
            put("band", band)
            put("channel", channel)
            put("frequency_mhz", frequencyMhz)
            put("quality_tier", qualityTier)
            // Instant.toString gives ISO-8601 UTC, e.g. 0 ms becomes "1970-01-01T00:00:00Z".
            put(
                "captured_at",
                Instant.ofEpochMilli(capturedAtEpochMs).toString(),
            )
            // Only a finite, positive accuracy is sent, and it is capped at 20000, e.g. 35000f
            // goes out as 20000.0, while null, 0f or NaN omit the key.
            if (gpsAccuracyM != null && !gpsAccuracyM.isInfinite() && !gpsAccuracyM.isNaN() && gpsAccuracyM > 0f) {
                put("gps_accuracy_m", gpsAccuracyM.toDouble().coerceAtMost(20_000.0))
            }
            if (!platform.isNullOrBlank()) {
                // Truncated to 64 characters and omitted when null or blank.
                put("platform", platform.take(64))
            }
        }
        val body = json.toString().toRequestBody(jsonMedia)
        try {
            // Built inside the try, so a malformed root also ends as a failure outcome.
            val req = Request.Builder()
                .url(url)
                .post(body)
                .build()
            // execute() blocks, hence Dispatchers.IO, and use closes the response on every path,
            // including the early success return.
            SecureHttpClient.client.newCall(req).execute().use { resp ->
                val code = resp.code
                val text = resp.body?.string().orEmpty()
                if (resp.isSuccessful) {
                    return@withContext MapaWirelessContributeOutcome(true, code, null)
                }
                // The JSON "detail" is preferred, and a non-JSON body falls back to its first 300
                // characters. If both are blank, the message is "HTTP <code>".
                val detail = try {
                    JSONObject(text).optString("detail", "").trim().takeIf { it.isNotBlank() }
                } catch (_: Exception) {
                    text.trim().take(300).takeIf { it.isNotBlank() }
                }
                MapaWirelessContributeOutcome(false, code, detail ?: "HTTP $code")
            }
        } catch (e: Exception) {
            // Exceptions give code -1 with the message cut to 200 characters, which may be null.
            MapaWirelessContributeOutcome(false, -1, e.message?.take(200))
        }
    }
}
