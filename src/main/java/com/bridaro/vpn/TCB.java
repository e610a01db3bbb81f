/*
 * Holds the state of one tracked TCP connection: its status in the handshake and teardown
 * sequence, the sequence and acknowledgement numbers of both sides, the SocketChannel and its
 * selection key, and a reference packet. Each block keeps the shared LRU cache that maps ipAndPort
 * keys to blocks. closeChannel closes the channel and removes this block's entry, holding the
 * cache's lock while removing.
 */
package com.bridaro.vpn;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class TCB {
    public enum TCBStatus {
        SYN_SENT,
        SYN_RECEIVED,
        ESTABLISHED,
        CLOSE_WAIT,
        LAST_ACK
    }

    public boolean waitingForNetworkData;
    public SocketChannel channel;
    public SelectionKey selectionKey;
    public Packet referencePacket;
    /**
     * The constructor leaves this null until a caller assigns a state.
     */
    public TCBStatus status;
    public long mySequenceNum;
    public long myAcknowledgementNum;
    public long theirSequenceNum;
    public long theirAcknowledgementNum;
    /**
     * Shared with other blocks; the access here synchronizes on the cache object itself.
     */
    private LRUCache<String, TCB> tcbCache;
    public String ipAndPort;

    public TCB(
            String ipAndPort,
            long mySequenceNum,
            long theirSequenceNum,
            long myAcknowledgementNum,
            long theirAcknowledgementNum,
            SocketChannel channel,
            Packet referencePacket,
            LRUCache<String, TCB> ipAndPortToTCB) {
        this.ipAndPort = ipAndPort;
        this.mySequenceNum = mySequenceNum;
        this.theirSequenceNum = theirSequenceNum;
        this.myAcknowledgementNum = myAcknowledgementNum;
        this.theirAcknowledgementNum = theirAcknowledgementNum;
        this.channel = channel;
        this.referencePacket = referencePacket;
        this.tcbCache = ipAndPortToTCB;
    }

    public void closeChannel() {
        try {
            channel.close();
            // Removal runs only after close returns normally. If close throws IOException, the
            // entry stays in the cache.
            synchronized (tcbCache) {
                tcbCache.remove(ipAndPort);
            }
        } catch (IOException e) {
            // 只处理关闭相关的 IO 异常
        }
    }
}
