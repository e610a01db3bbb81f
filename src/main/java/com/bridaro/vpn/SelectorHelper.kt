/*
 * Lets other threads register channels on a Selector while a loop thread repeatedly blocks on it
 * in select.
 */
package com.bridaro.vpn

import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.nio.channels.SelectableChannel
import java.nio.channels.SelectionKey
import java.nio.channels.Selector

class SelectorHelper(val selector: Selector) {
    @Volatile
    private var registering:Boolean = false

    @Throws(ClosedChannelException::class)
    @Synchronized
    fun register(channel:SelectableChannel, op:Int):SelectionKey{
        registering = true
        // Waking the selector makes a blocking select return, so channel.register does not have to
        // wait for it; meanwhile the flag makes select return 0 instead of blocking again.
        selector.wakeup()
        val result = channel.register(selector, op)
        registering = false
        return result
    }

    @Throws(IOException::class)
    fun select():Int {
        return if(registering)0 else selector.select()
    }
}
