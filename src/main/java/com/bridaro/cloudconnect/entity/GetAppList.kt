/*
 * App-list request for a device, signed in init when constructed.
 */
package com.bridaro.cloudconnect.entity

class GetAppList(
    val action: String,
    val username: String?,
    val udid: String,
    val secret: String?,
    val language: String?
) : BaseReq()
{
    init {
        signSelf()
    }
}
