package io.wondrous.sns.nextguest

import sns.live.broadcast.BroadcastUserRoleExtension
import unnamed.Observable2

private fun isParticipantInGame(
    state: NextGuestJoinState
) = state is NextGuestJoinState.StreamingNow || state is NextGuestJoinState.InQueue

class NextGuestUserRole(
    joinState: Observable2<NextGuestJoinState>
) : BroadcastUserRoleExtension {

    /**
     * Starts as true so subscribers have a value before any join state; StreamingNow or InQueue
     * flips it to false.
     */
    override val isViewerInStream: Observable2<Boolean> = joinState
        .map { !isParticipantInGame(it) }
        .startWith(true)
}
