package com.bridaro.cloudconnect.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridaro.cloudconnect.App
import com.bridaro.cloudconnect.R
import com.bridaro.stubs.server.VendorServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** "2.0" screens against the REST stand-in; the app starts after the server so ApiClient reads its URL. */
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class RestFlowTest {
    protected lateinit var server: VendorServer
    protected val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServer() {
        server = VendorServer().start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds (the REST calls answer on OkHttp threads). */
    protected fun waitUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("condition not met in time")
    }

    /** Waits for the next activity the app starts, checks its class and runs it. */
    protected fun <T : Activity> started(cls: Class<T>): T {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** LoginActivity as LoginEntryActivity opens it for a "2.0" account. */
    protected fun loginScreen(username: String): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra(LoginActivity.USERNAME, username)).setup().get()

    /** Ticks the terms, fills the password and taps Login. */
    protected fun LoginActivity.submit(password: String) {
        if (!findViewById<View>(R.id.iv_checked)!!.isSelected) click(R.id.iv_checked)
        type(R.id.et_password, password)
        click(R.id.tv_login)
    }

    /** The whole user path: login entry with a "2.0" account, password, connect screen. */
    protected fun loginToConnect(): ConnectActivity {
        val entry = Robolectric.buildActivity(LoginEntryActivity::class.java).setup().get()
        entry.type(R.id.et_username, VendorServer.PLAIN)
        entry.click(R.id.tv_next)
        started(LoginActivity::class.java).submit(VendorServer.PASSWORD)
        return started(ConnectActivity::class.java)
    }

    protected fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    protected fun Activity.type(id: Int, s: String) = findViewById<EditText>(id)!!.setText(s)
    protected fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()
    protected fun Activity.shows(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE
    protected fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    protected fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** Lays the list out and returns the row at [position]. */
    protected fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
