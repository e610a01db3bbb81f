/*
 * Holds nullable cidr, gateway and ip strings, deserialized by field name.
 */
package com.bridaro.cloudconnect.entity

data class CDHCP(
    var cidr: String?,
    var gateway: String?,
    var ip: String?
)
