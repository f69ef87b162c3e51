/*
 * Maps any string input to the RECHARGE action and ignores its value.
 */
package io.wondrous.sns.economy

internal object RechargeButtonActionSelector : (String) -> SnsCurrencyButtonAction {

    override fun invoke(it: String) = SnsCurrencyButtonAction.RECHARGE
}
