/*
 * Finishes a suspended SDK login. A non-empty JSON reply is parsed into CUserInfo, saved through
 * the repository and returned. An empty reply fails with the SDK's last error.
 */
package com.bridaro.cloudconnect.repository

import android.text.TextUtils
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.service.APIException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

internal class BusinessRepositoryCcLoginCallback(
    private val continuation: Continuation<CUserInfo>,
    private val repository: BusinessRepository) : CCSdk.StringCallback {
    override fun onCallback(json: String?) {
        Timber.d("ccLogin:$json")
        if (TextUtils.isEmpty(json)) {
            continuation.resumeWithException(APIException(CCSdk.ccGetError()))
            return
        }

        try {
            // Saving comes before resume, so the stored info is in place when the caller
            // continues. A null parse result or a failed save becomes an APIException.
            val userInfo = repository.gson.fromJson(json, CUserInfo::class.java)
            repository.saveCUserInfo(userInfo!!)
            continuation.resume(userInfo)
        } catch (e: Exception) {
            continuation.resumeWithException(APIException(e.toString()))
        }
    }
}
