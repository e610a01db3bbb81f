/*
 * Device connection-check request, signed by signSelf in init after its properties are assigned.
 */
package com.bridaro.cloudconnect.entity

class CheckConReq(
    val action: String,
    val username: String?,
    val deviceType: String,
    val udid: String,
    val secret: String?,
    val language: String?
) : BaseReq()
{
    init {
        signSelf()
    }
}
