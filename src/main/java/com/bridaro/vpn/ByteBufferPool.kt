/*
 * Recycles 1500-byte direct buffers through a lock-free queue; acquire allocates only when the
 * queue is empty, and release clears a buffer before putting it back.
 */
package com.bridaro.vpn

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue

object ByteBufferPool {
    private const val BUFFER_SIZE = 1500
    private val pool = ConcurrentLinkedQueue<ByteBuffer>()

    @JvmStatic
    fun acquire(): ByteBuffer {
        return pool.poll() ?: ByteBuffer.allocateDirect(BUFFER_SIZE)
    }

    @JvmStatic
    fun release(buffer: ByteBuffer?) {
        buffer?.clear()
        pool.offer(buffer)
    }

    @JvmStatic
    fun clear() {
        pool.clear()
    }
}
