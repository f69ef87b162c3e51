package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Ignores the incoming Throwable and returns an empty observable, so any error becomes plain
 * completion with no items.
 */
object OnErrorCompleteHandler : (Throwable) -> ObservableSource<NextGuestState> {
    override fun invoke(error: Throwable): ObservableSource<NextGuestState> {
        return Observable.empty()
    }
}
