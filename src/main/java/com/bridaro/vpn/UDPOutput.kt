/*
 * Drains the encrypt queue on its own thread and sends each packet to the POP behind the service's
 * session header, encrypted when the service asks for it. Every ten seconds it asks the service
 * for a keep-alive. writeToPop keeps one cached channel per connect address.
 */
package com.bridaro.vpn

import com.bridaro.cloudconnect.util.RelayUtil
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.nio.channels.SelectionKey
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Packets read from the tunnel: encrypted, prefixed with the session header and sent to the POP; keep-alives when due.
 */
class UDPOutput(
        private val encryptQueue: ConcurrentLinkedQueue<ByteBuffer>,
        private val selectorHelper: SelectorHelper,
        private val service: NxVpnService) : Runnable {

    override fun run() {
        Timber.d("Started")
        try {
            var keepAliveTime = System.currentTimeMillis()
            while (!Thread.interrupted()) {
                // The check runs on every pass, idle or not, so keep-alives stay on time without
                // traffic; the first is due ten seconds after start.
                if (System.currentTimeMillis() - keepAliveTime >= KEEP_ALIVE_INTERVAL_MS) {
                    keepAliveTime = System.currentTimeMillis()
                    service.writeKeepAlive()
                }
                val buffer = encryptQueue.poll()
                if (buffer == null) {
                    Thread.sleep(NxVpnConnection.IDLE_INTERVAL_MS)
                    continue
                }
                val bytes = ByteArray(buffer.remaining())
                buffer.get(bytes)
                // The bytes are copied out first, so the buffer can go back to the pool at once.
                ByteBufferPool.release(buffer)
                // A result of 1 drops the packet without sending it.
                if (NxVPN.checkInExclude(bytes) == 1) {
                    continue
                }
                try {
                    service.writeToPop(selectorHelper, service.header!! + if (service.encrypt) NxVPN.encrypt(bytes) else bytes)
                } catch (e: Exception) {
                    // A failed send is only logged; the loop goes on with the next packet.
                    Timber.e(e, "write to pop")
                }
            }
        } catch (e: InterruptedException) {
            Timber.d("Stopping")
        }
    }

    companion object {
        @JvmField
        val KEEP_ALIVE_INTERVAL_MS: Long = TimeUnit.SECONDS.toMillis(10)
    }
}

/**
 * Sends to the POP (through the relay when the config has one) on the channel cached for connectIp:connectPort,
 * opened and registered for reading when missing or when the network changed.
 */
internal fun NxVpnService.writeToPop(selectorHelper: SelectorHelper, bytes: ByteArray) {
    val packet = if (NxVpnService.vpnConfig?.relay != null)
        RelayUtil.buildCRelayPackage(bytes, bytes.size, sessionId, popIp!!, popPort)
    else bytes
    // The lock on channelCache stops two senders from opening a channel for the same key at once.
    val channel = synchronized(channelCache) {
        val key = "$connectIp:$connectPort"
        // A pending restart closes and drops the cached channel, so a new one is opened below.
        if (restartChannel) {
            restartChannel = false
            channelCache.remove(key)?.close()
        }
        channelCache[key] ?: DatagramChannel.open().also {
            try {
                it.connect(InetSocketAddress(connectIp, connectPort))
                it.configureBlocking(false)
                // Registering for OP_READ lets UDPInput's selector receive the POP's answers on
                // this channel.
                selectorHelper.register(it, SelectionKey.OP_READ)
            } catch (e: Exception) {
                // On failure the new channel is closed and not cached, so the next send tries
                // again.
                it.close()
                throw e
            }
            channelCache[key] = it
        }
    }
    channel.write(ByteBuffer.wrap(packet))
}
