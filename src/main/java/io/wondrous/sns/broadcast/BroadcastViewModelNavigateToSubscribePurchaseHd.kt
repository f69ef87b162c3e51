/*
 * Maps every Unit event to a fixed pair whose first element is empty and whose second is
 * "hd_upsell".
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelNavigateToSubscribePurchaseHd : (Unit) -> Pair<String, String> {
    override fun invoke(it: Unit): Pair<String, String> = Pair("", "hd_upsell")
}
