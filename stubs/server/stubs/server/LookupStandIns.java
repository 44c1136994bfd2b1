/*
 * Stand-ins for two outside lookup services the app's wifi/ helpers call over HTTPS, served by
 * StubServer for their Host names (stubs/hosts sends both to 127.0.0.1):
 * - ipwho.is (IpWhoEnricher): GET /{ip-or-name}. Classifies the address for real (loopback,
 *   private, link-local, shared, documentation, multicast, reserved: success=false "Reserved range",
 *   as the service answers); a public address gets success=true with its type, and with the ASN,
 *   organisation, country, region and city of its block when its own small table of public blocks
 *   holds one ("Unknown" in their place otherwise). Names resolve only through the stand-in's hosts
 *   table (never an outside DNS); an unknown name or bad text is "Invalid IP address".
 * - api.macvendors.com (MacVendorLookup.lookupRemote): GET /{mac}. The vendor of the MAC's first
 *   three octets from a small OUI table of its own (prefixes that the app's bundled list lacks), as
 *   text/plain; unknown prefix: 404 with {"errors":{"detail":"Not Found"}}.
 */
package stubs.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class LookupStandIns {

    private LookupStandIns() {}

    /** OUI (upper-case hex, no separators) to vendor, as the IEEE registry names them. */
    private static final Map<String, String> OUI = Map.ofEntries(
        Map.entry("3C22FB", "Apple, Inc."),
        Map.entry("F01898", "Apple, Inc."),
        Map.entry("E45F01", "Raspberry Pi Trading Ltd"),
        Map.entry("D83ADD", "Raspberry Pi Trading Ltd"),
        Map.entry("240AC4", "Espressif Inc."),
        Map.entry("5CCF7F", "Espressif Inc."),
        Map.entry("F4F5D8", "Google, Inc."),
        Map.entry("18B430", "Nest Labs Inc."),
        Map.entry("44650D", "Amazon Technologies Inc."),
        Map.entry("001B21", "Intel Corporate"),
        Map.entry("000DB9", "PC Engines GmbH"),
        Map.entry("B0BE76", "TP-LINK TECHNOLOGIES CO.,LTD."),
        Map.entry("001E58", "D-Link Corporation"),
        Map.entry("245EBE", "QNAP Systems, Inc."),
        Map.entry("9C5C8E", "ASUSTek COMPUTER INC."));

    /** A public address block and where it is: ASN, organisation, continent, country, region and city. */
    private record Block(String cidr, int asn, String org, String continent, String countryCode, String country,
                         String region, String city) {}

    private static final List<Block> BLOCKS = List.of(
        new Block("1.1.1.0/24", 13335, "Cloudflare, Inc.", "North America", "US", "United States", "California", "San Francisco"),
        new Block("2606:4700::/32", 13335, "Cloudflare, Inc.", "North America", "US", "United States", "California", "San Francisco"),
        new Block("8.8.8.0/24", 15169, "Google LLC", "North America", "US", "United States", "California", "Mountain View"),
        new Block("2001:4860::/32", 15169, "Google LLC", "North America", "US", "United States", "California", "Mountain View"),
        new Block("9.9.9.0/24", 19281, "Quad9", "Europe", "CH", "Switzerland", "Zurich", "Zurich"),
        new Block("208.67.216.0/21", 36692, "Cisco OpenDNS, LLC", "North America", "US", "United States", "California", "San Francisco"),
        new Block("200.160.0.0/20", 22548, "Núcleo de Inf. e Coord. do Ponto BR - NIC.BR", "South America", "BR", "Brazil", "São Paulo", "São Paulo"));

    static void install(Map<String, InetAddress> hosts) {
        StubServer.route("ipwho.is", ex -> serve(ex, () -> ipWho(ex, hosts)));
        StubServer.route("api.macvendors.com", ex -> serve(ex, () -> macVendor(ex)));
    }

    private interface Answer {
        void write() throws IOException;
    }

    private static void serve(HttpExchange ex, Answer a) throws IOException {
        try (ex) {
            if (!ex.getRequestMethod().equals("GET")) {
                send(ex, 405, "application/json", "{\"success\":false,\"message\":\"Method not allowed\"}");
            } else {
                a.write();
            }
            System.out.println("[" + ex.getRequestHeaders().getFirst("Host") + "] GET "
                + ex.getRequestURI().getPath() + " -> " + ex.getResponseCode());
        }
    }

    // ---- ipwho.is ----

    private static void ipWho(HttpExchange ex, Map<String, InetAddress> hosts) throws IOException {
        String q = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), StandardCharsets.UTF_8).trim();
        // No path: the caller's own address, as the service does.
        InetAddress lit = literal(q);
        InetAddress a = q.isEmpty() ? ex.getRemoteAddress().getAddress() : lit != null ? lit : hosts.get(q.toLowerCase(Locale.ROOT));
        JsonObject o = new JsonObject();
        o.addProperty("ip", lit != null || a == null ? q : a.getHostAddress());
        if (a == null) {
            o.addProperty("success", false);
            o.addProperty("message", "Invalid IP address");
        } else if (reserved(a)) {
            o.addProperty("success", false);
            o.addProperty("message", "Reserved range");
        } else {
            Block b = BLOCKS.stream().filter(x -> inBlock(a, x.cidr)).findFirst().orElse(null);
            o.addProperty("success", true);
            o.addProperty("type", a instanceof Inet4Address ? "IPv4" : "IPv6");
            o.addProperty("continent", b != null ? b.continent : "Unknown");
            o.addProperty("country", b != null ? b.country : "Unknown");
            o.addProperty("country_code", b != null ? b.countryCode : "");
            o.addProperty("region", b != null ? b.region : "");
            o.addProperty("city", b != null ? b.city : "");
            JsonObject conn = new JsonObject();
            if (b != null) conn.addProperty("asn", b.asn);
            else conn.add("asn", JsonNull.INSTANCE);
            conn.addProperty("org", b != null ? b.org : "Unknown");
            conn.addProperty("isp", b != null ? b.org : "Unknown");
            conn.addProperty("domain", "");
            o.add("connection", conn);
        }
        send(ex, 200, "application/json; charset=utf-8", o.toString());
    }

    /** Whether the address lies in the block "address/prefix-length". */
    private static boolean inBlock(InetAddress a, String cidr) {
        String[] parts = cidr.split("/");
        byte[] net = literal(parts[0]).getAddress();
        byte[] b = a.getAddress();
        if (b.length != net.length) return false;
        for (int i = 0; i < Integer.parseInt(parts[1]); i++) {
            int bit = 0x80 >> (i % 8);
            if ((b[i / 8] & bit) != (net[i / 8] & bit)) return false;
        }
        return true;
    }

    /** Blocks that are not routed on the public Internet (RFC 6890). */
    private static boolean reserved(InetAddress a) {
        if (a.isAnyLocalAddress() || a.isLoopbackAddress() || a.isLinkLocalAddress() || a.isSiteLocalAddress()
            || a.isMulticastAddress()) return true;
        byte[] b = a.getAddress();
        int o0 = b[0] & 0xff;
        int o1 = b[1] & 0xff;
        int o2 = b[2] & 0xff;
        if (b.length == 4) {
            return o0 == 0 || o0 >= 240                      // "this network", future use
                || (o0 == 100 && (o1 & 0xc0) == 64)          // 100.64.0.0/10 shared (CGNAT)
                || (o0 == 192 && o1 == 0 && (o2 == 0 || o2 == 2)) // 192.0.0.0/24, TEST-NET-1
                || (o0 == 198 && (o1 & 0xfe) == 18)          // 198.18.0.0/15 benchmarking
                || (o0 == 198 && o1 == 51 && o2 == 100)      // TEST-NET-2
                || (o0 == 203 && o1 == 0 && o2 == 113);      // TEST-NET-3
        }
        return (o0 & 0xfe) == 0xfc                           // fc00::/7 unique local
            || (o0 == 0x20 && o1 == 0x01 && o2 == 0x0d && (b[3] & 0xff) == 0xb8); // 2001:db8::/32
    }

    /** An IPv4 or IPv6 literal as an address, never through a name lookup; null for anything else. */
    static InetAddress literal(String s) {
        try {
            if (s.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
                byte[] b = new byte[4];
                String[] parts = s.split("\\.");
                for (int i = 0; i < 4; i++) {
                    int v = Integer.parseInt(parts[i]);
                    if (v > 255) return null;
                    b[i] = (byte) v;
                }
                return InetAddress.getByAddress(b);
            }
            // With a ':' the JDK parses the text as an IPv6 literal and never looks it up.
            if (s.contains(":") && s.matches("[0-9A-Fa-f:.]+")) return InetAddress.getByName(s);
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    // ---- api.macvendors.com ----

    private static void macVendor(HttpExchange ex) throws IOException {
        String q = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), StandardCharsets.UTF_8);
        String hex = q.replaceAll("[:.\\-\\s]", "").toUpperCase(Locale.ROOT);
        String vendor = hex.length() >= 6 && hex.substring(0, 6).matches("[0-9A-F]{6}") ? OUI.get(hex.substring(0, 6)) : null;
        if (vendor == null) {
            send(ex, 404, "application/json; charset=utf-8", "{\"errors\":{\"detail\":\"Not Found\"}}");
        } else {
            send(ex, 200, "text/plain; charset=utf-8", vendor);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
