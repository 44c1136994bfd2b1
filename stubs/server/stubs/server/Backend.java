/*
 * Stand-in for the app's own backend behind BuildConfig.BASE_URL: the endpoints that the app's
 * Retrofit services (MonitoringApiService, BraderioToolsApiService) and its plain OkHttp calls
 * (GameMonitorFragment, MapaWirelessUploader) reach, with all state held in memory while it runs.
 * E-mail login codes are printed to stdout in place of being mailed. The licence side always
 * refuses (api/me: no licence, no trial, no demo) and billing orders are never paid; a Pix order
 * carries its EMV code and that code's QR as a PNG (ZXing). The detector probes the stand-ins' own
 * listeners (HTTPS, ndt7, DNS) every 30 s and once more for each top-services request, ranks them
 * by their latest probe, highest latency first, and lists them on its public page (GET /detector). auth/google verifies the
 * ID tokens of the sign-in stand-in (stubs/shadows), signed with this server's own TLS key pair.
 * Held account for POST login: user@monitor.example / stub-password
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Backend implements HttpHandler {

    /** Between two codes for one address; the same wait the app shows when a cooldown answer gives none. */
    private static final long CODE_COOLDOWN_MS = 45_000L;
    private static final long CODE_LIFETIME_MS = 10 * 60_000L;
    private static final long PROBE_INTERVAL_S = 30L;
    private static final long POINTS_KEPT_MS = 168L * 3600_000L;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern LATENCY = Pattern.compile("^/api/detector/service/([^/]+)/latency$");
    private static final Pattern CHECKOUT_PAGE = Pattern.compile("^/checkout/([A-Za-z0-9_-]+)$");
    /** The detector's DNS probe (RFC 1035): ID 1, recursion desired, one question: localhost, A, IN. */
    private static final byte[] DNS_PROBE = {0, 1, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0,
        9, 'l', 'o', 'c', 'a', 'l', 'h', 'o', 's', 't', 0, 0, 1, 0, 1};
    /** Licence plans sold by checkout: days granted, price in BRL (the paid prices the profile shows). */
    private static final Map<String, Object[]> PLANS = Map.of(
        "monthly", new Object[] {30, 29.90},
        "annual", new Object[] {365, 249.90});

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String releaseName;
    private final int releaseCode;

    private final Map<String, Account> accounts = new HashMap<>();
    /** Checks the sign-in stand-in's ID tokens: the public key of the server's own TLS key pair. */
    private final PublicKey googleKey;
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, LoginCode> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    private final List<JsonObject> mapSamples = new ArrayList<>();
    private final Map<String, JsonObject> fcmRegistrations = new HashMap<>();
    private final List<Service> services = new ArrayList<>();
    private long lastProbeMs;

    private static final class Account {
        final int id;
        final String email;
        final String fullName;
        final String password;

        Account(int id, String email, String fullName, String password) {
            this.id = id;
            this.email = email;
            this.fullName = fullName;
            this.password = password;
        }
    }

    private record LoginCode(String code, String machineId, long createdMs) {}

    private record Order(String id, Account account, String plan, int days, double amount, String method,
                         String machineId, long createdAt, String paymentId, String pixCode) {}

    /** An endpoint the detector probes: a TCP connect, or with dns a DNS query and its answer. */
    private record Target(String key, String host, int port, boolean dns) {}

    private record Point(long atMs, Double ms, Target target) {}

    private static final class Service {
        final String id;
        final String name;
        final List<Target> targets;
        final List<Point> points = new ArrayList<>();
        /** The latest probe of the first target: ms, or null without an answer. */
        Double lastMs;

        Service(String id, String name, List<Target> targets) {
            this.id = id;
            this.name = name;
            this.targets = targets;
        }
    }

    /** An answer that ends a request early: status and JSON body. */
    private static final class HttpError extends RuntimeException {
        final int status;
        final JsonObject body;

        HttpError(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    Backend(int tlsPort, int httpPort, int ndtPort, int dnsPort, String appRelease, PublicKey googleKey) {
        this.googleKey = googleKey;
        String[] rel = appRelease.split(":", 2);
        releaseName = rel[0];
        releaseCode = Integer.parseInt(rel[1]);
        accounts.put("user@monitor.example", new Account(1, "user@monitor.example", "Stub User", "stub-password"));
        // The detector watches the endpoints this machine serves: the stand-ins' own listeners.
        List<Target> targets = new ArrayList<>();
        if (tlsPort > 0) targets.add(new Target("primary", "127.0.0.1", tlsPort, false));
        if (httpPort > 0) targets.add(new Target(targets.isEmpty() ? "primary" : "http", "127.0.0.1", httpPort, false));
        services.add(new Service("monitor-api", "Monitor API", targets));
        if (ndtPort > 0) {
            services.add(new Service("speed-test", "Speed test (ndt7)", List.of(new Target("primary", "127.0.0.1", ndtPort, false))));
        }
        services.add(new Service("dns", "DNS resolver", List.of(new Target("primary", "127.0.0.1", dnsPort, true))));
    }

    void startDetector() {
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "detector-probe");
            t.setDaemon(true);
            return t;
        }).scheduleAtFixedRate(this::probeAll, 0, PROBE_INTERVAL_S, TimeUnit.SECONDS);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            try {
                route(ex, method, path);
            } catch (HttpError e) {
                send(ex, e.status, e.body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, obj("detail", "internal error"));
            }
            System.out.println("[http] " + method + " " + path + " -> " + ex.getResponseCode());
        }
    }

    private void route(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        switch (method + " " + path) {
            case "POST /api/v1/auth/email/request" -> send(ex, 200, requestCode(body(ex)));
            case "POST /api/v1/auth/email/login-braderio-mobile" -> send(ex, 200, codeLogin(body(ex)));
            case "POST /login" -> send(ex, 200, passwordLogin(body(ex)));
            case "POST /auth/google" -> send(ex, 200, googleLogin(body(ex)));
            case "GET /api/me" -> send(ex, 200, me(auth(ex)));
            case "GET /api/me/payments" -> send(ex, 200, payments(auth(ex)));
            case "GET /api/me/mobile-license-payments" -> send(ex, 200, licensePayments(auth(ex)));
            case "POST /api/v1/checkout" -> send(ex, 200, checkout(ex, body(ex), false));
            case "POST /api/v1/checkout-pix" -> send(ex, 200, checkout(ex, body(ex), true));
            case "GET /api/v1/mobile/app-config" -> send(ex, 200, appConfig());
            case "POST /api/contact" -> send(ex, 200, contact(body(ex)));
            case "POST /api/monitoring/register-fcm" -> send(ex, 200, registerFcm(auth(ex), body(ex)));
            case "POST /api/public/mapa-wireless/contribuir" -> send(ex, 201, contribute(body(ex)));
            case "GET /api/detector/top-services" -> {
                probeAll();
                send(ex, 200, topServices(query(ex)));
            }
            case "GET /api/detector/catalog" -> send(ex, 200, catalog());
            case "GET /detector" -> detectorPage(ex);
            case "POST /api/tools/traceroute" -> {
                auth(ex);
                send(ex, 200, traceroute(body(ex)));
            }
            case "POST /api/tools/traceroute/enrich" -> {
                auth(ex);
                send(ex, 200, enrichAll(body(ex)));
            }
            default -> {
                if (method.equals("GET") && (m = LATENCY.matcher(path)).matches()) {
                    send(ex, 200, latency(m.group(1), query(ex)));
                } else if (method.equals("GET") && (m = CHECKOUT_PAGE.matcher(path)).matches()) {
                    checkoutPage(ex, m.group(1));
                } else {
                    send(ex, 404, obj("detail", "Not Found"));
                }
            }
        }
    }

    // ---- accounts, codes, sessions ----

    private synchronized JsonObject requestCode(JsonObject b) {
        String email = str(b, "email").toLowerCase(Locale.ROOT);
        String machineId = str(b, "machine_id");
        if (!EMAIL.matcher(email).matches()) throw error(400, obj("ok", false, "error", "invalid_email"));
        if (machineId.isEmpty()) throw error(400, obj("ok", false, "error", "machine_id_required"));
        long now = System.currentTimeMillis();
        LoginCode last = codes.get(email);
        if (last != null && now - last.createdMs < CODE_COOLDOWN_MS) {
            // A 2xx reply, as the app reads the wait only from a successful reply's body.
            long retryIn = (CODE_COOLDOWN_MS - (now - last.createdMs) + 999) / 1000;
            return obj("ok", false, "error", "cooldown", "retry_in", retryIn);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, new LoginCode(code, machineId, now));
        System.out.println("[email] login code for " + email + " (machine " + machineId + "): " + code);
        System.out.flush();
        return obj("ok", true, "expires_in", CODE_LIFETIME_MS / 1000);
    }

    private synchronized JsonObject codeLogin(JsonObject b) {
        String email = str(b, "email").toLowerCase(Locale.ROOT);
        String code = str(b, "code");
        LoginCode c = codes.get(email);
        boolean valid = c != null
            && System.currentTimeMillis() - c.createdMs < CODE_LIFETIME_MS
            && MessageDigest.isEqual(c.code.getBytes(StandardCharsets.UTF_8), code.getBytes(StandardCharsets.UTF_8))
            && c.machineId.equals(str(b, "machine_id"));
        if (!valid) throw error(400, obj("ok", false, "error", "invalid_code"));
        // A code is good for one login; the cooldown entry goes with it.
        codes.remove(email);
        Account a = accounts.computeIfAbsent(email, e -> new Account(accounts.size() + 1, e, null, null));
        return session(a);
    }

    private synchronized JsonObject passwordLogin(JsonObject b) {
        Account a = accounts.get(str(b, "email").toLowerCase(Locale.ROOT));
        String password = str(b, "password");
        if (a == null || a.password == null
            || !MessageDigest.isEqual(a.password.getBytes(StandardCharsets.UTF_8), password.getBytes(StandardCharsets.UTF_8))) {
            throw error(401, obj("detail", "Invalid credentials"));
        }
        return session(a);
    }

    /**
     * Google's own tokens can't be checked here; the ID tokens that the phone's sign-in stand-in
     * (stubs/shadows ShadowCredentialManager) issues are verified for real: RS256, signed with this
     * server's key, from Google's issuer, for a client and an e-mail, not expired. Any other token is
     * refused. A verified e-mail signs in to its account, made on first use.
     */
    private synchronized JsonObject googleLogin(JsonObject b) {
        String token = str(b, "token");
        if (token.isEmpty()) throw error(400, obj("detail", "token required"));
        JsonObject claims = verifiedIdToken(token);
        if (claims == null) throw error(401, obj("detail", "invalid_grant: Google ID token could not be verified"));
        String email = str(claims, "email").toLowerCase(Locale.ROOT);
        Account a = accounts.computeIfAbsent(email, e -> new Account(accounts.size() + 1, e, null, null));
        return session(a);
    }

    private JsonObject verifiedIdToken(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || googleKey == null) return null;
        try {
            Signature rs256 = Signature.getInstance("SHA256withRSA");
            rs256.initVerify(googleKey);
            rs256.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!rs256.verify(Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                .getAsJsonObject();
            // Only the https issuer form passes, and any non-empty aud passes; Google's
            // verification also accepts the issuer accounts.google.com and requires aud to equal
            // the app's client ID.
            boolean valid = str(c, "iss").equals("https://accounts.google.com") && !str(c, "aud").isEmpty()
                && EMAIL.matcher(str(c, "email").toLowerCase(Locale.ROOT)).matches()
                && num(c, "exp") > Instant.now().getEpochSecond();
            return valid ? c : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private JsonObject session(Account a) {
        byte[] raw = new byte[32];
        random.nextBytes(raw);
        String token = HexFormat.of().formatHex(raw);
        sessions.put(token, a);
        JsonObject user = obj("id", a.id, "email", a.email, "full_name", a.fullName);
        JsonObject out = obj("success", true, "token", token);
        out.add("user", user);
        return out;
    }

    private synchronized Account auth(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        Account a = h != null && h.startsWith("Bearer ") ? sessions.get(h.substring(7).trim()) : null;
        if (a == null) throw error(401, obj("detail", "Not authenticated"));
        return a;
    }

    /** The account; its licence side always refuses: no licence, no trial, no demo. */
    private JsonObject me(Account a) {
        JsonObject out = obj("email", a.email, "full_name", a.fullName, "plan", "free", "monitoring_plan", "free",
            "is_demo", false, "is_expired", true, "is_sub_user", false);
        out.add("client_suite", obj("ok", true, "licensed", false, "reason", "no_license", "remaining", 0));
        return out;
    }

    // ---- billing: orders are created and listed, never paid ----

    private JsonObject checkout(HttpExchange ex, JsonObject b, boolean pix) {
        String plan = str(b, "plan").toLowerCase(Locale.ROOT);
        Object[] p = PLANS.get(plan);
        if (p == null) throw error(400, obj("ok", false, "detail", "unknown plan"));
        String machineId = str(b, "machine_id");
        if (machineId.isEmpty()) throw error(400, obj("ok", false, "detail", "machine_id required"));
        Order o;
        synchronized (this) {
            Account a = accounts.get(str(b, "email").toLowerCase(Locale.ROOT));
            if (a == null) throw error(404, obj("ok", false, "detail", "account not found"));
            String id = "ord_" + hex(8);
            String paymentId = pix ? "PIX" + hex(10).toUpperCase(Locale.ROOT) : null;
            double amount = (Double) p[1];
            String pixCode = pix ? pixCode(amount, paymentId) : null;
            o = new Order(id, a, plan, (Integer) p[0], amount, pix ? "pix" : "card", machineId,
                Instant.now().getEpochSecond(), paymentId, pixCode);
            orders.put(id, o);
        }
        if (pix) {
            return obj("ok", true, "order_id", o.id, "payment_id", o.paymentId, "amount", o.amount,
                "currency", "BRL", "status", "pending", "qr_code", o.pixCode, "qr_code_base64", qrPng(o.pixCode));
        }
        String scheme = ex instanceof HttpsExchange ? "https" : "http";
        String host = ex.getRequestHeaders().getFirst("Host");
        return obj("ok", true, "order_id", o.id, "checkout_url", scheme + "://" + host + "/checkout/" + o.id);
    }

    private void checkoutPage(HttpExchange ex, String id) throws IOException {
        Order o;
        synchronized (this) {
            o = orders.get(id);
        }
        if (o == null) throw error(404, obj("detail", "order not found"));
        String html = "<!doctype html><meta charset=utf-8><title>Pedido " + o.id + "</title>"
            + "<p>Pedido " + o.id + " &mdash; plano " + o.plan + " (" + o.days + " dias) &mdash; "
            + String.format(Locale.US, "R$ %.2f", o.amount) + "</p><p>Status: pendente (n&atilde;o pago)</p>";
        sendHtml(ex, html);
    }

    private synchronized JsonArray payments(Account a) {
        JsonArray out = new JsonArray();
        for (Order o : orders.values()) {
            if (o.account != a) continue;
            out.add(obj("order_id", o.id, "plan", o.plan, "amount", o.amount, "currency", "BRL",
                "status", "pending", "created_at", Instant.ofEpochSecond(o.createdAt).toString(), "paid_at", null));
        }
        return out;
    }

    private synchronized JsonObject licensePayments(Account a) {
        JsonArray items = new JsonArray();
        for (Order o : orders.values()) {
            if (o.account != a) continue;
            items.add(obj("order_id", o.id, "plan", o.plan, "days", o.days, "amount", o.amount, "currency", "BRL",
                "status", "pending", "created_at", o.createdAt, "paid_at", null, "payment_id", o.paymentId));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** A Pix "copia e cola" code (EMV BR Code) for the amount, with the payment id as txid. */
    private static String pixCode(double amount, String txid) {
        String account = tlv("00", "br.gov.bcb.pix") + tlv("01", "pagamentos@monitor.example");
        String payload = tlv("00", "01") + tlv("26", account) + tlv("52", "0000") + tlv("53", "986")
            + tlv("54", String.format(Locale.US, "%.2f", amount)) + tlv("58", "BR") + tlv("59", "MONITOR")
            + tlv("60", "RIO DE JANEIRO") + tlv("62", tlv("05", txid)) + "6304";
        int crc = 0xFFFF;
        for (byte x : payload.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (x & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
        }
        return payload + String.format("%04X", crc);
    }

    private static String tlv(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }

    /** The QR code of the text (ZXing), as a base64 PNG. */
    private static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- app config, contact, push registration, Wi-Fi map ----

    private JsonObject appConfig() {
        JsonObject out = obj("min_version_android", releaseName, "latest_version_android", releaseName,
            "latest_version_code_android", releaseCode, "apk_url", "/download-mobile-apk");
        out.add("blocked_versions_android", new JsonArray());
        return out;
    }

    private synchronized JsonObject contact(JsonObject b) {
        String name = str(b, "name");
        String email = str(b, "email");
        String message = str(b, "message");
        if (name.isEmpty() || message.isEmpty() || !EMAIL.matcher(email).matches()) {
            throw error(400, obj("detail", "Informe nome, um e-mail válido e a mensagem."));
        }
        JsonObject stored = obj("id", contacts.size() + 1, "name", name, "email", email, "message", message,
            "received_at", Instant.now().toString());
        contacts.add(stored);
        System.out.println("[contact] #" + contacts.size() + " from " + name + " <" + email + ">: " + message);
        System.out.flush();
        return obj("success", true, "id", contacts.size());
    }

    private synchronized JsonObject registerFcm(Account a, JsonObject b) {
        String fcm = str(b, "fcm_token");
        if (fcm.isEmpty()) throw error(400, obj("detail", "fcm_token required"));
        JsonObject reg = b.deepCopy();
        reg.addProperty("user_id", a.id);
        reg.addProperty("registered_at", Instant.now().toString());
        fcmRegistrations.put(fcm, reg);
        System.out.println("[fcm] registered token " + fcm + " for " + a.email);
        return obj("ok", true);
    }

    private synchronized JsonObject contribute(JsonObject b) {
        double lat = num(b, "lat");
        double lng = num(b, "lng");
        String band = str(b, "band");
        double channel = num(b, "channel");
        double freq = num(b, "frequency_mhz");
        double tier = num(b, "quality_tier");
        String capturedAt = str(b, "captured_at");
        String detail = null;
        if (!(lat >= -90 && lat <= 90) || !(lng >= -180 && lng <= 180)) detail = "lat/lng fora do intervalo";
        else if (!List.of("2.4", "5", "6").contains(band)) detail = "band inválida";
        else if (!(channel >= 1 && channel <= 233 && channel == Math.rint(channel))) detail = "channel inválido";
        else if (!(freq >= 2400 && freq <= 7200)) detail = "frequency_mhz inválida";
        else if (!(tier == 0 || tier == 1 || tier == 2 || tier == 3)) detail = "quality_tier inválido";
        else if (b.has("gps_accuracy_m") && !(num(b, "gps_accuracy_m") > 0 && num(b, "gps_accuracy_m") <= 20_000)) {
            detail = "gps_accuracy_m inválido";
        } else if (str(b, "platform").length() > 64) detail = "platform longo demais";
        if (detail == null) {
            try {
                if (Instant.parse(capturedAt).isAfter(Instant.now().plusSeconds(600))) detail = "captured_at no futuro";
            } catch (DateTimeParseException e) {
                detail = "captured_at inválido";
            }
        }
        if (detail != null) throw error(422, obj("detail", detail));
        JsonObject stored = obj("id", mapSamples.size() + 1, "lat", lat, "lng", lng, "band", band,
            "channel", (int) channel, "frequency_mhz", (int) freq, "quality_tier", (int) tier, "captured_at", capturedAt);
        if (b.has("gps_accuracy_m")) stored.addProperty("gps_accuracy_m", num(b, "gps_accuracy_m"));
        if (!str(b, "platform").isEmpty()) stored.addProperty("platform", str(b, "platform"));
        mapSamples.add(stored);
        return obj("ok", true, "id", mapSamples.size());
    }

    // ---- detector: latency of the endpoints this machine serves ----

    /** One probe of every target, the services in a new order each round so that none is always measured first. */
    private void probeAll() {
        long now = System.currentTimeMillis();
        List<Service> order = new ArrayList<>(services);
        Collections.shuffle(order, random);
        for (Service s : order) {
            for (Target t : s.targets) {
                Double ms = probe(t);
                synchronized (this) {
                    s.points.add(new Point(now, ms, t));
                    s.points.removeIf(p -> p.atMs < now - POINTS_KEPT_MS);
                    if (t == s.targets.get(0)) s.lastMs = ms;
                }
            }
        }
        synchronized (this) {
            lastProbeMs = now;
        }
    }

    /** The target's round trip in ms (to the µs), or null when it did not answer within 2 s. */
    private static Double probe(Target t) {
        long t0 = System.nanoTime();
        try {
            if (t.dns) {
                try (DatagramSocket sock = new DatagramSocket()) {
                    sock.setSoTimeout(2000);
                    sock.send(new DatagramPacket(DNS_PROBE, DNS_PROBE.length, new InetSocketAddress(t.host, t.port)));
                    sock.receive(new DatagramPacket(new byte[512], 512));
                }
            } else {
                try (Socket sock = new Socket()) {
                    sock.connect(new InetSocketAddress(t.host, t.port), 2000);
                }
            }
            return Math.round((System.nanoTime() - t0) / 1e3) / 1e3;
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized JsonObject catalog() {
        JsonArray list = new JsonArray();
        for (Service s : services) {
            JsonObject o = obj("id", s.id, "name", s.name);
            JsonArray targets = new JsonArray();
            for (Target t : s.targets) targets.add(obj("target_key", t.key, "probe_endpoint", t.host + ":" + t.port));
            o.add("targets", targets);
            list.add(o);
        }
        JsonObject out = obj("success", true);
        out.add("services", list);
        return out;
    }

    private synchronized JsonObject latency(String id, Map<String, String> q) {
        Service s = services.stream().filter(x -> x.id.equals(id)).findFirst()
            .orElseThrow(() -> error(404, obj("success", false, "detail", "unknown service")));
        int hours = Math.max(1, Math.min(168, intParam(q, "hours", 24)));
        String key = q.getOrDefault("target_key", "primary");
        long from = System.currentTimeMillis() - hours * 3600_000L;
        JsonArray points = new JsonArray();
        for (Point p : s.points) {
            if (p.atMs < from || !(key.equals("all") || key.equals(p.target.key))) continue;
            points.add(obj("t", Instant.ofEpochMilli(p.atMs).toString(), "ms", p.ms, "target_key", p.target.key,
                "probe_endpoint", p.target.host + ":" + p.target.port));
        }
        JsonObject out = obj("success", true, "service_id", s.id, "window_hours", hours, "target_key", key);
        out.add("points", points);
        return out;
    }

    /** Services ranked by their latest probe, highest latency first; those that did not answer count as the slowest. */
    private synchronized List<Service> ranked() {
        List<Service> ranked = new ArrayList<>(services);
        ranked.sort(Comparator.comparing((Service s) -> s.lastMs, Comparator.nullsFirst(Comparator.reverseOrder()))
            .thenComparing(s -> s.name));
        return ranked;
    }

    private synchronized JsonObject topServices(Map<String, String> q) {
        int limit = Math.max(1, Math.min(100, intParam(q, "limit", 10)));
        List<Service> ranked = ranked();
        JsonArray items = new JsonArray();
        for (int i = 0; i < ranked.size() && i < limit; i++) {
            items.add(obj("position", i + 1, "name", ranked.get(i).name, "service_id", ranked.get(i).id));
        }
        JsonObject out = obj("success", true, "updated_at", lastProbeMs > 0 ? Instant.ofEpochMilli(lastProbeMs).toString() : null);
        out.add("items", items);
        return out;
    }

    /** The detector's public page: the catalog's services as ranked (highest latency first), each with its endpoints and latest probe. */
    private void detectorPage(HttpExchange ex) throws IOException {
        StringBuilder html = new StringBuilder("<!doctype html><meta charset=utf-8><title>Detector</title>"
            + "<h1>Detector</h1><ol>");
        synchronized (this) {
            for (Service s : ranked()) {
                List<String> endpoints = s.targets.stream().map(t -> t.host + ":" + t.port).toList();
                html.append("<li>").append(s.name).append(" &mdash; ").append(String.join(", ", endpoints)).append(" &mdash; ")
                    .append(s.lastMs == null ? "sem resposta" : String.format(Locale.US, "%.3f ms", s.lastMs)).append("</li>");
            }
        }
        sendHtml(ex, html.append("</ol>").toString());
    }

    // ---- tools: traceroute and enrich, for targets on this machine ----

    private JsonObject traceroute(JsonObject b) {
        String target = str(b, "target");
        int maxHops = b.has("max_hops") ? (int) num(b, "max_hops") : 30;
        if (target.isEmpty()) throw error(400, obj("ok", false, "error", "target required"));
        if (maxHops < 1 || maxHops > 64) throw error(400, obj("ok", false, "error", "max_hops must be 1..64"));
        InetAddress addr = localTarget(target);
        if (addr == null) {
            throw error(400, obj("ok", false, "target", target,
                "error", "only targets on this machine (localhost, 127.0.0.0/8, ::1) are traced here"));
        }
        // A loopback path is one hop: the target itself. Three echo probes, as traceroute sends.
        StringBuilder line = new StringBuilder(String.format(" 1  %s", addr.getHostAddress()));
        double sum = 0;
        int answered = 0;
        for (int i = 0; i < 3; i++) {
            long t0 = System.nanoTime();
            boolean ok;
            try {
                // Each probe is a plain reachability check with no TTL limit. Traceroute instead
                // sends probes with rising TTLs to find each hop, so here only the target itself
                // can show up.
                ok = addr.isReachable(2000);
            } catch (IOException e) {
                ok = false;
            }
            double ms = (System.nanoTime() - t0) / 1e6;
            if (ok) {
                sum += ms;
                answered++;
                line.append(String.format(Locale.US, "  %.3f ms", ms));
            } else {
                line.append("  *");
            }
        }
        JsonObject hop = obj("hop", 1, "ip", answered > 0 ? addr.getHostAddress() : null);
        if (answered > 0) {
            double avg = Math.round(sum / answered * 1000) / 1000.0;
            hop.addProperty("rtt", String.format(Locale.US, "%.3f ms", avg));
            hop.addProperty("rtt_ms", avg);
        }
        JsonElement enrichFlag = b.get("enrich");
        if (enrichFlag == null || !enrichFlag.isJsonPrimitive() || enrichFlag.getAsBoolean()) enrich(hop);
        JsonArray hops = new JsonArray();
        hops.add(hop);
        String output = String.format("traceroute to %s (%s), %d hops max%n%s%n", target, addr.getHostAddress(), maxHops, line);
        JsonObject out = obj("ok", true, "target", target, "output", output);
        out.add("hops", hops);
        return out;
    }

    /** localhost or a loopback literal, resolved without any name lookup; null for anything else. */
    private static InetAddress localTarget(String target) {
        if (target.equalsIgnoreCase("localhost")) return InetAddress.getLoopbackAddress();
        InetAddress a = LookupStandIns.literal(target);
        return a != null && a.isLoopbackAddress() ? a : null;
    }

    private JsonObject enrichAll(JsonObject b) {
        JsonElement in = b.get("hops");
        if (in == null || !in.isJsonArray()) throw error(400, obj("ok", false, "error", "hops required"));
        JsonArray hops = new JsonArray();
        for (JsonElement e : in.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject hop = e.getAsJsonObject().deepCopy();
            enrich(hop);
            hops.add(hop);
        }
        JsonObject out = obj("ok", true);
        out.add("hops", hops);
        return out;
    }

    /**
     * Names the address block of a hop's IP. Loopback, private and link-local blocks belong to no
     * AS; this stand-in holds no AS data for public addresses, so those hops are left as they are.
     */
    private static void enrich(JsonObject hop) {
        String ip = hop.has("ip") && hop.get("ip").isJsonPrimitive() ? hop.get("ip").getAsString().trim() : "";
        InetAddress a = LookupStandIns.literal(ip);
        if (a == null) return;
        String holder = a.isLoopbackAddress() ? "Loopback (this machine)"
            : a.isSiteLocalAddress() ? "Private network"
            : a.isLinkLocalAddress() ? "Link-local" : null;
        if (holder != null) hop.addProperty("asn_holder", holder);
    }

    // ---- helpers ----

    private JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement e = JsonParser.parseString(text.isBlank() ? "{}" : text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the error below
        }
        throw error(400, obj("detail", "invalid JSON body"));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String part : raw.split("&")) {
            String[] kv = part.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        try {
            return q.containsKey(name) ? Integer.parseInt(q.get(name)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }

    private static double num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : Double.NaN;
    }

    private String hex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        return HexFormat.of().formatHex(raw);
    }

    private static HttpError error(int status, JsonObject body) {
        return new HttpError(status, body);
    }

    /** A JSON object from name/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof String s) o.addProperty(k, s);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean bo) o.addProperty(k, bo);
        }
        return o;
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
