/*
 * Parses the SDK's transfer-login JSON into CUserInfo, saves it through the repository and resumes
 * the caller. An empty reply resumes with an APIException built from the SDK's last error.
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

internal class BusinessRepositoryIdpLoginResponseCallback(
    private val repository: BusinessRepository,
    private val continuation: Continuation<CUserInfo>
) : CCSdk.StringCallback {
    override fun onCallback(json: String?) {
        Timber.d("ccTransLogin::$json")
        if (!TextUtils.isEmpty(json)) {
            val userInfo = repository.gson.fromJson(json, CUserInfo::class.java)
            // Saving comes before resume, so stored user info is current when the caller
            // continues.
            repository.saveCUserInfo(userInfo!!)
            continuation.resume(userInfo)
        } else {
            continuation.resumeWithException(APIException(CCSdk.ccGetError()))
        }
    }

}
