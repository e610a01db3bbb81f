/*
 * Runs a device VPN whose traffic is carried by CCSdk. onStartCommand asks CCSdk.ccConnect for a
 * JSON config, and startVpnConnection turns that config into a TUN interface, broadcasts the
 * running state and launches runVpnConnection. The loop in runVpnConnection passes each outgoing
 * packet to CCSdk.ccBlockTunWrite, while the SDK's data callback writes incoming packets to the
 * shared out stream. The fields isRunning, mInterface, job and out are shared by these paths, and
 * stopVpnConnection tears them down. A local broadcast, onRevoke, an SDK error or a loop
 * IOException can each trigger a stop, and all of them go through stopService.
 */
package com.bridaro.cc

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.net.InetAddresses
import android.net.IpPrefix
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.entity.CVpnConfig
import com.bridaro.cloudconnect.ui.ConnectActivity2
import dagger.hilt.android.AndroidEntryPoint
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CCVpnService : VpnService() {
    /**
     * The same ID is used to create the channel and to build the notification, so the two must
     * match.
     */
    private val CHANNEL_ID = "state"
    companion object {
        /**
         * These values travel under the BROADCAST_VPN_STATE extra key, and that key is also the
         * broadcast action.
         */
        const val STATUE_RUN = 1
        const val STATUE_STOP = 2

        /**
         * stopBr acts only on this value of the BROADCAST_VPN_REQ int extra and ignores every
         * other value.
         */
        const val REQ_DISCONNECT = 2
        const val BROADCAST_VPN_STATE = "BROADCAST_VPN_STATE"

        /**
         * Error text goes under this extra key, carried on the BROADCAST_VPN_STATE action.
         */
        const val BROADCAST_CONNECT_MSG = "BROADCAST_CONNECT_MSG"
        const val BROADCAST_VPN_REQ = "BROADCAST_VPN_REQ"

        /**
         * Set in onCreate and cleared in stopVpnConnection; the read loop runs on another thread
         * and checks it each pass, so Volatile lets it see the change.
         */
        @Volatile
        var isRunning = false
    }


    private var job: Job? = null


    /**
     * The TUN interface from establish(); it is assigned before the loop is launched, so the loop
     * can read its descriptor.
     */
    private var mInterface: ParcelFileDescriptor? = null

    /**
     * Assigned inside runVpnConnection; until then the SDK data callback's safe call drops
     * incoming packets.
     */
    private var out: FileOutputStream? = null

    /**
     * Registered in onCreate and unregistered in stopVpnConnection.
     */
    private val stopBr = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val req = intent.getIntExtra(BROADCAST_VPN_REQ, 0)
            when (req) {
                REQ_DISCONNECT -> stopService()
                else -> {}
            }
        }
    }

    /**
     * The finally block makes sure stopSelf still runs if teardown or stopForeground throws.
     */
    private fun stopService(){
        try {
            stopVpnConnection()
            stopForeground(true)
        } finally {
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("CCVpnService onCreate")
        isRunning = true
        LocalBroadcastManager.getInstance(this).registerReceiver(stopBr, IntentFilter(BROADCAST_VPN_REQ))
    }

    /**
     * Formats each byte as two uppercase hex digits plus a space, then trims the final space; for
     * example, bytes 0x0A and 0xFF become "0A FF", since Formatter prints negative bytes unsigned.
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (byte in bytes) {
            val hex = String.format("%02X ", byte)
            stringBuilder.append(hex)
        }
        return stringBuilder.toString().trim()
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Takes three callbacks: the config JSON, incoming packet data, and an error; an empty
        // config string means the connect failed.
        CCSdk.ccConnect({
            if (TextUtils.isEmpty(it)) {
                val error = CCSdk.ccGetError()
                Timber.d("ccConnect::$error")
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                    Intent(BROADCAST_VPN_STATE).putExtra(
                        BROADCAST_CONNECT_MSG, error
                    )
                )
                stopService()
                return@ccConnect
            }
            val config = Gson().fromJson(it, CVpnConfig::class.java)
            startVpnConnection(config)
        }, { data, size ->
            try {
                Timber.d("ccConnect data::$size")
                // Writes only the first size bytes of data into the TUN interface, which delivers
                // the packet to local apps.
                out?.write(data, 0, size)
            } catch (e: IOException) {
                Timber.d("ccConnect IOException::${bytesToHex(data)}")
            }
        }, {
            Timber.d("ccConnect error::$it")
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent(BROADCAST_VPN_STATE).putExtra(
                    BROADCAST_CONNECT_MSG,
                    CCSdk.ccGetError()
                )
            )
            stopService()
        })

        // Tapping the notification opens ConnectActivity2.
        val pendingIntent: PendingIntent =
            Intent(this, ConnectActivity2::class.java).let { notificationIntent ->
                PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }

        // The channel must exist before a notification is posted on it; creating it again with the
        // same ID only updates it.
        createNotificationChannel()
        val notification: Notification =
            Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(getNotificationIcon())
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .apply {
                    // Asks the system to show the notification at once instead of deferring it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        this.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                    }
                }
                .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(10008, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING)
        } else {
            startForeground(10008, notification)
        }
        // If the system kills and recreates the service, it calls onStartCommand again, possibly
        // with a null intent, and that call reconnects; the intent is never read.
        return START_STICKY
    }

    /**
     * 获取通知中使用的图标。如果用户有暗色模式，通知图标将根据暗色模式进行调整。避免在暗色主题上不明显等问题
     */
    private fun getNotificationIcon(): Int {
        return if (isDarkModeEnabled(this)) {
            R.drawable.ic_notify_l
        } else {
            R.drawable.ic_notify_n
        }
    }

    private fun isDarkModeEnabled(context: Context): Boolean {
        // Keeps only the night-mode bits of uiMode, so other UI mode flags do not affect the
        // result.
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    private fun createNotificationChannel() {
        val name: CharSequence = getString(R.string.app_name)

        val channel = NotificationChannel(
            CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = "启动通知栏"
        val nm = getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        nm.createNotificationChannel(channel)
    }

    /**
     * Called when VPN permission is withdrawn, for example when another VPN starts, and tears
     * everything down.
     */
    override fun onRevoke() {
        super.onRevoke()
        stopService()
    }

    private fun startVpnConnection(vpnConfig: CVpnConfig) {
        Timber.d("vpn config $vpnConfig")
        val builder = Builder()
        // Gives the interface the assigned IP with a /30 prefix; the !! throws if the config has
        // no dhcp ip.
        builder.addAddress(vpnConfig.dhcp?.ip!!, 30)
        vpnConfig.routes?.let {
            //如果路由中含有全局路由0.0.0.0/0，则忽略其他路由，仅保留全局路由
            if (it.contains("0.0.0.0/0")) {
                vpnConfig.routes = listOf("0.0.0.0/0")
            }
        }
        for (route in vpnConfig.routes.orEmpty()) {
            val st = route.split("/".toRegex()).toTypedArray()
            if (st.size != 2) continue
            try {
                builder.addRoute(
                    st[0], st[1].toInt()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //将exclude_routes中的路由排除在VPN之外
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Timber.d("add exclude_routes")

            for (route in vpnConfig.excludeRoutes.orEmpty()) {
                val st = route.split("/".toRegex()).toTypedArray()
                if (st.size != 2) continue
                try {
                    val address = st[0]
                    val prefixLength = st[1].toInt()
                    val inetAddress = InetAddresses.parseNumericAddress(address)
                    val prefix = IpPrefix(inetAddress, prefixLength)
                    builder.excludeRoute(prefix)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        try {
            vpnConfig.dns?.let { dns ->
                dns.split(",").forEach {
                    if (!TextUtils.isEmpty(it)) {
                        builder.addDnsServer(it)
                        Timber.d("dns:$it")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The MTU is stored as a string and parsed here; the session name is shown in the system
        // VPN UI.
        mInterface = builder.setSession(getString(R.string.app_name)).setMtu(vpnConfig.mtu!!.toInt())
            .establish()
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(BROADCAST_VPN_STATE).putExtra(
                BROADCAST_VPN_STATE, STATUE_RUN
            )
        )
        // The job is kept so that stopVpnConnection can cancel the loop.
        job = GlobalScope.launch {
            runVpnConnection()
        }
    }


    private fun stopVpnConnection() {
        // Cleared first so the loop exits and its IOException handler does not call stopService a
        // second time.
        isRunning = false
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(BROADCAST_VPN_STATE).putExtra(
                BROADCAST_VPN_STATE, STATUE_STOP
            )
        )
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopBr)
        job?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
        }
        mInterface?.let {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Disconnect result is ignored.
        CCSdk.ccDisconnect { }
    }

    private suspend fun runVpnConnection() {
        var tunnel: DatagramChannel? = null
        try {
            tunnel = DatagramChannel.open()
            val inStream = FileInputStream(mInterface!!.fileDescriptor)
            out = FileOutputStream(mInterface!!.fileDescriptor)
            // One reused buffer; each read fills its backing array from index 0, and limit marks
            // the packet length.
            val packet = ByteBuffer.allocate(32767)
            while (isRunning) {
                // A blocking read returns one packet per call.
                val length = inStream.read(packet.array())
                if (length > 0) {
                    packet.limit(length)
                    processPacket(packet)
                    packet.clear()
                } else {
                    // When nothing is read, this short suspension keeps the loop from spinning and
                    // gives a cancellation point.
                    delay(1)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // An IOException during a deliberate stop does nothing more, since isRunning is
            // already false.
            if (isRunning) stopService()
        } finally {
            tunnel?.close()
        }
    }

    private fun processPacket(packet: ByteBuffer) {
        // Since the buffer was cleared and filled from index 0, the array and the limit describe
        // exactly one packet.
        CCSdk.ccBlockTunWrite(packet.array(), packet.limit())
    }
}
