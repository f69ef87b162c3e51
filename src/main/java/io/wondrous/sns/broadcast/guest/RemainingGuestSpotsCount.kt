/*
 * Emits, as a single-item Observable, how many guest spots remain, given the current guests and
 * the multi-guest config.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.MultiGuestConfig
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import kotlin.Pair
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object RemainingGuestSpotsCount : Function1<Pair<List<SnsVideoGuestBroadcast>, MultiGuestConfig>, ObservableSource<Int>> {

    override fun invoke(pair: Pair<List<SnsVideoGuestBroadcast>, MultiGuestConfig>) : ObservableSource<Int> {
        val guests = pair.first
        val config = pair.second
        // For example, a maximum of 4 with 3 guests emits 1, and a list longer than the maximum
        // gives a negative number.
        return Observable.just(config.maxGuestCount - guests.size)
    }
}
