/*
 * Error handler that swallows any throwable by returning an empty stream, so the stream completes
 * without an error.
 */
package io.wondrous.sns.economy

import io.reactivex.Observable
import io.reactivex.ObservableSource

class OnErrorCompleteHandler : (Throwable) -> ObservableSource<*> {

    override fun invoke(t: Throwable): ObservableSource<*> = Observable.empty<Any>()
}
