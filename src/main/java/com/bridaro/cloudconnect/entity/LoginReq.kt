/*
 * Login request that takes its fields at construction and then runs the BaseReq step in init.
 */
package com.bridaro.cloudconnect.entity

class LoginReq(
    val action: String,
    val username: String,//密码（options , password）
    val password: String?,//totp 验证（options）
    val totp: String?,//u2f认证（options）
    val u2f: String?,
    val deviceType: String,
    val udid: String,
    val secret: String?,
    val version: String?,
    val language: String?,
): BaseReq() {
    init {
        // This runs after every constructor property is assigned, so any value signSelf reads is
        // already set.
        signSelf()
    }
}
