/*
 * Request holding action, udid and a non-null authorize string that runs BaseReq's signSelf on
 * construction.
 */
package com.bridaro.cloudconnect.entity

class ProcessRequest(
    val action: String,
    val username: String?,
    val udid: String,
    val secret: String?,
    val request_id:String?,
    val authorize:String,
    val language: String?,
): BaseReq() {
    init {
        signSelf()
    }
}
