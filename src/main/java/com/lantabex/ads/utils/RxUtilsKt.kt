package com.lantabex.ads.utils

import java.util.concurrent.atomic.AtomicBoolean
import unnamed.a92
import unnamed.k8b
import unnamed.ku3
import unnamed.no7
import unnamed.ou8

/**
 * Execute a block if there was no value to be emitted.
 *
 *
 * @see [Maybe.switchIfEmpty]
 */
internal inline fun <T> no7<T>.doOnEmpty(crossinline block: () -> Unit): no7<T> {
    return b0(no7.s<T>().q { block() })
}

internal inline fun <T> ou8<T>.doOnFirst(crossinline block: (T) -> Unit): ou8<T> {
    // The flag is created once per call, so block runs for the first item across all
    // subscriptions, not once per subscriber.
    val once = AtomicBoolean(false)
    return this.doOnNext { if (once.compareAndSet(false, true)) block(it) }
}

@Suppress("NOTHING_TO_INLINE")
internal inline operator fun a92.plusAssign(d: ku3) {
    this.a(d)
}

internal fun <T> k8b<T>.share(): k8b<T> {
    return this.n0().share().singleOrError()
}

internal fun <T> ou8<T>.toUnit(): ou8<Unit> {
    // Each item becomes Unit. Only the timing of emissions is kept.
    return this.map {}
}
