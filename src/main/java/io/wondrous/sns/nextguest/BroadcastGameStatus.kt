/*
 * Looks up the game status for the broadcast id passed to invoke and the fixed user network id,
 * and returns it as a single.
 */
package io.wondrous.sns.nextguest

import io.reactivex.SingleSource
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature

import kotlin.jvm.functions.Function1

import sns.option.Option

internal class BroadcastGameStatus(
        private val model: LiveNextGuestViewModel,
        private val userNetworkId: String
) : Function1<String, SingleSource<out Option<SnsNextGuestFeature>>> {

    override fun invoke(it: String): SingleSource<out Option<SnsNextGuestFeature>> {
        // No error recovery happens here, so a failed lookup fails the returned single.
        return model.gameController.gameStatus(it, userNetworkId)
    }
}
