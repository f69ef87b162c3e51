/*
 * Maps an ended-game state to the Gone join state and ignores its contents.
 */
package io.wondrous.sns.nextguest

private object GameEndedToGone : (NextGuestState.GameEnded) -> NextGuestJoinState.Gone {

    override fun invoke(it: NextGuestState.GameEnded) = NextGuestJoinState.Gone
}
