/*
 * Open base class giving responses a nullable ok flag, message and code.
 */
package com.bridaro.cloudconnect.entity

open class BaseResponse(
    var ok: Boolean? = null,
    var msg: String? = null,
    var code: String? = null
)
