/*
 * Builds gift grid holders from the sns_gift_item layout and passes in the view ids each holder
 * binds to. Optional long-click and batch listeners are attached to a holder only when they were
 * supplied, and each holder receives the adapter's config at creation.
 */
package io.wondrous.sns.ui.adapters

import android.view.ViewGroup

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.economy.LockableVideoGiftProduct

import sns.core.R

import io.wondrous.sns.util.SnsClock

class GiftAdapter(
    private val callback: OnProductClickListener<LockableVideoGiftProduct>,
    private val longClickListener: OnProductLongClickListener<LockableVideoGiftProduct>?,
    private val giftBatchListener: OnGiftBatchListener<LockableVideoGiftProduct>?,
    private val clock: SnsClock,
    imageLoader: SnsImageLoader
) : ProductAdapter<LockableVideoGiftProduct, GiftProductViewHolder>(imageLoader) {

    /**
     * Holders keep the instance they got when created. Changing fields of this object reaches
     * existing holders, while assigning a new Config reaches only holders created afterwards.
     */
    var config = Config()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftProductViewHolder {
        val holder = GiftProductViewHolder(
            clock,
            inflateView(R.layout.sns_gift_item, parent),
            imageLoader,
            callback,
            R.id.sns_gift_item_price,
            -1,
            R.id.sns_gift_item_text,
            R.id.sns_gift_item_image,
            R.id.sns_gift_item_vip,
            R.id.sns_gift_item_lock_icon,
            R.id.sns_gift_item_lock_requirement
        )
        holder.also {
            longClickListener?.let { listener -> it.setOnItemLongClickListener(listener) }
            giftBatchListener?.let { listener -> it.setOnGiftBatchClickListener(listener) }
            it.config = config
        }
        return holder
    }

    override fun onViewDetachedFromWindow(holder: GiftProductViewHolder) {
        // The holder's own detach handling runs before the base adapter's.
        holder.onDetach()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Select mode flag plus the currently selected SKUs; both fields are mutable so one shared
     * instance can be changed in place.
     */
    data class Config(
        var isSelectMode: Boolean = false,
        var selectedSkus: List<String> = emptyList()
    )
}
