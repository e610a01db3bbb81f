/*
 * Checks that LoginEntryActivity routes each seed account by its authentication type. Password,
 * TOTP and U2F accounts go to LoginPasswordActivity with the matching second-factor section. The
 * idP account goes to LoginIdpActivity with its IdP list, and a "2.0" account goes to
 * LoginActivity. Unticked terms and an unknown account stop on the entry with a message.
 */
package com.bridaro.cloudconnect.ui

import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.entity.IDP
import com.bridaro.cloudconnect.entity.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Login entry, routed by the account's authentication type. */
@RunWith(RobolectricTestRunner::class)
class LoginEntryActivityTest : CcFlowTest() {

    @Test
    fun `a password account reaches the password screen without second factor fields`() {
        entry("13800000001@demo")
        val intent = startedIntent(LoginPasswordActivity::class.java)
        // The login type travels as the intent's action and the username as an extra.
        assertEquals(LoginType.password.toString(), intent.action)
        assertEquals("13800000001@demo", intent.getStringExtra(LoginEntryActivity.USERNAME))
        // Builds the password screen from that intent to check which sections it shows.
        val screen = started(LoginPasswordActivity::class.java, intent)
        assertFalse(screen.shows(R.id.ll_mfa))
        assertFalse(screen.shows(R.id.ll_u2f))
    }

    @Test
    fun `totp, u2f, idP and 2_0 accounts each reach their screen`() {
        entry("13800000002@demo")
        assertTrue(started(LoginPasswordActivity::class.java).shows(R.id.ll_mfa))
        entry("13800000003@demo")
        assertTrue(started(LoginPasswordActivity::class.java).shows(R.id.ll_u2f))

        entry("13800000004@demo")
        // The idP account's IdPs arrive as a serialized list, in the server's order.
        val idps = startedIntent(LoginIdpActivity::class.java)
            .getSerializableExtra(LoginIdpActivity.LOGIN_IDP) as ArrayList<*>
        assertEquals(listOf("Dingtalk", "Lark", "Demo SSO"), idps.map { (it as IDP).name })

        // The hand-off to the "2.0" screen also finishes the entry.
        val old = entry("13800000005@demo")
        assertEquals("13800000005@demo", startedIntent(LoginActivity::class.java).getStringExtra(LoginActivity.USERNAME))
        assertTrue(old.isFinishing)
    }

    @Test
    fun `unticked terms and an unknown account stop with their message`() {
        val entry = Robolectric.buildActivity(LoginEntryActivity::class.java).setup().get()
        // One tap leaves the terms unticked, so Next stops on the client. A second tap ticks them
        // again, and the unknown account gets the server's "User Not Found".
        entry.click(R.id.iv_checked)
        entry.type(R.id.et_username, "13800000001@demo")
        entry.click(R.id.tv_next)
        assertEquals(app.getString(R.string.agree_protocol), entry.text(R.id.tv_warming))

        entry.click(R.id.iv_checked)
        entry.type(R.id.et_username, "19999999999@demo")
        entry.click(R.id.tv_next)
        waitUntil { entry.text(R.id.tv_warming) == "User Not Found" }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
