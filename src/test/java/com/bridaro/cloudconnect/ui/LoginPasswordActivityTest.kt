/*
 * Logs CC accounts in on LoginPasswordActivity. A good password reaches the connect screen and
 * saves the user's info. A first login with the initial password moves on to setting a new one,
 * and a wrong password stays with the SDK's error.
 */
package com.bridaro.cloudconnect.ui

import com.bridaro.cloudconnect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Password login (+TOTP / U2F) and its first-login branches. */
@RunWith(RobolectricTestRunner::class)
class LoginPasswordActivityTest : CcFlowTest() {

    private fun LoginPasswordActivity.login(password: String) {
        type(R.id.et_password, password)
        click(R.id.tv_login)
    }

    @Test
    fun `a password account logs in and reaches the connect screen`() {
        passwordScreen("13800000001@demo").login("Passw0rd!")
        startedIntent(ConnectActivity2::class.java)
        // Login stored the account's name in the repository.
        assertEquals("Alice Chen", app.businessRepository.cInfo()!!.name)
    }

    @Test
    fun `a first login opens the new password step`() {
        passwordScreen("13800000006@demo").login("Init1234")
        val reset = startedIntent(PasswordResetActivity2::class.java)
        // The reset screen gets INITPASSWORD set and opens straight on its second step.
        assertTrue(reset.getBooleanExtra(LoginEntryActivity.INITPASSWORD, false))
        assertTrue(started(PasswordResetActivity2::class.java, reset).shows(R.id.view_step2))
    }

    @Test
    fun `a wrong password shows the SDK error and stays`() {
        val screen = passwordScreen("13800000001@demo")
        screen.login("wrong")
        waitUntil { screen.text(R.id.tv_warming) == "Username Or Password Error" }
        // Nothing is started, so the user stays on this screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
