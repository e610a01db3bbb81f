/*
 * Builds Retrofit clients on a caller-supplied OkHttpClient, one for the main IApi service and one
 * for the connection log service. Both parse JSON with Gson and add the coroutine call adapter.
 */
package com.bridaro.cloudconnect.service

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    //外网域名ip
    private const val BASE_URL = "https://service.example"

    @JvmStatic
    fun create(client: OkHttpClient): IApi {
        // The cloudconnect.api.url system property, when set, replaces BASE_URL, so the host can
        // be changed without rebuilding.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("cloudconnect.api.url", BASE_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
        return retrofit.create(IApi::class.java)
    }

    @JvmStatic
    fun createLog(client: OkHttpClient): LogApi {
        // Same setup as create, with cloudconnect.log.url as the override property.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("cloudconnect.log.url", "https://cloudconnect.cn-hangzhou.log.aliyuncs.com"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
        return retrofit.create(LogApi::class.java)
    }

}
