/*
 * Predicate that accepts only the RECHARGE button action.
 */
package io.wondrous.sns.economy

internal object RechargeButtonPredicate : (SnsCurrencyButtonAction) -> Boolean {

    override fun invoke(it: SnsCurrencyButtonAction) = it == SnsCurrencyButtonAction.RECHARGE
}
