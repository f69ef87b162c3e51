/*
 * Adds throttleValuesTimed to Observable by composing the throttling transformer with the given
 * limit, duration and unit.
 */
@file:JvmName("ThrottleValuesTimedObserverKt")

package io.wondrous.sns.util.rx

import java.util.concurrent.TimeUnit
import io.reactivex.Observable

fun <T : Any> Observable<T>.throttleValuesTimed(valuesLimit: Int, time: Long, unit: TimeUnit): Observable<T> = this.compose(
    ThrottleValuesTimedObserver.throttleValuesTimedObservable(valuesLimit, time, unit))
