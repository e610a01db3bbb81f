/*
 * App request where times is a non-null String and not a number, and signSelf runs after
 * assignment.
 */
package com.bridaro.cloudconnect.entity

class RequestAppAuth(
    val action: String,
    val username: String?,
    val udid: String,
    val secret: String?,
    val app: String?,
    val times: String,
    val language: String?,
): BaseReq() {
    init {
        signSelf()
    }
}
