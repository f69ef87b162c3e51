/*
 * Maps a purchasable menu tab to its tab id string.
 */
package io.wondrous.sns.economy

internal object TabIdSelector : (PurchasableMenuTab) -> String {

    override fun invoke(it: PurchasableMenuTab) = it.tabId
}
