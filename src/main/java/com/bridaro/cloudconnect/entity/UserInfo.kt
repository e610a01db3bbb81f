/*
 * Response model on BaseResponse whose fields all default to null, and outside code may read but
 * not set them, except secret.
 */
package com.bridaro.cloudconnect.entity

class UserInfo(
    val username: String? = null
) : BaseResponse() {
    var next: Boolean? = null
        private set

    var approver: Boolean? = null
        private set

    var qrcode: String? = null
        private set

    var authenticator: String? = null
        private set
    /**
     * Unlike its neighbours, secret has a public setter, so any caller can overwrite it.
     */
    var secret: String? = null

    var token: String? = null
        private set

    var info: String? = null
        private set

    var dns: String? = null
        private set

    var ipinfo: IpInfo? = null
        private set
}
