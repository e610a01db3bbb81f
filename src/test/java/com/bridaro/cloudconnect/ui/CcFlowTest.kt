package com.bridaro.cloudconnect.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bridaro.cloudconnect.App
import com.bridaro.cloudconnect.R
import com.bridaro.stubs.cc.CcService
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.net.InetAddress
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app as a user drives it, from LoginEntryActivity on the CC SDK stand-in (seed accounts of CcService). */
abstract class CcFlowTest {
    /**
     * Both are getters, so every access returns the instance current for the running test.
     */
    protected val app: App get() = RuntimeEnvironment.getApplication() as App
    protected val cc: CcService get() = CcService.current()

    /** Runs the main looper until [done] holds (the SDK, the servers and the tunnel answer on their own threads). */
    protected fun waitUntil(done: () -> Boolean) {
        // The loop runs 400 rounds of 25 ms looper time plus 25 ms real sleep, so it gives up
        // after about 10 s of each.
        repeat(400) {
            // Advancing the paused looper runs delayed UI work, and the sleep gives the other
            // threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
        fail("condition not met in time")
    }

    /** Waits for the next activity the app starts; returns its intent. */
    protected fun nextStarted(): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call consumes one start and
        // later calls see the next one.
        waitUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Waits for the next activity the app starts and checks its class; returns its intent. */
    protected fun startedIntent(cls: Class<out Activity>): Intent =
        nextStarted().also { assertEquals(cls.name, it.component!!.className) }

    /** Waits for the next activity the app starts, checks its class and runs it. */
    protected fun <T : Activity> started(cls: Class<T>, intent: Intent = startedIntent(cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The password screen as the login entry opens it for [username] (or the test goes through the entry). */
    protected fun passwordScreen(username: String): LoginPasswordActivity {
        entry(username)
        // The intent the entry started is consumed here.
        return started(LoginPasswordActivity::class.java)
    }

    /** The login entry: account name typed, Next tapped (the terms are ticked by default). */
    protected fun entry(username: String): LoginEntryActivity {
        // Each call builds a fresh entry screen, so earlier screens are never reused.
        val entry = Robolectric.buildActivity(LoginEntryActivity::class.java).setup().get()
        entry.type(R.id.et_username, username)
        entry.click(R.id.tv_next)
        return entry
    }

    protected fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    protected fun Activity.type(id: Int, s: String) = findViewById<EditText>(id)!!.setText(s)
    protected fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()
    protected fun Activity.shows(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    /** What the QR code that the ImageView shows says, read as a phone's camera would (needs native graphics). */
    protected fun ImageView.qrText(): String {
        // This throws ClassCastException unless the view holds a BitmapDrawable.
        val bitmap = (drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // ZXing throws NotFoundException when the bitmap holds no readable QR code.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /** An IPv4 ICMP echo request ("ping") from [src] to [dst]. */
    protected fun echoRequest(src: String, dst: String): ByteArray {
        // The 12-byte ICMP part is type 8 (echo request), code 0, a zero checksum, id 0x1234,
        // sequence 1 and "ping" as payload.
        val icmp = byteArrayOf(8, 0, 0, 0, 0x12, 0x34, 0, 1) + "ping".toByteArray()
        // The IPv4 header is 0x45 (version 4, 20-byte header), total length 32, TTL 64 and
        // protocol 1 (ICMP).
        return ByteBuffer.allocate(20 + icmp.size)
            .put(0x45).put(0).putShort((20 + icmp.size).toShort()).putInt(0).put(64).put(1).putShort(0)
            .put(InetAddress.getByName(src).address).put(InetAddress.getByName(dst).address).put(icmp).array()
    }
}
