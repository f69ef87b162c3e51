package com.belranix.android.di

import android.content.Context

import com.belranix.android.BaseConstants

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The HTTP client builders of the live services' clients: a disk cache in the app's cache
 * directory, the app's timeouts and its user agent.
 */
class BelranixSnsOkHttpProvider(context: Context) {

    private val cache = Cache(File(context.cacheDir, "sns-http"), CACHE_SIZE)

    fun newBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .cache(cache)
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("User-Agent", BaseConstants.userAgentPrefix + System.getProperty("http.agent", ""))
                .build())
        }

    companion object {
        private const val CACHE_SIZE = 10L * 1024 * 1024
        private const val TIMEOUT_SECONDS = 30L
    }
}
