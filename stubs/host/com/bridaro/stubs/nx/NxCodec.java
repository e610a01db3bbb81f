// Stand-in for the wire format of the native library nx-libs (libnx-libs.so): the frames, cipher and route tables that
// the NxVPN shadow (client side) and the POP gateway stand-in (server side) share.
package com.bridaro.stubs.nx;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Frame: session (8 bytes, little-endian, as RelayUtil writes it) | flag (1) | type (2) | body.
 * Types: DATA (body = sealed IP packet), SIGNAL (body = 2-byte signal code), RELAY (RelayUtil.buildCRelayPackage:
 * 0x0D (2) | frame id (4) | target ip (4) | target port (2) | md5(inner + relay key) (16) | inner frame).
 */
public final class NxCodec {
    public static final int TYPE_DATA = 0xDE;
    public static final int TYPE_SIGNAL = 0x5A;
    public static final int TYPE_RELAY = 0x6F;
    private static final int HEADER_SIZE = 11;
    private static final int RELAY_HEADER_SIZE = 39;
    private static final byte[] RELAY_FRAME_ID = {(byte) 0xFF, (byte) 0xC8, 0x64, 0x0C};
    private static final byte[] RELAY_KEY = new byte[8];

    private NxCodec() {
    }

    public static byte[] header(long session, int flag, int type) {
        return ByteBuffer.allocate(HEADER_SIZE)
                .putLong(Long.reverseBytes(session)).put((byte) flag).putShort((short) type).array();
    }

    public static byte[] signal(long session, int code) {
        return ByteBuffer.allocate(HEADER_SIZE + 2)
                .put(header(session, 0x0F, TYPE_SIGNAL)).putShort((short) code).array();
    }

    /** The frame's type, -1 when it is shorter than a header. */
    public static int type(byte[] frame) {
        return frame.length < HEADER_SIZE ? -1 : ByteBuffer.wrap(frame, 9, 2).getShort() & 0xFFFF;
    }

    public static long session(byte[] frame) {
        return ByteBuffer.wrap(frame, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }

    public static byte[] body(byte[] frame) {
        return frame.length < HEADER_SIZE ? new byte[0] : Arrays.copyOfRange(frame, HEADER_SIZE, frame.length);
    }

    /** The signal code of a signal frame, -1 for any other frame. */
    public static int signalCode(byte[] frame) {
        if (type(frame) != TYPE_SIGNAL || frame.length < HEADER_SIZE + 2) {
            return -1;
        }
        return ByteBuffer.wrap(frame, HEADER_SIZE, 2).getShort() & 0xFFFF;
    }

    /** A relay frame's target and inner frame; null when the frame id or the md5 does not match. */
    public static Relay unwrapRelay(byte[] frame) throws GeneralSecurityException {
        if (type(frame) != TYPE_RELAY || frame.length < RELAY_HEADER_SIZE) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(frame, HEADER_SIZE + 2, RELAY_HEADER_SIZE - HEADER_SIZE - 2);
        byte[] frameId = new byte[4];
        buffer.get(frameId);
        int ip = buffer.getInt();
        int port = buffer.getShort() & 0xFFFF;
        byte[] md5 = new byte[16];
        buffer.get(md5);
        byte[] inner = Arrays.copyOfRange(frame, RELAY_HEADER_SIZE, frame.length);
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(inner);
        digest.update(RELAY_KEY);
        if (!Arrays.equals(frameId, RELAY_FRAME_ID) || !Arrays.equals(md5, digest.digest())) {
            return null;
        }
        return new Relay(ipToString(ip) + ":" + port, inner);
    }

    public static final class Relay {
        public final String target;
        public final byte[] inner;

        Relay(String target, byte[] inner) {
            this.target = target;
            this.inner = inner;
        }
    }

    /**
     * One direction of a session's "aes-256-gcm" cipher (key: 64 hex chars, nonce: 24 hex chars). Each sealed packet
     * is its 8-byte counter followed by the GCM text; the packet nonce is the session nonce with the direction in its
     * first byte and the counter in its last eight bytes, so no nonce is used twice.
     */
    public static final class SessionCipher {
        public static final int CLIENT_TO_POP = 0;
        public static final int POP_TO_CLIENT = 1;
        private final SecretKeySpec key;
        private final byte[] nonce;
        private final int direction;
        private long counter;

        public SessionCipher(String algorithm, String keyHex, String nonceHex, int direction) {
            if (!"aes-256-gcm".equals(algorithm) || keyHex.length() != 64 || nonceHex.length() != 24) {
                throw new IllegalArgumentException("unsupported cipher " + algorithm);
            }
            this.key = new SecretKeySpec(hex(keyHex), "AES");
            this.nonce = hex(nonceHex);
            this.direction = direction;
        }

        public synchronized byte[] seal(byte[] plain) throws GeneralSecurityException {
            long count = counter++;
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, count).doFinal(plain);
            return ByteBuffer.allocate(8 + sealed.length).putLong(count).put(sealed).array();
        }

        public byte[] open(byte[] sealed) throws GeneralSecurityException {
            long count = ByteBuffer.wrap(sealed, 0, 8).getLong();
            return cipher(Cipher.DECRYPT_MODE, count).doFinal(sealed, 8, sealed.length - 8);
        }

        private Cipher cipher(int mode, long count) throws GeneralSecurityException {
            byte[] packetNonce = nonce.clone();
            packetNonce[0] ^= (byte) direction;
            for (int i = 0; i < 8; i++) {
                packetNonce[4 + i] ^= (byte) (count >>> (56 - 8 * i));
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, key, new GCMParameterSpec(128, packetNonce));
            return cipher;
        }
    }

    /** "a.b.c.d/n,..." as {network, mask} pairs. */
    public static List<int[]> parseRoutes(String routes) {
        List<int[]> result = new ArrayList<>();
        for (String route : routes.split(",")) {
            String[] parts = route.trim().split("/");
            if (parts.length == 2) {
                int mask = Integer.parseInt(parts[1]) == 0 ? 0 : -1 << (32 - Integer.parseInt(parts[1]));
                result.add(new int[]{ipToInt(parts[0]) & mask, mask});
            }
        }
        return result;
    }

    public static boolean inRoutes(List<int[]> routes, int ip) {
        for (int[] route : routes) {
            if ((ip & route[1]) == route[0]) {
                return true;
            }
        }
        return false;
    }

    /** The destination address of an IPv4 packet. */
    public static int destination(byte[] packet) {
        return ByteBuffer.wrap(packet, 16, 4).getInt();
    }

    private static int ipToInt(String ip) {
        int result = 0;
        for (String part : ip.split("\\.")) {
            result = result << 8 | Integer.parseInt(part);
        }
        return result;
    }

    private static String ipToString(int ip) {
        return (ip >>> 24) + "." + (ip >>> 16 & 0xFF) + "." + (ip >>> 8 & 0xFF) + "." + (ip & 0xFF);
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
