/*
 * Predicate that accepts only the REWARD button action.
 */
package io.wondrous.sns.economy

internal object RewardButtonPredicate : (SnsCurrencyButtonAction) -> Boolean {

    override fun invoke(it: SnsCurrencyButtonAction) = it == SnsCurrencyButtonAction.REWARD
}
