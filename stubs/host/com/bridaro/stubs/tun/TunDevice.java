/*
 * Stand-in for the TUN device that VpnService.Builder.establish() opens on Android (ShadowVpnServiceBuilder hands it
 * out under Robolectric). The VPN service gets a real descriptor: one end of a connected UNIX-domain socket pair; the
 * test holds the other end and plays the device's IP side.
 *
 * Test-facing API:
 *   TunDevice.last()          the device of the latest establish() (null before any)
 *   device.config()           the VpnConfig the service built (addresses, routes incl. excluded, dnsServers, mtu, session)
 *   device.write(packet)      an IP packet "into the tunnel": the service's next read of its descriptor returns it
 *   device.read(timeoutMs)    the next IP packet the service wrote to its descriptor, or null after timeoutMs
 *   device.isClosed()         the service closed its descriptor (ParcelFileDescriptor.close())
 *   TunDevice.revoked         set: establish() hands out no device
 * A socket is a byte stream, so read(timeoutMs) cuts packets by their IPv4/IPv6 length field, and packets written
 * back to back may reach the service in one read.
 */
package com.bridaro.stubs.tun;

import android.os.ParcelFileDescriptor;
import com.android.internal.net.VpnConfig;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

public final class TunDevice {
    private static TunDevice last;
    /**
     * Android opens /dev/tun with O_NONBLOCK, and its FileInputStream.read returns 0 on an empty descriptor where the
     * host JDK's throws; so the device is blocking unless a test of a service that reads it through a FileChannel
     * (0 on empty, as on Android) sets this before establish().
     */
    public static volatile boolean nonBlocking;
    /** The system revoked the app's VPN permission (another VPN took over): establish() returns null, as on Android. */
    public static volatile boolean revoked;

    private final VpnConfig config;
    private final SocketChannel serviceSide;
    private final SocketChannel testSide;
    private final ParcelFileDescriptor descriptor;
    private volatile boolean closed;

    private TunDevice(VpnConfig config) throws IOException {
        this.config = config;
        Path dir = Files.createTempDirectory("tun");
        UnixDomainSocketAddress address = UnixDomainSocketAddress.of(dir.resolve("tun0"));
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(address);
            testSide = SocketChannel.open(address);
            serviceSide = server.accept();
            serviceSide.configureBlocking(!nonBlocking);
            testSide.configureBlocking(false);
        } finally {
            Files.deleteIfExists(address.getPath());
            Files.deleteIfExists(dir);
        }
        descriptor = new ParcelFileDescriptor(descriptorOf(serviceSide)) {
            @Override
            public void close() {
                closeServiceSide();
            }
        };
    }

    static synchronized ParcelFileDescriptor establish(VpnConfig config) throws IOException {
        if (revoked) {
            return null;
        }
        last = new TunDevice(config);
        return last.descriptor;
    }

    public static synchronized TunDevice last() {
        return last;
    }

    public VpnConfig config() {
        return config;
    }

    public boolean isClosed() {
        return closed;
    }

    public void write(byte[] packet) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        while (testSide.write(buffer) >= 0 && buffer.hasRemaining()) {
            Thread.onSpinWait();
        }
    }

    public byte[] read(long timeoutMs) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(6);
        if (!fill(header, System.currentTimeMillis() + timeoutMs)) {
            return null;
        }
        int version = header.get(0) >> 4 & 0xf;
        // IPv4 keeps the total length in bytes 2-3; IPv6 gives only the payload length in bytes
        // 4-5, so its 40-byte header is added: payload 20 gives 60.
        int length = version == 6 ? 40 + (header.getShort(4) & 0xffff) : header.getShort(2) & 0xffff;
        ByteBuffer packet = ByteBuffer.allocate(Math.max(length, 6));
        packet.put(header.array());
        // The rest of a packet gets one second whatever timeoutMs was; a part that stops short
        // throws.
        fill(packet, System.currentTimeMillis() + 1000);
        return packet.array();
    }

    /** Reads until buffer is full; false if nothing came by the deadline, IOException if only a part came. */
    private boolean fill(ByteBuffer buffer, long deadline) throws IOException {
        while (buffer.hasRemaining()) {
            int n = testSide.read(buffer);
            if (n < 0 || n == 0 && System.currentTimeMillis() >= deadline) {
                if (buffer.position() == 0) {
                    return false;
                }
                throw new IOException("packet cut short");
            }
            if (n == 0) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        return true;
    }

    private void closeServiceSide() {
        closed = true;
        try {
            // wakes a read blocked on the service's descriptor, then releases it
            serviceSide.shutdownInput();
            serviceSide.shutdownOutput();
            serviceSide.close();
        } catch (IOException ignored) {
            // already gone
        }
    }

    /** The OS descriptor inside a JDK socket channel (sun.nio.ch keeps it in a private field "fd"). */
    private static FileDescriptor descriptorOf(SocketChannel channel) throws IOException {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Field fd = channel.getClass().getDeclaredField("fd");
            Object offset = unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, fd);
            return (FileDescriptor) unsafeClass.getMethod("getObject", Object.class, long.class).invoke(unsafe, channel, offset);
        } catch (ReflectiveOperationException e) {
            throw new IOException("no descriptor in " + channel.getClass(), e);
        }
    }
}
