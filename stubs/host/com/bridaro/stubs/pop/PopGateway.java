// Stand-in for the vendor's POP gateway and relay (UDP, port 443 on the POP/relay hosts of a VpnConfig): a UDP server
// on 127.0.0.1 (ephemeral port, published as system property cloudconnect.pop.port) that knows the sessions the REST
// stand-in hands out (register), answers register/keep-alive/disconnect signals, opens the session's data packets,
// answers ICMP echo requests and unwraps relay frames (RelayUtil.buildCRelayPackage) before handling them.
package com.bridaro.stubs.pop;

import com.bridaro.stubs.cc.CcGateway;
import com.bridaro.stubs.nx.NxCodec;
import com.bridaro.vpn.SignalType;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PopGateway {
    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static DatagramSocket socket;
    private static final Map<Long, List<Integer>> signals = new ConcurrentHashMap<>();
    private static volatile String lastRelayTarget;

    private PopGateway() {
    }

    private static final class Session {
        final NxCodec.SessionCipher in;
        final NxCodec.SessionCipher out;
        volatile boolean registered;

        Session(String algorithm, String tkey, String nonce) {
            in = new NxCodec.SessionCipher(algorithm, tkey, nonce, NxCodec.SessionCipher.CLIENT_TO_POP);
            out = new NxCodec.SessionCipher(algorithm, tkey, nonce, NxCodec.SessionCipher.POP_TO_CLIENT);
        }
    }

    public static synchronized void start() throws IOException {
        if (socket != null) {
            return;
        }
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        System.setProperty("cloudconnect.pop.port", String.valueOf(socket.getLocalPort()));
        Thread thread = new Thread(PopGateway::serve, "pop-gateway");
        thread.setDaemon(true);
        thread.start();
        System.out.println("POP: listening on 127.0.0.1:" + socket.getLocalPort());
    }

    /** Called by the REST stand-in's initConnectSession with the session it issued and its key. */
    public static void register(long session, String algorithm, String tkey, String nonce) {
        sessions.put(session, new Session(algorithm, tkey, nonce));
        System.out.println("POP: session " + session + " issued");
    }

    /** The codes of the signals received from the session, in order. */
    public static List<Integer> signals(long session) {
        return signals.getOrDefault(session, Collections.emptyList());
    }

    /** "ip:port" the last relay frame was addressed to. */
    public static String lastRelayTarget() {
        return lastRelayTarget;
    }

    private static void serve() {
        byte[] buffer = new byte[2048];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                handle(Arrays.copyOf(packet.getData(), packet.getLength()), packet.getSocketAddress());
            } catch (IOException | GeneralSecurityException | RuntimeException e) {
                System.out.println("POP: " + e);
            }
        }
    }

    private static void handle(byte[] frame, SocketAddress from) throws IOException, GeneralSecurityException {
        int type = NxCodec.type(frame);
        if (type == NxCodec.TYPE_RELAY) {
            NxCodec.Relay relay = NxCodec.unwrapRelay(frame);
            if (relay == null) {
                System.out.println("POP: relay frame dropped (frame id or md5)");
                return;
            }
            lastRelayTarget = relay.target;
            handle(relay.inner, from);
            return;
        }
        long id = NxCodec.session(frame);
        Session session = sessions.get(id);
        if (type == NxCodec.TYPE_SIGNAL) {
            int code = NxCodec.signalCode(frame);
            signals.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(code);
            System.out.println("POP: signal " + code + " from session " + id);
            int answer = -1;
            if (code == SignalType.ReqRegister.getCode()) {
                if (session != null) {
                    session.registered = true;
                }
                answer = session != null ? SignalType.RespRegister.getCode() : SignalType.RefuseRegister.getCode();
            } else if (code == SignalType.ReqKeepAlive.getCode() && session != null && session.registered) {
                answer = SignalType.RespKeepAlive.getCode();
            } else if (code == SignalType.ReqDisconnect.getCode() && sessions.remove(id) != null) {
                answer = SignalType.RespDisconnect.getCode();
            }
            if (answer >= 0) {
                send(NxCodec.signal(id, answer), from);
            }
        } else if (type == NxCodec.TYPE_DATA && session != null && session.registered) {
            byte[] packet = session.in.open(NxCodec.body(frame));
            byte[] reply = CcGateway.echoReply(packet, 0, packet.length);
            if (reply == null) {
                System.out.println("POP: packet of session " + id + " not for this gateway, dropped");
                return;
            }
            byte[] sealed = session.out.seal(reply);
            byte[] header = NxCodec.header(id, 0x0F, NxCodec.TYPE_DATA);
            byte[] answer = Arrays.copyOf(header, header.length + sealed.length);
            System.arraycopy(sealed, 0, answer, header.length, sealed.length);
            send(answer, from);
        }
    }

    private static void send(byte[] bytes, SocketAddress to) throws IOException {
        socket.send(new DatagramPacket(bytes, bytes.length, to));
    }
}
