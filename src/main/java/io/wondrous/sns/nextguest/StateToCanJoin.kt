/*
 * Maps every next-guest state, whatever its kind, to CanJoin.
 */
package io.wondrous.sns.nextguest

private object StateToCanJoin : (NextGuestState) -> NextGuestJoinState.CanJoin {

    override fun invoke(it: NextGuestState) = NextGuestJoinState.CanJoin
}
