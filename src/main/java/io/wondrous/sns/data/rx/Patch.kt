package io.wondrous.sns.data.rx

import unnamed.RxFunction

/**
 * Receives the current value (typed Any? by the combiner) and returns it patched.
 */
interface Patch<T>: RxFunction<Any?, T> {
    override fun apply(t: Any?): T
}
