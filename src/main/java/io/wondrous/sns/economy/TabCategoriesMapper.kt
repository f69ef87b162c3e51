/*
 * Pairs the tab given at construction with each category list passed in, producing a TabCategories
 * value.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.economy.data.TabCategories

internal class TabCategoriesMapper constructor(
    private val tab: PurchasableMenuTab
) : (List<String>) -> TabCategories {

    override fun invoke(it: List<String>) = TabCategories(
        tab,
        it
    )

}
