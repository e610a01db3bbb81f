/*
 * Wraps two login paths behind IBusinessRepository: the IApi HTTP backend and the native CCSdk,
 * plus a few device helpers. Requests to IApi carry an action string, the username and secret from
 * the last API login, the device uuid and a language code. The API path keeps mUserInfo in memory
 * and persists KEY_SECRET. The SDK path turns each CCSdk callback into a suspend result through
 * suspendCoroutine, keeps cUserInfo, and persists KEY_C_SECRET and KEY_PUBKEY. An RSA key pair
 * made at construction feeds initCon and privateKey(), and setStartTime arms the duration that
 * postConnectLog reports.
 */
package com.bridaro.cloudconnect.repository

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.google.gson.stream.MalformedJsonException
import com.bridaro.ccsdk.CCSdk
import com.bridaro.cloudconnect.R
import com.bridaro.cloudconnect.entity.AppList
import com.bridaro.cloudconnect.entity.AuthList
import com.bridaro.cloudconnect.entity.BaseResponse
import com.bridaro.cloudconnect.entity.CAuth
import com.bridaro.cloudconnect.entity.CResponse
import com.bridaro.cloudconnect.entity.CUserInfo
import com.bridaro.cloudconnect.entity.CaptchaRestReq
import com.bridaro.cloudconnect.entity.CaptchaSignUpReq
import com.bridaro.cloudconnect.entity.CheckConReq
import com.bridaro.cloudconnect.entity.GetAppList
import com.bridaro.cloudconnect.entity.GetAuthList
import com.bridaro.cloudconnect.entity.InitConReq
import com.bridaro.cloudconnect.entity.LoginReq
import com.bridaro.cloudconnect.entity.ProcessRequest
import com.bridaro.cloudconnect.entity.RequestAppAuth
import com.bridaro.cloudconnect.entity.ResetPasswordReq
import com.bridaro.cloudconnect.entity.SetTotpReq
import com.bridaro.cloudconnect.entity.SetU2fReq
import com.bridaro.cloudconnect.entity.SignUpReq
import com.bridaro.cloudconnect.entity.UserInfo
import com.bridaro.cloudconnect.entity.VpnConfig
import com.bridaro.cloudconnect.service.APIException
import com.bridaro.cloudconnect.service.IApi
import com.bridaro.cloudconnect.service.LogApi
import com.bridaro.cloudconnect.util.RSAUtils
import com.bridaro.cloudconnect.util.SharedPreferenceUtil
import com.bridaro.cloudconnect.util.UUIDUtil
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow
import kotlin.math.sqrt
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

/**
 * One instance holds all login state in memory, so every caller must share the same instance to
 * see the same login.
 */
class BusinessRepository(
    private val api: IApi,
    private val logApi: LogApi,
    private val context: Application,
    internal val gson: Gson
) : IBusinessRepository {

    companion object {
        /**
         * Single preference file for both paths; only the username key is shared by the API and
         * SDK paths.
         */
        private const val SP_LOGIN = "SP_LOGIN1"
        private const val KEY_USERNAME = "KEY_USERNAME"
        private const val KEY_SECRET = "KEY_SECRET"
        private const val KEY_C_SECRET = "KEY_C_SECRET"
        private const val KEY_PUBKEY = "KEY_PUBKEY"

        /**
         * 判断是否平板设备
         *
         * @param context
         * @return true:平板,false:手机
         */
        fun isPad(context: Context): Boolean {
            // Masking keeps only the size class, so both LARGE and XLARGE screens count as a
            // tablet here.
            val screenLayout =
                context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            var yes = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE

            // 屏幕尺寸
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            // Diagonal in inches from pixels over dpi. For example, 1080x1920 at 400 dpi gives
            // 2.7² + 4.8² = 30.33, and its root is about 5.5, so this is a phone unless the size
            // class already said large.
            val x = (dm.widthPixels.toDouble() / dm.xdpi).pow(2.0)
            val y = (dm.heightPixels.toDouble() / dm.ydpi).pow(2.0)
            val screenInches = sqrt(x + y) // 屏幕尺寸

            //如果屏幕尺寸不小于7.0寸，则认为是Pad
            yes = yes || screenInches >= 7.0
            return yes
        }
    }

    /**
     * Read once at construction; deviceType and getUUID take its first 12 characters, so
     * substring(0, 12) throws if the id is shorter.
     */
    private val uuid = UUIDUtil.getDeviceId(context).lowercase(Locale.ROOT)

    /**
     * Computed once, so a locale change after construction is not reflected; every language other
     * than Chinese maps to "EN".
     */
    private val language = if (context.resources.configuration.locales[0].language == "zh") {
        "CN"
    } else {
        "EN"
    }

    /**
     * Yields "Tablet" or "Mobile", then "/Android <release>/", then the first 12 uuid characters
     * in upper case.
     */
    private val deviceType =
        "${device()}/Android ${Build.VERSION.RELEASE}/${uuid.substring(0, 12).uppercase()}"

    //vpn记录通话时间
    private var vpnStartTime: Long = 0L

    /**
     * mUserInfo comes from API login or autoLogin, cUserInfo from the SDK callbacks via
     * saveCUserInfo, and session from initCon.
     */
    private var mUserInfo: UserInfo? = null
    private var cUserInfo: CUserInfo? = null
    private var session: String? = null
    private var keepAliveCallback: CCSdk.KeepAliveCallback? = null

    private val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    /**
     * A 2048-bit key pair is generated on every construction; initCon sends the "publicKey" entry
     * and privateKey() returns the matching "privateKey" entry.
     */
    private val keyMap = RSAUtils.createKeys(2048)

    override suspend fun signUpSendCode(phone: String, groupName: String): BaseResponse {
        // Sends the send-code action with a null code; signUpCheckCode hits the same endpoint with
        // the check action and a code.
        return api.captchaSignUpSend(CaptchaSignUpReq("signup_sendcode", phone, groupName, null, language))
    }

    override suspend fun resetSendCode(username: String): BaseResponse {
        return api.captchaResetSend(CaptchaRestReq("reset_sendcode", username, null, language))
    }

    override suspend fun resetCheckCode(
        username: String,
        code: String
    ): BaseResponse {
        // Uses the same reset endpoint as resetSendCode; only the action string and the code
        // differ.
        return api.captchaResetSend(CaptchaRestReq("resetPassword", username, code, language))
    }


    override suspend fun resetPassword(username: String, newPassword: String): BaseResponse {
        return api.resetPassword(ResetPasswordReq("setNewPassword", username, newPassword, language))
    }

    override fun setStartTime() {
        vpnStartTime = System.currentTimeMillis()
    }

    override suspend fun initCon(): VpnConfig {
        // Before login or autoLogin has filled mUserInfo, username, token and secret go out as
        // null.
        val req = InitConReq("initConnectSession", mUserInfo?.username, mUserInfo?.token, uuid, mUserInfo?.secret, keyMap["publicKey"], language)
        val result = api.initCon(req)
        session = result.session
        return result
    }

    override suspend fun postConnectLog(isp: String?, s: String) {
        try {
            // Each setStartTime allows one report; the reset below makes a second call a no-op.
            if (vpnStartTime == 0L) return
            val duration = System.currentTimeMillis() - vpnStartTime
            // The timer is cleared before the domain is parsed, so a later failure still discards
            // this duration.
            vpnStartTime = 0L
            val domain = mUserInfo?.username?.split("@")?.get(1) ?: return
            logApi.postConnectLog(device(), "Android "+Build.VERSION.RELEASE, domain, isp, duration.toString(), s)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun privateKey(): String? {
        return keyMap["privateKey"]
    }

    override suspend fun checkCon(): UserInfo {
        // Unlike the other session calls, this one sends the full deviceType string as well as the
        // uuid.
        val req = CheckConReq("checkConnection", mUserInfo?.username, deviceType, uuid, mUserInfo?.secret, language)
        return api.checkCon(req)
    }

    override suspend fun setU2f(username: String, u2f: String): BaseResponse {
        // The request is built from mUserInfo's username, not from the username argument.
        return api.setU2f(SetU2fReq("setu2f", mUserInfo?.username, u2f, language))
    }

    override suspend fun getAppList(): AppList {
       return api.getAppList(GetAppList("getAppList", mUserInfo?.username, uuid, mUserInfo?.secret, language))
    }

    override suspend fun getAuthList(): AuthList {
        return api.getAuthList(GetAuthList("getAuthList", mUserInfo?.username, uuid, mUserInfo?.secret, language))
    }

    override suspend fun processRequest(request_id: String?,authorize: String): BaseResponse {
        return api.processRequest(ProcessRequest("processRequest", mUserInfo?.username, uuid, mUserInfo?.secret, request_id, authorize, language))
    }

    override suspend fun requestAppAuth(app: String?, times: String): BaseResponse {
        return api.requestAppAuth(RequestAppAuth("requestAppAuth", mUserInfo?.username, uuid, mUserInfo?.secret, app, times, language))
    }

    override fun isLogin(): Boolean {
        // Reflects only the SDK login; an API login through login() does not change this result.
        return cUserInfo != null
    }

    override suspend fun setTotp(username: String, totp: String): BaseResponse {
        return api.setTotp(SetTotpReq("settotp", mUserInfo?.username, totp, language))
    }

    override fun getUUID(): String {
        // Returns the lower-case prefix, while deviceType embeds the same 12 characters in upper
        // case.
        return uuid.substring(0, 12)
    }

    override fun getUsername(): String? {
        return SharedPreferenceUtil.get(SP_LOGIN, KEY_USERNAME, context) as String?
    }

    override suspend fun signUpCheckCode(phone: String, groupname: String, code: String): BaseResponse {
        return api.captchaSignUpSend(CaptchaSignUpReq("signup_checkcode", phone, groupname, code, language))
    }

    override suspend fun signUp(username: String, nickname: String?, comment: String?, password: String): BaseResponse {
        return api.signUp(SignUpReq("signup",username, nickname, comment, password, language))
    }

    override suspend fun login(username: String, password: String, totp: String?, u2f: String?): UserInfo {
        // Password login sends a null secret; autoLogin sends the stored secret with a null
        // password instead.
        val loginReq = LoginReq(
            "login", username, password, totp, u2f, deviceType, uuid, null, version, language
        )

        val info = api.login(loginReq)
        // Persistence happens only after api.login returns, so a thrown error leaves the stored
        // state unchanged.
        saveUserInfo(info, info.next)
        return info
    }

    /**
     * Returns an empty string when the package cannot be found.
     */
    fun getVersionName(context: Context): String? {
        //获取包管理者
        val pm = context.packageManager
        //从包管理者中获得对应的PackageInfo对象
        try {
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            //获取版本名称
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }

    override suspend fun autoLogin(): UserInfo {
        val username = getUsername()
        val secret = SharedPreferenceUtil.get(SP_LOGIN, KEY_SECRET, context) as String?
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(secret)) {
            return UserInfo(getUsername())
        }

        val loginReq = LoginReq(
            "login", username!!, null, null, null, deviceType, uuid, secret, version, language
        )
        val info = api.login(loginReq)

        // The response's secret is replaced by the stored one, so saveUserInfo saves that same
        // secret again when next is true.
        info.secret = secret
        saveUserInfo(info, info.next)

        return info
    }

    private fun saveUserInfo(userInfo: UserInfo, next: Boolean?) {
        // The push alias follows the logged-in username on every successful login.
        JPushInterface.setAlias(context, 0, userInfo.username)
        mUserInfo = userInfo
        userInfo.username?.let {
            SharedPreferenceUtil.save(SP_LOGIN, KEY_USERNAME, it, context)
        }
        // Only next == true keeps the secret; false or null deletes it, so the next autoLogin
        // returns early without a request.
        if (next == true) {
            userInfo.secret?.let {
                SharedPreferenceUtil.save(SP_LOGIN, KEY_SECRET, it, context)
            }
        } else {
            SharedPreferenceUtil.remove(SP_LOGIN, KEY_SECRET, context)
        }
    }

    /**
     * SDK-path twin of saveUserInfo: the autologin flag decides whether the secret and public key
     * that ccCheckSecret needs are kept or deleted.
     */
    internal fun saveCUserInfo(cUserInfo: CUserInfo) {
        Timber.d("saveCUserInfo$cUserInfo")
        JPushInterface.setAlias(context, 0, cUserInfo.username)
        this.cUserInfo = cUserInfo
        cUserInfo.username?.let {
            SharedPreferenceUtil.save(SP_LOGIN, KEY_USERNAME, it, context)
        }
        if (cUserInfo.autologin == true) {
            cUserInfo.secret?.let {
                SharedPreferenceUtil.save(SP_LOGIN, KEY_C_SECRET, it, context)
            }
            cUserInfo.pubkey?.let {
                SharedPreferenceUtil.save(SP_LOGIN, KEY_PUBKEY, it, context)
            }
        } else {
            SharedPreferenceUtil.remove(SP_LOGIN, KEY_C_SECRET, context)
            SharedPreferenceUtil.remove(SP_LOGIN, KEY_PUBKEY, context)
        }
    }

    private fun clearCUserInfo() {
        Timber.d("clearCUserInfo")
        cUserInfo = null
        SharedPreferenceUtil.remove(SP_LOGIN, KEY_C_SECRET, context)
        SharedPreferenceUtil.remove(SP_LOGIN, KEY_PUBKEY, context)
    }

    /**
     * KEY_USERNAME is left in place, so getUsername still returns the last name after logout.
     */
    private fun clearUserInfo() {
        mUserInfo = null
        SharedPreferenceUtil.remove(SP_LOGIN, KEY_SECRET, context)
    }

    override fun mineInfo(): UserInfo? {
        return mUserInfo
    }

    override fun cInfo(): CUserInfo? {
        return cUserInfo
    }

    /**
     * Clears both login paths; the stored username survives.
     */
    override fun logout() {
        clearUserInfo()
        clearCUserInfo()
    }


    /**
     * Turns a failure into an APIException: malformed JSON gives the generic server error, other
     * non-HTTP errors keep their message, and HTTP errors are parsed below.
     */
    private fun getAPIException(exception: Throwable): APIException {
        exception.printStackTrace()
        when (exception) {
            is MalformedJsonException -> {
                return APIException(context.getString(R.string.server_error))
            }
            is HttpException -> {
                var code = 0
                var errorMessage = ""
                // Despite its name, this holds the HTTP status code, which becomes the first
                // APIException argument.
                val message = exception.code()
                var errorBody: String? = null
                val errorBodyObj = exception.response()?.errorBody()
                if (errorBodyObj != null) {
                    // string() reads the body once, so the parsed text is kept in errorBody rather
                    // than read again.
                    errorBody = errorBodyObj.string()
                    Timber.d("errorBody:$errorBody")
                    try {
                        val jsonObject = JSONObject(errorBody)
                        code = jsonObject.optInt("code")
                        errorMessage = jsonObject.optString("message")
                        // getJSONObject throws when "data" is absent or not an object, which sends
                        // the whole error down the JSONException branch even if "message" was
                        // present.
                        val data = jsonObject.getJSONObject("data")
                        // optString returns "" when errorMessage is missing, so errorBody becomes
                        // empty rather than keeping the raw body.
                        data?.optString("errorMessage")?.let {
                            errorBody = it
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        return APIException(context.getString(R.string.server_error) + ":" + exception.message)
                    }
                }
                // A top-level message wins over data.errorMessage. For
                // {"code":7,"message":"","data":{"errorMessage":"expired"}} the result carries
                // code 7 and "expired"; with "data":{} both texts are empty and the HttpException
                // is rethrown.
                return when {
                    !TextUtils.isEmpty(errorMessage) -> {
                        APIException(message, code, errorMessage, exception)
                    }
                    !TextUtils.isEmpty(errorBody) -> {
                        APIException(message, code, errorBody!!, exception)
                    }
                    else -> {
                        throw exception
                    }
                }
            }
            else -> {
                return APIException(exception.message)
            }
        }
    }

    /**
     * Uses the passed Application rather than the field, and recomputes uuid and version from it.
     */
    override fun ccCreateSDK(context: Application) {
        val deviceName = device() + "/Android " + Build.VERSION.RELEASE
        val model = Build.MODEL
        val uuid = UUIDUtil.getDeviceId(context).lowercase(Locale.ROOT)
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val isEn = context.resources.configuration.locales[0].language != "zh"

        CCSdk.ccCreateSDK(deviceName, model, uuid, version, isEn) { rxBytes, txBytes, sessionMinutes ->
            if (sessionMinutes == 3) {
                CCSdk.ccMakeAlive()
            }
            // Reports arriving before setKeepAliveCallback has run are dropped.
            keepAliveCallback?.onCallback(rxBytes, txBytes, sessionMinutes)
        }

        // SDK log lines go to Timber at debug level.
        CCSdk.ccSetLoggingFunction { message ->
            Timber.d("ccSdkLog:$message")
        }
    }

    override fun setKeepAliveCallback(call: CCSdk.KeepAliveCallback) {
        keepAliveCallback = call
    }

    /**
     * Sends the same code under both authCode and code, asks for a JSON reply in the current
     * language, and builds a fresh OkHttpClient per call. The enqueued callback must resume the
     * continuation exactly once: suspendCoroutine cannot be cancelled, and a second resume throws
     * IllegalStateException.
     */
    override suspend fun idpLogin(url: HttpUrl, code: String): CUserInfo = suspendCoroutine { continuation ->
        val callUrl = url.newBuilder()
            .addQueryParameter("authCode", code)
            .addQueryParameter("code", code)
            .addQueryParameter("type", "json")
            .addQueryParameter("lang", language)
            .build()
        val request: Request = Request.Builder()
            .url(callUrl)
            .build()
        OkHttpClient()
            .newCall(request)
            .enqueue(BusinessRepositoryIdpLoginCallback(callUrl, this, continuation))
    }

    private fun device(): String {
        return if (isPad(context)) {
            "Tablet"
        } else {
            "Mobile"
        }
    }

    /**
     * The result starts as a CUserInfo holding only the stored username and is shared with the
     * callback through the AtomicReference.
     */
    override suspend fun ccCheckSecret(): CUserInfo = suspendCoroutine { continuation ->
        val username = getUsername()
        val ccSecret = SharedPreferenceUtil.get(SP_LOGIN, KEY_C_SECRET, context) as String?
        val ccPubKey = SharedPreferenceUtil.get(SP_LOGIN, KEY_PUBKEY, context) as String?
        val mineInfo: AtomicReference<CUserInfo?> = AtomicReference()
        mineInfo.set(CUserInfo(username, null, null, null, null, null, null))

        // If the username, SDK secret or public key is missing, the placeholder is returned at
        // once and CCSdk is never called.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(ccSecret) || TextUtils.isEmpty(ccPubKey)) {
            continuation.resume(mineInfo.get()!!)
            return@suspendCoroutine
        }

        Timber.d("ccCheckSecret::$ccPubKey")
        // The stored public key is set on the SDK before the secret check that follows.
        CCSdk.ccSetDeviceKey(ccPubKey)
        CCSdk.ccCheckSecret(username, ccSecret, BusinessRepositoryCcCheckSecretCallback(mineInfo, this, continuation))
    }

    override suspend fun ccTransLogin(): CUserInfo = suspendCoroutine { continuation ->
        Timber.d("ccTransLogin")
        // The repository itself is handed to the callback alongside the continuation.
        CCSdk.ccTransLogin(BusinessRepositoryCcTransLoginCallback(continuation, this))
    }

    override suspend fun ccLogin(
        username: String,
        password: String,
        totp: String?,
        u2f: String?
    ): CUserInfo = suspendCoroutine { continuation ->
        Timber.d("ccLogin::$username")
        // Only the username is logged; the password and second factors go straight to the SDK.
        CCSdk.ccLogin(username, password, totp, u2f, BusinessRepositoryCcLoginCallback(continuation, this))
    }

    override suspend fun ccGetAuthentication(username: String): CAuth = suspendCoroutine { continuation ->
        Timber.d("ccGetAuthentication::$username")
        CCSdk.ccGetAuthentication(username, BusinessRepositoryCcGetAuthenticationCallback(continuation, this))
    }

    override suspend fun ccSendResetPasswordCode(username: String): CResponse = suspendCoroutine { continuation ->
        Timber.d("ccSendResetPasswordCode::$username")
        // The reset-password and sign-up callbacks receive only the continuation, not this
        // repository.
        CCSdk.ccSendResetPasswordCode(username, BusinessRepositoryCcSendResetPasswordCodeCallback(continuation))
    }

    override suspend fun ccCheckResetPasswordCode(username: String, code: String): CResponse = suspendCoroutine { continuation ->
        Timber.d("ccCheckResetPasswordCode::$username")
        CCSdk.ccCheckResetPasswordCode(username, code, BusinessRepositoryCcCheckResetPasswordCodeCallback(continuation))
    }

    override suspend fun ccSetNewPassword(username: String, password: String): CResponse = suspendCoroutine { continuation ->
        Timber.d("ccSetNewPassword::$username")
        CCSdk.ccSetNewPassword(username, password, BusinessRepositoryCcSetNewPasswordCallback(continuation))
    }

    override suspend fun ccSendSignupCode(groupName: String, phone: String): CResponse = suspendCoroutine { continuation ->
        Timber.d("ccSendSignupCode::$groupName::$phone")
        CCSdk.ccSendSignupCode(groupName, phone, BusinessRepositoryCcSendSignupCodeCallback(continuation))
    }

    override suspend fun ccCheckSignupCode(groupName: String, phone: String, code: String): CResponse = suspendCoroutine { continuation ->
        Timber.d("ccSendSignupCode::$groupName::$phone::$code")
        CCSdk.ccCheckSignupCode(groupName, phone, code, BusinessRepositoryCcCheckSignupCodeCallback(continuation))
    }

    override suspend fun ccSignup(
        groupName: String,
        phone: String,
        password: String,
        name: String,
        comment: String
    ): CResponse = suspendCoroutine { continuation ->
        Timber.d("ccSignup::$groupName::$phone::$name::$comment")
        // Arguments are passed in the same order as this method's parameters, ending with the
        // callback.
        CCSdk.ccSignup(
            groupName,
            phone,
            password,
            name,
            comment,
            BusinessRepositoryCcSignupCallback(continuation)
        )
    }
}
