/*
 * Reads datagrams from the POP on the selector's channels until the thread is interrupted or the
 * selector closes. A datagram whose header type is data is decrypted when the service says so and
 * copied into a pooled buffer queued for the device side. Every other datagram goes to the
 * SignalHandle's onSignal.
 */
package com.bridaro.vpn

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.ClosedSelectorException
import java.nio.channels.DatagramChannel
import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber

/**
 * Datagrams from the POP: signal answers go to the SignalHandle, data is decrypted and queued to the tunnel.
 */
class UDPInput(
        private val networkToDeviceQueue: ConcurrentLinkedQueue<ByteBuffer>,
        private val selectorHelper: SelectorHelper,
        private val service: NxVpnService) : Runnable {

    override fun run() {
        Timber.d("Started")
        val receiveBuffer = ByteBuffer.allocate(MAX_DATAGRAM_SIZE)
        try {
            while (!Thread.interrupted()) {
                // With nothing ready, the thread sleeps one idle interval before selecting again.
                if (selectorHelper.select() == 0) {
                    Thread.sleep(NxVpnConnection.IDLE_INTERVAL_MS)
                    continue
                }
                val keyIterator = selectorHelper.selector.selectedKeys().iterator()
                while (keyIterator.hasNext()) {
                    val key = keyIterator.next()
                    // The key must be removed from the selected set, or the next select would
                    // report it again.
                    keyIterator.remove()
                    if (!key.isValid || !key.isReadable) {
                        continue
                    }
                    // The single 2048-byte buffer is reused for every read; clear resets it, and a
                    // longer datagram is cut to fit.
                    receiveBuffer.clear()
                    try {
                        (key.channel() as DatagramChannel).read(receiveBuffer)
                    } catch (e: IOException) {
                        Timber.e(e, "read from pop")
                        continue
                    }
                    receiveBuffer.flip()
                    val bytes = ByteArray(receiveBuffer.remaining())
                    receiveBuffer.get(bytes)
                    val tlvData = NxVPN.parseHeader(bytes)
                    if (tlvData.type == TYPE_DATA) {
                        val buffer = ByteBufferPool.acquire()
                        buffer.put(if (service.decrypt) NxVPN.decrypt(tlvData.value) else tlvData.value)
                        networkToDeviceQueue.offer(buffer)
                    } else {
                        // Signals are parsed from the full datagram, header included.
                        service.signalHandle?.onSignal(NxVPN.signParse(bytes))
                    }
                }
            }
        } catch (e: InterruptedException) {
            // An interrupt or a closed selector is the normal way to stop; an IOException from
            // select is logged below and also ends the thread.
            Timber.d("Stopping")
        } catch (e: ClosedSelectorException) {
            Timber.d("Stopping")
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    companion object {
        private const val MAX_DATAGRAM_SIZE = 2048
        private const val TYPE_DATA = 0xDE
    }
}
