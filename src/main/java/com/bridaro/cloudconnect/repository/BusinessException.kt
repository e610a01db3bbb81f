/*
 * Gathers failures into one runtime exception that can carry an HTTP status and an error code. The
 * message-only and Throwable constructors leave httpCode at 0 and errorCode null.
 */
package com.bridaro.cloudconnect.repository

import com.bridaro.cloudconnect.service.APIException

class BusinessException : RuntimeException {
    private var httpCode: Int = 0
    private var errorCode: Int? = null

    constructor(msg: String?) : super(msg)
    constructor(exception: APIException) : super(exception.message, exception.cause) {
        this.httpCode = exception.httpCode
        this.errorCode = exception.errorCode
    }


    constructor(httpCode: Int, errorCode: Int?, msg: String?) : super(msg) {
        this.httpCode = httpCode
        this.errorCode = errorCode
    }

    /**
     * Keeps the given throwable itself as the cause, while the APIException constructor copies
     * that exception's own cause.
     */
    constructor(exception: Throwable) : super(exception.message, exception)
}
