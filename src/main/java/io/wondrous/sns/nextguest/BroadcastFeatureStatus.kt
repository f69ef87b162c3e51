/*
 * Looks up the game status of the fixed broadcast for the user id passed to invoke, and returns
 * the answer as a one-item observable.
 */
package io.wondrous.sns.nextguest

import io.reactivex.ObservableSource
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.jvm.functions.Function1

import sns.option.Option

internal class BroadcastFeatureStatus(
        private val model: LiveNextGuestViewModel,
        private val broadcastId: String
) : Function1<String, ObservableSource<out Option<SnsNextGuestFeature>>> {

    override fun invoke(it: String): ObservableSource<out Option<SnsNextGuestFeature>> {
        // Any failure becomes an empty Option, so the stream emits one item instead of an error.
        return model.gameController.gameStatus(broadcastId, it)
                .onErrorReturnItem(Option.empty())
                .toObservable()
    }
}
