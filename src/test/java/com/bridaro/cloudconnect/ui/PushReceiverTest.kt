/*
 * Checks the JPush wiring. Login sets the push alias to the username, and PushService is declared.
 * An opened-notification broadcast starts ConnectActivity carrying the push's type, which decides
 * what the screen shows.
 */
package com.bridaro.cloudconnect.ui

import android.content.ComponentName
import android.content.Intent
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.bridaro.cloudconnect.jpush.PushService
import com.bridaro.stubs.server.VendorServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Push alias at login, the push service, an opened push reaching ConnectActivity. */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest : RestFlowTest() {

    private fun openPush(type: String?): ConnectActivity {
        val opened = Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
        // The type rides in the JSON extras; a null type sends no extras at all.
        if (type != null) opened.putExtra(JPushInterface.EXTRA_EXTRA, """{"type":"$type"}""")
        app.sendBroadcast(opened)
        val connect = started(ConnectActivity::class.java)
        // The type reaches ConnectActivity as PUSHTYPE, or null when none was sent.
        assertEquals(type, connect.intent.getStringExtra(ConnectActivity.PUSHTYPE))
        return connect
    }

    @Test
    fun `login sets the alias, an opened request push shows the approvals, a result push the app list, one without extras the screen`() {
        loginToConnect()
        assertEquals(VendorServer.PLAIN, JPushInterface.getAlias())
        // getServiceInfo throws if PushService is not declared in the manifest, so this line
        // checks that it is.
        app.packageManager.getServiceInfo(ComponentName(app, PushService::class.java), 0)

        openPush("request")
        started(AuthActivity::class.java)

        val sheet = openPush("result").binding.includeSheet
        // A result push opens the sheet with the app list.
        assertEquals(View.VISIBLE, sheet.rlSheet2.visibility)
        waitUntil { sheet.rcyPermission.adapter?.itemCount == 3 }
        openPush(null)
    }
}
