package com.bridaro.vpn

import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.nio.channels.SelectableChannel
import java.nio.channels.SelectionKey
import java.nio.channels.Selector

class SelectorHelper(val selector: Selector) {
    @Volatile
    private var mark:Boolean = false

    @Throws(ClosedChannelException::class)
    @Synchronized
    fun register(channel:SelectableChannel, op:Int):SelectionKey{
        mark = true
        selector.wakeup()
        val result = channel.register(selector, op)
        mark = false
        return result
    }

    @Throws(IOException::class)
    fun select():Int {
        return if(mark)0 else selector.select()
    }
}
