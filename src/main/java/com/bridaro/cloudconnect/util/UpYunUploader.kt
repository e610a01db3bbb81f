/*
 * Sends one log entry per call as a plain-text PUT. The body joins the tag, message and any stack
 * trace.
 */
package com.bridaro.cloudconnect.util

import android.content.Context
import android.util.Log
import com.bridaro.cloudconnect.Config
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 把一条日志上传到日志存储 (Config.BASE_LOG_URL)，每条一个文件，按设备分目录
 */
class UpYunUploader {

    private val client = OkHttpClient()

    fun uploadString(context: Context, tag: String?, message: String, t: Throwable?) {
        // A null tag prints as "[null]", and without a throwable no trailing newline is added.
        val text = "[$tag] $message" + (t?.let { "\n" + Log.getStackTraceString(it) } ?: "")
        val request = Request.Builder()
            .url("${Config.BASE_LOG_URL}/${UUIDUtil.getDeviceId(context)}/${System.currentTimeMillis()}.log")
            .put(text.toRequestBody("text/plain".toMediaType()))
            .build()
        // execute() blocks, so this must run off the main thread. Network failures throw
        // IOException to the caller, and close() releases the response.
        client.newCall(request).execute().close()
    }
}
