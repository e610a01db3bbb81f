/*
 * Request whose totp is required but username nullable, and signSelf runs in init.
 */
package com.bridaro.cloudconnect.entity

class SetTotpReq(
    val action: String,
    val username: String?,
    val totp: String,
    val language: String?,
): BaseReq() {
    init {
        signSelf()
    }
}
