/*
 * Looks up the gift category names configured for the menu tab given at construction.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.GiftsConfig

internal class CategoriesForTabs(private val menuTab: PurchasableMenuTab) : (GiftsConfig) -> List<String> {

    override fun invoke(config: GiftsConfig) = config.categoriesFor(menuTab.tabId)
}
