/*
 * Returns the stored device ID. On first use it creates a random UUID, removes its hyphens and
 * saves it.
 */
package com.bridaro.cloudconnect.util

import android.content.Context
import java.util.UUID

object UUIDUtil {

    /**
     * Preference file and key for the ID; clearing them yields a new ID on the next call.
     */
    private const val SP_DEVICE = "SP_DEVICE"
    private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

    /**
     * 设备唯一标识：首次生成后保存，之后每次启动都相同
     */
    fun getDeviceId(context: Context): String =
        SharedPreferenceUtil.get(SP_DEVICE, KEY_DEVICE_ID, context) as String?
            ?: UUID.randomUUID().toString().replace("-", "")
                .also { SharedPreferenceUtil.save(SP_DEVICE, KEY_DEVICE_ID, it, context) }
}
