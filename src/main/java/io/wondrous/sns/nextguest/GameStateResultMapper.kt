/*
 * Flattens a Result of next-guest state into an observable, so a success emits its data once and a
 * failure emits nothing and simply completes.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.wondrous.sns.data.rx.Result

private object GameStateResultMapper : (Result<NextGuestState>) -> ObservableSource<NextGuestState> {
    override fun invoke(result: Result<NextGuestState>): ObservableSource<NextGuestState> {
        return if (result.isSuccess) {
            Observable.just(result.data)
        } else {
            Observable.empty()
        }
    }
}
