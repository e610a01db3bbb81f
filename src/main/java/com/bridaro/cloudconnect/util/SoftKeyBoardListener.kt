/*
 * Checks the visible window height of the activity's decor view on every layout pass. A drop of
 * more than 200 pixels reports the keyboard shown, and a rise of more than 200 reports it hidden,
 * each with the height change. Create it through newInstance, then set the listener.
 */
package com.bridaro.cloudconnect.util

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * 软键盘显示/隐藏监听: 根据窗口可见高度的变化判断
 */
class SoftKeyBoardListener private constructor(activity: Activity) {

    private val rootView: View = activity.window.decorView
    private var rootViewVisibleHeight = 0
    /**
     * Null until set; changes before then still move the baseline but notify no one.
     */
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()
            // The first layout only records the baseline.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }
            // For example, baseline 2000 and new height 1200 gives a difference of 800, so
            // keyBoardShow(800) fires and the baseline becomes 1200. Changes of 200 or less keep
            // the old baseline.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                onSoftKeyBoardChangeListener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                onSoftKeyBoardChangeListener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
            }
        }
    }

    fun setOnSoftKeyBoardChangeListener(listener: OnSoftKeyBoardChangeListener) {
        onSoftKeyBoardChangeListener = listener
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    companion object {
        fun newInstance(activity: Activity) = SoftKeyBoardListener(activity)
    }
}
