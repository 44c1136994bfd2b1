/*
 * Stand-in for the public DNS resolvers the app's DNS lookup and benchmark query (DnsUdpQuery, with
 * -Dbraderio.dns.override=127.0.0.1:PORT pointing them here): a UDP DNS server on 127.0.0.1 that
 * speaks the real wire format (RFC 1035). It answers A queries for the names it knows (localhost
 * and every name in stubs/hosts, with that file's address), NOERROR without records for other
 * types of a known name, NXDOMAIN for any other name, FORMERR for a malformed query and NOTIMP for
 * an opcode other than QUERY. It never forwards a query anywhere.
 */
package stubs.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class DnsStandIn {

    private static final int TYPE_A = 1;
    private static final int CLASS_IN = 1;
    private static final int TTL_S = 60;

    private final DatagramSocket socket;
    private final Map<String, InetAddress> names;

    private DnsStandIn(DatagramSocket socket, Map<String, InetAddress> names) {
        this.socket = socket;
        this.names = names;
    }

    /** Names of a hosts file (address, then names), lower-case; localhost always included. */
    static Map<String, InetAddress> readHosts(Path file) throws IOException {
        Map<String, InetAddress> out = new HashMap<>();
        out.put("localhost", InetAddress.getByAddress("localhost", new byte[] {127, 0, 0, 1}));
        for (String line : Files.readAllLines(file)) {
            String[] f = line.replaceFirst("#.*", "").trim().split("\\s+");
            InetAddress a = f.length > 1 ? LookupStandIns.literal(f[0]) : null;
            if (a == null) continue;
            for (int i = 1; i < f.length; i++) out.put(f[i].toLowerCase(Locale.ROOT), a);
        }
        return out;
    }

    /** Binds 127.0.0.1:port (0 = any free port) and answers on a daemon thread; returns the port. */
    static int start(int port, Map<String, InetAddress> names) throws IOException {
        DatagramSocket s = new DatagramSocket(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port));
        DnsStandIn dns = new DnsStandIn(s, names);
        Thread t = new Thread(dns::loop, "dns-stand-in");
        t.setDaemon(true);
        t.start();
        return s.getLocalPort();
    }

    private void loop() {
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                byte[] reply = answer(ByteBuffer.wrap(p.getData(), 0, p.getLength()));
                if (reply != null) socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException e) {
                System.out.println("[dns] " + e);
            }
        }
    }

    /** The reply to one query, or null when it is too short to carry an ID. */
    private byte[] answer(ByteBuffer q) {
        if (q.remaining() < 12) return null;
        int id = q.getShort() & 0xffff;
        int flags = q.getShort() & 0xffff;
        int qd = q.getShort() & 0xffff;
        q.position(12);
        if ((flags & 0x8000) != 0) return null; // a response, not a query
        int opcode = (flags >> 11) & 0xf;
        // Question section: labels up to the root label, then QTYPE and QCLASS.
        StringBuilder name = new StringBuilder();
        int qEnd = -1;
        int qtype = 0;
        int qclass = 0;
        try {
            if (qd == 1) {
                int len;
                while ((len = q.get() & 0xff) != 0) {
                    if (len > 63) throw new IllegalArgumentException("compressed or bad label");
                    byte[] label = new byte[len];
                    q.get(label);
                    if (name.length() > 0) name.append('.');
                    name.append(new String(label, java.nio.charset.StandardCharsets.US_ASCII));
                }
                qtype = q.getShort() & 0xffff;
                qclass = q.getShort() & 0xffff;
                qEnd = q.position();
            }
        } catch (RuntimeException e) {
            qEnd = -1;
        }
        String qname = name.toString().toLowerCase(Locale.ROOT);
        int rcode;
        InetAddress a = null;
        if (opcode != 0) {
            rcode = 4;                     // NOTIMP
        } else if (qEnd < 0) {
            rcode = 1;                     // FORMERR
        } else if (!names.containsKey(qname) || qclass != CLASS_IN) {
            rcode = 3;                     // NXDOMAIN
        } else {
            rcode = 0;
            InetAddress known = names.get(qname);
            if (qtype == TYPE_A && known instanceof Inet4Address) a = known;
        }
        int qLen = qEnd < 0 ? 0 : qEnd - 12;
        ByteBuffer r = ByteBuffer.allocate(12 + qLen + (a != null ? 16 : 0));
        r.putShort((short) id);
        // QR, the query's opcode and RD, AA (this server holds the names it answers), no RA.
        r.putShort((short) (0x8000 | (opcode << 11) | 0x0400 | (flags & 0x0100) | rcode));
        r.putShort((short) (qLen > 0 ? 1 : 0));
        r.putShort((short) (a != null ? 1 : 0));
        r.putShort((short) 0);
        r.putShort((short) 0);
        if (qLen > 0) r.put(q.array(), q.arrayOffset() + 12, qLen);
        if (a != null) {
            r.putShort((short) 0xc00c);    // pointer to the question's name
            r.putShort((short) TYPE_A);
            r.putShort((short) CLASS_IN);
            r.putInt(TTL_S);
            r.putShort((short) 4);
            r.put(a.getAddress());
        }
        System.out.println("[dns] " + (qname.isEmpty() ? "?" : qname) + " type " + qtype + " -> rcode " + rcode
            + (a != null ? " " + a.getHostAddress() : ""));
        return r.array();
    }
}
