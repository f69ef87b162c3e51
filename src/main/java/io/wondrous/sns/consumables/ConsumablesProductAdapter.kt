/*
 * Binds consumable products to grid cells. Each cell shows an image (thumbnail first, full image
 * as fallback), a quantity, a duration line for spotlights, a key marker for keys, and a promotion
 * badge. ConsumablesHolder looks up its child views and builds one rounded ShapeDrawable when it
 * is created. bind sets the visibility of each optional view on every call, because holders are
 * reused for different products. A click forwards the holder's current item to the listener given
 * to the adapter.
 */
package io.wondrous.sns.consumables

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.consumables.formatter.SpotlightTimeFormatter
import io.wondrous.sns.data.consumables.ConsumablesKey
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.consumables.ConsumablesSpotlight
import io.wondrous.sns.data.model.SnsProductPromotion
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductAdapter
import io.wondrous.sns.ui.adapters.PromotionResources
import io.wondrous.sns.util.extensions.setVisible

import sns.core.R

import unnamed.dpToPx

internal class ConsumablesProductAdapter(
    imageLoader: SnsImageLoader,
    private val onProductClickListener: OnProductClickListener<ConsumablesProduct>,
) : ProductAdapter<ConsumablesProduct, ConsumablesProductAdapter.ConsumablesHolder>(imageLoader) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsumablesHolder {
        return ConsumablesHolder(
            inflateView(R.layout.sns_consumables_item, parent),
            onProductClickListener,
        )
    }

    inner class ConsumablesHolder(
        view: View,
        onProductClickListener: OnProductClickListener<ConsumablesProduct>,
    ) : RecyclerListViewHolder<ConsumablesProduct>(view) {

        private val productImageView = view.findViewById<ImageView>(R.id.sns_consumables_menu_product_iv)
        private val durationView = view.findViewById<TextView>(R.id.sns_consumables_menu_product_duration)
        private val promotionView = view.findViewById<TextView>(R.id.sns_consumables_menu_promotion_tv)
        private val quantityView = view.findViewById<TextView>(R.id.sns_consumables_menu_product_quantity_tv)
        private val keyView = view.findViewById<View>(R.id.sns_consumables_menu_key)
        /**
         * There is one drawable per holder, and its paint color is overwritten for each custom
         * promotion this holder binds.
         */
        private val promotionBgDrawable: ShapeDrawable

        init {
            itemView.setOnClickListener {
                // A null item is ignored, so no callback fires.
                item?.let {
                    onProductClickListener.onProductClicked(it)
                }
            }

            val radius = itemView.context.resources.getDimension(R.dimen.sns_gift_menu_promotion_corner_radius)
            // RoundRectShape takes eight radii, an x and y pair for each corner, so filling all
            // eight with radius rounds every corner equally. The null inset and inner radii give a
            // solid shape.
            promotionBgDrawable = ShapeDrawable(RoundRectShape(FloatArray(8) { radius }, null, null))
        }

        override fun bind(item: ConsumablesProduct, position: Int, items: List<Any>) {
            super.bind(item, position, items)

            // Falls back to productImageUrl only when productThumbnailUrl is null.
            imageLoader.loadImage(item.productThumbnailUrl ?: item.productImageUrl, productImageView)

            quantityView.text = itemView.context.getString(R.string.sns_x_quantity, item.quantity)

            // For spotlight show duration
            if (item is ConsumablesSpotlight) {
                durationView.visibility = View.VISIBLE
                durationView.text = SpotlightTimeFormatter.format(
                    itemView.context,
                    item.spotlightDetails.duration
                )
            } else {
                durationView.visibility = View.GONE
            }

            // For keys show proper view
            if (item is ConsumablesKey) {
                // A product that is both a spotlight and a key ends with the duration hidden,
                // because this branch runs after the spotlight branch.
                durationView.isVisible = false
                keyView.isVisible = true
            } else {
                keyView.isVisible = false
            }

            when (item.promotion.type) {
                SnsProductPromotion.TYPE.UNDEFINED -> {
                    promotionView.setVisible(false)
                }
                SnsProductPromotion.TYPE.MYSTERY -> {
                    // Mystery promotions show no badge
                    promotionView.setVisible(false)
                }
                SnsProductPromotion.TYPE.CUSTOM -> {
                    val text = item.promotion.text
                    // Custom text shows only for 1 to 8 characters. For example, "50% OFF" (7
                    // characters) is visible, while "LIMITED OFFER" (13 characters), null or an
                    // empty string hides the badge.
                    promotionView.visibility = if (text.isNullOrEmpty() || text.length > CUSTOM_PROMOTION_MAX_TEXT_LENGTH) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // Text, colors and the shared background are applied only when the text fits
                    // the limit. A text that is too long keeps the previous values on the now
                    // hidden view.
                    if (text != null && text.length <= CUSTOM_PROMOTION_MAX_TEXT_LENGTH) {
                        promotionView.text = text
                        promotionView.setTextColor(item.promotion.textColor)
                        promotionBgDrawable.paint.color = item.promotion.backgroundColor
                        promotionView.background = promotionBgDrawable
                    }
                }
                else -> {
                    // Every other type takes its title, background, compound drawables and
                    // visibility from PromotionResources.
                    val promotionResources = PromotionResources.fromType(item.promotion.type)
                    with(promotionView) {
                        setText(promotionResources.title)
                        setBackgroundResource(promotionResources.bgResource)
                        setCompoundDrawablesWithIntrinsicBounds(
                            promotionResources.compoundDrawablesLeft,
                            promotionResources.compoundDrawablesTop,
                            promotionResources.compoundDrawablesRight,
                            promotionResources.compoundDrawablesBottom)
                        // The padding is converted from dp to pixels and truncated by toInt.
                        compoundDrawablePadding =
                            itemView.context.dpToPx(promotionResources.compoundDrawablePadding).toInt()
                        setVisible(promotionResources.isVisible)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Maximum number of characters for which a custom promotion badge is shown.
         */
        private const val CUSTOM_PROMOTION_MAX_TEXT_LENGTH = 8
    }
}
