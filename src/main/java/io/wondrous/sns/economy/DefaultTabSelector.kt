/*
 * Picks the first tab. An empty list throws IndexOutOfBoundsException.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.economy.data.TabCategories

internal object DefaultTabSelector : (List<TabCategories>) -> PurchasableMenuTab {

    override fun invoke(it: List<TabCategories>) = it[0].tab
}
