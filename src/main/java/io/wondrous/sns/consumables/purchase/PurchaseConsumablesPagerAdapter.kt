/*
 * Pager adapter that splits products into pages of a fixed grid and builds a product list adapter
 * for each page.
 */
package io.wondrous.sns.consumables.purchase

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductPagerAdapter

internal class PurchaseConsumablesPagerAdapter(
    products: List<ConsumablesProduct>?,
    imageLoader: SnsImageLoader,
    private val onProductClickListener: OnProductClickListener<ConsumablesProduct>
) : ProductPagerAdapter<ConsumablesProduct>(products, imageLoader, NUM_COLUMNS, ITEMS_PER_PAGE) {

    private companion object {
        const val NUM_COLUMNS = 3
        const val NUM_ROWS = 2
        /**
         * Three columns by two rows gives six products per page, which is passed to the base
         * adapter along with the column count.
         */
        const val ITEMS_PER_PAGE = NUM_COLUMNS * NUM_ROWS
    }

    override fun createAdapter(products: List<ConsumablesProduct>, pagePosition: Int): RecyclerView.Adapter<*> {
        // Each page gets a fresh adapter filled with the products given for that page.
        return PurchaseConsumablesProductAdapter(imageLoader, onProductClickListener).apply { submitList(products) }
    }
}
