/*
 * Stores arbitrary objects in shared preferences by Java-serializing them and Base64-encoding the
 * bytes as a string value. Plain calls use a private preferences file named by fileKey. The
 * Enc/Dec calls route the same strings through EncryptedSharedPreferences, so a value must be read
 * back with the variant it was written with. Reading reverses the chain and yields null when the
 * key is absent or the bytes cannot be turned back into an object.
 */
package com.bridaro.cloudconnect.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.GeneralSecurityException
import kotlin.text.Charsets

object SharedPreferenceUtil {

    /**
     * Returns null when serialization throws an IOException, for instance when the object graph is
     * not Serializable.
     */
    private fun Object2String(obj: Any): String? {
        val baos = ByteArrayOutputStream()
        try {
            // 创建对象输出流，并封装字节流
            val oos = ObjectOutputStream(baos)
            // 将对象写入字节流
            oos.writeObject(obj)

            val encoded = Base64.encode(baos.toByteArray(), Base64.DEFAULT)
            val string = String(encoded, Charsets.UTF_8)
            // 关闭对象输出流
            oos.close()
            return string
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }




    /**
     * Any failure while reading the object, such as a missing class, is printed and turned into
     * null.
     */
    private fun String2Object( objectString: String):Any? {
        val bytes = objectString.toByteArray(Charsets.UTF_8)

        val decode = Base64.decode(bytes, Base64.DEFAULT)
        // 创建字节数组输入流
        val bais = ByteArrayInputStream(decode)
        try {
            // 创建对象输入流，并封装字节流
            val ois = ObjectInputStream(bais)
            // 从字节流中恢复对象
            val obj = ois.readObject()
            // 关闭对象输入流
            ois.close()
            return obj
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    fun save(fileKey: String? , key: String?, saveObject: Any, context: Context) {
        // The elvis return leaves the file untouched if the object could not be serialized; apply
        // writes asynchronously.
        context.applicationContext.getSharedPreferences(fileKey, Context.MODE_PRIVATE).edit()
            .putString(key, Object2String(saveObject) ?: return).apply()
    }


    @Throws(GeneralSecurityException::class, IOException::class)
    fun saveEnc(fileKey: String, key: String?,saveObject: Any, context: Context){
        val encSp = getEncSp(fileKey, context)
        encSp.edit().putString(key, Object2String(saveObject) ?: return).apply()
    }

    @Throws(GeneralSecurityException::class, IOException::class)
    private fun getEncSp(fileKey: String, context: Context):SharedPreferences{
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return  EncryptedSharedPreferences.create(
            context,
            fileKey,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * As an operator this can be called as SharedPreferenceUtil[fileKey, key, context].
     */
    operator fun get(fileKey: String?, key: String?,  context: Context): Any? {
        val prefs = context.applicationContext.getSharedPreferences(fileKey, Context.MODE_PRIVATE)
        val string = prefs.getString(key, null)
        return if (string != null) {
            String2Object(string)
        } else null
    }

    @Throws(GeneralSecurityException::class, IOException::class)
    fun getDec(fileKey: String, key: String?,  context: Context): Any? {
        val encSp = getEncSp(fileKey, context)
        val string = encSp.getString(key, null)
        return if (string != null) {
            String2Object(string)
        } else null
    }

    /**
     * Removal is applied asynchronously; a missing key leaves the file unchanged.
     */
    fun remove(fileKey: String?, key: String?,  context: Context) {
        val prefs = context.applicationContext.getSharedPreferences(fileKey, Context.MODE_PRIVATE)
        prefs.edit().remove(key).apply()
    }

    @Throws(IOException::class, GeneralSecurityException::class)
    fun removeEnc(fileKey: String, key: String?,  context: Context) {
        val encSp = getEncSp(fileKey, context)
        encSp.edit().remove(key).apply()
    }
}
