/*
 * Robolectric tests that drive the account screens against the test REST server: registering,
 * resetting a forgotten password, setting a first password, and binding an authenticator or a
 * security key. Most tests end by logging in with the new credential, which shows the server
 * accepted it.
 */
package com.bridaro.cloudconnect.ui

import android.content.ClipboardManager
import android.content.Context
import android.widget.ImageView
import com.bridaro.cloudconnect.R
import com.bridaro.stubs.Shared
import com.bridaro.stubs.server.VendorServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** "2.0" register, reset password, bind authenticator / security key. */
@RunWith(RobolectricTestRunner::class)
class AccountActivitiesTest : RestFlowTest() {

    /**
     * Null when no toast has been shown yet.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun `register sends a code, checks it, creates the account, which then logs in from the login entry`() {
        loginScreen("").click(R.id.tv_register)
        val register = started(RegisterActivity::class.java)
        register.type(R.id.et_phone, "13700000001")
        register.type(R.id.et_group, VendorServer.GROUP)
        register.click(R.id.tv_send_captcha)
        // Sending the code is asynchronous, so the test waits for the confirmation toast before
        // reading the code back.
        waitUntil { toast() == "verification code sent" }
        // lastCode is the code the test server last issued, so the test needn't guess it.
        register.type(R.id.et_captcha, server.lastCode())
        register.click(R.id.tv_next_step)
        waitUntil { register.shows(R.id.view_step2) }
        // Step two shows the account name built from the typed phone number with the @demo suffix.
        assertEquals("13700000001@demo", register.text(R.id.tv_username))
        register.type(R.id.et_password, "N3w-pass")
        register.type(R.id.et_nickname, "Kai")
        register.click(R.id.tv_next_step2)
        // Finishing registration opens the login screen with the new account name filled in.
        assertEquals("13700000001@demo", started(LoginActivity::class.java).text(R.id.et_username))
        loginToConnect("13700000001@demo", "N3w-pass")
    }

    @Test
    fun `forgotten password is reset with the code sent, and the new one logs in`() {
        val login = loginScreen(VendorServer.PLAIN)
        login.click(R.id.tv_forget_password)
        val reset = started(PasswordResetActivity::class.java)
        reset.click(R.id.tv_send_captcha)
        waitUntil { toast() == "verification code sent" }
        reset.type(R.id.et_captcha, server.lastCode())
        reset.click(R.id.tv_next_step)
        waitUntil { reset.shows(R.id.view_step2) }
        reset.type(R.id.et_password, "An0ther!")
        reset.click(R.id.tv_reset_psw)
        // The reset screen closing marks success; the first login screen is then reused for the
        // new password.
        waitUntil { reset.isFinishing }
        login.submit("An0ther!")
        started(ConnectActivity::class.java)
    }

    @Test
    fun `empty fields show their prompt and a wrong code keeps the first step`() {
        loginScreen("").click(R.id.tv_register)
        val register = started(RegisterActivity::class.java)
        register.click(R.id.tv_send_captcha)
        // Sending a code with no phone number shows the phone prompt in the warning line.
        assertEquals(app.getString(R.string.input_phone), register.text(R.id.tv_warming))
        register.type(R.id.et_phone, "13700000002")
        register.click(R.id.tv_next_step)
        // With a phone number but no group, Next asks for the domain.
        assertEquals(app.getString(R.string.input_domain), register.text(R.id.tv_warming))
        register.type(R.id.et_group, VendorServer.GROUP)
        // A code the server did not issue leaves step two hidden and shows the server's error
        // toast.
        register.type(R.id.et_captcha, "000000")
        register.click(R.id.tv_next_step)
        waitUntil { toast() == "wrong verification code" }
        assertFalse(register.shows(R.id.view_step2))

        loginScreen("").click(R.id.tv_forget_password)
        val reset = started(PasswordResetActivity::class.java)
        reset.click(R.id.tv_next_step)
        // The reset screen checks the username before the code, one prompt at a time.
        assertEquals(app.getString(R.string.input_username), reset.text(R.id.tv_warming))
        reset.type(R.id.et_username, VendorServer.PLAIN)
        reset.click(R.id.tv_next_step)
        assertEquals(app.getString(R.string.input_code), reset.text(R.id.tv_warming))
    }

    @Test
    fun `first password is set in the init step and then logs in`() {
        // A NEW_PASSWORD account lands on the reset screen after its password, in the
        // first-password step.
        val login = loginScreen(VendorServer.NEW_PASSWORD)
        login.submit(VendorServer.PASSWORD)
        val reset = started(PasswordResetActivity::class.java)
        reset.click(R.id.tv_reset_psw)
        // Resetting with the password field empty shows the new-password prompt.
        assertEquals(app.getString(R.string.input_new_pwd), reset.text(R.id.tv_warming))
        reset.type(R.id.et_password, "F1rst-own")
        reset.click(R.id.tv_reset_psw)
        waitUntil { reset.isFinishing }
        login.submit("F1rst-own")
        started(ConnectActivity::class.java)
    }

    /**
     * Native graphics mode lets the QR bitmap's pixels be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `binding an authenticator shows the secret's QR code, refuses a wrong code, finishes on the right one, then login asks for it`() {
        val login = loginScreen(VendorServer.NEW_TOTP)
        login.submit(VendorServer.PASSWORD)
        val bind = started(BindAuthenticatorActivity::class.java)
        val qr = bind.findViewById<ImageView>(R.id.iv_qr_code)!!
        waitUntil { qr.drawable != null }
        val secret = qr.qrText()
        // The QR code carries exactly the secret passed in the intent extra.
        assertEquals(bind.intent.getStringExtra(LoginActivity.QRCODE), secret)
        bind.click(R.id.tv_copy_security_key)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(bind.intent.getStringExtra(LoginActivity.QRCODE), clip.getItemAt(0).text.toString())
        val code = Shared.totpNow(secret)
        // Shifting by half the range modulo a million always gives a different six-digit code:
        // 123456 becomes 623456, and 700000 becomes 200000.
        bind.type(R.id.et_totp, ((code.toInt() + 500000) % 1000000).toString().padStart(6, '0'))
        bind.click(R.id.tv_bind)
        waitUntil { bind.text(R.id.tv_warming) == "wrong TOTP code" }
        bind.type(R.id.et_totp, code)
        bind.click(R.id.tv_bind)
        waitUntil { bind.isFinishing }
        // After binding, a new login asks for the TOTP instead of going straight through.
        login.click(R.id.tv_login)
        waitUntil { login.shows(R.id.view_totp) }
    }

    @Test
    fun `binding a security key refuses a bad key, finishes on a good one, then login asks for it`() {
        val login = loginScreen(VendorServer.NEW_U2F)
        login.submit(VendorServer.PASSWORD)
        val bind = started(BindSecurityActivity::class.java)
        bind.type(R.id.et_security_key, "not-a-key")
        bind.click(R.id.tv_bind)
        waitUntil { bind.text(R.id.tv_warming) == "invalid security key" }
        // The same string is typed at binding and again at login.
        val otp = "vvccccnnhkjb" + "cbdefghijklnrtuv".repeat(2)
        bind.type(R.id.et_security_key, otp)
        bind.click(R.id.tv_bind)
        waitUntil { bind.isFinishing }
        login.click(R.id.tv_login)
        // Login now shows the security key field, and the bound key completes it.
        waitUntil { login.shows(R.id.view_security_key) }
        login.type(R.id.et_security_key, otp)
        login.click(R.id.tv_login)
        started(ConnectActivity::class.java)
    }
}
