/*
 * Handles the OkHttp reply to an IdP login request and chains into the SDK transfer login. The
 * body is parsed as BaseResponse. An ok flag starts ccTransLogin with the same continuation, and
 * anything else resumes the caller with an exception.
 */
package com.bridaro.cloudconnect.repository

import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.service.APIException
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Response
import timber.log.Timber

class BusinessRepositoryIdpLoginCallback(
    private val httpUrl: HttpUrl,
    private val repository: BusinessRepository,
    private val continuation: Continuation<CUserInfo>
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // The OkHttp body can be read only once. A null body gives null json, so the parse yields
        // null, the ok check throws, and the catch below handles it.
        val json = response.body?.string()

        Timber.d("idpLogin::$httpUrl::$json")
        try {
            val baseResponse = repository.gson.fromJson(json, BaseResponse::class.java)
            if (baseResponse.ok == true) {
                Timber.d("ccTransLogin")
                // The continuation is handed on rather than resumed here. The caller stays
                // suspended until the transfer-login callback resumes it.
                CCSdk.ccTransLogin(
                    BusinessRepositoryCcTransLoginCallback(
                        continuation,
                        repository
                    )
                )
            } else {
                continuation.resumeWithException(APIException(baseResponse.code))
            }
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }
}
