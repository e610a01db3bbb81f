/*
 * Runtime exception carrying an HTTP status and an optional service error code; constructors that
 * omit them leave httpCode at 0 and errorCode null.
 */
package com.bridaro.cloudconnect.service

class APIException: RuntimeException {

    val httpCode: Int
    val errorCode: Int?

    constructor(msg: String?) : super(msg){
        httpCode = 0
        errorCode = null
    }

    constructor(httpCode: Int, msg: String?) : super(msg){
        this.httpCode = httpCode
        this.errorCode = null
    }

    constructor(httpCode: Int, errorCode: Int?, msg: String?, e: Throwable?) : super(msg, e){
        this.httpCode = httpCode
        this.errorCode = errorCode
    }
}
