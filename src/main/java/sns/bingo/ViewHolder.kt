/*
 * Binds one bingo card cell. A gifted item shows the sender photo, the cost pill and a received
 * background, each animated in, with the product thumbnail hidden. Any other item hides those
 * three views and shows the product image loaded with the holder's image options. Tapping the cell
 * passes the currently bound item to the supplied listener.
 */
package sns.bingo

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.gifts.bingo.BingoItem
import io.wondrous.sns.data.model.gifts.bingo.isGifted
import io.wondrous.sns.util.extensions.context
import unnamed.ViewVisibility

class ViewHolder(
    view: View,
    val imageOptions: SnsImageLoader.Options,
    private val imageLoader: SnsImageLoader,
    private val onClickListener: (BingoItem) -> Unit
) : RecyclerListViewHolder<BingoItem>(view) {

    private val thumbnail = itemView.findViewById<ImageView>(R.id.sns_gift_thumbnail)
    private val userPhoto = itemView.findViewById<ImageView>(R.id.sns_gift_user_photo)
    private val giftCostPill = itemView.findViewById<TextView>(R.id.sns_gift_cost_pill)
    private val giftReceivedBg = itemView.findViewById<View>(R.id.sns_gift_received_bg)

    init {
        // The listener runs only when an item is bound, so taps before the first bind are ignored.
        itemView.setOnClickListener {
            item?.let(onClickListener)
        }
    }

    /**
     * Each call loads a new scale-in animation instance, so the photo and the pill can run with
     * different interpolators and offsets.
     */
    private fun loadScaleInAnimation(duration: Long, interpolator: Interpolator, startOffset: Long = 0L): Animation {
        val anim = AnimationUtils.loadAnimation(context, sns.common.ui.R.anim.sns_scale_in)
        anim.duration = duration
        anim.interpolator = interpolator
        anim.startOffset = startOffset

        return anim
    }

    override fun bind(item: BingoItem, position: Int, items: List<Any>) {
        super.bind(item, position, items)
        thumbnail.visibility = if (item.isGifted()) View.GONE else View.VISIBLE
        if (item.isGifted()) {
            ViewVisibility.setVisible(true, userPhoto, giftCostPill, giftReceivedBg)
            giftCostPill.text = item.product.humanReadableCost
            val senderPhotoUrl = item.senderPhotoUrl
            // Without a sender photo URL, a default profile drawable is set instead of calling the
            // image loader.
            if (senderPhotoUrl == null) {
                userPhoto.setImageResource(sns.common.ui.R.drawable.sns_ic_default_profile_50)
            } else {
                imageLoader.loadImage(senderPhotoUrl, userPhoto)
            }

            // The animations start again on every bind of a gifted item; with the constants below,
            // the photo and background run 400 ms and the pill starts 120 ms later.
            userPhoto.startAnimation(loadScaleInAnimation(ANIMATION_DURATION, AccelerateDecelerateInterpolator()))
            giftCostPill.startAnimation(loadScaleInAnimation(ANIMATION_DURATION, AnticipateOvershootInterpolator(), ANIMATION_DELAY))
            giftReceivedBg.startAnimation(AnimationUtils.loadAnimation(context, sns.common.ui.R.anim.sns_fade_in).also {
                it.duration = ANIMATION_DURATION
            })
        } else {
            // Hiding these views here matters because holders are reused; otherwise a cell last
            // bound to a gifted item would keep showing the sender photo and cost.
            ViewVisibility.setVisible(false, userPhoto, giftCostPill, giftReceivedBg)
            imageLoader.loadImage(item.product.productImageUrl, thumbnail, imageOptions)
        }
    }

    companion object {
        private const val ANIMATION_DELAY = 120L
        private const val ANIMATION_DURATION = 400L
    }
}
