/*
 * Turns a join Result into a stream of at most one join state. It emits the result's data when
 * isSuccess is true and an empty stream otherwise, so failed joins are dropped without an error.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.wondrous.sns.data.rx.Result

internal object SuccessfulJoinStateOrEmpty : (Result<NextGuestJoinState>) -> ObservableSource<NextGuestJoinState> {
    override fun invoke(joinNextGuestResult: Result<NextGuestJoinState>): ObservableSource<NextGuestJoinState> =
        if (joinNextGuestResult.isSuccess) Observable.just(joinNextGuestResult.data) else Observable.empty()
}
