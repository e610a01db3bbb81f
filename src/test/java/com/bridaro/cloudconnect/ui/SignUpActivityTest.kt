/*
 * Signs a new CC account up on SignUpActivity in three steps. Phone and group on step one send a
 * code, and the code on step two unlocks step three. Password and nickname finish it, and the new
 * account then logs in with that name.
 */
package com.bridaro.cloudconnect.ui

import com.bridaro.cloudconnect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign up (CC) in three steps, from the login entry. */
@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest : CcFlowTest() {

    private fun signUpScreen(): SignUpActivity {
        // The sign-up screen is reached from the login entry's link.
        Robolectric.buildActivity(LoginEntryActivity::class.java).setup().get().click(R.id.tv_signup)
        return started(SignUpActivity::class.java)
    }

    @Test
    fun `a new account signs up in three steps and can log in`() {
        val signUp = signUpScreen()
        signUp.type(R.id.et_phone, "13700000001")
        signUp.type(R.id.et_group, "demo")
        signUp.click(R.id.tv_next_step)
        waitUntil { signUp.shows(R.id.view_step2) }
        // The code is recorded for phone@group, the account name the later login uses.
        signUp.type(R.id.et_captcha, cc.lastCode("13700000001@demo")!!)
        signUp.click(R.id.tv_next_step2)
        waitUntil { signUp.shows(R.id.view_step3) }
        signUp.type(R.id.et_password, "Passw0rd!")
        signUp.type(R.id.et_nickname, "Jack")
        signUp.click(R.id.tv_next_step3)
        // Finishing hands the new account's name back to the login entry.
        assertEquals("13700000001@demo", startedIntent(LoginEntryActivity::class.java).getStringExtra(LoginEntryActivity.USERNAME))

        val login = passwordScreen("13700000001@demo")
        login.type(R.id.et_password, "Passw0rd!")
        login.click(R.id.tv_login)
        startedIntent(ConnectActivity2::class.java)
        assertEquals("Jack", app.businessRepository.cInfo()!!.name)
    }

    @Test
    fun `empty fields and an existing account stop with their message`() {
        val signUp = signUpScreen()
        // Checks run on the client in order, phone then group. Only then does the server refuse
        // the existing account, and step one stays.
        signUp.click(R.id.tv_next_step)
        assertEquals(app.getString(R.string.input_phone), signUp.text(R.id.tv_warming))
        signUp.type(R.id.et_phone, "13800000001")
        signUp.click(R.id.tv_next_step)
        assertEquals(app.getString(R.string.input_domain), signUp.text(R.id.tv_warming))
        signUp.type(R.id.et_group, "demo")
        signUp.click(R.id.tv_next_step)
        waitUntil { signUp.text(R.id.tv_warming) == "Account Already Exists" }
        assertTrue(signUp.shows(R.id.view_step1))
    }
}
