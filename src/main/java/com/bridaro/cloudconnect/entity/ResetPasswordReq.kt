/*
 * Request with non-null username and newPassword that runs signSelf on construction.
 */
package com.bridaro.cloudconnect.entity

class ResetPasswordReq(
    val action: String,
    val username: String,
    val newPassword: String,
    val language: String?,
): BaseReq() {
    init {
        signSelf()
    }
}
