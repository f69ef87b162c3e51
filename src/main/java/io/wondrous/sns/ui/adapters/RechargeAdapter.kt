/*
 * Binds payment products into recharge rows, choosing a regular or a promoted layout for each item
 * from isPromoted. Both holders reuse ProductHolder's binding and show the product's exchange
 * value amount as the price. The regular holder also adds a coins fallback image, optional comma
 * formatting, and an upsell ribbon whose colour comes from a shared rotating index.
 */
package io.wondrous.sns.ui.adapters

import android.view.View
import android.view.ViewGroup
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.PaymentProduct
import sns.payments.recharge.R
import unnamed.ViewVisibility

class RechargeAdapter(
    private val itemClickListener: OnProductClickListener<PaymentProduct>,
    imageLoader: SnsImageLoader,
    private val isFormatProductValueEnabled: Boolean
) : ProductAdapter<PaymentProduct, RecyclerListViewHolder<PaymentProduct>>(imageLoader = imageLoader) {

    /**
     * Decided per position: promoted items get view type 2, all others 1.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position).isPromoted()) {
            VIEW_TYPE_PROMOTED_ITEM
        } else VIEW_TYPE_RECHARGE_ITEM

    /**
     * Both layouts bind the same view ids, and only the regular holder receives the formatting
     * flag; any other view type throws IllegalStateException through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerListViewHolder<PaymentProduct> {
        return when (viewType) {
            VIEW_TYPE_RECHARGE_ITEM -> RechargeViewHolder(
                inflateView(R.layout.sns_payment_item, parent),
                imageLoader,
                itemClickListener,
                R.id.sns_recharge_item_currency_amount,
                R.id.sns_recharge_item_cost,
                R.id.sns_recharge_item_upsell,
                R.id.sns_recharge_item_image,
                isFormatProductValueEnabled
            )
            VIEW_TYPE_PROMOTED_ITEM -> PromotedRechargeViewHolder(
                inflateView(R.layout.sns_payment_promoted_item, parent),
                imageLoader,
                itemClickListener,
                R.id.sns_recharge_item_currency_amount,
                R.id.sns_recharge_item_cost,
                R.id.sns_recharge_item_upsell,
                R.id.sns_recharge_item_image
            )

            else -> error("Unknown viewType: $viewType")
        }
    }

    class RechargeViewHolder constructor(
        view: View,
        imageLoader: SnsImageLoader,
        listener: OnProductClickListener<PaymentProduct>,
        appCurrencyValueId: Int,
        realWorldCostId: Int,
        descriptionId: Int,
        productId: Int,
        isFormatProductValueEnabled: Boolean
    ) : ProductHolder<PaymentProduct>(
        view,
        imageLoader,
        listener,
        appCurrencyValueId,
        realWorldCostId,
        descriptionId,
        productId
    ) {

        init {
            // Shows the coins drawable when the product image fails to load.
            imageOptions = SnsImageLoader.Options.with().error(R.drawable.sns_group_coins).build()
            if (isFormatProductValueEnabled) {
                setFormatCurrencyWithComma()
            }
        }

        /**
         * Converts the exchange value amount with toInt(), so any fractional part is dropped from
         * the displayed value.
         */
        override fun getPriceToDisplay(product: PaymentProduct) = product.exchangeValue.amount.toInt()

        /**
         * Items without upsell text get their ribbon cleared, while items with upsell text take
         * the next ribbon colour.
         */
        override fun bind(item: PaymentProduct, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            description?.let {
                if (item.upsellText.isNullOrEmpty()) {
                    ViewVisibility.setRibbon(it, null)
                } else {
                    // Cycle through the ribbon colors for consecutive upsell items
                    if (RibbonIndex >= UPSELL_RIBBONS.size) {
                        RibbonIndex = 0
                    }
                    ViewVisibility.setRibbonResource(it, UPSELL_RIBBONS[RibbonIndex])
                    RibbonIndex++
                }
            }
        }
    }

    /**
     * Uses the same binding and price as the regular holder, but sets no error image, formatting
     * or ribbon here.
     */
    class PromotedRechargeViewHolder constructor(
        view: View,
        imageLoader: SnsImageLoader,
        listener: OnProductClickListener<PaymentProduct>,
        appCurrencyValueId: Int,
        realWorldCostId: Int,
        descriptionId: Int,
        productId: Int
    ) : ProductHolder<PaymentProduct>(
        view,
        imageLoader,
        listener,
        appCurrencyValueId,
        realWorldCostId,
        descriptionId,
        productId
    ) {
        override fun getPriceToDisplay(product: PaymentProduct) = product.exchangeValue.amount.toInt()
    }

    companion object {
        const val VIEW_TYPE_RECHARGE_ITEM = 1
        const val VIEW_TYPE_PROMOTED_ITEM = 2

        private val UPSELL_RIBBONS = intArrayOf(
            R.drawable.sns_grfx_ribbon_red,
            R.drawable.sns_grfx_ribbon_blue,
            R.drawable.sns_grfx_ribbon_purple
        )
        /**
         * Shared by every holder of every RechargeAdapter, so colours follow the order in which
         * bind is called, not the item position.
         */
        private var RibbonIndex = 0
    }
}
