/*
 * Applies per-method timeouts: when the Retrofit method behind a request has a Timeout annotation,
 * its duration sets the read, connect and write timeouts for that call.
 */
package io.wondrous.sns.api.tmg.internal

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import java.lang.reflect.Method

class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Apply the timeouts of a @Timeout annotation on the called Retrofit method, if any
        val method: Method? = request.tag(Invocation::class.java)?.method()
        val timeout = method?.getAnnotation(Timeout::class.java)
        val response = timeout?.let {
            chain.withReadTimeout(it.duration, it.timeUnit)
                .withConnectTimeout(it.duration, it.timeUnit)
                .withWriteTimeout(it.duration, it.timeUnit)
                .proceed(request)
        }
        // With no Invocation tag or no annotation, the chain proceeds with its default timeouts.
        return response ?: chain.proceed(request)
    }
}
