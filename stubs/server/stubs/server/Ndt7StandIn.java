/*
 * Stand-in for M-Lab's NDT7 service (Ndt7SpeedTest): the locate API v2 at
 * https://locate.measurementlab.net/v2/nearest/ndt/ndt7, routed by StubServer, and an ndt7 server
 * (WebSocket over TLS, subprotocol net.measurementlab.ndt.v7, on 127.0.0.1) whose URLs the locate
 * answer gives, each with an access_token that locate issued and the server checks.
 * - download: sends binary messages of random bytes for 10 s (8 KiB, doubled while at most 1/16 of
 *   the bytes sent so far, up to 1 MiB), then closes;
 * - upload: counts the binary messages the client sends (closes at the 15 s limit);
 * both send JSON measurement text messages every 250 ms: AppInfo (bytes and microseconds this
 * side measured), ConnectionInfo, and TCPInfo read from the kernel for the connection's socket
 * through `ss -ti` when that tool is present (RTT, MinRTT in µs, BytesSent, BytesRetrans).
 * WebSocket and TLS come from org.java-websocket:Java-WebSocket.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;
import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

/**
 * Each locate answer puts a new token into the tokens map with a two-minute expiry, and the
 * WebSocket handshake admits only the download or upload path carrying a known, unexpired token.
 * onOpen attaches a Test to the connection, schedules measure every 250 ms on the shared
 * two-thread timer and, for a download, starts a sender thread. onMessage adds uploaded bytes to
 * the same Test, and onClose cancels the schedule and prints the rate. start registers the locate
 * route only after onStart has released the latch, because the route needs the bound port.
 */
final class Ndt7StandIn extends WebSocketServer {

    private static final String SUBPROTOCOL = "net.measurementlab.ndt.v7";
    private static final long DOWNLOAD_NS = 10_000_000_000L;
    private static final long MAX_RUNTIME_NS = 15_000_000_000L;
    private static final long TOKEN_LIFETIME_MS = 120_000L;
    private static final int MIN_MESSAGE = 1 << 13;
    private static final int MAX_MESSAGE = 1 << 20;
    private static final Pattern SS_FIELD = Pattern.compile("\\b(rtt|minrtt|bytes_sent|bytes_retrans):([\\d.]+)");

    private final SecureRandom random = new SecureRandom();
    private final byte[] payload = new byte[MAX_MESSAGE];
    /** Access tokens issued by locate, with their expiry time. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "ndt7-measure");
        t.setDaemon(true);
        return t;
    });

    /** One test on one connection. */
    private static final class Test {
        final String kind;
        final String uuid = UUID.randomUUID().toString();
        final long startNs = System.nanoTime();
        volatile long bytes;
        volatile boolean connectionSent;
        ScheduledFuture<?> measure;

        Test(String kind) {
            this.kind = kind;
        }
    }

    private Ndt7StandIn(int port) throws IOException {
        super(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port),
            List.<Draft>of(new Draft_6455(List.of(), List.of(new Protocol(SUBPROTOCOL)))));
        random.nextBytes(payload);
        setReuseAddr(true);
    }

    /** Starts the ndt7 server on 127.0.0.1:port (TLS), routes the locate API to it; returns the bound port. */
    static int start(SSLContext ssl, int port) throws Exception {
        Ndt7StandIn s = new Ndt7StandIn(port);
        s.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        s.setDaemon(true);
        s.start();
        // The bound port is known once the server thread has opened its channel.
        if (!s.started.await(10, TimeUnit.SECONDS)) throw new IOException("ndt7 server did not start on port " + port);
        int bound = s.getPort();
        StubServer.route("locate.measurementlab.net", ex -> s.locate(ex, bound));
        System.out.println("[ndt7] listening on wss://127.0.0.1:" + bound);
        return bound;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    // ---- locate API v2 ----

    private void locate(HttpExchange ex, int port) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            int status;
            JsonObject body = new JsonObject();
            if (!ex.getRequestMethod().equals("GET")) {
                status = 405;
                body.addProperty("error", "method not allowed");
            } else if (!path.equals("/v2/nearest/ndt/ndt7")) {
                status = 404;
                body.addProperty("error", "Not Found");
            } else {
                // The real locate service issues signed JWT access tokens, but here the token is
                // 16 random bytes in hex that only this process's map recognizes. It is accepted
                // on either test path until it expires.
                String token = HexFormat.of().formatHex(bytes(16));
                long now = System.currentTimeMillis();
                tokens.values().removeIf(exp -> exp < now);
                tokens.put(token, now + TOKEN_LIFETIME_MS);
                JsonObject urls = new JsonObject();
                for (String test : new String[] {"download", "upload"}) {
                    urls.addProperty("wss:///ndt/v7/" + test,
                        "wss://127.0.0.1:" + port + "/ndt/v7/" + test + "?access_token=" + token);
                }
                JsonObject result = new JsonObject();
                result.addProperty("machine", "127.0.0.1");
                result.add("urls", urls);
                JsonArray results = new JsonArray();
                results.add(result);
                body.add("results", results);
                status = 200;
            }
            byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            System.out.println("[locate] GET " + path + " -> " + status);
        }
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    // ---- ndt7 server ----

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                                                                       ClientHandshake request) throws InvalidDataException {
        ServerHandshakeBuilder b = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        String res = request.getResourceDescriptor();
        String path = res.replaceFirst("\\?.*", "");
        if (!path.equals("/ndt/v7/download") && !path.equals("/ndt/v7/upload")) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "unknown path " + path);
        }
        Matcher m = Pattern.compile("[?&]access_token=([^&]*)").matcher(res);
        Long exp = m.find() ? tokens.get(URLDecoder.decode(m.group(1), StandardCharsets.UTF_8)) : null;
        if (exp == null || exp < System.currentTimeMillis()) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "missing, unknown or expired access_token");
        }
        return b;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = conn.getResourceDescriptor().replaceFirst("\\?.*", "");
        Test t = new Test(path.endsWith("/download") ? "download" : "upload");
        conn.setAttachment(t);
        t.measure = timer.scheduleAtFixedRate(() -> measure(conn, t), 250, 250, TimeUnit.MILLISECONDS);
        System.out.println("[ndt7] " + t.kind + " from " + conn.getRemoteSocketAddress() + " " + t.uuid);
        if (t.kind.equals("download")) {
            Thread sender = new Thread(() -> download(conn, t), "ndt7-download");
            sender.setDaemon(true);
            sender.start();
        }
    }

    private void download(WebSocket conn, Test t) {
        int size = MIN_MESSAGE;
        try {
            while (conn.isOpen() && System.nanoTime() - t.startNs < DOWNLOAD_NS) {
                // One message waits in the queue at a time, so the count is what the socket took.
                if (conn.hasBufferedData()) {
                    LockSupport.parkNanos(200_000L);
                    continue;
                }
                conn.send(ByteBuffer.wrap(payload, 0, size));
                t.bytes += size;
                if (size < MAX_MESSAGE && size <= t.bytes / 16) size *= 2;
            }
            measure(conn, t);
            conn.close(CloseFrame.NORMAL, "download complete");
        } catch (RuntimeException e) {
            // the client closed first
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        Test t = conn.getAttachment();
        if (t.kind.equals("upload")) t.bytes += message.remaining();
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // Client measurements are accepted and not needed here.
    }

    private void measure(WebSocket conn, Test t) {
        long elapsedNs = System.nanoTime() - t.startNs;
        if (!conn.isOpen()) return;
        if (t.kind.equals("upload") && elapsedNs >= MAX_RUNTIME_NS) {
            conn.close(CloseFrame.NORMAL, "max runtime");
            return;
        }
        JsonObject app = new JsonObject();
        app.addProperty("ElapsedTime", elapsedNs / 1000);
        app.addProperty("NumBytes", t.bytes);
        JsonObject m = new JsonObject();
        m.add("AppInfo", app);
        if (!t.connectionSent) {
            JsonObject ci = new JsonObject();
            ci.addProperty("Client", addr(conn.getRemoteSocketAddress()));
            ci.addProperty("Server", addr(conn.getLocalSocketAddress()));
            ci.addProperty("UUID", t.uuid);
            m.add("ConnectionInfo", ci);
            t.connectionSent = true;
        }
        m.addProperty("Origin", "server");
        m.addProperty("Test", t.kind);
        JsonObject tcp = tcpInfo(conn.getLocalSocketAddress(), conn.getRemoteSocketAddress());
        if (tcp != null) m.add("TCPInfo", tcp);
        try {
            conn.send(m.toString());
        } catch (RuntimeException e) {
            // closed meanwhile
        }
    }

    private static String addr(InetSocketAddress a) {
        return a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    /** The kernel's TCP_INFO for this connection as `ss -tin` prints it; null without ss. */
    private static JsonObject tcpInfo(InetSocketAddress local, InetSocketAddress remote) {
        // The real ndt7 server reports the kernel's full TCP_INFO record. This one sends only the
        // four fields parsed from ss output, and sends no TCPInfo when ss is missing, fails or
        // matches nothing.
        try {
            Process p = new ProcessBuilder("ss", "-tinH", "src", addr(local), "dst", addr(remote))
                .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(2, TimeUnit.SECONDS) || p.exitValue() != 0) return null;
            Matcher m = SS_FIELD.matcher(out);
            JsonObject o = new JsonObject();
            while (m.find()) {
                double v = Double.parseDouble(m.group(2));
                switch (m.group(1)) {
                    case "rtt" -> o.addProperty("RTT", Math.round(v * 1000));       // ms -> µs
                    case "minrtt" -> o.addProperty("MinRTT", Math.round(v * 1000));
                    case "bytes_sent" -> o.addProperty("BytesSent", (long) v);
                    case "bytes_retrans" -> o.addProperty("BytesRetrans", (long) v);
                    default -> { }
                }
            }
            if (o.size() == 0) return null;
            // ss leaves bytes_retrans out while it is zero.
            if (o.has("BytesSent") && !o.has("BytesRetrans")) o.addProperty("BytesRetrans", 0);
            return o;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Test t = conn.getAttachment();
        if (t == null) return;
        if (t.measure != null) t.measure.cancel(false);
        double s = (System.nanoTime() - t.startNs) / 1e9;
        System.out.printf("[ndt7] %s %s done: %d bytes in %.2f s (%.1f Mbit/s), close %d%n",
            t.kind, t.uuid, t.bytes, s, t.bytes * 8 / s / 1e6, code);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[ndt7] " + ex);
    }
}
