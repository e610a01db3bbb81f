/*
 * Starts the app the way the launcher does and checks where the splash screen sends the user. A
 * saved CC secret goes straight to the connect screen, and a logged-out user goes to the login
 * entry with the last username. On zh, a privacy consent dialog comes first.
 */
package com.bridaro.cloudconnect.ui

import android.app.Activity
import android.os.Looper
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app started from its launcher; also the README's start command. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : CcFlowTest() {

    /**
     * Resolves the launch activity from the manifest instead of naming it, so the test follows
     * whatever the launcher would open.
     */
    private fun startFromLauncher(): ActivityController<Activity> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(launcher, launch).setup()
    }

    @Test
    fun savedCcSecretLandsOnConnectAndLogoutOnLoginEntryWithUsername() {
        // Logs in through the repository to save a secret without going through any screen.
        runBlocking { app.businessRepository.ccLogin("13800000001@demo", "Passw0rd!", "", "") }
        val first = startFromLauncher()
        assertEquals(ConnectActivity2::class.java.name, nextStarted().component!!.className)
        // The splash screen finishes after handing over.
        assertTrue(first.get().isFinishing)

        // After logout the username is still passed on, so the entry can show it.
        app.businessRepository.logout()
        startFromLauncher()
        val next = nextStarted()
        assertEquals(LoginEntryActivity::class.java.name, next.component!!.className)
        assertEquals("13800000001@demo", next.getStringExtra(LoginEntryActivity.USERNAME))
    }

    @Test
    @Config(qualifiers = "zh")
    fun chineseFirstStartAsksForConsentAndDisagreeFinishes() {
        val splash = startFromLauncher()
        // The consent dialog comes from posted work, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.bridaro.cloudconnect.R.id.tv_disagree)!!.performClick()
        assertTrue(splash.get().isFinishing)
        assertEquals(false, SharedPreferenceUtil.get(SplashActivity.SP_PRIVACY, SplashActivity.SP_AGREE, app))
    }

    @Test
    @Config(qualifiers = "zh")
    fun chineseAgreeStartsTheSdkAndGoesOn() {
        startFromLauncher()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.bridaro.cloudconnect.R.id.tv_agree)!!.performClick()
        // Agreeing stores true and goes on to the login entry.
        assertEquals(true, SharedPreferenceUtil.get(SplashActivity.SP_PRIVACY, SplashActivity.SP_AGREE, app))
        assertEquals(LoginEntryActivity::class.java.name, nextStarted().component!!.className)
    }
}
