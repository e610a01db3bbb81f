/*
 * Serializable provider entry; Gson reads appID from an AppID or AppKey key and writes it back as
 * AppID.
 */
package com.bridaro.cloudconnect.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IDP(
    @SerializedName(alternate = ["AppKey"], value = "AppID") var appID: String?,
    var name: String?,
    var url: String?
) : Serializable
