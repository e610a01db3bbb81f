package com.bridaro.cloudconnect.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridaro.cloudconnect.R
import com.bridaro.stubs.server.VendorServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.annotation.experimental.LazyApplication

/** "2.0" screens against the REST stand-in; the app starts after the server so ApiClient reads its URL. */
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class RestFlowTest : CcFlowTest() {
    protected lateinit var server: VendorServer

    @Before
    fun startServer() {
        server = VendorServer().start()
    }

    @After
    fun stopServer() {
        // Runs after every test, passed or failed, so no server outlives its test.
        server.stop()
    }

    /** LoginActivity as LoginEntryActivity opens it for a "2.0" account. */
    protected fun loginScreen(username: String): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra(LoginActivity.USERNAME, username)).setup().get()

    /** Ticks the terms, fills the password and taps Login. */
    protected fun LoginActivity.submit(password: String) {
        // Clicked only when unticked, because a click on a ticked box would untick it.
        if (!findViewById<View>(R.id.iv_checked)!!.isSelected) click(R.id.iv_checked)
        type(R.id.et_password, password)
        click(R.id.tv_login)
    }

    /** The whole user path: login entry with a "2.0" account, password, connect screen. */
    protected fun loginToConnect(username: String = VendorServer.PLAIN, password: String = VendorServer.PASSWORD): ConnectActivity {
        entry(username)
        started(LoginActivity::class.java).submit(password)
        return started(ConnectActivity::class.java)
    }

    protected fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    protected fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** Lays the list out and returns the row at [position]. */
    protected fun RecyclerView.row(position: Int): View {
        // A list that is not attached is never laid out. Without this 1080x1920 pass no view
        // holder exists and the !! below throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // Only rows that fit in the 1920 px height get a holder. A position further down gives
        // null and throws.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
