package com.bridaro.cloudconnect.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.ddauth.DDAuthActivity
import com.bridaro.cloudconnect.entity.IDP
import com.bridaro.stubs.server.VendorServer
import com.google.gson.JsonParser
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** IdP login (DingTalk, Lark, web IdP) from the login entry with the idP seed account. */
@RunWith(RobolectricTestRunner::class)
class LoginIdpActivityTest : CcFlowTest() {
    /**
     * Started per test; its base URL is also where the IdP pages live.
     */
    private lateinit var server: VendorServer
    private val screens = mutableListOf<ActivityController<LoginIdpActivity>>()

    @Before
    fun startServer() {
        server = VendorServer().start()
    }

    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() } // unregisters them from EventBus
        server.stop()
    }

    private fun idpScreen(intent: Intent? = null): ActivityController<LoginIdpActivity> {
        // Without an intent, it runs the login entry with the idP account and builds the screen
        // from the intent that started. Either way, the controller joins screens.
        if (intent == null) entry("13800000004@demo")
        return Robolectric.buildActivity(LoginIdpActivity::class.java, intent ?: startedIntent(LoginIdpActivity::class.java))
            .setup().also { screens += it }
    }

    /** What the IdP's page gets from its server when the user has signed in there. */
    private fun idpAnswer(url: String, code: String) = URL("$url?code=$code&type=json").readText()

    @Test
    fun `DingTalk authorises and the account reaches the connect screen`() {
        idpScreen().get().click(R.id.tv_ding)
        started(DDAuthActivity::class.java)
        startedIntent(ConnectActivity2::class.java)
        // The account the IdP named is saved as the signed-in user.
        assertEquals("13800000004@demo", app.businessRepository.cInfo()!!.username)
    }

    @Test
    fun `Lark comes back through the browser on bridaro and reaches the connect screen`() {
        val screen = idpScreen()
        screen.get().click(R.id.tv_lark)
        val browser = nextStarted()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val answer = JsonParser.parseString(idpAnswer(browser.dataString!!, "lark-42")).asJsonObject
        // The answer carries a code. The return link must resolve to LoginIdpActivity through the
        // manifest before it is delivered as a new intent.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("bridaro://idp?code=" + answer["code"].asString))
        assertEquals(LoginIdpActivity::class.java.name, app.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        screen.newIntent(back)
        startedIntent(ConnectActivity2::class.java)
    }

    @Test
    fun `a web IdP hands its answer back through WebActivity and reaches the connect screen`() {
        val screen = idpScreen()
        assertEquals("Demo SSO", screen.get().text(R.id.tv_web))
        webLogin(screen, "sso-7")
        startedIntent(ConnectActivity2::class.java)
    }

    /** Taps the web IdP, lets its page sign in with [code] and hands WebActivity's result back to the screen. */
    private fun webLogin(screen: ActivityController<LoginIdpActivity>, code: String) {
        screen.get().click(R.id.tv_web)
        val request = startedIntent(WebActivity::class.java)
        val web = Robolectric.buildActivity(WebActivity::class.java, request).setup().get()
        val page = shadowOf(web.findViewById<WebView>(R.id.wv_content))
        // WebActivity loads the IdP's page and exposes itself to it as the JavaScript object named
        // app.
        assertEquals(server.baseUrl() + "/idp/sso-demo-app", page.lastLoadedUrl)
        (page.getJavascriptInterface("app") as WebActivity).postMessage(idpAnswer(page.lastLoadedUrl, code))
        // Posting the answer makes WebActivity finish with RESULT_OK. Its result intent is passed
        // back to the login screen as the reply to its request.
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        shadowOf(screen.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(web).resultIntent)
    }

    @Test
    fun `refusals of DingTalk, the IdP server, Lark and the web IdP show their error`() {
        // Each call first ends the oldest kept screen (none on the first call). It then opens a
        // screen on a single hand-made DingTalk entry whose app id and URL use the given id, and
        // taps it.
        val ding = { appId: String ->
            screens.removeFirstOrNull()?.pause()?.stop()?.destroy()
            val idp = IDP(appId, "Dingtalk", server.baseUrl() + "/idp/" + appId)
            idpScreen(Intent(app, LoginIdpActivity::class.java).putExtra(LoginIdpActivity.LOGIN_IDP, arrayListOf(idp)))
                .get().apply { click(R.id.tv_ding); started(DDAuthActivity::class.java) }
        }
        val blank = ding("")
        // A blank app id and an unknown one fail with different messages.
        waitUntil { blank.text(R.id.tv_warming) == "invalid appId" }
        val unknown = ding("no-such-app")
        waitUntil { unknown.text(R.id.tv_warming) == "IDP NOT FOUND" }

        // Ends the last DingTalk screen before the seed account's screen is opened.
        screens.removeFirst().pause().stop().destroy()
        val screen = idpScreen()
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("bridaro://idp?code=denied")))
        // A return link whose code is "denied" shows that text at once. An empty code from the web
        // IdP fails only after a round trip, hence the poll.
        assertEquals("denied", screen.get().text(R.id.tv_warming))
        webLogin(screen, "")
        waitUntil { screen.get().text(R.id.tv_warming) == "IDP CODE EMPTY" }
    }
}
