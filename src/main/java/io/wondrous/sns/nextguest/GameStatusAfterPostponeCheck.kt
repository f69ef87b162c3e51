/*
 * Fetches the game status once for each Unit trigger, unless the model has postponed the
 * start-contestant message. The postponed flag is read again on every call. When it is clear, the
 * method takes the first broadcast id the model emits. It then asks BroadcastGameStatus about that
 * broadcast for the fixed user network id.
 */
package io.wondrous.sns.nextguest

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.Unit
import kotlin.jvm.functions.Function1

import sns.option.Option

internal class GameStatusAfterPostponeCheck(
        private val model: LiveNextGuestViewModel,
        private val userNetworkId: String
) : Function1<Unit, ObservableSource<out Option<SnsNextGuestFeature>>> {

    override fun invoke(unit: Unit): ObservableSource<out Option<SnsNextGuestFeature>> {
        // No status lookup while the start-contestant message is postponed
        return if (model.isStartContestantMessagePostponed.get()) {
            // An empty observable completes at once, so this trigger adds no status.
            Observable.empty()
        } else {
            // take(1) stops after one id, so later broadcast id changes start no further lookups
            // for this trigger.
            model.broadcastId.take(1)
                    .flatMapSingle(BroadcastGameStatus(model, userNetworkId)::invoke)
        }
    }
}
