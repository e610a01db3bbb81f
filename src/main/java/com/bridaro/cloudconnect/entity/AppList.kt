/*
 * Response body with an optional list of app Permission entries plus the BaseResponse fields.
 */
package com.bridaro.cloudconnect.entity

class AppList(
    val apps: List<Permission>?
) : BaseResponse()
