/*
 * Record whose CMN, CTN and CUN keys map to lowercase properties, while name and pe keep their own
 * names.
 */
package com.bridaro.cloudconnect.entity

import com.google.gson.annotations.SerializedName

data class CPop(
    @SerializedName("CMN")
    var cmn: String?,
    @SerializedName("CTN")
    var ctn: String?,
    @SerializedName("CUN")
    var cun: String?,
    var name: String?,
    var pe: String?
)
