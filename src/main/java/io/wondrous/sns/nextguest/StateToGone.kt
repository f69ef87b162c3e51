/*
 * Maps every next-guest state, whatever its kind, to Gone.
 */
package io.wondrous.sns.nextguest

private object StateToGone : (NextGuestState) -> NextGuestJoinState.Gone {

    override fun invoke(it: NextGuestState) = NextGuestJoinState.Gone
}
