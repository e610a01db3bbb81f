/*
 * Base for request bodies that sign themselves. signSelf serializes the whole object with Gson,
 * including subclass fields and the nonce, and sorts object keys recursively. It then strips line
 * breaks, escapes slashes and stores the SignUtil result in sign, which is serialized with the
 * request. Call signSelf only after every field is set, since any later change leaves a stale
 * signature.
 */
package com.bridaro.cloudconnect.entity

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.bridaro.cloudconnect.util.SignUtil
import java.util.Comparator
import java.util.TreeMap
import java.util.UUID

open class BaseReq {

    /**
     * A fresh random value per instance: the UUID's dashes become 'a', leaving 36 characters.
     */
    private var nonce: String = UUID.randomUUID().toString().trim().replace("-", "a")

    // Signs the key-sorted, single-line JSON form of this request
    fun signSelf() {
        // Gson skips null fields by default, so clearing sign keeps an earlier signature out of
        // the signed text.
        sign = null

        val gson = GsonBuilder().disableHtmlEscaping().create()
        val e = JsonParser().parse(gson.toJson(this))
        sort(e)
        val rawStr = gson.toJson(e).replace("\r\n|\r|\n".toRegex(), "")
        // Slashes are escaped before signing, e.g. "a/b" is signed as "a\/b".
        sign = SignUtil.sign(rawStr.replace("/", "\\/"))
    }

    private var sign: String? = null

    companion object {

        private fun getComparator(): Comparator<String?> {
            return Comparator { o1, o2 -> o1!!.compareTo(o2!!) }
        }

        fun sort(e: JsonElement) {
            if (e.isJsonNull) {
                return
            }
            if (e.isJsonPrimitive) {
                return
            }
            if (e.isJsonArray) {
                val arr: JsonArray = e.asJsonArray
                for (ae in arr) {
                    sort(ae)
                }
                return
            }
            if (e.isJsonObject) {
                val obj: JsonObject = e.asJsonObject
                // The TreeMap orders keys by String order, and removing then re-adding each key
                // moves it to the end. For example, {"b":1,"a":2} becomes {"a":2,"b":1}. Arrays
                // keep their element order.
                val newMap = TreeMap<String, JsonElement>(getComparator())
                for ((key, value) in obj.entrySet()) {
                    newMap[key] = value
                }
                for ((key, value) in newMap.entries) {
                    obj.remove(key)
                    obj.add(key, value)
                    sort(value)
                }
            }
        }

    }

}
