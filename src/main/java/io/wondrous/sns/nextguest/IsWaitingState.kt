/*
 * Predicate that is true only for Waiting next-guest states.
 */
package io.wondrous.sns.nextguest

private object IsWaitingState : (NextGuestState) -> Boolean {
    override fun invoke(it: NextGuestState) = it is NextGuestState.Waiting
}
