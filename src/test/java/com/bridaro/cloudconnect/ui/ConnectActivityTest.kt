/*
 * Drives the "2.0" ConnectActivity against a local VendorServer. Tests log in through the login
 * entry or LoginActivity, then work the connect screen, its bottom sheet and its dialogs. They
 * cover a connect the server never answers and its tracking report, app permission requests read
 * back on AuthActivity, and logout. They also cover a login_again broadcast from the tunnel and
 * the Chinese-only privacy dialog.
 */
package com.bridaro.cloudconnect.ui

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import com.bridaro.stubs.server.VendorServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The "2.0" connect screen. */
@RunWith(RobolectricTestRunner::class)
class ConnectActivityTest : RestFlowTest() {

    @Test
    fun `a connect attempt that the server does not answer is reported as failed`() {
        val api = VendorServer().start() // logins and connects go to this one, the report to the other
        // Set before login. Stopping api next leaves the connect request unanswered while the
        // report server still runs.
        System.setProperty("cloudconnect.log.url", server.baseUrl())
        val connect = loginToConnect()
        api.stop()
        connect.binding.ivStatus.performClick()
        waitUntil { server.tracks().isNotEmpty() }
        val report = server.tracks().single()
        // Exactly one report arrives, carrying the account's group, an empty isp and result=false.
        assertTrue(report, report.contains("&group=demo&isp=&time="))
        assertTrue(report, report.contains("&result=false"))
        // The status then falls back to off.
        waitUntil { connect.binding.tvStatus.text == app.getString(R.string.status_off) }
    }

    @Test
    fun `apps - one granted for good toasts, another is requested for the chosen time, a second request is refused`() {
        loginScreen(VendorServer.PLAIN).submit(VendorServer.PASSWORD)
        val connect = started(ConnectActivity::class.java)
        val sheet = connect.binding.includeSheet
        sheet.rlSheet1.performClick()
        // The sheet's app list loads three apps from the server. Row 1 is already granted and only
        // toasts, while row 0 (GitLab) opens the request panel.
        waitUntil { sheet.rcyPermission.adapter?.itemCount == 3 }
        sheet.rcyPermission.row(1).performClick()
        assertEquals(app.getString(R.string.toast_have_permission), ShadowToast.getTextOfLatestToast())
        sheet.rcyPermission.row(0).performClick()
        assertEquals(View.VISIBLE, sheet.llPermission.visibility)
        assertEquals("GitLab", sheet.tvPermissionTitle.text.toString())
        // rbTime2 picks the duration that AuthActivity later shows as "4h". A second request for
        // the same app while one is waiting is refused with the server's message.
        sheet.rbTime2.performClick()
        sheet.tvRequestPermission.performClick()
        waitUntil { sheet.llPermission.visibility == View.GONE }
        sheet.rcyPermission.row(0).performClick()
        sheet.tvRequestPermission.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "a request for GitLab is already waiting for approval" }

        connect.binding.tvPermission.performClick()
        val auth = started(AuthActivity::class.java)
        // AuthActivity lists two requests; the one made here is row 1 and names the requester.
        waitUntil { auth.binding.rcyContent.adapter?.itemCount == 2 }
        val own = auth.binding.rcyContent.row(1)
        assertTrue(own.text(R.id.tv_requester).contains(VendorServer.PLAIN))
        assertTrue(own.text(R.id.tv_time).endsWith("4h"))
    }

    @Test
    fun `logout asks first, then opens the login screen with the username`() {
        val connect = loginToConnect()
        connect.binding.includeSheet.tvLogout.performClick()
        // Logout first asks in a dialog, and only confirming it opens the login screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        val login = started(LoginActivity::class.java)
        assertEquals(VendorServer.PLAIN, login.text(R.id.et_username))
        assertTrue(connect.isFinishing)
    }

    @Test
    fun `a login_again message from the tunnel sends the user to the splash screen`() {
        val connect = loginToConnect()
        // The tunnel reports through a local broadcast. A message equal to the login_again string
        // sends the user to the splash screen.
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
        // Under zh the about button opens the privacy dialog. Disagreeing stores false for the
        // consent and closes the screen.
        connect.binding.ivAbout.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_disagree)!!.performClick()
        assertEquals(false, SharedPreferenceUtil.get(SplashActivity.SP_PRIVACY, SplashActivity.SP_AGREE, app))
        assertTrue(connect.isFinishing)
    }
}
