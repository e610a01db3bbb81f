/*
 * Runs NxVpnService under Robolectric after setUp signs the app in through its business
 * repository. A test starts the service in one of two ways: through ConnectActivity's connect tap
 * and VPN consent (tapConnect), or directly with a VpnConfig taken from initCon (connect).
 * PopGateway records the signals each session sends, TunDevice hands out the tunnel devices the
 * service opens, and the inherited server records connect reports. Results appear after the
 * triggering call returns, so most checks go through waitUntil. Every service built lands in
 * services, so tearDown can destroy it.
 */
package com.bridaro.vpn

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import androidx.work.Configuration
import androidx.work.WorkManager
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.entity.IpInfo
import com.bridaro.cloudconnect.entity.LoginReq
import com.bridaro.cloudconnect.entity.VpnConfig
import com.bridaro.cloudconnect.service.ApiClient
import com.bridaro.cloudconnect.ui.ConnectActivity
import com.bridaro.cloudconnect.ui.RestFlowTest
import com.bridaro.cloudconnect.util.RSAUtils
import com.bridaro.stubs.pop.PopGateway
import com.bridaro.stubs.server.VendorServer
import com.bridaro.stubs.tun.TunDevice
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The "2.0" tunnel and its branches; the app starts after the REST stand-in so ApiClient reads its URL. */
@RunWith(RobolectricTestRunner::class)
class NxVpnServiceTest : RestFlowTest() {
    /**
     * Filled by start and by the sticky-restart test; tearDown destroys each entry, even after a
     * failed assertion.
     */
    private val services = mutableListOf<ServiceController<NxVpnService>>()

    @Before
    fun setUp() {
        PopGateway.start()
        // TunDevice's switches are set on the class, so tearDown resets them for the next test.
        TunDevice.nonBlocking = true
        // WorkManager.initialize throws if it is called twice in one process, hence the check.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // Signs in with the server's plain account and no second factor, so a session exists
        // before any connect.
        runBlocking { app.businessRepository.login(VendorServer.PLAIN, VendorServer.PASSWORD, null, null) }
    }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        TunDevice.nonBlocking = false
        TunDevice.revoked = false
    }

    @Test
    fun connectPingDisconnect() {
        val activity = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // Kept so the check below proves that connecting opened a new tunnel device.
        val tunBefore = TunDevice.last()
        val service = start(tapConnect(activity))
        waitUntil { activity.binding.tvStatus.text == app.getString(R.string.status_on) }
        val tun = TunDevice.last()
        assertTrue(tun !== tunBefore)
        assertEquals(listOf(SignalType.ReqRegister.code), PopGateway.signals(service.sessionId).take(1))
        // the session keys came encrypted to a 2048-bit key of this device
        assertEquals(2048, RSAUtils.getPrivateKey(app.businessRepository.privateKey()).modulus.bitLength())

        // The offsets below assume a 20-byte IPv4 header. The ICMP type is at byte 20, the source
        // address at 12–15, the destination at 16–19, and the identifier, sequence and data start
        // at 24.
        val request = echoRequest(service.vpnAddress, "10.20.0.1")
        tun.write(request)
        val reply = tun.read(5000)!!
        assertEquals(0, reply[20].toInt()) // ICMP echo reply
        // Addresses come back swapped, and everything from byte 24 on is unchanged. Bytes 20–23
        // are skipped because the type, and with it the checksum, change.
        assertArrayEquals(request.copyOfRange(16, 20), reply.copyOfRange(12, 16))
        assertArrayEquals(request.copyOfRange(12, 16), reply.copyOfRange(16, 20))
        assertArrayEquals(request.copyOfRange(24, request.size), reply.copyOfRange(24, reply.size))

        // A second tap disconnects. The wait needs the disconnect signal at the POP, the service
        // stopping itself and the tunnel closed, all together.
        activity.binding.ivStatus.performClick()
        waitUntil {
            PopGateway.signals(service.sessionId).contains(SignalType.ReqDisconnect.code) &&
                shadowOf(service).isStoppedBySelf && tun.isClosed
        }
        // the connect report: how long the attempt took and that it succeeded
        waitUntil { server.tracks().isNotEmpty() }
        // single() also fails the test if more than one report was tracked.
        val report = server.tracks().single()
        // The report is form-encoded, so %20 is the space in the system name. time must be digits
        // only, and any fields may follow result=true&.
        assertTrue(report, report.matches(Regex("device-type=.+&system=Android%20.+&group=demo&isp=CTN&time=\\d+&result=true&.*")))
        waitUntil { activity.binding.tvStatus.text == app.getString(R.string.status_off) }
    }

    @Test
    fun refusedCheckConDisconnects() {
        val activity = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // Consent is given first, so the service starts only after this device's secret is already
        // refused.
        val intent = tapConnect(activity)
        signInOnAnotherDevice()
        val service = start(intent)
        // the first checkCon runs as the service starts, racing the register: only the stop is certain
        waitUntil {
            shadowOf(service).isStoppedBySelf && !NxVpnService.isRunning &&
                activity.binding.tvWarming.text.contains("log in again")
        }
    }

    @Test
    fun revokedVpnPermissionStopsTheService() {
        val activity = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        val intent = tapConnect(activity)
        // Set between consent and start, so only the started service meets the revoked permission.
        TunDevice.revoked = true
        val service = start(intent)
        waitUntil { shadowOf(service).isStoppedBySelf && !NxVpnService.isRunning }
        waitUntil { activity.binding.tvStatus.text == app.getString(R.string.status_off) }
    }

    @Test
    fun stickyRestartWithoutAnIntentRunsInTheForeground() {
        NxVpnService.vpnConfig = null // the system restarts the service in a new process
        // The service is created but not started, so onStartCommand can be called below with a
        // null intent, as on a sticky restart.
        val service: Service = Robolectric.buildService(NxVpnService::class.java).also { services += it }.create().get()
        assertEquals(Service.START_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2))
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun relayCarriesSignalsToThePop() {
        // Gives the POP and the relay different CTN addresses, so the two assertions can tell them
        // apart. The service must dial the relay, and the relay must forward to the POP on port
        // 443.
        val service = connect {
            pop!!.CTN = "10.9.8.7"
            relay = VpnConfig.Relay().apply { CTN = "127.0.0.1" }
        }
        assertEquals("127.0.0.1", service.connectIp)
        assertEquals("10.9.8.7:443", PopGateway.lastRelayTarget())
    }

    @Test
    fun networkChangeReRegistersWithANewSession() {
        val service = connect()
        val oldSession = service.sessionId
        val tunBefore = TunDevice.last()
        // A connectivity broadcast must give a new session and a new tunnel that registers again,
        // and the old tunnel must be closed.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil {
            service.sessionId != oldSession && TunDevice.last() !== tunBefore &&
                PopGateway.signals(service.sessionId).contains(SignalType.ReqRegister.code)
        }
        assertTrue(tunBefore.isClosed)
    }

    @Test
    fun networkChangeWhoseNewSessionIsRefusedDisconnects() {
        val service = connect()
        signInOnAnotherDevice() // no new session for this device
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // A refused new session must stop the service and close the tunnel that is current.
        waitUntil { shadowOf(service).isStoppedBySelf && !NxVpnService.isRunning && TunDevice.last().isClosed }
    }

    @Test
    fun updateIpPrefersTheIspOfTheClient() {
        // Built directly, outside Robolectric's service lifecycle; only updateIp is exercised.
        val service = NxVpnService()
        val config = VpnConfig().apply {
            pop = VpnConfig.Pop().apply { CMN = "1.1.1.1"; CTN = "2.2.2.2"; CUN = "3.3.3.3" }
            relay = VpnConfig.Relay().apply { CTN = "5.5.5.5" }
        }
        // Client ISP CMN picks the POP's CMN address. With no CMN relay, the CTN relay becomes the
        // connect address.
        config.ipinfo = IpInfo("CN", "6.6.6.6", "CMN", null, null)
        service.updateIp(config)
        assertEquals("1.1.1.1", service.popIp)
        assertEquals("5.5.5.5", service.connectIp) // no CMN relay: the CTN one
        // An ISP with no POP entry and no relay falls back to the CTN POP address, used both as
        // the POP and as the connect address.
        config.ipinfo = IpInfo("CN", "6.6.6.6", "OTHER", null, null)
        config.relay = null
        val other = NxVpnService()
        other.updateIp(config)
        assertEquals("2.2.2.2", other.popIp)
        assertEquals("2.2.2.2", other.connectIp)
    }

    /** The account signs in on another device: this device's secret is refused from now on. */
    private fun signInOnAnotherDevice() = runBlocking {
        // Uses a fresh ApiClient with a new OkHttpClient, not the app's repository, so the app's
        // stored login is not replaced by this one.
        ApiClient.create(OkHttpClient()).login(LoginReq("login", VendorServer.PLAIN, VendorServer.PASSWORD,
            null, null, "Pixel/Android 14/OTHER", "other-device", null, "3.1.6", "EN"))
    }

    /** Taps connect and accepts the system's VPN consent: the intent ConnectActivity starts NxVpnService with. */
    private fun tapConnect(activity: ConnectActivity): Intent {
        activity.binding.ivStatus.performClick()
        // The consent activity may start after the tap returns, hence the wait.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Handing RESULT_OK back as the consent result makes ConnectActivity start the service.
        // Its intent is then taken from the application's started-service queue.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
        return shadowOf(app).nextStartedService
    }

    private fun connect(change: VpnConfig.() -> Unit = {}): NxVpnService {
        // Applies the test's change to a fresh initCon config before the service starts and reads
        // it.
        NxVpnService.vpnConfig = runBlocking { app.businessRepository.initCon() }.apply(change)
        val tunBefore = TunDevice.last()
        val service = start(Intent(app, NxVpnService::class.java))
        // A new tunnel device is taken as the sign that the service has connected.
        waitUntil { TunDevice.last() !== tunBefore }
        return service
    }

    /**
     * Passes start flags 0 and start id 1, and keeps the controller so tearDown can destroy the
     * service.
     */
    private fun start(intent: Intent): NxVpnService =
        Robolectric.buildService(NxVpnService::class.java, intent).also { services += it }.create().startCommand(0, 1).get()
}
