/*
 * Sends one connection log entry as a GET with every field in the query string. Retrofit omits a
 * null isp, and APIVersion defaults to 0.6.0.
 */
package com.bridaro.cloudconnect.service

import retrofit2.http.GET
import retrofit2.http.Query

interface LogApi {

    @GET("/logstores/cloudconnect/track")
    suspend fun postConnectLog(
        @Query("device-type")deviceType: String,//		设备型号
        @Query("system")system: String,//	客户端系统
        @Query("group")group: String,//		群组名称
        @Query("isp")isp: String?,
        @Query("time")time: String,//	连接用时
        @Query("result")result: String,//      连接情况
        @Query("APIVersion")APIVersion: String = "0.6.0" ,
    )
}
