/*
 * User profile and key fields carried as a CResponse; all are nullable, and qrcode defaults to
 * null.
 */
package com.bridaro.cloudconnect.entity

data class CUserInfo(
    var username: String?,
    var autologin: Boolean?,
    var department: String?,
    var ipinfo: IpInfo?,
    var name: String?,
    var pubkey: String?,
    var secret: String?,
    var qrcode: String? = null
) : CResponse()
