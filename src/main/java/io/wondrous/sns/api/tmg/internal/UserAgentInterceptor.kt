/*
 * Sets a User-Agent that joins the given agent, the Android SDK level and release, the sns version
 * and variant, and OkHttp's agent, with any agent already on the first request appended after it.
 */
package io.wondrous.sns.api.tmg.internal

import com.lantabex.ads.api.internal.OkHttpInternal

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import sns.build.SnsBuildInfo

internal class UserAgentInterceptor(userAgent: String): Interceptor {

    companion object {
        private const val HEADER_USER_AGENT = "User-Agent"
    }

    private val snsUserAgent: String
        by lazy {
            buildString {
                append(userAgent)
                append(" android/").append(Build.VERSION.SDK_INT).append(" (").append(Build.VERSION.RELEASE).append(")")
                append(" sns/").append(SnsBuildInfo.version()).append(" (").append(SnsBuildInfo.variant()).append(")")
                append(" ").append(OkHttpInternal.userAgent)
            }
        }

    /**
     * Fixed from the first request's header and reused for every later request, whatever header
     * those requests carry.
     */
    private lateinit var mergedUserAgent: String

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!::mergedUserAgent.isInitialized) {
            mergedUserAgent = request.header(HEADER_USER_AGENT)?.let { "$snsUserAgent $it" } ?: snsUserAgent
        }

        return chain.proceed(
            request.newBuilder().header(HEADER_USER_AGENT, mergedUserAgent).build()
        )
    }

}
