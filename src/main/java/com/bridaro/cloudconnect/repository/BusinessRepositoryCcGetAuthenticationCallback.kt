/*
 * Completes a suspended authentication lookup from the SDK's string callback. Empty JSON resumes
 * the coroutine with an APIException built from the SDK's last error. Otherwise the JSON is parsed
 * into CAuth and returned.
 */
package com.bridaro.cloudconnect.repository

import android.text.TextUtils
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.entity.CAuth
import com.bridaro.cloudconnect.service.APIException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

/**
 * callback to parse response from ccGetAuthentication
 */
internal class BusinessRepositoryCcGetAuthenticationCallback(
    private val continuation: Continuation<CAuth>,
    private val repository: BusinessRepository
) : CCSdk.StringCallback {
    override fun onCallback(json: String?) {
        Timber.d("ccGetAuthentication:$json")
        if (TextUtils.isEmpty(json)) {
            continuation.resumeWithException(APIException(CCSdk.ccGetError()))
            return
        }

        // A parse failure comes back to the caller as an APIException holding the exception text,
        // rather than being thrown back into the SDK.
        try {
            val cAuth = repository.gson.fromJson(json, CAuth::class.java)
            continuation.resume(cAuth)
        } catch (e: Exception) {
            continuation.resumeWithException(APIException(e.toString()))
        }
    }

}
