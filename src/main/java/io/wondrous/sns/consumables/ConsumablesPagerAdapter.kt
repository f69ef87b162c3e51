/*
 * Splits consumable products into grid pages for a pager, on top of ProductPagerAdapter, which
 * receives the products, column count and items per page. For each page it creates a
 * ConsumablesProductAdapter and submits that page's product list to it. When a page's RecyclerView
 * is created, it also adds a GridSpacingDecoration built from one spacing dimension.
 */
package io.wondrous.sns.consumables

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductPagerAdapter

import sns.core.R

import unnamed.GridSpacingDecoration

internal class ConsumablesPagerAdapter(
    products: List<ConsumablesProduct>?,
    columnCount: Int,
    itemsPerPage: Int,
    imageLoader: SnsImageLoader,
    private val onProductClickListener: OnProductClickListener<ConsumablesProduct>,
) : ProductPagerAdapter<ConsumablesProduct>(
    products,
    imageLoader,
    columnCount,
    itemsPerPage,
) {

    override fun createAdapter(products: List<ConsumablesProduct>, pagePosition: Int): RecyclerView.Adapter<*> {
        return ConsumablesProductAdapter(imageLoader, onProductClickListener).apply { submitList(products) }
    }

    override fun onRecyclerViewCreated(context: Context, recyclerView: RecyclerView, position: Int) {
        // The base setup runs before the decoration is added. Each call adds one decoration to the
        // RecyclerView it receives.
        super.onRecyclerViewCreated(context, recyclerView, position)

        val spacing = context.resources.getDimensionPixelSize(R.dimen.sns_gift_menu_decoration_space)
        // The same pixel spacing is passed for both spacing arguments, together with the column
        // count.
        val itemDecoration = GridSpacingDecoration(spacing, spacing, columnCount, false, false)
        recyclerView.addItemDecoration(itemDecoration)
    }
}
