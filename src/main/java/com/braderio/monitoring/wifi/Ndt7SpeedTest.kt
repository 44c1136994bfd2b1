/*
 * Runs a two-phase network throughput test over WebSockets. It asks a locate service for the
 * nearest test server, receives data from it for about ten seconds, then sends random data to it
 * for about ten seconds, and returns one summary per phase. run is the only entry point and calls
 * locate, runDownload and runUpload strictly in that order, sharing one OkHttpClient and one
 * Target. Each phase owns a fresh PhaseState that both OkHttp listener threads and the coroutine
 * touch: counted bytes give the client-side rate, and JSON text messages give server-side rate,
 * RTT and loss through parseServerMeasurement. snapshot turns that state into Progress callbacks,
 * throttled to one every 250 ms inside the transfer loops.
 */
package com.braderio.monitoring.wifi

import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

/**
 * Kotlin do runner NDT7 (download + upload sobre WebSocket).
 */
object Ndt7SpeedTest {

    private const val LOCATE_URL = "https://locate.measurementlab.net/v2/nearest/ndt/ndt7"
    private const val NDT7_SUBPROTOCOL = "net.measurementlab.ndt.v7"
    /**
     * Starting upload frame size, which runUpload doubles as bytes accumulate.
     */
    private const val UPLOAD_FRAME_BYTES = 64 * 1024          // 65536
    /**
     * Upper bound for the doubled upload frame size.
     */
    private const val UPLOAD_MAX_FRAME_BYTES = 8 * 1024 * 1024 // 8388608
    /**
     * Length of each transfer phase. Download checks it only when a message arrives, while upload
     * checks it before every frame.
     */
    private const val TEST_DURATION_MS = 10_000L
    /**
     * When OkHttp's outgoing queue holds more than this many bytes, the upload sender pauses 5 ms
     * instead of enqueuing another frame, which bounds the memory held in the queue.
     */
    private const val UPLOAD_MAX_QUEUED_BYTES = 4L * 1024 * 1024

    /**
     * Order in which run reports phases through onProgress.
     */
    enum class Phase { LOCATE, DOWNLOAD, UPLOAD, DONE }

    /**
     * host is used only for display; locate falls back to the download URL's host when the server
     * gives no machine name.
     */
    data class Target(val host: String, val downloadUrl: String, val uploadUrl: String)

    /**
     * mbpsClient comes from bytes counted locally over elapsed time, while mbpsServer comes from
     * the server's AppInfo messages. RTT and loss stay null if the server never sent TCPInfo.
     */
    data class PhaseSummary(
        val mbpsClient: Double,
        val mbpsServer: Double,
        val bytes: Long,
        val elapsedSec: Double,
        val minRttMs: Double?,
        val rttMs: Double?,
        val lossPct: Double?,
        /** ConnectionInfo.Server from the server's measurements, null if it sent none. */
        val serverFqdn: String? = null,
    )

    /**
     * totalBytes and elapsedSec cover the current phase only, except in the DONE report, which
     * sums both phases.
     */
    data class Progress(
        val phase: Phase,
        val mbpsClient: Double,
        val mbpsServer: Double,
        val elapsedSec: Double,
        val totalBytes: Long,
        val minRttMs: Double?,
        val rttMs: Double?,
        val lossPct: Double?,
        val serverHost: String?,
    )

    data class Result(
        val download: PhaseSummary,
        val upload: PhaseSummary,
        val serverHost: String?,
        val serverFqdn: String?,
    )

    /**
     * Mutable per-phase counters shared between OkHttp listener threads and the suspending phase
     * functions. The fields are volatile so that a read on one thread sees the last write made on
     * another.
     */
    private class PhaseState(val target: Target) {
        /**
         * System.nanoTime at phase start; every elapsed value is measured from it.
         */
        @Volatile var startedNs: Long = 0
        @Volatile var bytesXfer: Long = 0
        /**
         * Download stores an absolute nanoTime here, while upload stores a time relative to
         * startedNs. Each phase uses its own convention consistently.
         */
        @Volatile var lastReportNs: Long = 0
        @Volatile var mbpsServer: Double = 0.0
        @Volatile var minRttMs: Double? = null
        @Volatile var rttMs: Double? = null
        @Volatile var lossPct: Double? = null
        @Volatile var serverFqdn: String? = null
    }

    /**
     * A new client is built for every run. The 40 s read/write timeouts are longer than the 10 s
     * phase, and pings keep idle sockets alive.
     */
    private fun client(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(40, TimeUnit.SECONDS)
        .writeTimeout(40, TimeUnit.SECONDS)
        .pingInterval(15, TimeUnit.SECONDS)
        .build()

    /**
     * Moves the blocking HTTP call to the IO dispatcher. A non-2xx status, a missing or empty
     * results list, or a blank URL ends in IllegalStateException through error.
     */
    private suspend fun locate(client: OkHttpClient): Target = withContext(Dispatchers.IO) {
        val req = Request.Builder()
            .url(LOCATE_URL)
            .header("User-Agent", "SampleApp-NDT7/1.0")
            .get()
            .build()
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) error("locate http ${resp.code}")
            // A missing body becomes an empty string, which JSONObject rejects with a
            // JSONException.
            val body = resp.body?.string().orEmpty()
            val results = JSONObject(body).optJSONArray("results")
                ?: error("locate: sem resultados")
            if (results.length() == 0) error("locate: lista vazia")
            // Only the first entry is used; any later results are ignored.
            val first = results.getJSONObject(0)
            val urls = first.getJSONObject("urls")
            // optString returns an empty string for an absent key, which the blank check below
            // turns into an error.
            val dl = urls.optString("wss:///ndt/v7/download")
            val ul = urls.optString("wss:///ndt/v7/upload")
            if (dl.isBlank() || ul.isBlank()) error("locate: URLs vazias")
            // Prefers the machine field. When that is blank, it uses the host parsed from the
            // download URL, and an empty string if parsing yields nothing, rather than failing.
            val host = first.optString("machine", "")
                .ifBlank { runCatching { java.net.URI(dl).host }.getOrNull().orEmpty() }
            Target(host = host, downloadUrl = dl, uploadUrl = ul)
        }
    }

    /**
     * Parses one server measurement message and silently ignores invalid JSON. Each block
     * overwrites only the fields for which it carries usable values, so earlier readings survive
     * partial messages.
     */
    private fun parseServerMeasurement(text: String, state: PhaseState) {
        val obj = runCatching { JSONObject(text) }.getOrNull() ?: return
        obj.optJSONObject("ConnectionInfo")?.optString("Server")?.takeIf { it.isNotBlank() }
            ?.let { state.serverFqdn = it }
        obj.optJSONObject("TCPInfo")?.let {
            // TCPInfo times are in microseconds; for example, a MinRTT of 23500 becomes 23.5 ms. A
            // zero or missing value keeps the previous reading.
            val minUs = it.optDouble("MinRTT", Double.NaN)
            if (!minUs.isNaN() && minUs > 0) state.minRttMs = minUs / 1000.0
            val rttUs = it.optDouble("RTT", Double.NaN)
            if (!rttUs.isNaN() && rttUs > 0) state.rttMs = rttUs / 1000.0
            val sent = it.optDouble("BytesSent", Double.NaN)
            val retrans = it.optDouble("BytesRetrans", Double.NaN)
            // Loss is retransmitted bytes over sent bytes: 1500 of 1,000,000 gives 0.15 percent.
            // Requiring sent above zero avoids dividing by zero.
            if (!sent.isNaN() && sent > 0 && !retrans.isNaN()) {
                state.lossPct = (retrans / sent) * 100.0
            }
        }
        obj.optJSONObject("AppInfo")?.let {
            val numBytes = it.optDouble("NumBytes", Double.NaN)
            val elapsedUs = it.optDouble("ElapsedTime", Double.NaN)
            if (!numBytes.isNaN() && !elapsedUs.isNaN() && elapsedUs > 0) {
                // Bits per microsecond equal megabits per second: 12,500,000 bytes over 10,000,000
                // µs gives 100,000,000 bits / 10,000,000 = 10 Mbps.
                state.mbpsServer = (numBytes * 8.0) / elapsedUs
            }
        }
    }

    /**
     * Bridges OkHttp's callback listener into a suspension. The coroutine resumes once, either
     * with a summary from settle or with the throwable from onFailure.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun runDownload(client: OkHttpClient, target: Target, onProgress: (Progress) -> Unit): PhaseSummary =
        suspendCancellableCoroutine { cont ->
            val req = Request.Builder()
                .url(target.downloadUrl)
                .header("Sec-WebSocket-Protocol", NDT7_SUBPROTOCOL)
                .header("User-Agent", "SampleApp-NDT7/1.0")
                .build()
            val state = PhaseState(target)
            state.startedNs = System.nanoTime()
            // Guards against a second resume, since the duration check, onClosing and onClosed can
            // each reach settle.
            var settled = false

            fun settle() {
                if (settled) return
                settled = true
                val elapsed = (System.nanoTime() - state.startedNs) / 1_000_000_000.0
                // For example, 25,000,000 bytes over 10 s give 200,000,000 bits / 10 / 1,000,000 =
                // 20 Mbps. An elapsed time of zero reports 0 instead of dividing by it.
                val mbps = if (elapsed > 0) (state.bytesXfer * 8.0 / elapsed) / 1_000_000.0 else 0.0
                cont.resume(
                    PhaseSummary(
                        mbpsClient = mbps,
                        mbpsServer = state.mbpsServer,
                        bytes = state.bytesXfer,
                        elapsedSec = elapsed,
                        minRttMs = state.minRttMs,
                        rttMs = state.rttMs,
                        lossPct = state.lossPct,
                        serverFqdn = state.serverFqdn,
                    )
                )
            }

            // Runs after every received message. It emits progress once 250 ms have passed since
            // the last report, and ends the phase once TEST_DURATION_MS has elapsed. If no
            // messages arrive, neither happens, and the phase ends only on close or failure.
            fun maybeReport(webSocket: WebSocket) {
                val nowNs = System.nanoTime()
                val reportDue = (nowNs - state.lastReportNs) >= 250_000_000L
                if (reportDue) {
                    state.lastReportNs = nowNs
                    val elapsed = (nowNs - state.startedNs) / 1_000_000_000.0
                    val mbps = if (elapsed > 0) (state.bytesXfer * 8.0 / elapsed) / 1_000_000.0 else 0.0
                    onProgress(snapshot(state, Phase.DOWNLOAD, mbps, elapsed))
                }
                val elapsedMs = (nowNs - state.startedNs) / 1_000_000L
                if (elapsedMs >= TEST_DURATION_MS) {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        // 1000 is the normal-closure status. Exceptions are swallowed because the
                        // socket may already be closing.
                        webSocket.close(1000, "ndt7-download-complete")
                    } catch (e: Throwable) {
                        // já fechando
                    }
                    // Settles right away instead of waiting for onClosed, so the summary's elapsed
                    // time stops near the 10 s mark.
                    settle()
                }
            }

            val ws = client.newWebSocket(req, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    // An initial zero-rate snapshot shows the DOWNLOAD phase as soon as the
                    // handshake succeeds.
                    onProgress(snapshot(state, Phase.DOWNLOAD, 0.0, 0.0))
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    state.bytesXfer += bytes.size
                    maybeReport(webSocket)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    // Text frames carry server measurements, and their UTF-8 length still counts
                    // toward the transferred bytes.
                    state.bytesXfer += text.toByteArray(Charsets.UTF_8).size
                    parseServerMeasurement(text, state)
                    maybeReport(webSocket)
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        // Answers the server's close frame so that the close handshake completes.
                        webSocket.close(1000, null)
                    } catch (e: Throwable) {
                    }
                    settle()
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    settle()
                }

                // Only the first terminal event reaches the continuation; a failure that arrives
                // after settle is dropped.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    if (!settled) {
                        settled = true
                        cont.resumeWithException(t)
                    }
                }
            })

            // When the caller cancels, this tears down the socket at once instead of leaving the
            // transfer running.
            cont.invokeOnCancellation {
                @Suppress("TooGenericExceptionCaught")
                try {
                    ws.cancel()
                } catch (e: Throwable) {
                }
            }
        }

    /**
     * Runs inside a child scope. It waits for the handshake, then launches a sender that pushes
     * random binary frames for TEST_DURATION_MS, then waits for the close and builds the summary.
     * A failure reported by the listener is rethrown only after the sender has stopped.
     */
    @Suppress("TooGenericExceptionCaught", "ThrowsCount")
    private suspend fun runUpload(client: OkHttpClient, target: Target, onProgress: (Progress) -> Unit): PhaseSummary =
        coroutineScope {
            val req = Request.Builder()
                .url(target.uploadUrl)
                .header("Sec-WebSocket-Protocol", NDT7_SUBPROTOCOL)
                .header("User-Agent", "SampleApp-NDT7/1.0")
                .build()
            val state = PhaseState(target)
            state.startedNs = System.nanoTime()

            // Written by listener threads and polled by the handshake loop below.
            var opened = false
            var failure: Throwable? = null
            // Completa quando o WebSocket fecha (onClosing/onClosed) ou falha.
            val closedJob = CompletableDeferred<Unit>()

            val listener = object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    opened = true
                    onProgress(snapshot(state, Phase.UPLOAD, 0.0, 0.0))
                }

                // Server measurements trigger extra progress reports here without throttling. In
                // this phase, text frames are not added to bytesXfer.
                override fun onMessage(webSocket: WebSocket, text: String) {
                    parseServerMeasurement(text, state)
                    val elapsed = (System.nanoTime() - state.startedNs) / 1_000_000_000.0
                    val mbps = if (elapsed > 0) (state.bytesXfer * 8.0 / elapsed) / 1_000_000.0 else 0.0
                    onProgress(snapshot(state, Phase.UPLOAD, mbps, elapsed))
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    failure = t
                    // Completing closedJob on failure lets the final wait end early so the failure
                    // can be rethrown.
                    if (!closedJob.isCompleted) closedJob.complete(Unit)
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        webSocket.close(1000, null)
                    } catch (e: Throwable) {
                    }
                    if (!closedJob.isCompleted) closedJob.complete(Unit)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    if (!closedJob.isCompleted) closedJob.complete(Unit)
                }
            }

            val ws: WebSocket = client.newWebSocket(req, listener)
            // As in the download phase, a run that the caller cancels drops the socket.
            coroutineContext.job.invokeOnCompletion { if (it is CancellationException) ws.cancel() }

            // Espera o handshake com timeout explícito (10s); se travar, cancelamos.
            val handshakeOk = withTimeoutOrNull(10_000L) {
                // Polls every 20 ms and stops on open, on failure or on cancellation. The result
                // is true only when the socket opened.
                while (!opened && failure == null && isActive) {
                    delay(20)
                }
                opened
            } == true

            if (!handshakeOk) {
                @Suppress("TooGenericExceptionCaught")
                try {
                    ws.cancel()
                } catch (e: Throwable) {
                }
                // A reported failure takes precedence over the generic timeout error.
                throw failure ?: IOException("ndt7 upload: timeout no handshake")
            }

            // PRNG thread-safe p/ payload aleatório.
            val random = SecureRandom()
            // Read and changed only by the sender coroutine.
            var frameSize = UPLOAD_FRAME_BYTES
            // When the sender stopped sending; the upload rate is taken up to here.
            var sendEndNs = 0L

            val sender = launch(Dispatchers.IO) {
                while (isActive) {
                    val elapsedMs = (System.nanoTime() - state.startedNs) / 1_000_000L
                    if (elapsedMs >= TEST_DURATION_MS) break
                    if (ws.queueSize() > UPLOAD_MAX_QUEUED_BYTES) {
                        delay(5)
                        continue
                    }
                    val size = frameSize
                    val payload = ByteArray(size)
                    random.nextBytes(payload)
                    // send returns false when the socket is closing or its queue limit is
                    // exceeded, and that ends the loop.
                    if (!ws.send(payload.toByteString(0, size))) break
                    // Bytes are counted when enqueued, not when delivered, so the client-side rate
                    // includes bytes still queued at the end.
                    state.bytesXfer += frameSize
                    // Doubles the frame size once total bytes exceed 16 frames of the current
                    // size. With 64 KiB frames this happens after the 17th frame (1,114,112 >
                    // 1,048,576), giving 128 KiB; growth stops at 8 MiB.
                    if (frameSize < UPLOAD_MAX_FRAME_BYTES && state.bytesXfer > frameSize * 16L) {
                        frameSize = minOf(frameSize * 2, UPLOAD_MAX_FRAME_BYTES)
                    }
                    // Tempo relativo ao início da fase.
                    val sinceStartNs = System.nanoTime() - state.startedNs
                    if ((sinceStartNs - state.lastReportNs) >= 250_000_000L) {
                        state.lastReportNs = sinceStartNs
                        val elapsed = sinceStartNs / 1_000_000_000.0
                        val mbps = if (elapsed > 0) (state.bytesXfer * 8.0 / elapsed) / 1_000_000.0 else 0.0
                        onProgress(snapshot(state, Phase.UPLOAD, mbps, elapsed))
                    }
                }
                sendEndNs = System.nanoTime()
                @Suppress("TooGenericExceptionCaught")
                try {
                    // Starts the client-side close once time is up or send fails; the server's
                    // reply then completes closedJob.
                    ws.close(1000, "ndt7-upload-complete")
                } catch (e: Throwable) {
                }
            }

            // Espera o WebSocket fechar (até 15s) e o sender terminar.
            withTimeoutOrNull(15_000L) { closedJob.await() }
            // If no close arrives within 15 s, the code proceeds anyway. Joining the sender
            // ensures bytesXfer is final before the summary is computed.
            sender.join()
            failure?.let { throw it }

            // Measured up to the end of sending, so the wait for the close is not counted.
            val elapsed = (sendEndNs - state.startedNs) / 1_000_000_000.0
            val mbps = if (elapsed > 0) (state.bytesXfer * 8.0 / elapsed) / 1_000_000.0 else 0.0
            PhaseSummary(
                mbpsClient = mbps,
                mbpsServer = state.mbpsServer,
                bytes = state.bytesXfer,
                elapsedSec = elapsed,
                minRttMs = state.minRttMs,
                rttMs = state.rttMs,
                lossPct = state.lossPct,
                serverFqdn = state.serverFqdn,
            )
        }

    /**
     * Combines the caller's rate and elapsed time with the phase's latest server readings, byte
     * count and host.
     */
    private fun snapshot(state: PhaseState, phase: Phase, mbpsClient: Double, elapsed: Double): Progress = Progress(
        phase = phase,
        mbpsClient = mbpsClient,
        mbpsServer = state.mbpsServer,
        elapsedSec = elapsed,
        totalBytes = state.bytesXfer,
        minRttMs = state.minRttMs,
        rttMs = state.rttMs,
        lossPct = state.lossPct,
        serverHost = state.target.host,
    )

    /**
     * Each step suspends until it finishes, so upload starts only after download has settled. An
     * exception from any step ends the run without a DONE report.
     */
    suspend fun run(onProgress: (Progress) -> Unit): Result = coroutineScope {
        val client = client()
        onProgress(Progress(Phase.LOCATE, 0.0, 0.0, 0.0, 0, null, null, null, null))
        val target = locate(client)
        val down = runDownload(client, target, onProgress)
        val up = runUpload(client, target, onProgress)
        // The DONE report gives the higher of the two phase rates, summed time and bytes, and the
        // download RTT and loss with upload values as fallback.
        onProgress(
            Progress(
                Phase.DONE,
                maxOf(down.mbpsClient, up.mbpsClient),
                maxOf(down.mbpsServer, up.mbpsServer),
                down.elapsedSec + up.elapsedSec,
                down.bytes + up.bytes,
                down.minRttMs ?: up.minRttMs,
                down.rttMs ?: up.rttMs,
                down.lossPct ?: up.lossPct,
                target.host,
            )
        )
        // serverFqdn is the name the server reported (ConnectionInfo.Server), null if it sent none.
        Result(down, up, target.host, down.serverFqdn ?: up.serverFqdn)
    }
}
