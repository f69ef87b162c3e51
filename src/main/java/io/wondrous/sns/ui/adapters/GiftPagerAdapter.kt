/*
 * Splits a product list into pages of a grid, building one GiftAdapter per page, giving each
 * page's RecyclerView equal gaps between cells and recording selected SKUs in both the base pager
 * and the config. Every adapter created here is handed this pager's current config object, so a
 * change made through that object reaches all pages that hold it.
 */
package io.wondrous.sns.ui.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.economy.LockableVideoGiftProduct
import sns.core.R
import io.wondrous.sns.util.SnsClock
import unnamed.GridSpacingItemDecoration

class GiftPagerAdapter(
    private val productClickListener: OnProductClickListener<LockableVideoGiftProduct>,
    private val longClickListener: OnProductLongClickListener<LockableVideoGiftProduct>?,
    private val giftBatchListener: OnGiftBatchListener<LockableVideoGiftProduct>?,
    products: List<LockableVideoGiftProduct>?,
    columnCount: Int,
    itemsPerPage: Int,
    imageLoader: SnsImageLoader,
    private val clock: SnsClock
) : ProductPagerAdapter<LockableVideoGiftProduct>(products, imageLoader, columnCount, itemsPerPage) {

    /**
     * Assigned by reference to each page adapter in createAdapter. Replacing the whole object
     * later does not reach adapters that were already built.
     */
    var config = GiftAdapter.Config()

    override fun createAdapter(products: List<LockableVideoGiftProduct>, pagePosition: Int): RecyclerView.Adapter<*> {
        return GiftAdapter(productClickListener, longClickListener, giftBatchListener, clock, imageLoader)
            .apply {
                // The page adapter must have its config before submitList, so the first rows it
                // binds already see the select mode and the selected SKUs.
                this.config = this@GiftPagerAdapter.config
                submitList(products)
            }
    }

    override fun onRecyclerViewCreated(context: Context, recyclerView: RecyclerView, position: Int) {
        super.onRecyclerViewCreated(context, recyclerView, position)
        val space = context.resources.getDimensionPixelSize(R.dimen.sns_gift_menu_decoration_space)
        // The same pixel size is used for horizontal and vertical gaps, and columnCount has to
        // match the grid's column count.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(space, space, columnCount, true, false))
    }

    override fun setSelectedSkus(productSkus: List<String>) {
        super.setSelectedSkus(productSkus)
        // This mutates the shared config object instead of replacing it, so page adapters that
        // already exist read the new SKUs the next time they bind.
        config.selectedSkus = productSkus
    }
}
