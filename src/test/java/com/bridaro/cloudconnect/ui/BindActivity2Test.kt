/*
 * Robolectric tests for binding a second factor at first login on the CC flow: an authenticator
 * through its QR code, and a security key through a key OTP. Each is then used to log in. A wrong
 * code or key leaves the bind screen open with an error toast.
 */
package com.bridaro.cloudconnect.ui

import android.net.Uri
import android.widget.ImageView
import com.bridaro.cloudconnect.R
import com.bridaro.stubs.Shared
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Bind an authenticator app / a security key at the first login (CC). */
@RunWith(RobolectricTestRunner::class)
class BindActivity2Test : CcFlowTest() {

    /**
     * Signs in with the initial password; which bind screen follows depends on the account.
     */
    private fun firstLogin(username: String) {
        val login = passwordScreen(username)
        login.type(R.id.et_password, "Init1234")
        login.click(R.id.tv_login)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `the QR code shown binds its secret and the account then logs in with it`() {
        firstLogin("13800000007@demo")
        val bind = started(BindAuthenticatorActivity2::class.java)
        val uri = Uri.parse(bind.findViewById<ImageView>(R.id.iv_qr_code)!!.qrText())
        // The QR code holds an otpauth TOTP URI labelled with the account name.
        assertEquals("otpauth://totp/13800000007@demo", uri.scheme + "://" + uri.host + uri.path)
        val secret = uri.getQueryParameter("secret")!!
        // The code is computed from the secret read out of the QR code, as an authenticator app
        // would do.
        bind.type(R.id.et_totp, Shared.totpNow(secret))
        bind.click(R.id.tv_bind)
        waitUntil { bind.isFinishing }

        val login = passwordScreen("13800000007@demo")
        login.type(R.id.et_password, "Init1234")
        login.type(R.id.et_mfa, Shared.totpNow(secret))
        login.click(R.id.tv_login)
        // startedIntent only checks that the connect screen was started, without running it.
        startedIntent(ConnectActivity2::class.java)
    }

    @Test
    fun `a security key touch binds the key and the account then logs in with it`() {
        firstLogin("13800000008@demo")
        val bind = started(BindSecurityActivity2::class.java)
        // The same cc.newKeyOtp call supplies the OTP here and again at login.
        bind.type(R.id.et_security_key, cc.newKeyOtp("ccccccdefghi"))
        bind.click(R.id.tv_bind)
        waitUntil { bind.isFinishing }

        val login = passwordScreen("13800000008@demo")
        login.type(R.id.et_password, "Init1234")
        login.type(R.id.et_u2f, cc.newKeyOtp("ccccccdefghi"))
        login.click(R.id.tv_login)
        startedIntent(ConnectActivity2::class.java)
    }

    @Test
    fun `a wrong code or key shows the error and stays`() {
        firstLogin("13800000007@demo")
        val totp = started(BindAuthenticatorActivity2::class.java)
        // Five digits, which the bind screen rejects with the TOTP error toast.
        totp.type(R.id.et_totp, "12345")
        totp.click(R.id.tv_bind)
        waitUntil { ShadowToast.getTextOfLatestToast() == "TOTP Error" }
        assertFalse(totp.isFinishing)

        firstLogin("13800000008@demo")
        val key = started(BindSecurityActivity2::class.java)
        key.type(R.id.et_security_key, "not-a-key")
        key.click(R.id.tv_bind)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Security Key Error" }
        assertFalse(key.isFinishing)
    }
}
