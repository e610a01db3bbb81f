/*
 * Sign-up request needing username and password, with nickname and comment optional, and signSelf
 * runs in init.
 */
package com.bridaro.cloudconnect.entity

class SignUpReq(
    val action: String,
    val username: String,
    val nickname:String?,
    val comment:String?,
    val password: String,
    val language: String?,
): BaseReq() {
    init {
        signSelf()
    }
}
