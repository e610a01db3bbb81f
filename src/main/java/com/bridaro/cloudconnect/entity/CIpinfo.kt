/*
 * IP lookup record; SerializedName maps the capitalized JSON keys such as Country and IP onto
 * lowercase Kotlin properties.
 */
package com.bridaro.cloudconnect.entity

import com.google.gson.annotations.SerializedName

data class CIpinfo(
    @SerializedName("Country")
    var country: String?,
    @SerializedName("IP")
    var ip: String?,
    @SerializedName("ISP")
    var isp: String?,
    @SerializedName("Province")
    var province: String?,
    @SerializedName("Region")
    var region: String?
)
