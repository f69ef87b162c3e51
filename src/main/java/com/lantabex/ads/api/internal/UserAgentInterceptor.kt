package com.lantabex.ads.api.internal

import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An OkHttp Interceptor which sets the User-Agent header on all requests unless the header is set.
 *
 * @param userAgent User agent which will be prepended to our internal user agent.
 */
internal class UserAgentInterceptor(userAgent: String) : Interceptor {

    private companion object {
        private const val HEADER_USER_AGENT = "User-Agent"
    }

    /**
     * Built once per interceptor, so device values are read at construction.
     */
    private val combinedUserAgent = buildUserAgent(userAgent)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A User-Agent already set on the request is kept unchanged.
        val newRequest = if (request.header(HEADER_USER_AGENT) == null) {
            request.newBuilder()
                .header(HEADER_USER_AGENT, combinedUserAgent)
                .build()
        } else {
            request
        }
        return chain.proceed(newRequest)
    }

    /**
     * Order is caller text, Android SDK level and release, library tag, then OkHttp's own agent.
     */
    private fun buildUserAgent(customUserAgent: String) =
        "$customUserAgent android/${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE}) tmg-ads/3.39.0 (release) ${OkHttpInternal.userAgent}"
}
