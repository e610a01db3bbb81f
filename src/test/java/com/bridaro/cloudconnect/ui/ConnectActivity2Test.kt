/*
 * Drives ConnectActivity2 for a signed-in CC user. Each test signs in through the password screen
 * and builds the connect screen from the intent that login started. Where a tunnel is needed, it
 * accepts VPN consent and runs CCVpnService by hand, because Robolectric starts neither activities
 * nor services on its own. Packets written to TunDevice pass through the service, and the screen's
 * status animation, timer and traffic counters are read back from its binding. The controller
 * field holds the latest screen so a test can end its lifecycle.
 */
package com.bridaro.cloudconnect.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import com.bridaro.cc.CCVpnService
import com.bridaro.cloudconnect.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/** The connect screen of a signed-in CC user, on the CC SDK and TUN device stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ConnectActivity2Test : CcFlowTest() {
    /**
     * Replaced by each signIn call; the timer test pauses, stops and destroys the screen it holds.
     */
    private lateinit var controller: ActivityController<ConnectActivity2>

    @Before
    fun freshProcess() {
        CCVpnService.isRunning = false // a static of the app's process, which Robolectric keeps between tests
        TunDevice.nonBlocking = false // CCVpnService reads its descriptor with a blocking FileInputStream
    }

    @Test
    fun signedInUserConnectsPingsThroughTheTunnelAndDisconnects() {
        val screen = signIn(USER)
        // The name is masked: "13800000001@demo" shows as "138****0001@demo", with the four middle
        // digits hidden and the group kept.
        assertEquals("138****0001@demo", screen.binding.includeSheet.tvUsername.text.toString())

        val service = tapConnect(screen)
        // Connect runs off the main thread, so the test polls for the connected animation before
        // it reads the tunnel.
        waitUntil { screen.binding.pvStatus.path == "assets://connected.pag" }
        assertEquals(View.VISIBLE, screen.binding.tvTime.visibility)
        val tun = TunDevice.last()
        val config = tun.config()
        assertEquals(listOf("10.8.1.10/30"), config.addresses.map { it.toString() })
        // the 0.0.0.0/0 rule keeps only the default route; the exclude list is routed around the tunnel
        assertEquals(listOf("0.0.0.0/0", "192.168.0.0/16"), config.routes.map { it.destination.toString() })
        assertEquals(listOf("10.8.1.1"), config.dnsServers)
        assertEquals(1400, config.mtu)

        val echo = echoRequest("10.8.1.10", "10.8.1.1")
        tun.write(echo)
        val reply = tun.read(3000)
        assertNotNull("no echo reply came out of the tunnel", reply)
        // In an IPv4 packet with a 20-byte header, byte 20 is the ICMP type, and 0 is echo reply.
        // The request's source address (bytes 12 to 15) must come back as the reply's destination
        // (bytes 16 to 19).
        assertEquals(0, reply!![20].toInt())
        assertArrayEquals(echo.copyOfRange(12, 16), reply.copyOfRange(16, 20))
        // The counters show bytes times 8 per second. One 84-byte request in the first second
        // reads "672bps" up, and the reply's size times 8 reads down.
        waitUntil { screen.binding.tvUpload.text == "${echo.size * 8}bps" }
        assertEquals("${reply.size * 8}bps", screen.binding.tvDownload.text.toString())
        assertTrue(screen.binding.tvTime.text.matches(Regex("00:00:\\d\\d")))

        // A second tap disconnects. The service closes the TUN device and stops itself off the
        // main thread, hence the poll.
        screen.binding.pvStatus.performClick()
        waitUntil { tun.isClosed && shadowOf(service.get()).isStoppedBySelf }
        idle(1100)
        assertEquals(View.GONE, screen.binding.tvTime.visibility)
        assertEquals("assets://unconnected.pag", screen.binding.pvStatus.path)
        assertFalse(CCVpnService.isRunning)
    }

    @Test
    fun shortUsernameInAGroupWithoutRoutesConnects() {
        // With no digit run to mask, "li@ops" shows four stars after the @. Its group has no
        // routes, and connect still succeeds with an empty route list.
        val screen = signIn("li@ops")
        assertEquals("li@****", screen.binding.includeSheet.tvUsername.text.toString())
        tapConnect(screen)
        waitUntil { screen.binding.pvStatus.path == "assets://connected.pag" }
        assertEquals(emptyList<Any>(), TunDevice.last().config().routes)
    }

    @Test
    fun theConnectionTimerStopsWithTheScreen() {
        val screen = signIn(USER)
        screen.binding.pvStatus.performClick() // the timer starts with the connect attempt
        idle(1100)
        val shown = screen.binding.tvTime.text.toString()
        // After destroy, the text must not change across a real second plus a looper second, which
        // shows the timer stops with the screen.
        controller.pause().stop().destroy()
        Thread.sleep(1100) // the timer shows wall-clock time
        idle(1100)
        assertEquals(shown, screen.binding.tvTime.text.toString())
    }

    @Test
    fun connectRefusedByTheSdkShowsItsErrorAndStopsTheService() {
        val screen = signIn("13800000009@lab")
        val service = tapConnect(screen)
        // The refusal stops the service, clears isRunning and shows the SDK's message, while the
        // user stays here with no activity started.
        waitUntil { shadowOf(service.get()).isStoppedBySelf }
        idle(1100)
        assertEquals("No Gateway Available", screen.binding.tvWarming.text.toString())
        assertFalse(CCVpnService.isRunning)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun revokedSecretSendsTheUserBackToLoginBeforeAndDuringAConnection() {
        // Revoking the secret before connecting fails with "Login Secret Error". Revoking it while
        // connected drops the link with "CheckCausedDisconnect", which also stops the service and
        // closes the TUN device.
        var screen = signIn(USER)
        CcService.current().revoke(USER)
        tapConnect(screen)
        assertBackToLogin(screen, "Login Secret Error")

        // Signing in again saves a new, working secret for the second round.
        screen = signIn(USER)
        val service = tapConnect(screen)
        waitUntil { screen.binding.pvStatus.path == "assets://connected.pag" }
        CcService.current().revoke(USER)
        assertBackToLogin(screen, "CheckCausedDisconnect")
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertTrue(TunDevice.last().isClosed)
    }

    @Test
    fun logoutClearsTheSavedSecretAndOpensLoginEntryWithTheUsername() {
        val screen = signIn(USER)
        // Login saved the CC secret under this key, and logout must remove it.
        assertNotNull(SharedPreferenceUtil.get("SP_LOGIN1", "KEY_C_SECRET", screen))
        screen.binding.includeSheet.tvLogout.performClick()
        val next = startedIntent(LoginEntryActivity::class.java)
        assertEquals(USER, next.getStringExtra(LoginEntryActivity.USERNAME))
        assertNull(SharedPreferenceUtil.get("SP_LOGIN1", "KEY_C_SECRET", screen))
        assertTrue(screen.isFinishing)
    }

    /** Password login as the user does it; returns the ConnectActivity2 it opens. */
    private fun signIn(username: String): ConnectActivity2 {
        val login = passwordScreen(username)
        login.type(R.id.et_password, "Passw0rd!")
        login.click(R.id.tv_login)
        // Builds the connect screen from the intent login started and keeps its controller in the
        // field.
        controller = Robolectric.buildActivity(ConnectActivity2::class.java, startedIntent(ConnectActivity2::class.java))
        return controller.setup().get()
    }

    /** Taps the status button, accepts the system's VPN consent and runs the service the screen starts. */
    private fun tapConnect(screen: ConnectActivity2): ServiceController<CCVpnService> {
        // The first tap asks for VPN consent through an activity started for a result. Only
        // RESULT_OK fed back lets the screen start CCVpnService.
        screen.binding.pvStatus.performClick()
        val consent = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, null)
        // Clears the consent intent so later checks see only the activities started after it.
        shadowOf(screen).clearNextStartedActivities()
        val start = shadowOf(screen).nextStartedService
        assertEquals(CCVpnService::class.java.name, start.component!!.className)
        // Creates the service and delivers one start command (flags 0, start id 1).
        return Robolectric.buildService(CCVpnService::class.java, start).create().startCommand(0, 1)
    }

    private fun assertBackToLogin(screen: ConnectActivity2, message: String) {
        val next = startedIntent(LoginEntryActivity::class.java)
        assertEquals(USER, next.getStringExtra(LoginEntryActivity.USERNAME))
        assertEquals(message, next.getStringExtra(LoginEntryActivity.ERROR_MSG))
        assertEquals(message, screen.binding.tvWarming.text.toString())
        assertTrue(screen.isFinishing)
    }

    /**
     * Advances the paused main looper by ms, running all work due by then.
     */
    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    companion object {
        const val USER = "13800000001@demo"
    }
}
