package io.wondrous.sns.broadcast

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Every error, whatever its type, becomes Observable.empty(); the throwable is discarded.
 */
internal val emptyOnError: (Throwable) -> ObservableSource<Any?> = {
    Observable.empty()
}
