/*
 * Robolectric tests for the access-request approval screen. Approving a pending request grants the
 * requester the app. When two AuthActivity instances show the same request, the second one's
 * action is refused once the first has handled it.
 */
package com.bridaro.cloudconnect.ui

import androidx.lifecycle.ViewModelProvider
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.viewmodel.AuthViewModel
import com.bridaro.stubs.server.VendorServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Approve / deny access requests. */
@RunWith(RobolectricTestRunner::class)
class AuthActivityTest : RestFlowTest() {

    @Test
    fun `the approver approves a pending request and the requester gets the app`() {
        val connect = loginToConnect()
        connect.binding.tvPermission.performClick()
        val auth = started(AuthActivity::class.java)
        // Once the list loads, the approver sees exactly one pending request.
        waitUntil { auth.binding.rcyContent.adapter?.itemCount == 1 }
        val row = auth.binding.rcyContent.row(0)
        assertTrue(row.text(R.id.tv_requester).contains("Lin Tao"))
        assertEquals("GitLab", row.text(R.id.tv_name))
        row.click(R.id.tv_approve)
        // The approved row leaves the list right after the click, without waiting.
        assertEquals(0, auth.binding.rcyContent.adapter!!.itemCount)

        loginScreen(VendorServer.REQUESTER).submit(VendorServer.PASSWORD)
        val sheet = started(ConnectActivity::class.java).binding.includeSheet
        sheet.rlSheet1.performClick()
        // The requester's sheet then lists three permissions.
        waitUntil { sheet.rcyPermission.adapter?.itemCount == 3 }
        val remaining = sheet.rcyPermission.row(0).text(R.id.tv_remaining)
        // Either value passes, since a minute may tick over between approval and rendering.
        assertTrue(remaining, remaining == "4h 0m" || remaining == "3h 59m")
    }

    @Test
    fun `a request already handled on another screen is refused with the server's message`() {
        loginScreen(VendorServer.PLAIN).submit(VendorServer.PASSWORD)
        started(ConnectActivity::class.java)
        val first = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        waitUntil { first.binding.rcyContent.adapter != null && second.binding.rcyContent.adapter != null }
        first.binding.rcyContent.row(0).click(R.id.tv_approve)
        // Denying only after the first approval reports ok makes sure the server has already
        // recorded it.
        waitUntil { ViewModelProvider(first)[AuthViewModel::class.java].processRequest.value?.ok == true }
        second.binding.rcyContent.row(0).click(R.id.tv_deny)
        // The deny is refused with the server's text naming the earlier outcome.
        waitUntil { ShadowToast.getTextOfLatestToast() == "request has already been processed (approved)" }
    }
}
