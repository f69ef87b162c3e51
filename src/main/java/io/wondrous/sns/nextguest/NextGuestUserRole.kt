/*
 * Reports a broadcast user as a viewer until their join state shows them streaming or queued, and
 * starts with true before any state arrives.
 */
package io.wondrous.sns.nextguest

import sns.live.broadcast.BroadcastUserRoleExtension
import io.reactivex.Observable

private fun isParticipantInGame(
    state: NextGuestJoinState
) = state is NextGuestJoinState.StreamingNow || state is NextGuestJoinState.InQueue

class NextGuestUserRole(
    joinState: Observable<NextGuestJoinState>
) : BroadcastUserRoleExtension {

    override val isViewerInStream: Observable<Boolean> = joinState
        .map { !isParticipantInGame(it) }
        .startWith(true)
}
