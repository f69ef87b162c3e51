/*
 * Bundles one purchasable menu tab with its catalog state, products and optional saved inner
 * position.
 */
package io.wondrous.sns.economy.data

import io.wondrous.sns.data.model.Product
import io.wondrous.sns.economy.PurchasableMenuTab

data class PurchasableMenuData<T : Product>(
    val tab: PurchasableMenuTab,
    val productCatalogState: ProductCatalogState,
    val products: List<T>,
    val savedInnerPosition: Int?
)
