package com.bridaro.cloudconnect.repository

import android.app.Application
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.entity.AppList
import com.bridaro.cloudconnect.entity.AuthList
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.entity.CAuth
import com.bridaro.cloudconnect.entity.CResponse
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.entity.UserInfo
import com.bridaro.cloudconnect.entity.VpnConfig
import okhttp3.HttpUrl

/**
 * Methods prefixed cc return the C* types (CUserInfo, CAuth, CResponse), while their counterparts
 * return UserInfo, AuthList or BaseResponse. The two families are not interchangeable. Suspend
 * members must be called from a coroutine; the others are plain calls. getUsername, cInfo,
 * mineInfo, privateKey, getAppList and processRequest may return null, so callers must handle a
 * missing value.
 */
interface IBusinessRepository {
    /**
     * business init
     */
    fun ccCreateSDK(context: Application)

    /**
     * get UUID
     */
    fun getUUID(): String

    /**
     * get username
     */
    fun getUsername(): String?

    /**
     * set up the keepAliveCallback
     */
    fun setKeepAliveCallback(call: CCSdk.KeepAliveCallback)

    /**
     * get status whether is login
     */
    fun isLogin(): Boolean

    /**
     * Login
     */
    suspend fun ccLogin(
        username: String,
        password: String,
        totp: String?,
        u2f: String?
    ): CUserInfo

    /**
     * Takes the same inputs as ccLogin but yields UserInfo rather than CUserInfo. totp and u2f are
     * nullable, so a caller may pass null for either second factor.
     */
    suspend fun login(
        username: String,
        password: String,
        totp: String?,
        u2f: String?
    ): UserInfo

    /**
     * Takes no credentials from the caller; whatever it authenticates with is supplied by the
     * implementation. Returns UserInfo, like login.
     */
    suspend fun autoLogin(): UserInfo

    /**
     * Login
     */
    suspend fun ccTransLogin(): CUserInfo

    /**
     * logout
     */
    fun logout()

    /**
     * get userinfo
     */
    fun cInfo(): CUserInfo?

    /**
     * get userinfo
     */
    fun mineInfo(): UserInfo?

    /**
     * get the authentication
     */
    suspend fun ccGetAuthentication(username: String): CAuth

    /**
     * get the authentication list
     */
    suspend fun getAuthList(): AuthList

    /**
     * check the status of the secret
     */
    suspend fun ccCheckSecret(): CUserInfo

    /**
     * check the status of the secret
     */
    suspend fun checkCon(): UserInfo

    /**
     * set TOTP
     */
    suspend fun setTotp(username: String, totp: String): BaseResponse

    /**
     * set U2F
     */
    suspend fun setU2f(username: String, u2f: String): BaseResponse

    /**
     * Get VPN Configuration
     */
    suspend fun initCon(): VpnConfig

    /**
     * idp login
     */
    suspend fun idpLogin(url: HttpUrl, code: String): CUserInfo

    /**
     * post Log
     */
    suspend fun postConnectLog(isp: String?, result: String)

    /**
     * reset Send Code
     */
    suspend fun resetSendCode(username: String): BaseResponse

    /**
     * reset function check the Code
     */
    suspend fun resetCheckCode(username: String, code: String): BaseResponse

    /**
     * reset password
     */
    suspend fun resetPassword(username: String, newPassword: String): BaseResponse

    /**
     * ccSignup
     */
    suspend fun ccSignup(
        groupName: String,
        phone: String,
        password: String,
        name: String,
        comment: String
    ): CResponse

    /**
     * signup check code
     */
    suspend fun ccCheckSignupCode(groupName: String, phone: String, code: String): CResponse

    /**
     * signup send code
     */
    suspend fun ccSendSignupCode(groupName: String, phone: String): CResponse

    /**
     * sign up
     */
    suspend fun signUp(username: String, nickname: String?, comment: String?, password: String): BaseResponse

    /**
     * sign up check code
     */
    suspend fun signUpCheckCode(phone: String, groupname: String, code: String): BaseResponse

    /**
     * signup send code
     */
    suspend fun signUpSendCode(phone: String, groupName: String): BaseResponse

    /**
     * set start time
     */
    fun setStartTime()

    /**
     * get privatekey
     */
    fun privateKey(): String?

    /**
     * get the application list
     */
    suspend fun getAppList(): AppList?

    /**
     * process the request.
     */
    suspend fun processRequest(request_id: String?, authorize: String): BaseResponse?

    /**
     * request App auth
     */
    suspend fun requestAppAuth(app: String?, times: String): BaseResponse

    /**
     *ccCheckResetPasswordCode
     */
    suspend fun ccCheckResetPasswordCode(username: String, code: String): CResponse

    /**
     *ccSendResetPasswordCode
     */
    suspend fun ccSendResetPasswordCode(username: String): CResponse

    /**
     *ccSetNewPassword
     */
    suspend fun ccSetNewPassword(username: String, password: String): CResponse
}
