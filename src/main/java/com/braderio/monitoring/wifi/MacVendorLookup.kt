/*
 * Finds vendor names for LAN host MAC addresses. It first checks a bundled OUI table, which is
 * read once from assets into a shared map. If the table has no entry, it calls the macvendors web
 * API. enrichRows starts one coroutine per row, allows at most five remote lookups at a time, and
 * returns the rows sorted by numeric IPv4 address. Both enrichRows and lookupLocal load the table
 * before they read it.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * OUI: локальна таблиця з assets (`oui_common.txt`), а якщо там немає — API macvendors.
 */
object MacVendorLookup {

    /**
     * Volatile, so the unlocked first check in ensureOuiLoaded sees a load that finished on
     * another thread.
     */
    @Volatile
    private var ouiLoaded = false

    /**
     * Keys are six uppercase hex digits. This map is also the lock for the one-time load.
     */
    internal val ouiLocal = HashMap<String, String>(512)

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(4, TimeUnit.SECONDS)
            .readTimeout(4, TimeUnit.SECONDS)
            .callTimeout(8, TimeUnit.SECONDS)
            .build()
    }

    /** Формат рядка: `AABBCC|Vendor`; порожні рядки та рядки з `#` пропускаються. */
    private fun ensureOuiLoaded(context: Context) {
        if (ouiLoaded) return
        synchronized(ouiLocal) {
            // The second check inside the lock stops two threads from both parsing the asset.
            if (ouiLoaded) return
            try {
                context.assets.open("oui_common.txt").bufferedReader(Charsets.UTF_8).useLines { lines ->
                    for (line in lines) {
                        val t = line.trim()
                        if (t.isEmpty()) continue
                        if (t.startsWith("#")) continue
                        val idx = t.indexOf('|')
                        if (idx > 0) {
                            val key = t.substring(0, idx).trim().uppercase(Locale.ROOT)
                            val name = t.substring(idx + 1).trim()
                            // For example, "001a2b|Acme" gives the key "001A2B", which is kept.
                            // "00:1A:2B|Acme" gives an eight-character key, which is dropped.
                            if (key.length == 6 && key.all { it in '0'..'9' || it in 'A'..'F' }) {
                                ouiLocal[key] = name
                            }
                        }
                    }
                }
            } catch (_: Exception) {
            }
            // This is set even if reading failed, so a missing asset is never retried. Lookups
            // then depend on the remote API alone.
            ouiLoaded = true
        }
    }

    suspend fun enrichRows(
        context: Context,
        rows: List<LanSubnetScanner.HostRow>,
    ): List<LanSubnetScanner.HostRow> {
        ensureOuiLoaded(context.applicationContext)
        // Не більше 5 одночасних мережевих запитів.
        val sem = Semaphore(5)
        return coroutineScope {
            rows.map { row ->
                async {
                    val mac = row.mac ?: return@async row
                    // A MAC that cannot be parsed gives the key "", which never matches a
                    // six-character key, so that row goes to the remote lookup.
                    val local = ouiLocal[ouiKeyFromMac(mac) ?: ""]
                    if (local != null) {
                        row.copy(vendor = local)
                    } else {
                        val v = sem.withPermit { lookupRemote(mac) }
                        // If the remote lookup fails, the vendor is set to null.
                        row.copy(vendor = v)
                    }
                }
            }.awaitAll()
        }.sortedBy { ipToSortKey(it.ip) }
    }

    /** Лише локальна таблиця OUI (без мережі). */
    fun lookupLocal(context: Context, mac: String): String? {
        ensureOuiLoaded(context.applicationContext)
        val key = ouiKeyFromMac(mac) ?: return null
        return ouiLocal[key]
    }

    suspend fun lookupRemote(macAddress: String): String? = withContext(Dispatchers.IO) {
        try {
            val encoded = URLEncoder.encode(macAddress, StandardCharsets.UTF_8.name())
            val url = "https://api.macvendors.com/$encoded"
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "HostProbe-LAN/1")
                .build()
            httpClient.newCall(request).execute().use { response ->
                val body = response.body?.string()?.trim().orEmpty()
                // Failed responses, empty bodies and bodies containing "not found" give null.
                // Bodies longer than 200 characters are cut to 200.
                when {
                    !response.isSuccessful -> null
                    body.isEmpty() -> null
                    body.contains("not found", ignoreCase = true) -> null
                    body.length > 200 -> body.take(200)
                    else -> body
                }
            }
        } catch (_: Exception) {
            // Any exception, such as a timeout or no network, gives null.
            null
        }
    }

    /** Перші три октети MAC у вигляді `AABBCC`. */
    fun ouiKeyFromMac(macColon: String): String? {
        // For example, "a" becomes "0A" and "abc" becomes "BC".
        fun seg(s: String): String = s.uppercase(Locale.ROOT).padStart(2, '0').takeLast(2)

        // For example, "a:b:c:d:e:f" gives "0A0B0C". A dash-separated MAC splits into fewer than
        // three parts and gives null.
        val parts = macColon.trim().split(':').filter { !it.isBlank() }
        if (parts.size < 3) return null
        return seg(parts[0]) + seg(parts[1]) + seg(parts[2])
    }

    internal fun ipToSortKey(ip: String): Long {
        val parts = ip.split('.').mapNotNull { it.toIntOrNull() }
        if (parts.size != 4) return 0L
        return ((parts[0].toLong() shl 24) or (parts[1].toLong() shl 16) or (parts[2].toLong() shl 8) or parts[3].toLong()) and 0xFFFF_FFFFL
    }
}
