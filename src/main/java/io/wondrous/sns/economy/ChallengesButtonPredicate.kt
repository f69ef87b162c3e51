/*
 * Predicate that accepts only the CHALLENGES button action.
 */
package io.wondrous.sns.economy

internal object ChallengesButtonPredicate : (SnsCurrencyButtonAction) -> Boolean {

    override fun invoke(it: SnsCurrencyButtonAction) = it == SnsCurrencyButtonAction.CHALLENGES
}
