/*
 * True only with more than one tab; an empty or single-tab list gives false.
 */
package io.wondrous.sns.economy

internal object TabsVisibleMapper : (List<PurchasableMenuTab>) -> Boolean {

    override fun invoke(it: List<PurchasableMenuTab>) = it.size > 1
}
