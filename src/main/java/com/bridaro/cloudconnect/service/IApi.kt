/*
 * Declares the main service's calls as Retrofit suspend functions, all posting a JSON body to the
 * same path. Operations therefore differ only in the request object sent and the type the reply is
 * parsed into: plain BaseResponse for acknowledgements, richer types such as UserInfo, VpnConfig,
 * AppList and AuthList for data. A non-2xx status or an unparseable body surfaces as an exception
 * thrown from the suspend call, not as a return value.
 */
package com.bridaro.cloudconnect.service

import com.bridaro.cloudconnect.entity.AppList
import com.bridaro.cloudconnect.entity.AuthList
import com.bridaro.cloudconnect.entity.BaseResponse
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
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface IApi {

    @POST("/aaa/")
    suspend fun captchaSignUpSend(@Body req: CaptchaSignUpReq): BaseResponse

    @POST("/aaa/")
    suspend fun captchaResetSend(@Body req: CaptchaRestReq): BaseResponse

    @POST("/aaa/")
    suspend fun signUp(@Body req: SignUpReq): BaseResponse

    /**
     * login and checkCon both parse their reply as UserInfo.
     */
    @POST("/aaa/")
    suspend fun login(@Body req: LoginReq): UserInfo

    @POST("/aaa/")
    suspend fun resetPassword(@Body req: ResetPasswordReq): BaseResponse

    /**
     * The reply to a connection-session request is parsed as VpnConfig.
     */
    @POST("/aaa/")
    suspend fun initCon(@Body req: InitConReq): VpnConfig

    /**
     * Connection:close asks the server and OkHttp to drop the socket after this reply, so each
     * connection check uses a fresh connection instead of a pooled one.
     */
    @Headers("Connection:close")
    @POST("/aaa/")
    suspend fun checkCon(@Body req: CheckConReq): UserInfo

    @POST("/aaa/")
    suspend fun setTotp(@Body req: SetTotpReq): BaseResponse

    @POST("/aaa/")
    suspend fun setU2f(@Body req: SetU2fReq): BaseResponse

    @POST("/aaa/")
    suspend fun getAppList(@Body req: GetAppList): AppList

    @POST("/aaa/")
    suspend fun requestAppAuth(@Body req: RequestAppAuth): BaseResponse

    @POST("/aaa/")
    suspend fun getAuthList(@Body req: GetAuthList): AuthList

    @POST("/aaa/")
    suspend fun processRequest(@Body req: ProcessRequest): BaseResponse

}
