/*
 * VPN settings carried as a CResponse; Gson maps the hyphenated JSON keys disable-routes and
 * exclude-routes onto camelCase list properties.
 */
package com.bridaro.cloudconnect.entity

import com.google.gson.annotations.SerializedName

data class CVpnConfig(
    var dhcp: CDHCP?,
    @SerializedName("disable-routes") var disableRoutes: List<String>?,
    var dns: String?,
    @SerializedName("exclude-routes") var excludeRoutes: List<String>?,
    var ipinfo: CIpinfo?,
    var mtu: Long?,
    var pop: CPop?,
    var routes: List<String>?,
    var sessionid: Long?
) : CResponse()
