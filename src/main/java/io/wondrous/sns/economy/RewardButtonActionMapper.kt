/*
 * Maps any string, whatever its value, to the REWARD button action.
 */
package io.wondrous.sns.economy

internal object RewardButtonActionMapper : (String) -> SnsCurrencyButtonAction {

    override fun invoke(it: String) = SnsCurrencyButtonAction.REWARD

}
