/*
 * Plants nothing itself: it relies on the app's Timber tree and checks, against a running
 * VendorServer, that lines are uploaded only while ShadowLog reports the "bridaro" tag loggable at
 * DEBUG. The upload must be a PUT under /logs/ ending with the message, and the earlier quiet line
 * must never be sent.
 */
package com.bridaro.cloudconnect.util

import android.util.Log
import com.bridaro.stubs.server.VendorServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

/** App plants LogTree; a log line is uploaded only while the "bridaro" tag is loggable. */
@RunWith(RobolectricTestRunner::class)
class LogTreeTest {

    @Test
    fun uploadsOnlyWhenTheBridaroTagIsEnabled() {
        val server = VendorServer().start()
        try {
            Timber.d("quiet line")
            ShadowLog.setLoggable("bridaro", Log.DEBUG)
            Timber.d("connect took 42 ms")
            // Polls every 20 ms, for at most 5 s, until any upload appears. If none arrives, the
            // assertion below fails and prints the uploads seen.
            val deadline = System.currentTimeMillis() + 5000
            while (server.uploads().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue(server.uploads().toString(), server.uploads().any { it.startsWith("PUT /logs/") && it.endsWith("connect took 42 ms") })
            assertFalse(server.uploads().any { it.contains("quiet line") })
        } finally {
            server.stop()
        }
    }
}
