/*
 * Data class of five nullable strings, so equals, hashCode and copy cover every field.
 */
package com.bridaro.cloudconnect.entity

data class IpInfo(
    val Country: String?,
    val IP: String?,
    val ISP: String?,
    val Province: String?,
    val Region: String?
)
