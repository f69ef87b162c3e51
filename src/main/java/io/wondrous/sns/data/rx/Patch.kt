/*
 * A patch maps a current value to an updated value.
 */
package io.wondrous.sns.data.rx

import io.reactivex.functions.Function

interface Patch<T : Any>: Function<Any?, T> {
    override fun apply(t: Any): T
}
