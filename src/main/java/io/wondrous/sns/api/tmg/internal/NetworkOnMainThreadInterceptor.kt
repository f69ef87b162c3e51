package io.wondrous.sns.api.tmg.internal

import android.os.NetworkOnMainThreadException
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.logger.track
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.Threads
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Checks whether a networking request is being initiated from the main thread.
 * If so, the event is tracked and the request fails with [SnsNetworkOnMainThreadException].
 */
@Singleton
internal class NetworkOnMainThreadInterceptor @Inject constructor(
    private val logger: SnsLogger
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Tracked before throwing so the URL is logged even though the request is never sent.
        if (Threads.isMainThread()) {
            logger.track("NetworkOnMainThread") {
                putString("request_url", chain.request().url.toString())
            }
            // The platform exception is attached as cause; chain.proceed is never reached on the
            // main thread.
            throw SnsNetworkOnMainThreadException("Network on main thread: ${chain.request().url}", NetworkOnMainThreadException())
        }

        return chain.proceed(chain.request())
    }
}
