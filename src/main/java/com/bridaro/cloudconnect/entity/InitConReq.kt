/*
 * Connection-init request with token and mtls values, signed in init after all constructor
 * properties are assigned.
 */
package com.bridaro.cloudconnect.entity

class InitConReq(
    val action: String,
    val username: String?,
    val token: String?,
    val udid: String?,
    val secret: String?,
    val mtls: String?,
    val language: String?
) : BaseReq()
{
    init {
        signSelf()
    }
}
