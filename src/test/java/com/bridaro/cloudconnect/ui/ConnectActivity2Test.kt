package com.bridaro.cloudconnect.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.bridaro.cc.CCVpnService
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import com.bridaro.stubs.cc.CcService
import com.bridaro.stubs.tun.TunDevice
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Job 10: the connect screen of a signed-in CC user, on the CC SDK and TUN device stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ConnectActivity2Test {

    @Before
    fun freshProcess() {
        CCVpnService.isRunning = false // a static of the app's process, which Robolectric keeps between tests
        TunDevice.nonBlocking = false // CCVpnService reads its descriptor with a blocking FileInputStream
    }

    @Test
    fun signedInUserConnectsPingsThroughTheTunnelAndDisconnects() {
        val screen = signIn(USER)
        assertEquals("138****0001@demo", screen.binding.includeSheet.tvUsername.text.toString())

        val service = tapConnect(screen)
        waitUntil("connected") { screen.binding.pvStatus.path == "assets://connected.pag" }
        assertEquals(View.VISIBLE, screen.binding.tvTime.visibility)
        val tun = TunDevice.last()
        val config = tun.config()
        assertEquals(listOf("10.8.1.10/30"), config.addresses.map { it.toString() })
        // the 0.0.0.0/0 rule keeps only the default route; the exclude list is routed around the tunnel
        assertEquals(listOf("0.0.0.0/0", "192.168.0.0/16"), config.routes.map { it.destination.toString() })
        assertEquals(listOf("10.8.1.1"), config.dnsServers)
        assertEquals(1400, config.mtu)

        val echo = icmpEcho(byteArrayOf(10, 8, 1, 10), byteArrayOf(10, 8, 1, 1))
        tun.write(echo)
        val reply = tun.read(3000)
        assertNotNull("no echo reply came out of the tunnel", reply)
        assertEquals(0, reply!![20].toInt())
        assertArrayEquals(echo.copyOfRange(12, 16), reply.copyOfRange(16, 20))
        waitUntil("traffic shown") { screen.binding.tvUpload.text == "${echo.size * 8}bps" }
        assertEquals("${reply.size * 8}bps", screen.binding.tvDownload.text.toString())
        assertTrue(screen.binding.tvTime.text.matches(Regex("00:00:\\d\\d")))

        screen.binding.pvStatus.performClick()
        waitUntil("disconnected") { tun.isClosed && shadowOf(service.get()).isStoppedBySelf }
        idle(1100)
        assertEquals(View.GONE, screen.binding.tvTime.visibility)
        assertEquals("assets://unconnected.pag", screen.binding.pvStatus.path)
        assertFalse(CCVpnService.isRunning)
    }

    @Test
    fun connectRefusedByTheSdkShowsItsErrorAndStopsTheService() {
        val screen = signIn("13800000009@lab")
        val service = tapConnect(screen)
        waitUntil("refusal") { shadowOf(service.get()).isStoppedBySelf }
        idle(1100)
        assertEquals("No Gateway Available", screen.binding.tvWarming.text.toString())
        assertFalse(CCVpnService.isRunning)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun revokedSecretSendsTheUserBackToLoginBeforeAndDuringAConnection() {
        var screen = signIn(USER)
        CcService.current().revoke(USER)
        tapConnect(screen)
        assertBackToLogin(screen, "Login Secret Error")

        screen = signIn(USER)
        val service = tapConnect(screen)
        waitUntil("connected") { screen.binding.pvStatus.path == "assets://connected.pag" }
        CcService.current().revoke(USER)
        assertBackToLogin(screen, "CheckCausedDisconnect")
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertTrue(TunDevice.last().isClosed)
    }

    @Test
    fun logoutClearsTheSavedSecretAndOpensLoginEntryWithTheUsername() {
        val screen = signIn(USER)
        assertNotNull(SharedPreferenceUtil.get("SP_LOGIN1", "KEY_C_SECRET", screen))
        screen.binding.includeSheet.tvLogout.performClick()
        idle(0)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(LoginEntryActivity::class.java.name, next.component!!.className)
        assertEquals(USER, next.getStringExtra(LoginEntryActivity.USERNAME))
        assertNull(SharedPreferenceUtil.get("SP_LOGIN1", "KEY_C_SECRET", screen))
        assertTrue(screen.isFinishing)
    }

    /** Password login as the user does it; returns the ConnectActivity2 it opens. */
    private fun signIn(username: String): ConnectActivity2 {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginPasswordActivity::class.java)
            .setAction("password").putExtra(LoginEntryActivity.USERNAME, username)
        val login = Robolectric.buildActivity(LoginPasswordActivity::class.java, intent).setup().get()
        login.findViewById<android.widget.EditText>(com.bridaro.cloudconnect.R.id.et_password)!!.setText("Passw0rd!")
        login.findViewById<View>(com.bridaro.cloudconnect.R.id.tv_login)!!.performClick()
        var next: Intent? = null
        waitUntil("sign-in") { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(ConnectActivity2::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(ConnectActivity2::class.java, next).setup().get()
    }

    /** Taps the status button, accepts the system's VPN consent and runs the service the screen starts. */
    private fun tapConnect(screen: ConnectActivity2): ServiceController<CCVpnService> {
        screen.binding.pvStatus.performClick()
        val consent = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, null)
        shadowOf(screen).clearNextStartedActivities()
        val start = shadowOf(screen).nextStartedService
        assertEquals(CCVpnService::class.java.name, start.component!!.className)
        return Robolectric.buildService(CCVpnService::class.java, start).create().startCommand(0, 1)
    }

    private fun assertBackToLogin(screen: ConnectActivity2, message: String) {
        var next: Intent? = null
        waitUntil("re-login") { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(LoginEntryActivity::class.java.name, next!!.component!!.className)
        assertEquals(USER, next!!.getStringExtra(LoginEntryActivity.USERNAME))
        assertEquals(message, next!!.getStringExtra(LoginEntryActivity.ERROR_MSG))
        assertEquals(message, screen.binding.tvWarming.text.toString())
        assertTrue(screen.isFinishing)
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle(20)
        }
    }

    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** An IPv4 ICMP echo request with a 56-byte payload. */
    private fun icmpEcho(src: ByteArray, dst: ByteArray): ByteArray {
        val p = ByteArray(84)
        p[0] = 0x45; p[3] = 84; p[8] = 64; p[9] = 1
        src.copyInto(p, 12); dst.copyInto(p, 16)
        p[20] = 8; p[25] = 1
        for (i in 28 until 84) p[i] = i.toByte()
        checksum(p, 0, 20, 10)
        checksum(p, 20, 64, 22)
        return p
    }

    private fun checksum(p: ByteArray, from: Int, length: Int, at: Int) {
        var sum = 0
        for (i in from until from + length step 2) sum += (p[i].toInt() and 0xff shl 8) or (p[i + 1].toInt() and 0xff)
        while (sum shr 16 != 0) sum = (sum and 0xffff) + (sum shr 16)
        p[at] = (sum.inv() shr 8).toByte(); p[at + 1] = sum.inv().toByte()
    }

    companion object {
        const val USER = "13800000001@demo"
    }
}
