/*
 * Runs the tunnel as a foreground Android service. On creation it reads the static vpnConfig,
 * RSA-decrypts its key and session id, initialises the NxVPN ciphers, and starts UDPInput and
 * UDPOutput on a two-thread pool over one SelectorHelper, with SignalHandle for control
 * signalling. UDPOutput is given encryptQueue and UDPInput networkToDeviceQueue, and
 * NxVpnConnection shares both. A coroutine polls the repository every minute and disconnects when
 * the check fails. Network changes and reconnects re-fetch the config and set the signal state
 * back to ReqRegister, while stopVpn does the teardown, guarded by the shared isRunning flag.
 */
package com.bridaro.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.entity.VpnConfig
import com.bridaro.cloudconnect.repository.IBusinessRepository
import com.bridaro.cloudconnect.ui.ConnectActivity
import com.bridaro.cloudconnect.util.RSAUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.Closeable
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.nio.channels.Selector
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects businessRepository during super.onCreate(), so it is usable from there on in
 * onCreate.
 */
@AndroidEntryPoint
class NxVpnService : Hilt_NxVpnService() {

    @Inject
    lateinit var businessRepository: IBusinessRepository

    /**
     * Shared by createNotificationChannel and the notification builder; both must use the same id.
     */
    private val CHANNEL_ID: String = "state"

    private var executorService: ExecutorService? = null


    /**
     * Reset in updateIp from the "cloudconnect.pop.port" system property, falling back to 443.
     */
    var connectPort: Int = 443

    var popIp: String? = null

    /**
     * Equals popIp unless vpnConfig has a relay, in which case the relay entry for the same ISP is
     * used.
     */
    var connectIp: String? = null

    var popPort: Int = 443

    private var selectorHelper: SelectorHelper? = null

    var signalHandle: SignalHandle? = null

    private var nxVpnConnection: NxVpnConnection? = null

    private var encryptQueue: ConcurrentLinkedQueue<ByteBuffer> = ConcurrentLinkedQueue()

    private var networkToDeviceQueue: ConcurrentLinkedQueue<ByteBuffer> = ConcurrentLinkedQueue()

    /**
     * Built with 10 and a callback that closes the eldest entry's channel when called, so a
     * dropped channel does not keep its socket open.
     */
    val channelCache = LRUCache<String, DatagramChannel>(10, object : LRUCache.CleanupCallback {
        override fun cleanup(eldest: MutableMap.MutableEntry<*, *>?) {
            closeChannel(eldest?.value as DatagramChannel?)
        }
    })


    /**
     * Replaced in updateConfig by the decrypted session id from vpnConfig.
     */
    var sessionId: Long = 292328146161405

    /**
     * Set to true on every network change; the flag is only written in this class.
     */
    var restartChannel = false

    /**
     * encrypt and decrypt are both true exactly when vpnConfig.algorithm is non-empty.
     */
    var encrypt = false

    var decrypt = false

    private var checkJob: Job? = null

    var vpnAddress = "10.20.20.14"

    var account: String? = ""

    /**
     * Built from sessionId in updateConfig; stays null if vpnConfig was null at that point.
     */
    var header: ByteArray? = null

    /**
     * isRunning and vpnConfig are process-wide, so vpnConfig must be set before the service is
     * created or updateConfig does nothing.
     */
    companion object {
        const val BROADCAST_VPN_STATE = "BROADCAST_VPN_STATE"
        const val BROADCAST_VPN_REQ = "BROADCAST_VPN_REQ"
        const val BROADCAST_CONNECT_MSG = "BROADCAST_CONNECT_MSG"
        const val REQ_DISCONNECT = 2
        var isRunning: Boolean = false
        const val STATUE_RUN: Int = 1
        const val STATUE_STOP: Int = 2
        var vpnConfig: VpnConfig? = null
    }

    /**
     * Only logs and succeeds; it is enqueued every 60 minutes from onCreate.
     */
    class WakeUpWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
        override fun doWork(): Result {
            Timber.d("wake up")
            return Result.success()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so the stopSelf path below, and stopVpn through onDestroy, still see a running
        // service.
        isRunning = true
        registerReceiver(networkChangedReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        LocalBroadcastManager.getInstance(this).registerReceiver(
            stopBr, IntentFilter(BROADCAST_VPN_REQ)
        )
        val workRequest = PeriodicWorkRequestBuilder<WakeUpWorker>(60, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(this).enqueue(workRequest)
        // Loops until checkJob is cancelled, because delay is a cancellation point. Exceptions are
        // caught per round, so one failed check does not end polling. A non-ok result disconnects;
        // otherwise only a changed dns is copied into vpnConfig.
        checkJob = GlobalScope.launch {
            while (true) {
                try {
                    businessRepository.checkCon().also {
                        LocalBroadcastManager.getInstance(this@NxVpnService).sendBroadcast(
                            Intent(BROADCAST_VPN_STATE).putExtra(
                                BROADCAST_CONNECT_MSG,
                                it.msg
                            )
                        )
                        if (it.ok != true) {
                            sendDisConSignal(it.msg)
                        } else if(vpnConfig?.dns != it.dns) {
                            vpnConfig?.dns = it.dns
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                delay(1000*60)
            }
        }
        try {
            account = businessRepository.getUsername()
            // Uses the DHCP address from the config when present, else keeps the default.
            vpnAddress = vpnConfig?.dhcp?.ip ?: vpnAddress
            // Runs before the workers start so the ciphers and header exist when packets flow; a
            // throw here lands in the catch and stops the service.
            updateConfig()
            val selector = Selector.open()
            selectorHelper = SelectorHelper(selector)
            nxVpnConnection = NxVpnConnection(encryptQueue, networkToDeviceQueue, this)

            executorService = Executors.newFixedThreadPool(2)
            // selectorHelper was assigned just above, so the !! cannot fail here.
            executorService?.submit(UDPInput(networkToDeviceQueue, selectorHelper!!, this))
            executorService?.submit(UDPOutput(encryptQueue, selectorHelper!!, this))
            signalHandle = SignalHandle(selectorHelper!!, this)
            Timber.d("Started")
        } catch (e: Exception) {
            Timber.e(e, "Error starting service")
            this.stopSelf()
        }

    }

    /**
     * Picks the pop entry matching ipinfo.ISP. Example: ISP "CMN" with an empty pop.CMN gives
     * popIp = pop.CTN. When no ISP code matches, popIp keeps its earlier value unless that is
     * empty.
     */
    internal fun updateIp(vpnConfig: VpnConfig) {
        if (vpnConfig.ipinfo != null && vpnConfig.ipinfo?.ISP.equals("CUN")) {
            popIp = vpnConfig.pop?.CUN
        } else if (vpnConfig.ipinfo != null && vpnConfig.ipinfo?.ISP.equals("CMN")) {
            popIp = vpnConfig.pop?.CMN
        } else if (vpnConfig.ipinfo != null && vpnConfig.ipinfo?.ISP.equals("CTN")) {
            popIp = vpnConfig.pop?.CTN
        }
        if (TextUtils.isEmpty(popIp)) {
            popIp = vpnConfig.pop?.CTN
        }
        connectIp = popIp
        // Integer.getInteger reads a JVM system property and returns 443 when it is unset or not
        // an integer.
        connectPort = Integer.getInteger("cloudconnect.pop.port", 443)
        if (vpnConfig.relay != null) {
            if (vpnConfig.ipinfo != null && vpnConfig.ipinfo?.ISP.equals("CUN")) {
                connectIp = vpnConfig.relay?.CUN
            } else if (vpnConfig.ipinfo != null && vpnConfig.ipinfo?.ISP.equals("CMN")) {
                connectIp = vpnConfig.relay?.CMN
            } else if (vpnConfig.ipinfo != null && vpnConfig.ipinfo?.ISP.equals("CTN")) {
                connectIp = vpnConfig.relay?.CTN
            }
            if (TextUtils.isEmpty(connectIp)) {
                connectIp = vpnConfig.relay?.CTN
            }
            connectPort = Integer.getInteger("cloudconnect.pop.port", 443)
        }
    }

    /**
     * No-op when vpnConfig is null. It throws if algorithm or nonce is null, or if the decrypted
     * session id is not a decimal number.
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun updateConfig() {
        vpnConfig?.also {
            updateIp(it)
            encrypt = !TextUtils.isEmpty(it.algorithm)
            decrypt = !TextUtils.isEmpty(it.algorithm)
            val decodeTKey = RSAUtils.privateDecrypt(it.tkey,
                RSAUtils.getPrivateKey(businessRepository.privateKey()))
            val session = RSAUtils.privateDecrypt(it.sessionid,
                RSAUtils.getPrivateKey(businessRepository.privateKey()))
            sessionId = session.toLong()
            NxVPN.initEn(it.algorithm!!, decodeTKey, it.nonce!!)
            NxVPN.initDe(it.algorithm!!, decodeTKey, it.nonce!!)
            header = NxVPN.payload(sessionId, 0x0F, 0xDE)
        }
    }

    @Synchronized
    private fun stopVpn() {
        if (!isRunning) {
            return
        }
        isRunning = false
        if(checkJob != null && checkJob?.isCancelled == false) {
            checkJob?.cancel()
        }
        signalHandle?.cancel()
        nxVpnConnection?.stop()
        executorService?.shutdownNow()
        cleanup()
        Timber.d("stopVpn")
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(BROADCAST_VPN_STATE).putExtra(
                BROADCAST_VPN_STATE,
                STATUE_STOP
            )
        )
        // Released after the workers and the connection are stopped, so nothing is still using the
        // ciphers.
        NxVPN.release()
        try {
            // stopSelf sits in finally so the service stops even if stopForeground throws.
            stopForeground(true)
        } finally {
            this.stopSelf()
        }
    }

    /**
     * Posts the ongoing notification and enters the foreground on each start. START_STICKY lets
     * the system recreate the service after it is killed, with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val pendingIntent = PendingIntent.getActivity(this, 0,
            Intent(this, ConnectActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        createNotificationChannel()
        val build = Notification.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            build.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
        }
        val notification = build.build()
        // The three-argument startForeground with a service type exists only from Android Q on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(10008, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING)
        } else {
            startForeground(10008, notification)
        }
        return START_STICKY
    }


    /**
     * Creating a channel that already exists leaves it in place apart from name and description
     * updates, so calling this on every start is harmless.
     */
    private fun createNotificationChannel() {
        val name = getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_ID, name, importance)
        channel.description = "启动通知栏"
        val notificationManager: NotificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * stopVpn returns at once if it already ran; the following calls repeat its cancellations.
     * cancelAllWork cancels all of the app's WorkManager work, not only WakeUpWorker.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopVpn()
        isRunning = false
        Timber.d("Stopped")
        if(checkJob != null && checkJob?.isCancelled == false) {
            checkJob?.cancel()
        }
        signalHandle?.cancel()
        nxVpnConnection?.stop()
        executorService?.shutdownNow()
        WorkManager.getInstance(this).cancelAllWork()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopBr)
        unregisterReceiver(networkChangedReceiver)
    }

    /**
     * Empties both queues and the buffer pool, closes the selector, and closes every cached
     * channel.
     */
    private fun cleanup() {
        encryptQueue.clear()
        networkToDeviceQueue.clear()
        ByteBufferPool.clear()
        closeResources(selectorHelper?.selector)
        // Locks on channelCache, so other code touching the cache must lock the same object.
        synchronized(channelCache) {
            channelCache.values.forEach { closeChannel(it) }
            channelCache.clear()
        }
    }

    /**
     * Each close is tried separately; an IOException from one does not skip the rest.
     */
    private fun closeResources(vararg resources: Closeable?) {
        for (resource in resources) {
            try {
                resource?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The Reconnect state check keeps two reconnects from running at once.
     */
    fun reconnect() {
        if (signalHandle?.state == SignalType.Reconnect) {
            return
        }
        signalHandle?.state = SignalType.Reconnect
        GlobalScope.launch {
            try {
                // On ok the new config is applied and registration is requested. On a non-ok
                // result the service disconnects and the failure is logged. An exception,
                // including one from updateConfig, falls through to the retry below, which keeps
                // the old config.
                businessRepository.initCon().also {
                    if (it.ok == true) {
                        vpnConfig = it
                        updateConfig()
                        signalHandle?.state = SignalType.ReqRegister
                    } else {
                        sendDisConSignal(it.msg)
                        postConnectResult(false)
                    }
                }
                return@launch
            } catch (e: Exception) {

            }
            // Retry registration after a pause when the config request failed
            delay(1000 * 10)
            signalHandle?.state = SignalType.ReqRegister
        }
    }


    /**
     * The message is broadcast only when non-null. The disconnect signal is written on the IO
     * dispatcher, off the caller's thread, while stopVpn runs on the caller's thread.
     */
    fun sendDisConSignal(msg: String? = null) {
        msg?.also {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent(BROADCAST_VPN_STATE).putExtra(
                    BROADCAST_CONNECT_MSG, msg)
            )
        }
        GlobalScope.launch(Dispatchers.IO) {
            signalHandle?.writeSingle(SignalType.ReqDisconnect)
        }
        stopVpn()
    }

    /**
     * The connection starts only on success while running; the result and ISP are logged either
     * way.
     */
    fun postConnectResult(result: Boolean) {
        if (result && isRunning) {
            nxVpnConnection?.start()
        }
        GlobalScope.launch {
            businessRepository.postConnectLog(
                vpnConfig?.ipinfo?.ISP,
                result.toString()
            )
        }
    }


    /**
     * Once NxVPN has been released, a later failure leaves no usable ciphers, so it disconnects. A
     * failure before release keeps the old state and only logs.
     */
    private suspend fun updateDns() {
        Timber.d("update dns")
        var released = false
        try {
            vpnConfig = businessRepository.initCon()
            NxVPN.release()
            released = true
            updateConfig()
            nxVpnConnection?.stop()
            delay(1000)
        } catch (e: Exception) {
            Timber.e(e, "update dns error")
            if (released) sendDisConSignal()
            return
        }
        // Restarts only if no stop happened during the pause.
        try {
            if (isRunning) {
                nxVpnConnection?.start()
                signalHandle?.state = SignalType.ReqRegister
            }
        } catch (e: Exception) {
            Timber.e(e, "update dns error")
        }
    }

    private suspend fun onNetworkChanged(context: Context) {
        Timber.d("network changed")
        restartChannel = true
        updateDns()
    }

    /**
     * Null is ignored and close errors are swallowed, so eviction and cleanup never throw from
     * here.
     */
    private fun closeChannel(channel: DatagramChannel?) {
        if (channel != null) {
            try {
                channel.close()
            } catch (ignored: IOException) {
            }
        }
    }


    fun writeKeepAlive() {
        signalHandle?.writeKeepAlive()
    }

    /**
     * Only the REQ_DISCONNECT value disconnects; a missing extra reads as 0 and is ignored.
     */
    private val stopBr : BroadcastReceiver = object :BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val req = intent.getIntExtra(BROADCAST_VPN_REQ, 0)
            if (req == REQ_DISCONNECT) {
                sendDisConSignal()
            }
        }
    }

    /**
     * Reacts only when the active network is connected or connecting; losing the network starts no
     * refresh.
     */
    private val networkChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                GlobalScope.launch {
                    onNetworkChanged(this@NxVpnService)
                }
            }
        }
    }
}
