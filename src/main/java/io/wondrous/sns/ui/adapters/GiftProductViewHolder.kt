/*
 * Binds one gift product into a grid cell. bind first picks a background from select mode, then
 * splits on lock state. A locked gift shows a lock icon plus a VIP pill, an exclusive label or its
 * name as the unlock requirement. An unlocked gift shows its price and at most one promotion
 * label, and a TIMER promotion starts a per-second countdown in the description. That countdown is
 * held in a field and is cancelled on every rebind and in onDetach. Long presses go by
 * isGiftStatic: static gifts use press-and-hold batch gifting, and other gifts use the plain
 * long-click listener.
 */
package io.wondrous.sns.ui.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.ProductLockReason
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsProductPromotion
import io.wondrous.sns.data.model.UnlockableProductState
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.economy.LockableVideoGiftProduct
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.util.extensions.context
import io.wondrous.sns.util.extensions.getColor
import io.wondrous.sns.util.extensions.getString
import io.wondrous.sns.util.extensions.setOnLongClickAndHoldListener
import io.wondrous.sns.util.extensions.data.LongClickAndHoldCallback
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import sns.core.R
import io.wondrous.sns.util.SnsClock
import androidx.core.content.ContextCompat
import unnamed.DimensionUtils
import sns.common.ui.R as CommonUiR
import sns.vip.res.R as VipR

/**
 * The Int parameters are view ids. Four of them go to the base holder, and the others are looked
 * up here.
 */
class GiftProductViewHolder(
    private val clock: SnsClock,
    view: View,
    imageLoader: SnsImageLoader,
    listener: OnProductClickListener<LockableVideoGiftProduct>,
    appCurrencyValueTv: Int,
    realWorldCostTv: Int,
    descriptionTv: Int,
    productIv: Int,
    vipPillTv: Int,
    lockIcon: Int,
    lockRequirement: Int
) : ProductAdapter.ProductHolder<LockableVideoGiftProduct>(
    view,
    imageLoader,
    listener,
    appCurrencyValueTv,
    realWorldCostTv,
    descriptionTv,
    productIv
) {

    /**
     * These three may be null when the inflated layout lacks the id, so every use goes through a
     * safe call.
     */
    private val vipPill: ImageView? = view.findViewById(vipPillTv)
    private val lockRequirementView: TextView? = view.findViewById(lockRequirement)
    private val lockIconView: View? = view.findViewById(lockIcon)
    /**
     * The default locale is read once, when the holder is built.
     */
    private val remainingSendCountFormatter = NumberFormat.getInstance(Locale.getDefault())
    /**
     * These shape drawables are built once and reused for every bind. Only their paint colors
     * change between binds.
     */
    private val contentShapeDrawable: ShapeDrawable
    private val maskShapeDrawable: ShapeDrawable
    private val promotionBgDrawable: ShapeDrawable

    /**
     * This holds the running countdown so it can be cancelled before this holder shows another
     * product.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * This is read on every bind, so a change to it only shows once the holder is bound again.
     */
    var config = GiftAdapter.Config()

    init {
        // Clicks that come before any item has been bound do nothing.
        clickableView.setOnClickListener {
            item?.let { onItemClickListener.onProductClicked(it) }
        }
        val resources = clickableView.context.resources
        // The content and the mask share one rounded shape, so the ripple stays inside the same
        // corners as the background.
        val shape = createRoundRectShape(resources.getDimension(R.dimen.sns_gift_menu_item_bg_corner_radius))
        contentShapeDrawable = ShapeDrawable(shape)
        maskShapeDrawable = ShapeDrawable(shape)
        maskShapeDrawable.paint.color = Color.LTGRAY
        promotionBgDrawable = ShapeDrawable(
            createRoundRectShape(resources.getDimension(R.dimen.sns_gift_menu_promotion_corner_radius))
        )
    }

    private fun createRoundRectShape(cornerRadius: Float) =
        RoundRectShape(FloatArray(8) { cornerRadius }, null, null)

    /**
     * This recolors the one shared content drawable and wraps it in a new ripple with a light gray
     * touch color.
     */
    private fun createViewBg(@ColorInt bgColor: Int): Drawable {
        contentShapeDrawable.paint.color = bgColor
        return RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), contentShapeDrawable, maskShapeDrawable)
    }

    /**
     * In select mode, a product whose SKU is in selectedSkus gets the themed separator color and
     * every other product gets 0. Outside select mode, the product's own background color is used.
     */
    private fun resolveBackgroundColor(product: LockableVideoGiftProduct) =
        if (config.isSelectMode) {
            if (config.selectedSkus.contains(product.productSku)) {
                getColor(context.resolveAttribute(CommonUiR.attr.snsGiftMenuSeparatorColor))
            } else {
                0 // transparent
            }
        } else {
            product.backgroundColor
        }

    private fun startGiftCountDownTimer(time: Long) {
        // The old timer is cancelled first so that only one timer writes into description. Ticks
        // come every 1000 ms and onFinish does nothing, so the last tick's text stays.
        countDownTimer?.cancel()

        object : CountDownTimer(time, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                this@GiftProductViewHolder.description?.let {
                    it.text = getRemainingTime(millisUntilFinished)
                }
            }

            override fun onFinish() {
                // no op
            }
        }.also {
            countDownTimer = it
            it.start()
        }
    }

    /**
     * For example, 3,725,000 ms is 3725 s, which gives hours 1, minutes 62 − 60 = 2 and seconds
     * 3725 − 3600 − 120 = 5, so the h:m:s format is used. 50 hours takes the days branch with days
     * = 2. 0 hours falls through to m:s, and anything under 1000 ms shows the ended text.
     */
    private fun getRemainingTime(ms: Long): String {
        val remainingSec = TimeUnit.MILLISECONDS.toSeconds(ms)
        if (remainingSec < 1) {
            return getString(CommonUiR.string.sns_common_ended)
        }

        val hours = TimeUnit.MILLISECONDS.toHours(ms)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.HOURS.toSeconds(hours) -
                TimeUnit.MINUTES.toSeconds(minutes)

        return when {
            hours >= 48 -> {
                // Display days if remaining time greater than 2 days
                val days = TimeUnit.MILLISECONDS.toDays(ms).toInt()
                context.resources.getQuantityString(
                    CommonUiR.plurals.sns_duration_days_full, days, days)
            }
            hours in 1..47 -> getString(R.string.sns_gift_promotion_timer_format_h_m_s, hours, minutes, seconds)
            else -> getString(R.string.sns_gift_promotion_timer_format_m_s, minutes, seconds)
        }
    }

    /**
     * A gift counts as static only when it is not premium and has no lottie URL. This choice sends
     * a long press to either batch gifting or the long-click listener.
     */
    private fun isGiftStatic(product: LockableVideoGiftProduct): Boolean =
        !product.isPremium && product.lottieAnimationUrl == null

    /**
     * Call this when the view is detached. Otherwise a running timer keeps writing into
     * description.
     */
    fun onDetach() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun setOnGiftBatchClickListener(giftBatchListener: OnGiftBatchListener<LockableVideoGiftProduct>) {
        clickableView.setOnLongClickAndHoldListener(
            object : LongClickAndHoldCallback {
                override fun onHoldStart() {
                    // Only static gifts start a batch, but stopBatchGifting is called on every
                    // hold finish, even when no batch was started.
                    item?.takeIf { isGiftStatic(it) }?.let {
                        giftBatchListener.startBatchGifting(it)
                    }
                }

                override fun onHoldFinished() {
                    giftBatchListener.stopBatchGifting()
                }
            },
            1000L
        )
    }

    override fun setOnItemLongClickListener(listener: OnProductLongClickListener<LockableVideoGiftProduct>) {
        clickableView.setOnLongClickListener {
            // Only non-static gifts reach the listener. The long click is reported as handled in
            // all cases, static gifts included.
            item?.takeIf { !isGiftStatic(it) }?.let {
                listener.onProductLongClicked(it)
            }
            true
        }
    }

    override fun bind(item: LockableVideoGiftProduct, position: Int, items: List<Any>) {
        super.bind(item, position, items)
        // A recycled holder may still have a countdown from its previous product, so it is stopped
        // before anything else is drawn.
        countDownTimer?.cancel()
        countDownTimer = null

        clickableView.background = createViewBg(resolveBackgroundColor(item))

        // A product without a currency icon gets null here, which clears the icon left by an
        // earlier bind.
        appCurrencyValue.setCompoundDrawablesWithIntrinsicBounds(
            item.currencyIconResourceId?.let { resId ->
                ContextCompat.getDrawable(context, resId)
            },
            null,
            null,
            null
        )

        // Both are reset to hidden on every bind, and only the branches below make them visible
        // again.
        vipPill?.visibility = View.GONE
        lockRequirementView?.visibility = View.GONE
        if (!item.isUnlocked) {
            // This is true only for a Locked state whose reason is SUBSCRIPTION. Any other lock
            // state gives false.
            val requiredForSubscription: Boolean = (item.lockedState as? UnlockableProductState.Locked)
                ?.reason == ProductLockReason.SUBSCRIPTION
            lockIconView?.visibility = View.VISIBLE
            appCurrencyValue.isVisible = false
            description?.isVisible = false

            // A VIP tier above 0 wins over the subscription and name cases. A tier outside 1 to 4
            // hides the pill.
            if (item.vipTier > 0) {
                vipPill?.visibility = when (item.vipTier) {
                    SnsBadgeTier.TIER_1.tier -> {
                        vipPill.setBackgroundResource(VipR.drawable.sns_ic_live_vip_green_16)
                        View.VISIBLE
                    }
                    SnsBadgeTier.TIER_2.tier -> {
                        vipPill.setBackgroundResource(VipR.drawable.sns_ic_live_vip_purple_16)
                        View.VISIBLE
                    }
                    SnsBadgeTier.TIER_3.tier -> {
                        vipPill.setBackgroundResource(VipR.drawable.sns_ic_live_vip_black_16)
                        View.VISIBLE
                    }
                    SnsBadgeTier.TIER_4.tier -> {
                        vipPill.setBackgroundResource(VipR.drawable.sns_ic_live_vip_boss_16)
                        View.VISIBLE
                    }
                    else -> View.GONE
                }
            } else if(requiredForSubscription) {
                appCurrencyValue.isVisible = true
                lockRequirementView?.isVisible = false
                description?.run {
                    val type = item.promotion.type
                    if (type == SnsProductPromotion.TYPE.EXCLUSIVE) {
                        val resources = PromotionResources.fromType(type)
                        isVisible = resources.isVisible
                        setText(resources.title)
                        setBackgroundResource(resources.bgResource)
                    }
                }
            } else if (item.name.isNotEmpty()) {
                // This is the fallback when there is no VIP tier and no subscription lock: the
                // product name becomes the unlock requirement text.
                lockRequirementView?.run {
                    setText(item.name)
                    visibility = View.VISIBLE
                }
            }
        } else {
            lockIconView?.visibility = View.GONE
            appCurrencyValue.isVisible = true

            // An onboarding gift replaces the price with an uppercase free label and no currency
            // icon.
            if (item.isOnboardingGift) {
                appCurrencyValue.run {
                    setCompoundDrawables(null, null, null, null)
                    text = itemView.context.getString(R.string.sns_live_gifts_free).uppercase(Locale.getDefault())
                    setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.sns_live_onboarding_first_free_gift_tooltip_color
                        )
                    )
                }
            }

            description?.run {
                // The text is shown only when it is non-empty and at most 8 characters. "SALE" is
                // shown, but a 9-character text is hidden and the old text is left in place.
                fun updateCustomPromotion(promotion: SnsProductPromotion) {
                    val promoText = promotion.text
                    isVisible = !promoText.isNullOrEmpty() && promoText.length <= CUSTOM_PROMOTION_MAX_TEXT_LENGTH
                    if (promoText != null && promoText.length <= CUSTOM_PROMOTION_MAX_TEXT_LENGTH) {
                        text = promoText
                        promotion.run {
                            setTextColor(textColor)
                            promotionBgDrawable.paint.color = backgroundColor
                            background = promotionBgDrawable
                        }
                    }
                }

                // The promotion type picks the single label shown in description on an unlocked
                // gift.
                when (item.promotion.type) {
                    SnsProductPromotion.TYPE.UNDEFINED -> {
                        // A Limited send limitation shows its remaining count, formatted by
                        // locale. Any other limitation hides the description.
                        item.sendLimitation
                            .takeIf { it is SendLimitation.Limited }
                            ?.let { it as SendLimitation.Limited }
                            ?.run {
                                setBackgroundResource(R.drawable.sns_gift_text_pill_send_limitation)
                                text = remainingSendCountFormatter.format(count)
                                isVisible = true
                            } ?: run {
                            isVisible = false
                        }
                    }
                    SnsProductPromotion.TYPE.CUSTOM -> {
                        updateCustomPromotion(item.promotion)
                    }
                    SnsProductPromotion.TYPE.TIMER -> {
                        // When expirationTime is null, nothing in this branch runs.
                        item.expirationTime?.let { expirationTime ->
                            isVisible = true
                            item.promotion.run {
                                setTextColor(textColor)
                                promotionBgDrawable.paint.color = backgroundColor
                                background = promotionBgDrawable
                            }
                            // Start count down to gift expiration
                            val diffTime = expirationTime - clock.currentTime()
                            if (diffTime > 0) {
                                startGiftCountDownTimer(diffTime)
                            } else {
                                text = getString(CommonUiR.string.sns_common_ended)
                            }
                        }
                    }
                    else -> {
                        // Every other type is looked up in PromotionResources. Background,
                        // drawables and padding are always applied.
                        val resources = PromotionResources.fromType(item.promotion.type)
                        setBackgroundResource(resources.bgResource)
                        setCompoundDrawablesWithIntrinsicBounds(
                            resources.compoundDrawablesLeft,
                            resources.compoundDrawablesTop,
                            resources.compoundDrawablesRight,
                            resources.compoundDrawablesBottom
                        )
                        compoundDrawablePadding = DimensionUtils.convertToPixels(
                            itemView.context,
                            resources.compoundDrawablePadding
                        ).toInt()
                        // For PROMOTION_NONE, the text and visibility are left unchanged.
                        if (resources != PromotionResources.PROMOTION_NONE) {
                            setText(resources.title)
                            isVisible = resources.isVisible
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This is the longest custom promotion text, in characters, that will still be shown.
         */
        private const val CUSTOM_PROMOTION_MAX_TEXT_LENGTH = 8
    }
}
