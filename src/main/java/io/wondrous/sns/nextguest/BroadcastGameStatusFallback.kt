/*
 * Does the same lookup as BroadcastGameStatus: the game status for the broadcast id given to
 * invoke and the fixed user network id.
 */
package io.wondrous.sns.nextguest

import io.reactivex.SingleSource
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.jvm.functions.Function1

import sns.option.Option

internal class BroadcastGameStatusFallback(
        private val model: LiveNextGuestViewModel,
        private val userNetworkId: String
) : Function1<String, SingleSource<out Option<SnsNextGuestFeature>>> {

    override fun invoke(it: String): SingleSource<out Option<SnsNextGuestFeature>> {
        // Errors are not caught here, so they reach the caller's stream unchanged.
        return model.gameController.gameStatus(it, userNetworkId)
    }
}
