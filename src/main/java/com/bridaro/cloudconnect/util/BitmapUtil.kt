/*
 * Turns Base64 image text into a Bitmap.
 */
package com.bridaro.cloudconnect.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object BitmapUtil {

    /**
     * base64 图片 (可带 "data:image/png;base64," 前缀) 转 Bitmap
     */
    fun decodeBase64ToBitmap(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) {
            return null
        }
        // Without a comma, substringAfter returns the whole string, so bare Base64 works too.
        // Bytes that are not an image make decodeByteArray return null.
        val bytes = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
