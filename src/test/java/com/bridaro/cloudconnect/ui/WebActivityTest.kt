/*
 * Drives LoginEntryActivity under Robolectric and follows its terms link into WebActivity. The
 * first clickable span of the statement text is clicked, and the WebView of the started
 * WebActivity must load the terms page. The back icon then finishes that activity. A JSON string
 * posted afterwards through the WebView's "app" JavaScript interface must still end up as the
 * activity's "result" extra.
 */
package com.bridaro.cloudconnect.ui

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.bridaro.cloudconnect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The terms link of the login entry opens WebActivity on its page; back closes it. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest : CcFlowTest() {

    @Test
    fun `the terms link shows the terms page, back closes it and what the page hands back is the result`() {
        val entry = Robolectric.buildActivity(LoginEntryActivity::class.java).setup().get()
        val statement = entry.findViewById<TextView>(R.id.tv_statement)!!
        // Collects every ClickableSpan over the whole statement text. The test takes the first one
        // as the terms link, so reordering the statement's links would break it.
        val links = (statement.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links.first().onClick(statement)
        val web = started(WebActivity::class.java)
        val page = shadowOf(web.findViewById<WebView>(R.id.wv_content))
        assertEquals("https://www.company.example/terms/policy.html", page.lastLoadedUrl)
        web.click(R.id.iv_back)
        assertTrue(web.isFinishing)
        (page.getJavascriptInterface("app") as WebActivity).postMessage("""{"ok":true}""")
        // The message is posted after back has already finished the activity, and it must still be
        // recorded as the result.
        assertEquals("""{"ok":true}""", shadowOf(web).resultIntent.getStringExtra("result"))
    }
}
