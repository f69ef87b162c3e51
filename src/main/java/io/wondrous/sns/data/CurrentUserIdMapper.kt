/*
 * Wraps a lambda as an RxJava function that turns each user id string into an observable source by
 * calling the lambda once per id.
 */
package io.wondrous.sns.data

import io.reactivex.ObservableSource
import io.reactivex.functions.Function as RxFunction

class CurrentUserIdMapper<T : Any?>(
    private val block: (String) -> ObservableSource<T>
) : RxFunction<String, ObservableSource<T>> {
    override fun apply(it: String): ObservableSource<T> {
        return block(it)
    }
}
