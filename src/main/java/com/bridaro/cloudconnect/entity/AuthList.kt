/*
 * Response body with an optional list of authorization requests plus the BaseResponse fields.
 */
package com.bridaro.cloudconnect.entity

class AuthList(
    val list: ArrayList<AuthPermission>?
) : BaseResponse()
