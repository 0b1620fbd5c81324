/*
 * Holds one shared OkHttpClient and two lazily built ApiService instances that differ only in base
 * URL. Both need SSGApplication.instance set before first use, and the debug flag read at that
 * moment fixes each host for the life of the process.
 */
package com.dordetor.softstarsdk.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.dordetor.softstarsdk.SSGApplication
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val TAG = "RetrofitClient"
    /**
     * Level NONE makes this interceptor log nothing; raising it would print traffic including sign
     * and Token fields.
     */
    private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }
    /**
     * Calls fail with an IOException after 5 s connecting, 15 s waiting on a read or 10 s on a
     * write.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()
    /**
     * If the application instance is missing the initializer throws, and since a Kotlin lazy
     * stores no exception, the next access tries again.
     */
    val apiService: ApiService by lazy {
        val application = SSGApplication.instance
            ?: throw IllegalStateException("SSGApplication has not been initialized.")

        // The "softstarsdk.server" system property (an http://127.0.0.1:PORT/ base URL) points
        // both services at the stand-in server of stubs/; without it nothing changes.
        val baseUrl = System.getProperty("softstarsdk.server") ?: if (application.mIsDebug) {
            "https://api-test.sdk-host.example/" // Debug mode
        } else {
            "https://api.sdk-host.example/" // Release mode
        }

        // Retrofit rejects a base URL whose path lacks a trailing '/'; ResponseBody returns bypass
        // the Gson converter, and the coroutine adapter makes await throw HttpException on non-2xx
        // replies.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
    }
    val apiService_iap: ApiService by lazy{
        val application = SSGApplication.instance
            ?: throw IllegalStateException("SSGApplication has not been initialized.")

        val baseUrl = System.getProperty("softstarsdk.server") ?: if (application.mIsDebug) {
            "https://pay-test.sdk-host.example/" // Debug mode
        } else {
            "https://pay.sdk-host.example/" // Release mode
        }

        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
    }

}
