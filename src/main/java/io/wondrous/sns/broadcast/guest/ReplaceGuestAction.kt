/*
 * Packs the active guest uid and the selected guest into a Pair, in that order.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import kotlin.Pair

internal object ReplaceGuestAction : Function2<Int, SnsVideoGuestBroadcast, Pair<Int, SnsVideoGuestBroadcast>> {

    override fun invoke(activeGuestUid: Int, selectedGuest: SnsVideoGuestBroadcast) = Pair(activeGuestUid, selectedGuest)
}
