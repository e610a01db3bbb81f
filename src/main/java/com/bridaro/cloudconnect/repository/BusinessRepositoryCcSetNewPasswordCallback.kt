/*
 * Hands the SDK's boolean set-new-password outcome back to the suspended caller as a CResponse.
 * When the change failed, the SDK's last error is read into msg before resuming.
 */
package com.bridaro.cloudconnect.repository

import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.entity.CResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import timber.log.Timber

internal class BusinessRepositoryCcSetNewPasswordCallback(private val continuation: Continuation<CResponse>) :
    CCSdk.BoolCallback {
    override fun onCallback(success: Boolean) {
        Timber.d("ccSetNewPassword:$success")
        val response = CResponse(success)
        if (!success) {
            response.msg = CCSdk.ccGetError()
        }
        continuation.resume(response)
    }
}
