package com.bridaro.cloudconnect.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.util.RSAUtils
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import com.bridaro.stubs.server.VendorServer
import com.bridaro.vpn.NxVpnService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 15: the "2.0" connect screen. */
@RunWith(RobolectricTestRunner::class)
class ConnectActivityTest : RestFlowTest() {

    @Test
    fun `connect gets a session from initCon and starts the tunnel with a config the app can decrypt`() {
        val connect = loginToConnect()
        NxVpnService.vpnConfig = null
        connect.binding.ivStatus.performClick()
        assertEquals(app.getString(R.string.status_connecting), connect.binding.tvStatus.text.toString())
        var consent: Intent? = null // VpnService.prepare's consent screen: the user allows the VPN
        waitUntil { consent = shadowOf(app).nextStartedActivity; consent != null }
        shadowOf(connect).receiveResult(consent, Activity.RESULT_OK, null)
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        assertEquals(NxVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val config = NxVpnService.vpnConfig!!
        val key = RSAUtils.getPrivateKey(app.businessRepository.privateKey())
        assertTrue(RSAUtils.privateDecrypt(config.tkey, key).matches(Regex("[0-9a-f]{64}")))
        assertTrue(RSAUtils.privateDecrypt(config.sessionid, key).toLong() > 0)
        assertEquals("aes-256-gcm", config.algorithm)
    }

    @Test
    fun `apps - one granted for good toasts, another is requested for the chosen time, a second request is refused`() {
        loginScreen(VendorServer.PLAIN).submit(VendorServer.PASSWORD)
        val connect = started(ConnectActivity::class.java)
        val sheet = connect.binding.includeSheet
        sheet.rlSheet1.performClick()
        waitUntil { sheet.rcyPermission.adapter?.itemCount == 3 }
        sheet.rcyPermission.row(1).performClick()
        assertEquals(app.getString(R.string.toast_have_permission), ShadowToast.getTextOfLatestToast())
        sheet.rcyPermission.row(0).performClick()
        assertEquals(View.VISIBLE, sheet.llPermission.visibility)
        assertEquals("GitLab", sheet.tvPermissionTitle.text.toString())
        sheet.rbTime2.performClick()
        sheet.tvRequestPermission.performClick()
        waitUntil { sheet.llPermission.visibility == View.GONE }
        sheet.rcyPermission.row(0).performClick()
        sheet.tvRequestPermission.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "a request for GitLab is already waiting for approval" }

        connect.binding.tvPermission.performClick()
        val auth = started(AuthActivity::class.java)
        waitUntil { auth.binding.rcyContent.adapter?.itemCount == 2 }
        val own = auth.binding.rcyContent.row(1)
        assertTrue(own.text(R.id.tv_requester).contains(VendorServer.PLAIN))
        assertTrue(own.text(R.id.tv_time).endsWith("4h"))
    }

    @Test
    fun `logout asks first, then opens the login screen with the username`() {
        val connect = loginToConnect()
        connect.binding.includeSheet.tvLogout.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        val login = started(LoginActivity::class.java)
        assertEquals(VendorServer.PLAIN, login.text(R.id.et_username))
        assertTrue(connect.isFinishing)
    }

    @Test
    fun `a login_again message from the tunnel sends the user to the splash screen`() {
        val connect = loginToConnect()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("BROADCAST_VPN_STATE")
            .putExtra("BROADCAST_CONNECT_MSG", app.getString(R.string.login_again)))
        started(SplashActivity::class.java)
        assertTrue(connect.isFinishing)
    }

    @Test
    @Config(qualifiers = "zh")
    fun `privacy dialog (zh only) - Disagree withdraws consent and closes the screen`() {
        loginScreen(VendorServer.PLAIN).submit(VendorServer.PASSWORD)
        val connect = started(ConnectActivity::class.java)
        connect.binding.ivAbout.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_disagree)!!.performClick()
        assertEquals(false, SharedPreferenceUtil.get(SplashActivity.SP_PRIVACY, SplashActivity.SP_AGREE, app))
        assertTrue(connect.isFinishing)
    }
}
