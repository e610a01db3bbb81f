/*
 * Keeps a sliding window of the 50 most recent float samples. It is pre-filled with zeros, so the
 * window starts full and each new value pushes out the oldest. Readers take the maximum or a
 * copied snapshot.
 */
package com.bridaro.cloudconnect.util

import java.util.LinkedList

class LineQueue () {
    private val maxSize = 50

    private  val queue = LinkedList<Float>()

    init {
        for (i in 0 until maxSize) {
            queue.add(0F)
        }
    }

    fun enqueue(element: Float) {
        synchronized(queue) {
            if (queue.size >= maxSize) {
                queue.removeFirst()
            }
            queue.add(element)
        }
    }

    fun dequeue(): Float? {
        synchronized(queue) {
            if (!queue.isEmpty()) {
                return queue.removeFirst()
            }
        }
        return null
    }

    fun size():Int{
        return queue.size
    }

    /**
     * The search starts from 0, so a window such as [-3, -1] reports 0.
     */
    fun maxData():Float{
        var max = 0F
        for (i in 0 until queue.size){
            if (queue[i] > max){
                max = queue[i]
            }
        }
        return max
    }

    fun getList():List<Float>{
        synchronized(queue){
            return  LinkedList<Float>(queue)
        }
    }
}
