/*
 * Resets a CC password on PasswordResetActivity2. Opening it sends a code that cc records, and the
 * right code unlocks the second step where the new password is set. That new password then logs
 * in.
 */
package com.bridaro.cloudconnect.ui

import com.bridaro.cloudconnect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reset password (CC), opened from "forgot password" on the password screen. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetActivity2Test : CcFlowTest() {
    private val user = "13800000001@demo"

    private fun resetScreen(): PasswordResetActivity2 {
        passwordScreen(user).click(R.id.tv_forget_password)
        return started(PasswordResetActivity2::class.java)
    }

    @Test
    fun `the code sent on open lets a new password be set, which then logs in`() {
        val reset = resetScreen()
        // The code is sent after the screen opens, so the test waits for it.
        waitUntil { cc.lastCode(user) != null }
        reset.type(R.id.et_captcha, cc.lastCode(user)!!)
        reset.click(R.id.tv_next_step)
        waitUntil { reset.shows(R.id.view_step2) }
        reset.type(R.id.et_password, "N3wPass!")
        reset.click(R.id.tv_reset_psw)
        // Finishing the screen marks a successful reset.
        waitUntil { reset.isFinishing }

        val login = passwordScreen(user)
        login.type(R.id.et_password, "N3wPass!")
        login.click(R.id.tv_login)
        startedIntent(ConnectActivity2::class.java)
    }

    @Test
    fun `an empty or wrong code is refused and the first step stays`() {
        val reset = resetScreen()
        waitUntil { cc.lastCode(user) != null }
        reset.click(R.id.tv_next_step)
        assertEquals(app.getString(R.string.input_code), reset.text(R.id.tv_warming))
        // An empty code is caught on the client. A code sure to differ from the one sent is
        // refused after a round trip, and the first step stays.
        reset.type(R.id.et_captcha, if (cc.lastCode(user) == "000000") "111111" else "000000")
        reset.click(R.id.tv_next_step)
        waitUntil { reset.text(R.id.tv_warming) == "Verification Code Error" }
        assertTrue(reset.shows(R.id.view_step1))
    }
}
