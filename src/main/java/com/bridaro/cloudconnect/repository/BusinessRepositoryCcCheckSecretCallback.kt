/*
 * Takes the SDK's secret-check JSON and parses it into a CUserInfo held in a shared
 * AtomicReference. It saves that value through the repository, then resumes the waiting coroutine
 * with it.
 */
package com.bridaro.cloudconnect.repository

import android.text.TextUtils
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.service.APIException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

internal class BusinessRepositoryCcCheckSecretCallback(
    private val cUserInfo: AtomicReference<CUserInfo?>,
    private val repository: BusinessRepository,
    private val continuation: Continuation<CUserInfo>
) : CCSdk.StringCallback {
    override fun onCallback(json: String?) {
        if (!TextUtils.isEmpty(json)) {
            try {
                cUserInfo.set(repository.gson.fromJson(json, CUserInfo::class.java)!!)
                repository.saveCUserInfo(cUserInfo.get()!!)
            } catch (e: Exception) {
                continuation.resumeWithException(APIException(e.toString()))
                // Returning here keeps the resume below from running on the same continuation
                // after it has already been resumed with the exception.
                return
            }
        } else {
            // On empty JSON only the SDK error is logged. Control then falls through and resumes
            // with whatever the reference already holds, so it must hold a non-null value
            // beforehand.
            Timber.d("ccGetError::" + CCSdk.ccGetError())
        }
        continuation.resume(cUserInfo.get()!!)
    }
}
