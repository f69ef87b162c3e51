package io.wondrous.sns.api.tmg.internal

import java.util.concurrent.TimeUnit

/**
 * Read, connect and write timeout of one Retrofit call, applied by [TimeoutInterceptor].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val duration: Int, val timeUnit: TimeUnit)
