/*
 * Sets up the product pager for recharge products from RechargeCustomizationSettings. In list
 * layout or scroll mode the whole product list goes on one page; otherwise each page holds
 * itemsPerPage items. createAdapter picks the redesigned or the classic recharge adapter and
 * submits the page's slice to it. onRecyclerViewCreated swaps in a divided linear list, or keeps a
 * grid, scrollable in scroll mode, with spacing that depends on the design flag.
 */
package io.wondrous.sns.ui.adapters

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.recyclerview.DelegateRecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.config.ScrollBehavior
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.economy.RechargeCustomizationSettings
import io.wondrous.sns.ui.DividerItemDecoration
import sns.common.ui.R
import unnamed.GridSpacingDecoration

class RechargePagerAdapter(
    private val productClickListener: OnProductClickListener<PaymentProduct>,
    products: List<PaymentProduct>,
    columnCount: Int,
    itemsPerPage: Int,
    imageLoader: SnsImageLoader,
    private val settings: RechargeCustomizationSettings
) : ProductPagerAdapter<PaymentProduct>(
    products = products,
    imageLoader = imageLoader,
    columnCount = if (settings.isListLayoutEnabled) 1 else columnCount,
    itemsPerPage = if (settings.isListLayoutEnabled || settings.layoutScrollBehavior == ScrollBehavior.SCROLL) {
        /**
         * A page size equal to the product count gives a single page, as 12 products make ceil(12
         * / 12) = 1, which is why that page is given a scrolling layout manager in
         * onRecyclerViewCreated.
         */
        products.size
    } else itemsPerPage
) {

    // Called once per page with its slice; both adapters take the same listener and image loader,
    // and the redesigned one also gets the list-layout, placement and idle-animation settings.
    override fun createAdapter(products: List<PaymentProduct>, pagePosition: Int): RecyclerView.Adapter<*> {
        val adapter: DelegateRecyclerListAdapter<PaymentProduct, RecyclerListViewHolder<PaymentProduct>> =
            if (settings.isExperimentalDesignEnabled) {
                RedesignedRechargeAdapter(
                    settings.isListLayoutEnabled,
                    productClickListener,
                    imageLoader,
                    settings.isFormatProductValueEnabled,
                    settings.placementModifiers,
                    settings.idleAnimationSetting
                )
            } else {
                RechargeAdapter(
                    itemClickListener = productClickListener,
                    imageLoader = imageLoader,
                    isFormatProductValueEnabled = settings.isFormatProductValueEnabled
                )
            }
        // The slice is handed over here, before ProductPagerAdapter attaches the adapter to the
        // page view.
        adapter.submitList(products)
        return adapter
    }

    // Runs after the base class has set its non-scrolling grid, so each branch here either
    // replaces that grid or keeps it.
    override fun onRecyclerViewCreated(context: Context, recyclerView: RecyclerView, position: Int) {
        if (settings.isListLayoutEnabled) {
            // A linear manager can scroll, so the single full-list page scrolls as a list.
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(
                DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                    // No divider is drawn after the final row.
                    isLastItemDecorated = false
                }
            )
        } else {
            if (settings.layoutScrollBehavior == ScrollBehavior.SCROLL) {
                // Unlike the default page layout manager, this grid can scroll. It has columnCount
                // spans, matching the spacing decoration below.
                recyclerView.layoutManager = GridLayoutManager(context, columnCount)

                // Equal top and bottom padding; because clipToPadding is turned off below, items
                // scroll through this padding instead of being cut at it.
                val padding = context.resources.getDimension(sns.common.ui.R.dimen.grid_padding).toInt()
                recyclerView.setPadding(0, padding, 0, padding)
            }

            // The experimental design uses sns_grid_padding in both directions, while the classic
            // design uses the recharge menu horizontal padding and the half grid padding
            // vertically.
            val (paddingHorizontal, paddingVertical) = if (settings.isExperimentalDesignEnabled) {
                sns.common.ui.R.dimen.sns_grid_padding to sns.common.ui.R.dimen.sns_grid_padding
            } else {
                sns.payments.recharge.R.dimen.sns_recharge_menu_horizontal_padding to sns.common.ui.R.dimen.sns_half_grid_padding
            }
            val spacing = context.resources.getDimensionPixelSize(paddingHorizontal)
            val spacingHalf = context.resources.getDimensionPixelSize(paddingVertical)
            // spanCount matches the grid's column count, so spacing is worked out per column.
            recyclerView.addItemDecoration(
                GridSpacingDecoration(
                    horizontalSpacing = spacing,
                    verticalSpacing = spacingHalf,
                    spanCount = columnCount,
                    includeEdge = true,
                    isVerticalOnly = false
                )
            )

            // Lets items draw outside their own bounds and into the list's padding instead of
            // being clipped.
            recyclerView.clipChildren = false
            recyclerView.clipToPadding = false
        }
    }
}
