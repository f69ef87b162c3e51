/*
 * Builds an RxJava retryWhen handler that waits before each retry, growing the wait by a factor up
 * to a cap, and passes the error on once the attempt limit is reached.
 */
package com.lantabex.ads.utils.rx

import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlin.math.roundToLong
import kotlin.ranges.coerceAtMost
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object RxRetry {

    @JvmStatic
    fun exponentialBackoff(
        initialDelay: Long = 2,
        initialDelayUnit: TimeUnit = TimeUnit.SECONDS,
        retryFactor: Double = 2.0,
        maxDelay: Long = 10,
        maxDelayUnit: TimeUnit = TimeUnit.SECONDS,
        maxAttempts: Int = 5
    ): Function<Observable<Throwable>, ObservableSource<*>> =
        Function { errors ->

            var attempts = 0
            // Counters live inside the Function, so each application of the handler starts from
            // the initial delay.
            var nextDelay = initialDelayUnit.toMillis(initialDelay)
            val maxDelayMillis = maxDelayUnit.toMillis(maxDelay)
            errors
                .flatMap { error ->
                    if (attempts++ >= maxAttempts) return@flatMap Observable.error<Long>(error)
                    val delay = nextDelay
                    // With defaults, the timers wait 2000, 4000, 8000, 10000 and 10000 ms, and the
                    // sixth error is passed on instead of retried.
                    nextDelay = (nextDelay * retryFactor)
                        .roundToLong()
                        .coerceAtMost(maxDelayMillis)
                    Observable.timer(delay, TimeUnit.MILLISECONDS)
                }
        }
}
