@file:JvmName("ThrottleValuesTimedObserverKt")

package io.wondrous.sns.util.rx

import java.util.concurrent.TimeUnit
import unnamed.Observable2

/**
 * Passes at most valuesLimit values per time window; see ThrottleValuesTimedObserver.
 */
fun <T : Any> Observable2<T>.throttleValuesTimed(valuesLimit: Int, time: Long, unit: TimeUnit): Observable2<T> = this.compose(
    ThrottleValuesTimedObserver.throttleValuesTimedObservable(valuesLimit, time, unit))
