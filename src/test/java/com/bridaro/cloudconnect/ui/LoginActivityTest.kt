/*
 * Logs "2.0" accounts in on LoginActivity against a local VendorServer. It covers the full path
 * from the login entry and the TOTP branch, which reveals its field only after the password is
 * accepted. It also covers the checks that stop a login before or at the server.
 */
package com.bridaro.cloudconnect.ui

import com.bridaro.cloudconnect.R
import com.bridaro.stubs.Shared
import com.bridaro.stubs.server.VendorServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "2.0" login with TOTP / U2F / first-login branches. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : RestFlowTest() {

    @Test
    fun `a 2_0 account logs in from the login entry and reaches the connect screen`() {
        val sheet = loginToConnect().binding.includeSheet
        // The real name loads after the screen opens, so the test waits; the username shows
        // masked.
        waitUntil { sheet.tvUser.text.isNotEmpty() }
        assertEquals("Eve Sun", sheet.tvUser.text.toString())
        assertEquals("138****0005@demo", sheet.tvUsername.text.toString())
    }

    @Test
    fun `NEED TOTP shows its field and logs in with the code`() {
        val totp = loginScreen(VendorServer.TOTP)
        totp.submit(VendorServer.PASSWORD)
        // The TOTP field and its prompt appear only after the password is accepted.
        waitUntil { totp.shows(R.id.view_totp) }
        assertEquals("please enter the TOTP code", totp.text(R.id.tv_warming))
        totp.type(R.id.et_totp, Shared.totpNow(VendorServer.TOTP_SECRET))
        totp.click(R.id.tv_login)
        started(ConnectActivity::class.java)
    }

    @Test
    fun `empty username, unticked terms and a wrong password stop with their message`() {
        val login = loginScreen("")
        // Checks run in order and before any request: empty username first, then the terms. After
        // both pass, the server answers the wrong password.
        login.click(R.id.tv_login)
        assertEquals(app.getString(R.string.input_phone), login.text(R.id.tv_warming))
        login.type(R.id.et_username, VendorServer.PLAIN)
        login.click(R.id.tv_login)
        assertEquals(app.getString(R.string.agree_protocol), login.text(R.id.tv_warming))
        login.submit("wrong")
        waitUntil { login.text(R.id.tv_warming) == "wrong username or password" }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
