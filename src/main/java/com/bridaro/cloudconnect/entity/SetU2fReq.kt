/*
 * Request carrying a required newu2f string, with signSelf run at construction.
 */
package com.bridaro.cloudconnect.entity

class SetU2fReq(
    val action: String,
    val username: String?,
    val newu2f:String,
    val language: String?,
): BaseReq() {
    init {
        signSelf()
    }
}
