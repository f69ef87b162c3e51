/*
 * Pairs a guest broadcast's stream uid with its isMuted flag; GuestMuteSelector later reduces the
 * pair to the flag.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal object GuestMuteStateMapper : Function1<SnsVideoGuestBroadcast, Pair<Int, Boolean>> {

    override fun invoke(it: SnsVideoGuestBroadcast): Pair<Int, Boolean> {
        return (it.streamUid to it.isMuted)
    }
}
