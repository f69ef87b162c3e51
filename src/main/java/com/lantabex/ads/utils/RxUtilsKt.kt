/*
 * Small RxJava helpers for side effects on empty or first emissions, for adding disposables with
 * +=, and for sharing and mapping streams.
 */
package com.lantabex.ads.utils

import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Execute a block if there was no value to be emitted.
 *
 *
 * @see [Maybe.switchIfEmpty]
 */
internal inline fun <T> Maybe<T>.doOnEmpty(crossinline block: () -> Unit): Maybe<T> {
    // This empty Maybe is used only when the source completes without a value, so block runs only
    // in that case.
    return switchIfEmpty(Maybe.empty<T>().doOnComplete { block() })
}

internal inline fun <T> Observable<T>.doOnFirst(crossinline block: (T) -> Unit): Observable<T> {
    // The flag is created once per doOnFirst call, so block runs only for the first item across
    // all subscriptions to the result.
    val once = AtomicBoolean(false)
    return this.doOnNext { if (once.compareAndSet(false, true)) block(it) }
}

@Suppress("NOTHING_TO_INLINE")
internal inline operator fun CompositeDisposable.plusAssign(d: Disposable) {
    this.add(d)
}

internal fun <T> Single<T>.share(): Single<T> {
    return this.toObservable().share().singleOrError()
}

internal fun <T> Observable<T>.toUnit(): Observable<Unit> {
    return this.map {}
}
