/*
 * Shows the offers tooltip only when offers are enabled and the battle flag is false.
 */
package io.wondrous.sns.chat.input

private object OffersTooltipEnabledCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(offerEnabled: Boolean, battleEnabled: Boolean) = offerEnabled && !battleEnabled
}
