/*
 * Request whose init signs it after its constructor properties are assigned.
 */
package com.bridaro.cloudconnect.entity

class CaptchaRestReq(
    val action: String,
    val username: String,
    val code: String?,
    val language: String?
) : BaseReq()
{
    init {
        signSelf()
    }
}
