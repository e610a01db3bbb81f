/*
 * Runs the device side of the tunnel. start builds the VPN interface from NxVpnService.vpnConfig,
 * then loops on a background coroutine that moves packets between the interface and two shared
 * queues. Packets read from the interface go to encryptQueue. Buffers taken from
 * networkToDeviceQueue are written back to the interface and returned to ByteBufferPool. stop
 * cancels the coroutine, which ends the loop and closes the descriptor, while a setup failure or
 * an unexpected error calls sendDisConSignal on the service.
 */
package com.bridaro.vpn

import android.content.Intent
import android.content.pm.PackageManager
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridaro.cloudconnect.R
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class NxVpnConnection(
        private val encryptQueue: ConcurrentLinkedQueue<ByteBuffer>,
        private val networkToDeviceQueue: ConcurrentLinkedQueue<ByteBuffer>,
        private val vpnService: NxVpnService) {

    private var job: Job? = null

    /**
     * Set true only after setupVPN returns an interface, and reset by stop; start returns early
     * while it is true.
     */
    private var state = false

    fun start() {
        if (state) {
            return
        }
        job = GlobalScope.launch {
            // A null descriptor means establish failed, so the service is told to disconnect and
            // the loop never starts.
            val vpnDescriptor = setupVPN() ?: return@launch vpnService.sendDisConSignal()
            state = true
            Timber.d("Started")
            val vpnInput = FileInputStream(vpnDescriptor.fileDescriptor).channel
            val vpnOutput = FileOutputStream(vpnDescriptor.fileDescriptor).channel
            try {
                // A buffer handed to the encrypt queue must not be reused; otherwise the same buffer is cleared and read into again
                var readFromVpn = false
                var bufferToDevice = ByteBufferPool.acquire()
                while (true) {
                    // After a buffer is queued, a new one is acquired because the queue's consumer
                    // now owns the old one; if the last read queued nothing, the same buffer is
                    // simply cleared and reused.
                    if (readFromVpn) {
                        bufferToDevice = ByteBufferPool.acquire()
                    } else {
                        bufferToDevice.clear()
                    }
                    val readBytes = vpnInput.read(bufferToDevice)
                    if (readBytes > 0) {
                        bufferToDevice.flip()
                        encryptQueue.offer(bufferToDevice)
                        readFromVpn = true
                    } else {
                        readFromVpn = false
                        // The interface is written only when a read produced no data, so reads
                        // from the device take priority over packets waiting to go back to it.
                        val byteBuffer = networkToDeviceQueue.poll()
                        if (byteBuffer != null) {
                            try {
                                // Producers must leave the position at the end of the packet,
                                // because flip turns that position into the limit and rewinds to
                                // zero.
                                byteBuffer.flip()
                                while (byteBuffer.hasRemaining()) {
                                    vpnOutput.write(byteBuffer)
                                }
                            } catch (e: Exception) {
                                Timber.e(e)
                            } finally {
                                ByteBufferPool.release(byteBuffer)
                            }
                        } else {
                            // Waits 1 ms when both directions are idle; delay is also where
                            // cancellation from stop reaches the loop.
                            delay(IDLE_INTERVAL_MS)
                        }
                    }
                }
            } catch (ex: CancellationException) {
                Timber.d("Stopping")
            } catch (e: Exception) {
                Timber.e(e)
                vpnService.sendDisConSignal()
            } finally {
                closeAll(vpnDescriptor)
            }
        }
    }

    fun stop() {
        if (job != null && !job!!.isCancelled) {
            job!!.cancel()
        }
        state = false
        Timber.d("stop")
    }

    private fun closeAll(vpnDescriptor: ParcelFileDescriptor?) {
        vpnDescriptor?.let {
            try {
                it.close()
            } catch (e: IOException) {
                Timber.e(e, "Unable to close interface")
            }
        }
    }

    private fun setupVPN(): ParcelFileDescriptor? {
        val builder = vpnService.Builder()
        // The interface gets vpnAddress with a /30 prefix.
        builder.addAddress(vpnService.vpnAddress, 30)
        // A default route covers every other route, so the shared config's list is replaced by
        // that single entry.
        if (NxVpnService.vpnConfig?.routes?.contains("0.0.0.0/0") == true) {
            NxVpnService.vpnConfig?.routes = listOf("0.0.0.0/0")
        }
        val routes = NxVpnService.vpnConfig?.routes
        for (route in routes!!) {
            val routeArr = route.split("/".toRegex()).toTypedArray()
            if (routeArr.size == 2) {
                try {
                    builder.addRoute(routeArr[0], routeArr[1].toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        try {
            // Routes are trimmed and joined with commas, and the trailing comma is removed, so ["
            // a/8", "b/16 "] gives "a/8,b/16". An empty list sends nothing to the native side.
            val sb = StringBuilder()
            for (r in NxVpnService.vpnConfig?.routes!!) {
                sb.append(r.trim()).append(",")
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
                val loadRoute = NxVPN.loadRoute(sb.toString().toByteArray())
                Timber.d("loadRoute:$sb:$loadRoute")
            }
            val disableSb = StringBuilder()
            for (r in NxVpnService.vpnConfig?.disableroutes!!) {
                disableSb.append(r.trim()).append(",")
            }
            if (disableSb.isNotEmpty()) {
                disableSb.deleteCharAt(disableSb.length - 1)
                val loadDisableRoute = NxVPN.loadDisableRoute(disableSb.toString().toByteArray())
                Timber.d("loadDisableRoute:$disableSb:$loadDisableRoute")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The dns setting is a comma-separated list; empty entries, such as one left by a
            // trailing comma, are skipped.
            val ips = NxVpnService.vpnConfig?.dns?.split(",")
            if (ips != null) {
                for (ip in ips) {
                    if (!TextUtils.isEmpty(ip)) {
                        builder.addDnsServer(ip)
                        Timber.d("dns:$ip")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Excluding this app's own package keeps its traffic off the VPN interface.
            builder.addDisallowedApplication(vpnService.application.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val vpnSocket = builder.setSession(vpnService.getString(R.string.app_name))
                .setMtu(1400)
                .establish()
        // Listeners on BROADCAST_VPN_STATE hear that the tunnel is running only when establish
        // returned a descriptor.
        if (vpnSocket != null) LocalBroadcastManager
                .getInstance(vpnService)
                .sendBroadcast(Intent(NxVpnService.BROADCAST_VPN_STATE).putExtra(NxVpnService.BROADCAST_VPN_STATE, NxVpnService.STATUE_RUN))
        return vpnSocket
    }

    companion object {
        @JvmField
        val IDLE_INTERVAL_MS: Long = TimeUnit.MILLISECONDS.toMillis(1)
        @JvmField
        val IDLE_INTERVAL_DIRECT_MS: Long = TimeUnit.MILLISECONDS.toMillis(10)
    }
}
