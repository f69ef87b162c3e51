/*
 * Tags the calling thread's socket traffic with the given TrafficStats tag before each request
 * proceeds down the chain.
 */
package io.wondrous.sns.api.tmg.internal

import android.net.TrafficStats
import okhttp3.Interceptor
import okhttp3.Response

class SocketStatsInterceptor(private val socketStatsTag: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        TrafficStats.setThreadStatsTag(socketStatsTag)
        return chain.proceed(chain.request())
    }
}
