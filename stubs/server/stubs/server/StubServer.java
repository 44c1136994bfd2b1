/*
 * Stand-in for the app's own backend (BuildConfig.BASE_URL / API_BASE_URL, https://monitor.example/)
 * and the HTTPS front for every outside host listed in stubs/hosts. One server on 127.0.0.1 speaks
 * TLS with the certificate that stubs/gen-tls.sh makes, and hands each request to the handler
 * registered for its Host header (see route), or else to the backend in Backend.java.
 *
 * Start (from the repo root, classes compiled from stubs/server, Gson 2.13.1, Java-WebSocket 1.6.0
 * with slf4j-api and ZXing core 3.5.3 on the class path):
 *   java -cp CLASSES:gson-2.13.1.jar:Java-WebSocket-1.6.0.jar:slf4j-api-2.0.13.jar:core-3.5.3.jar stubs.server.StubServer
 *        --keystore target/stub-tls/keystore.p12 [--port 443] [--http-port 8080] [--app-release 46.0.0:46000000]
 *        [--ndt-port 4443] [--dns-port 5353] [--hosts stubs/hosts]
 * --http-port adds a plain-HTTP listener on 127.0.0.1 (for curl); --app-release sets the Android
 * release that api/v1/mobile/app-config announces. Login codes (the e-mail stand-in) go to stdout.
 * Also served: ipwho.is and api.macvendors.com (LookupStandIns), M-Lab locate + an ndt7 server on
 * --ndt-port (Ndt7StandIn, needs --keystore) and a DNS resolver on UDP 127.0.0.1:--dns-port
 * (DnsStandIn) that knows the names in --hosts; a port of 0 takes any free port (printed).
 * Account for POST login: user@monitor.example / stub-password
 */
package stubs.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final Map<String, HttpHandler> HOSTS = new ConcurrentHashMap<>();

    private StubServer() {}

    /** Serves requests whose Host header (port left out) is host with handler instead of the backend. */
    public static void route(String host, HttpHandler handler) {
        HOSTS.put(host.toLowerCase(Locale.ROOT), handler);
    }

    public static void main(String[] args) throws Exception {
        String keystore = null;
        String password = "changeit";
        int port = 443;
        int httpPort = -1;
        String appRelease = "46.0.0:46000000";
        int ndtPort = 4443;
        int dnsPort = 5353;
        String hostsFile = "stubs/hosts";
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--keystore" -> keystore = args[++i];
                case "--password" -> password = args[++i];
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--http-port" -> httpPort = Integer.parseInt(args[++i]);
                case "--app-release" -> appRelease = args[++i];
                case "--ndt-port" -> ndtPort = Integer.parseInt(args[++i]);
                case "--dns-port" -> dnsPort = Integer.parseInt(args[++i]);
                case "--hosts" -> hostsFile = args[++i];
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (keystore == null && httpPort < 0) {
            System.err.println("usage: StubServer --keystore FILE.p12 [--password P] [--port 443] [--http-port N] [--app-release NAME:CODE]");
            System.exit(2);
        }
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        ExecutorService pool = Executors.newCachedThreadPool();
        HttpsServer https = null;
        HttpServer http = null;
        if (keystore != null) {
            https = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore, password.toCharArray())));
        }
        if (httpPort >= 0) {
            http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        }
        int tlsPort = https != null ? https.getAddress().getPort() : -1;
        int plainPort = http != null ? http.getAddress().getPort() : -1;
        Map<String, InetAddress> names = DnsStandIn.readHosts(java.nio.file.Path.of(hostsFile));
        LookupStandIns.install(names);
        int ndtBound = keystore != null ? Ndt7StandIn.start(sslContext(keystore, password.toCharArray()), ndtPort) : -1;
        int dnsBound = DnsStandIn.start(dnsPort, names);
        Backend backend = new Backend(tlsPort, plainPort, ndtBound, dnsBound, appRelease,
            keystore == null ? null : keyStore(keystore, password.toCharArray()).getCertificate("stub").getPublicKey());
        HttpHandler root = ex -> {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            HOSTS.getOrDefault(host, backend).handle(ex);
        };
        for (HttpServer s : new HttpServer[] {https, http}) {
            if (s == null) continue;
            s.createContext("/", root);
            s.setExecutor(pool);
            s.start();
        }
        backend.startDetector();
        System.out.println("[dns] listening on udp://127.0.0.1:" + dnsBound);
        if (https != null) System.out.println("[stub] listening on https://127.0.0.1:" + tlsPort);
        if (http != null) System.out.println("[stub] listening on http://127.0.0.1:" + plainPort);
        System.out.flush();
    }

    private static KeyStore keyStore(String keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        return ks;
    }

    private static SSLContext sslContext(String keystore, char[] password) throws Exception {
        KeyStore ks = keyStore(keystore, password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
