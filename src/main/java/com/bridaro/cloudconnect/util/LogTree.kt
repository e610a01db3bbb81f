/*
 * Sends log calls to the standard debug output and to a background upload, but only while the
 * "bridaro" tag is loggable at DEBUG level; otherwise every message is dropped. A separate helper
 * can format an entry and append it to a dated file on external storage.
 */
package com.bridaro.cloudconnect.util

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LogTree(val context: Context) : Timber.DebugTree() {

    private val uploader = UpYunUploader()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (Log.isLoggable("bridaro", Log.DEBUG)){
            super.log(priority, tag, message, t)
            // The upload runs in a coroutine so the calling thread is not blocked, and any
            // exception from the uploader is printed rather than thrown back to the caller.
            GlobalScope.launch {
                try {
                    uploader.uploadString(context,tag, message, t)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun saveLogcat( tag: String?, message: String, t: Throwable?) {
        val sb = StringBuilder()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date: String = simpleDateFormat.format(Date())
        sb.append(date)
            .append("[")
            .append(tag)
            .append("] {")
            .append(message)
            .append("}\n")

        // 异常类型释放异常堆栈信息
        if (t != null) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            t.printStackTrace(pw)
            // Walks the cause chain and prints each nested throwable after the top-level trace.
            var cause: Throwable? = t.cause
            // 循环着把所有的异常信息写入writer中
            while (cause != null) {
                cause.printStackTrace(pw)
                cause = cause.cause
            }
            pw.close() // 记得关闭
            val result = sw.toString()
            sb.append("error：\n").append(result)
        }

        val log = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "bridaro-log")
        if (!log.exists()) {
            log.mkdirs()
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val fileName: String  = dateFormat.format(Date())
        // There is one file per day, named yyyy-MM-dd, opened in append mode so entries from the
        // same day accumulate.
        val fos = FileOutputStream(File(log, fileName), true)
        fos.write(sb.toString().toByteArray())

        fos.flush()
        fos.close()
    }

}
