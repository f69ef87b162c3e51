/*
 * Predicate that is true only for GameEnded next-guest states.
 */
package io.wondrous.sns.nextguest

private object IsGameEndedState : (NextGuestState) -> Boolean {
    override fun invoke(it: NextGuestState) = it is NextGuestState.GameEnded
}
