/*
 * Stand-in for the CC SDK's connection to a CC gateway (POP), behind ccConnect / ccBlockTunWrite / ccMakeAlive /
 * ccDisconnect. ccConnect answers a CVpnConfig JSON built for the signed-in user (address from the group's pool,
 * routes and exclude-routes where the group has them, dns, mtu); IP packets written from the tunnel are answered as
 * the far end would (an ICMP echo request gets its echo reply) through the UDP-read callback; every second while
 * connected the keep-alive callback gets the bytes received and sent in that second and the session minutes, and a
 * session whose secret was revoked is dropped with "CheckCausedDisconnect" through the error-report callback.
 */
package com.bridaro.stubs.cc;

import com.bridaro.ccsdk.CCSdk;
import com.bridaro.stubs.Shared;
import com.google.gson.JsonObject;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class CcGateway {
    private final CcService service;
    private final AtomicLong rx = new AtomicLong();
    private final AtomicLong tx = new AtomicLong();
    private volatile CCSdk.UdpReadCallback udpRead;
    private CCSdk.ErrReportCallback errReport;
    private CcService.Account user;
    private String secret;
    private long connectedAt;
    private ScheduledFuture<?> ticks;

    CcGateway(CcService service) {
        this.service = service;
    }

    String connect(CCSdk.UdpReadCallback udpRead, CCSdk.ErrReportCallback errReport) {
        CcService.Account account = service.session();
        if (account == null) {
            return "";
        }
        CcService.Group group = account.group;
        if (group.pop == null) {
            service.fail("No Gateway Available", "没有可用的网关");
            return "";
        }
        synchronized (this) {
            disconnect();
            this.udpRead = udpRead;
            this.errReport = errReport;
            user = account;
            secret = account.secret;
            connectedAt = System.currentTimeMillis();
            rx.set(0);
            tx.set(0);
            ticks = service.worker().scheduleAtFixedRate(() -> service.guarded(this::tick), 1, 1, TimeUnit.SECONDS);
        }
        JsonObject dhcp = new JsonObject();
        dhcp.addProperty("cidr", group.subnet + ".0/24");
        dhcp.addProperty("gateway", group.subnet + ".1");
        dhcp.addProperty("ip", account.ip);
        JsonObject pop = new JsonObject();
        pop.addProperty("CMN", "127.0.0.1");
        pop.addProperty("CTN", "127.0.0.1");
        pop.addProperty("CUN", "127.0.0.1");
        pop.addProperty("name", group.pop);
        pop.addProperty("pe", "127.0.0.1");
        JsonObject config = new JsonObject();
        config.addProperty("ok", true);
        config.add("dhcp", dhcp);
        config.add("disable-routes", Shared.array());
        config.addProperty("dns", group.subnet + ".1");
        if (group.routes) {
            config.add("exclude-routes", Shared.array("192.168.0.0/16"));
            config.add("routes", Shared.array(group.subnet + ".0/24", "172.20.0.0/16", "0.0.0.0/0"));
        }
        config.add("ipinfo", Shared.ipinfo());
        config.addProperty("mtu", 1400);
        config.add("pop", pop);
        config.addProperty("sessionid", connectedAt);
        service.log("connected " + account.username + " as " + account.ip + " via " + group.pop);
        return config.toString();
    }

    int tunWrite(byte[] block, int len) {
        CCSdk.UdpReadCallback callback = udpRead;
        if (callback == null) {
            service.fail("Not Connected", "未连接");
            return -1;
        }
        tx.addAndGet(len);
        // one or more IPv4 packets
        int off = 0;
        while (off + 20 <= len && (block[off] >> 4 & 0xf) == 4) {
            int total = (block[off + 2] & 0xff) << 8 | block[off + 3] & 0xff;
            if (total < 20 || off + total > len) {
                break;
            }
            byte[] reply = echoReply(block, off, total);
            if (reply != null) {
                rx.addAndGet(reply.length);
                service.post(() -> callback.onCallback(reply, reply.length));
            }
            off += total;
        }
        return len;
    }

    synchronized boolean makeAlive() {
        if (user == null) {
            return false;
        }
        service.log("keep-alive for " + user.username);
        return true;
    }

    synchronized boolean disconnect() {
        if (ticks != null) {
            ticks.cancel(false);
            ticks = null;
        }
        if (user != null) {
            service.log("disconnected " + user.username);
        }
        user = null;
        udpRead = null;
        return true;
    }

    private void tick() {
        CCSdk.ErrReportCallback report;
        long minutes;
        synchronized (this) {
            if (user == null) {
                return;
            }
            boolean valid;
            synchronized (service) {
                valid = secret.equals(user.secret);
            }
            if (valid) {
                report = null;
                minutes = (System.currentTimeMillis() - connectedAt) / 60000;
            } else {
                report = errReport;
                minutes = 0;
                disconnect();
            }
        }
        if (report != null) {
            report.onCallback(service.fail("CheckCausedDisconnect", "CheckCausedDisconnect"));
            return;
        }
        CCSdk.KeepAliveCallback keepAlive = service.keepAlive();
        if (keepAlive != null) {
            keepAlive.onCallback(rx.getAndSet(0), tx.getAndSet(0), (int) minutes);
        }
    }

    /** The echo reply to an IPv4 ICMP echo request at block[off..off+total), or null for any other packet. */
    public static byte[] echoReply(byte[] block, int off, int total) {
        int ihl = (block[off] & 0xf) * 4;
        if (block[off + 9] != 1 || total < ihl + 8 || block[off + ihl] != 8) {
            return null;
        }
        byte[] reply = new byte[total];
        System.arraycopy(block, off, reply, 0, total);
        System.arraycopy(block, off + 16, reply, 12, 4);
        System.arraycopy(block, off + 12, reply, 16, 4);
        reply[8] = 64;
        checksum(reply, 0, ihl, 10);
        reply[ihl] = 0;
        checksum(reply, ihl, total - ihl, ihl + 2);
        return reply;
    }

    private static void checksum(byte[] b, int from, int length, int at) {
        b[at] = 0;
        b[at + 1] = 0;
        long sum = 0;
        for (int i = 0; i < length; i += 2) {
            int hi = b[from + i] & 0xff;
            int lo = i + 1 < length ? b[from + i + 1] & 0xff : 0;
            sum += hi << 8 | lo;
        }
        while (sum >> 16 != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        b[at] = (byte) (~sum >> 8);
        b[at + 1] = (byte) ~sum;
    }
}
