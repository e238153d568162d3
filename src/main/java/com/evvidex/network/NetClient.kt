/*
 * Builds a Retrofit client for one base URL. It uses an OkHttpClient with timeouts and a cache
 * from NetConfiguration, cache and logging interceptors, and a network interceptor. It also takes
 * a converter factory (Gson by default) and an RxJava2 call adapter. getService creates typed
 * APIs, and instance is the shared default client.
 */
package com.evvidex.network

import com.evvidex.network.interceptor.CacheInterceptor
import com.evvidex.network.interceptor.OnRequestInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetClient(baseUrl:String ,factory: Converter.Factory =  GsonConverterFactory.create() ) {
    private val httpLoggingInterceptor by lazy { HttpLoggingInterceptor(customLogger()).apply {
        level = NetConfiguration.logLevel } }
    /**
     * NetConfiguration is read only when this is first accessed, so settings must be changed
     * before then.
     */
    val okHttpClient : OkHttpClient by lazy { OkHttpClient.Builder()
        .writeTimeout(NetConfiguration.writeTimeout,TimeUnit.SECONDS)
        .readTimeout(NetConfiguration.readTimeout,TimeUnit.SECONDS)
        .connectTimeout(NetConfiguration.connectTimeout,TimeUnit.SECONDS)
        .addInterceptor(CacheInterceptor())
        .addInterceptor(httpLoggingInterceptor)
        .addNetworkInterceptor(OnRequestInterceptor())
        .apply {
            // A disk cache is added only when cacheFilePath is set.
            NetConfiguration.cacheFilePath?.let {cache(Cache( it,NetConfiguration.cacheSize ))  }
        }
        .build()
    }

    val retrofit : Retrofit by lazy { Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(factory)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create() )
        .build() }

    /**
     * `reified` lets T's class be passed to retrofit.create, and each call returns a new service
     * proxy.
     */
    inline fun <reified T> getService() : T = retrofit.create(T::class.java)

    companion object{
        val instance by lazy { NetClient("https://api.medical.example:8999/") }
    }
}
