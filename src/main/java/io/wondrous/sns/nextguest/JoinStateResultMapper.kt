/*
 * Unwraps a join-state result for use in a flatMap. A success emits its data once and completes,
 * and a failure emits nothing and just completes.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.wondrous.sns.data.rx.Result

import io.reactivex.ObservableSource

internal object JoinStateResultMapper : (Result<NextGuestJoinState>) -> ObservableSource<out NextGuestJoinState> {

    override fun invoke(it: Result<NextGuestJoinState>): ObservableSource<out NextGuestJoinState> =
            if (it.isSuccess) Observable.just(it.data) else Observable.empty()
}
