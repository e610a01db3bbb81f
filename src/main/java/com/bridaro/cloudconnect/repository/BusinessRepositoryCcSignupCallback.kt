/*
 * Resumes the coroutine waiting on the SDK signup call with a CResponse built from the boolean
 * result. ccGetError is read only on failure, so msg stays unset on success.
 */
package com.bridaro.cloudconnect.repository

import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.entity.CResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * callback for the result of ccSignup
 */
internal class BusinessRepositoryCcSignupCallback(private val continuation: Continuation<CResponse>) :
    CCSdk.BoolCallback {
    override fun onCallback(success: Boolean) {
        Timber.d("ccSignup:$success")
        val response = CResponse(success)
        if (!success){
            response.msg = CCSdk.ccGetError()
        }
        continuation.resume(response)
    }
}
