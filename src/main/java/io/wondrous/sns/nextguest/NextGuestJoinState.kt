/*
 * Closed set of join states; only InQueue carries data, the viewer's queue position.
 */
package io.wondrous.sns.nextguest

sealed class NextGuestJoinState {
    object CanJoin : NextGuestJoinState()
    data class InQueue(val position: Int) : NextGuestJoinState()
    object StreamingNow : NextGuestJoinState()
    object WasParticipant : NextGuestJoinState()
    object Gone : NextGuestJoinState()
}
