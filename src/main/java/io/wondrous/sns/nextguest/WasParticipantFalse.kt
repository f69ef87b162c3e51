/*
 * Predicate that returns false for every next-guest state.
 */
package io.wondrous.sns.nextguest

private object WasParticipantFalse : (NextGuestState) -> Boolean {

    override fun invoke(it: NextGuestState) = false
}
