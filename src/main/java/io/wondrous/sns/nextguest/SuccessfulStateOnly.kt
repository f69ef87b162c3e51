/*
 * Turns a Result into a stream of at most one state: a successful result emits its data, and a
 * failed one completes empty.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.wondrous.sns.data.rx.Result

import kotlin.jvm.functions.Function1

internal object SuccessfulStateOnly : Function1<Result<NextGuestState>, ObservableSource<out NextGuestState>> {

    override fun invoke(it: Result<NextGuestState>): ObservableSource<out NextGuestState> {
        return if (it.isSuccess) {
            Observable.just(it.data)
        } else {
            // The failure is dropped here, so downstream sees neither an item nor an error.
            Observable.empty()
        }
    }
}
