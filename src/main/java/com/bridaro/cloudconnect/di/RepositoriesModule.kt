/*
 * Hilt module providing singletons: one OkHttpClient with 5-second timeouts and an in-memory
 * cookie jar, one Gson, and the business repository. The repository is built from two ApiClient
 * services that share that single client, so cookies set through one service are sent by the other
 * to the same host.
 */
package com.bridaro.cloudconnect.di

import android.app.Application
import com.google.gson.Gson
import com.bridaro.cloudconnect.repository.BusinessRepository
import com.bridaro.cloudconnect.repository.IBusinessRepository
import com.bridaro.cloudconnect.service.ApiClient
import dagger.Module
import dagger.Provides
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

@Module
class RepositoriesModule {

    // Cookies kept in memory per host
    private val cookieStore = ConcurrentHashMap<String, List<Cookie>>()

    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .cookieJar(object : CookieJar {

                // Matches by host only, so every cookie stored for a host is sent regardless of
                // its path or expiry.
                override fun loadForRequest(url: HttpUrl): List<Cookie> =
                    cookieStore[url.host] ?: arrayListOf()

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    // The first response for a host stores its list as is; later ones replace
                    // same-named cookies, e.g. stored [a=1, b=2] plus [b=3] gives [a=1, b=3].
                    cookieStore.merge(url.host, cookies) { old, new -> old.filterNot { o -> new.any { it.name == o.name } } + new }
                }

            })
            .build()

    @Singleton
    @Provides
    fun provideBusinessRepository(
        client: OkHttpClient,
        context: Application,
        gson: Gson
    ): IBusinessRepository =
        BusinessRepository(
            ApiClient.create(client),
            ApiClient.createLog(client),
            context,
            gson
        )

    @Singleton
    @Provides
    fun gson(): Gson = Gson()

}
