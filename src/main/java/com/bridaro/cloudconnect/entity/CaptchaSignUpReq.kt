/*
 * Sign-up request for a phone and group, signed in init at construction.
 */
package com.bridaro.cloudconnect.entity

class CaptchaSignUpReq(
    val action: String,
    val phone: String,
    val groupname: String,
    val code: String?,
    val language: String?
) : BaseReq()
{
    init {
        signSelf()
    }
}
