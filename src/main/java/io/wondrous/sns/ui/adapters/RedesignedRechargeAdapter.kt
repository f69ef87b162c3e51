/*
 * Builds the recharge menu's list or grid of payment products in a RecyclerView, choosing one of
 * four layouts for each item from the list/grid flag and whether the product is promoted. Each
 * bind fills the text views, clones the item's ConstraintLayout into the holder's ConstraintSet,
 * moves views according to the placement modifiers, and applies the set back. The list holder
 * subclasses the grid holder and overrides its visibility rules and placement steps. Products with
 * an idle animation get a delayed Lottie playback, which is not started again for an id whose
 * playback has already begun, and recycling a holder cancels its pending or running animation.
 */
package io.wondrous.sns.ui.adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.toSpannable
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.meetme.util.androidx.constraintlayout.connectParentBottom
import com.meetme.util.androidx.constraintlayout.connectParentTop
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.config.HorizontalPosition
import io.wondrous.sns.data.config.VerticalPosition
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.economy.IdleAnimationSetting
import io.wondrous.sns.economy.RechargeMenuGridPricePosition
import io.wondrous.sns.economy.RechargeMenuPlacementModifiers
import io.wondrous.sns.ui.views.SnsLightningDealTimerView
import io.wondrous.sns.util.extensions.getContext
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty
import io.wondrous.sns.util.extensions.toColor

import java.util.concurrent.TimeUnit

import kotlin.math.max

import sns.common.ui.R as CommonR
import sns.payments.recharge.R

/**
 * Adapter whose holders read isListLayout, placementModifiers and idleAnimationSetting at bind
 * time, so every holder shares one configuration.
 */
class RedesignedRechargeAdapter(
    private val isListLayout: Boolean,
    private val itemClickListener: OnProductClickListener<PaymentProduct>,
    imageLoader: SnsImageLoader,
    private val isFormatProductValueEnabled: Boolean,
    private val placementModifiers: RechargeMenuPlacementModifiers = RechargeMenuPlacementModifiers(),
    private val idleAnimationSetting: IdleAnimationSetting
) : ProductAdapter<PaymentProduct, RecyclerListViewHolder<PaymentProduct>>(imageLoader) {

    /**
     * Shared by all holders of this adapter. An id is added only when the delayed runnable
     * actually starts playback, not when it is scheduled, so a holder recycled before the delay
     * ends may schedule the animation again on a later bind.
     */
    private val animatedProductIdSet = mutableSetOf<String>()

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can map each id back to a
     * holder class and inflate it directly.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).isPromoted().let { isPromoted ->
        when {
            // Promoted is checked before the plain list case because both depend on isListLayout;
            // with the order swapped, promoted list items would get the plain list layout.
            isListLayout && isPromoted -> R.layout.sns_payment_promoted_item_redesign_list
            isListLayout -> R.layout.sns_payment_item_redesign_list
            isPromoted -> R.layout.sns_payment_promoted_item_redesigned
            else -> R.layout.sns_payment_item_redesign
        }
    }

    /**
     * Both grid layouts share RechargeViewHolder and both list layouts share
     * RechargeListViewHolder, so the promoted and plain layouts must contain the same view ids
     * that the holders look up.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        @LayoutRes viewType: Int
    ): RecyclerListViewHolder<PaymentProduct> = when (viewType) {
        // Any view type not produced by getItemViewType reaches the else branch and throws.
        R.layout.sns_payment_item_redesign -> RechargeViewHolder(
            inflateView(viewType, parent),
            isFormatProductValueEnabled
        )
        R.layout.sns_payment_item_redesign_list -> RechargeListViewHolder(
            inflateView(viewType, parent),
            isFormatProductValueEnabled
        )
        R.layout.sns_payment_promoted_item_redesigned -> RechargeViewHolder(
            inflateView(viewType, parent),
            isFormatProductValueEnabled
        )
        R.layout.sns_payment_promoted_item_redesign_list -> RechargeListViewHolder(
            inflateView(viewType, parent),
            isFormatProductValueEnabled
        )
        else -> throw IllegalStateException("Unknown viewType: $viewType")
    }

    /**
     * RechargeListViewHolder extends RechargeViewHolder, so this check covers list holders too and
     * stops a pending start runnable from firing on a view that now shows another product.
     */
    override fun onViewRecycled(holder: RecyclerListViewHolder<PaymentProduct>) {
        if (holder is RechargeViewHolder) {
            holder.cancelIdleAnimation()
        }
    }

    /**
     * Grid holder and base for the list holder; each subclass hook below (visibility checks, text
     * setters, placement updates) is called from bind in a fixed order.
     */
    open inner class RechargeViewHolder(
        view: View,
        isFormatProductValueEnabled: Boolean = false
    ) : ProductAdapter.ProductHolder<PaymentProduct>(
        view,
        imageLoader,
        itemClickListener,
        R.id.sns_recharge_item_currency_amount,
        R.id.sns_recharge_item_cost,
        R.id.sns_recharge_item_upsell,
        R.id.sns_recharge_item_image
    ) {

        /**
         * Kept so cancelIdleAnimation can remove the posted runnable from the view's message queue
         * before it fires.
         */
        private var startIdleAnimationRunnable: Runnable? = null

        /**
         * Created once per holder so the same instance can be removed and re-added on each
         * animation start.
         */
        private val idleAnimationEndListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                idleAnimationView.visibility = View.GONE
                idleAnimationView.clearAnimation()
            }
        }

        protected val rechargeItemContainer: ConstraintLayout = view.findViewById(R.id.sns_recharge_item_container)
        /**
         * Reused across binds; bind refreshes it from the container each time, so constraints
         * changed for one product do not carry over unchanged to the next.
         */
        protected val constraintSet = ConstraintSet()
        /**
         * Used only by the list holder's connectSides to centre a view horizontally on another
         * view.
         */
        protected val commonSideConstraints = intArrayOf(ConstraintSet.LEFT, ConstraintSet.RIGHT)

        protected val valueAdd: TextView = view.findViewById(R.id.sns_recharge_item_value_add)
        protected val strikethroughView: TextView = view.findViewById(R.id.sns_recharge_item_strikethrough)
        protected val percentageOffView: TextView = view.findViewById(R.id.sns_recharge_item_percentage_off)
        protected val lightningDealTimerView: SnsLightningDealTimerView? = view.findViewById(R.id.sns_recharge_item_lightning_deal_timer)
        protected val lightningDealTimerBackgroundView: View? = view.findViewById(R.id.sns_recharge_item_lightning_deal_timer_background)
        protected val idleAnimationView: LottieAnimationView = view.findViewById(R.id.sns_recharge_item_idle_animation)
        /**
         * The idle animation is sized from the price view at playback time. For example, a 100 px
         * wide, 40 px tall price view gives 140 × 95 px (40 × 2.38 = 95.2, truncated).
         */
        protected open val widthMultiplyCoefficient: Float = 1.4f
        protected open val heightMultiplyCoefficient: Float = 2.38f

        /**
         * Images are centred inside their bounds and fall back to the coins drawable when loading
         * fails.
         */
        init {
            imageOptions =
                SnsImageLoader.Options.with().centerInside().error(R.drawable.sns_group_coins).build()
            if (isFormatProductValueEnabled) setFormatCurrencyWithComma()
        }

        override fun getPriceToDisplay(product: PaymentProduct): Int {
            return product.exchangeValue.amount.toInt()
        }

        /**
         * In the grid an active lightning deal hides the upsell text, because the deal timer is
         * shown where the upsell would be, as the timer visibility rule below shows.
         */
        override fun isUpsellTextVisible(item: PaymentProduct) =
            item.upsellText.isNullOrEmpty().not() && item.lightningDealExpireAt == null && placementModifiers.gridUpsellPosition.isVisible()

        /**
         * Base rule ignores placement modifiers; the list holder adds its strikethrough position
         * check on top of this.
         */
        protected open fun isStrikethroughVisible(strikethroughText: CharSequence?): Boolean =
            strikethroughText.isNullOrEmpty().not()

        /**
         * Grid timer follows the upsell position, so placing the upsell at a non-visible position
         * hides both the upsell and the deal timer.
         */
        protected open fun isLightningDealTimerVisible(item: PaymentProduct) =
            item.lightningDealExpireAt != null && placementModifiers.gridUpsellPosition.isVisible()

        /**
         * Grid tints the upsell background, while the list override recolours the text instead;
         * bind calls this only for non-promoted items that have both upsell text and colour.
         */
        protected open fun highlightUpsellText(item: PaymentProduct) {
            description?.background?.setTint(item.upsellColor.toColor())
        }

        protected fun setLightningDealTimer(
            item: PaymentProduct
        ) {
            val lightningDealTimerVisible = isLightningDealTimerVisible(item)
            lightningDealTimerView?.isVisible = lightningDealTimerVisible
            lightningDealTimerBackgroundView?.isVisible = lightningDealTimerVisible
            if (lightningDealTimerVisible) {
                // The !! is reached only when the visibility check passed, which needs
                // lightningDealExpireAt to be non-null.
                lightningDealTimerView?.startTimer(item.lightningDealExpireAt!!.time)
            }
        }

        protected open fun setPercentageOffValue(value: String?) {
            // The text is still assigned when the view is hidden, so a later visibility change
            // shows the latest value.
            percentageOffView.isVisible = value != null && placementModifiers.listPercentageOffPosition.isVisible()
            percentageOffView.text = value
        }

        protected open fun setStrikethroughText(strikethroughText: CharSequence?) {
            val strikethroughVisible = isStrikethroughVisible(strikethroughText)
            strikethroughView.isVisible = strikethroughVisible
            if (strikethroughVisible) {
                // The !! is reached only when isStrikethroughVisible returned true, which needs
                // non-empty text. The span covers the whole text, from 0 to length.
                strikethroughView.text = strikethroughText!!
                    .toSpannable()
                    .apply {
                        setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
            }
        }

        protected open fun setValueAddText(valueAddText: String?) {
            // Hidden for null or empty text, or when the grid value-add position is NONE, even if
            // text exists.
            valueAdd.isVisible =
                !valueAddText.isNullOrEmpty() && placementModifiers.gridValueAddPosition != HorizontalPosition.NONE
            valueAdd.text = valueAddText
        }

        /**
         * Runs between constraintSet.clone and applyTo in bind; it only edits the set, so it has
         * no visible effect unless applyTo follows.
         */
        protected open fun updatePlacements() {
            val res = getContext().resources
            // The when covers all three grid price positions, so a new enum value would fail to
            // compile here rather than silently keep an old margin.
            val marginTop = when (placementModifiers.gridPricePosition) {
                RechargeMenuGridPricePosition.TOP -> R.dimen.sns_recharge_menu_grid_product_price_top_margin_with_strikethrough
                RechargeMenuGridPricePosition.CENTER -> CommonR.dimen.half_grid_padding
                RechargeMenuGridPricePosition.BOTTOM -> R.dimen.sns_recharge_menu_grid_product_price_top_margin_with_percent_off
            }
            constraintSet.setMargin(realWorldCost!!.id, ConstraintSet.TOP, res.getDimension(marginTop).toInt())

            updateValueAddPlacement()
        }

        /**
         * Moves the timer and its background together so the background stays behind the timer;
         * any other position leaves their constraints as cloned.
         */
        protected open fun updateLightningDealPlacement() {
            when (placementModifiers.gridUpsellPosition) {
                VerticalPosition.TOP -> {
                    lightningDealTimerView?.run {
                        // The opposite edge is cleared first; otherwise the old bottom constraint
                        // and the new top one would both hold and stretch or centre the view
                        // between them.
                        constraintSet.clear(id, ConstraintSet.BOTTOM)
                        constraintSet.connectParentTop(this)
                    }
                    lightningDealTimerBackgroundView?.run {
                        constraintSet.clear(id, ConstraintSet.BOTTOM)
                        constraintSet.connectParentTop(this)
                    }
                }
                VerticalPosition.BOTTOM -> {
                    lightningDealTimerView?.run {
                        constraintSet.clear(id, ConstraintSet.TOP)
                        constraintSet.connectParentBottom(this)
                    }
                    lightningDealTimerBackgroundView?.run {
                        constraintSet.clear(id, ConstraintSet.TOP)
                        constraintSet.connectParentBottom(this)
                    }
                }
                else -> {
                }
            }
        }

        private fun updateValueAddPlacement() {
            // With value-add placement NONE the view is already hidden by setValueAddText, so its
            // constraints and background are left untouched.
            if (placementModifiers.gridValueAddPosition == HorizontalPosition.NONE) return

            // Vertical side for the value-add: the result of not() on the upsell position when
            // that position is visible, otherwise TOP.
            val upsellPlacementWhenExists = if (placementModifiers.gridUpsellPosition.isVisible())
                placementModifiers.gridUpsellPosition.not()
            else
                VerticalPosition.TOP
            val valueAddPlacementPositionPosition = placementModifiers.gridValueAddPosition
            when (upsellPlacementWhenExists) {
                VerticalPosition.TOP -> {
                    constraintSet.clear(valueAdd.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(valueAdd.id, ConstraintSet.TOP, rechargeItemContainer.id, ConstraintSet.TOP)
                }
                VerticalPosition.BOTTOM -> {
                    constraintSet.clear(valueAdd.id, ConstraintSet.TOP)
                    constraintSet.connect(valueAdd.id, ConstraintSet.BOTTOM, rechargeItemContainer.id, ConstraintSet.BOTTOM)
                }
                else -> {
                }
            }
            when (valueAddPlacementPositionPosition) {
                HorizontalPosition.LEFT -> {
                    constraintSet.clear(valueAdd.id, ConstraintSet.END)
                    constraintSet.connect(valueAdd.id, ConstraintSet.START, rechargeItemContainer.id, ConstraintSet.START)
                }
                HorizontalPosition.RIGHT -> {
                    constraintSet.clear(valueAdd.id, ConstraintSet.START)
                    constraintSet.connect(valueAdd.id, ConstraintSet.END, rechargeItemContainer.id, ConstraintSet.END)
                }
                else -> {
                }
            }

            // The corner shape follows the chosen corner: TOP/RIGHT and BOTTOM/LEFT use one shape,
            // TOP/LEFT and BOTTOM/RIGHT the other, and any other combination falls back to the
            // first.
            valueAdd.setBackgroundResource(
                when {
                    upsellPlacementWhenExists == VerticalPosition.TOP && valueAddPlacementPositionPosition == HorizontalPosition.RIGHT
                        || upsellPlacementWhenExists == VerticalPosition.BOTTOM && valueAddPlacementPositionPosition == HorizontalPosition.LEFT ->
                        CommonR.drawable.sns_shape_rect_corners_12dp_0dp_12dp_0dp
                    upsellPlacementWhenExists == VerticalPosition.TOP && valueAddPlacementPositionPosition == HorizontalPosition.LEFT
                        || upsellPlacementWhenExists == VerticalPosition.BOTTOM && valueAddPlacementPositionPosition == HorizontalPosition.RIGHT ->
                        CommonR.drawable.sns_shape_rect_corners_0dp_12dp_0dp_12dp
                    else -> CommonR.drawable.sns_shape_rect_corners_12dp_0dp_12dp_0dp
                }
            )
        }

        /**
         * Pins the upsell text to the container's top or bottom and sets the product image's top
         * margin to match; any other position returns without changes, and a holder without a
         * description view does nothing.
         */
        protected open fun updateUpsellPlacement(item: PaymentProduct) {
            val upsellPlacement = placementModifiers.gridUpsellPosition
            description?.let { upsellText ->
                when (upsellPlacement) {
                    VerticalPosition.TOP -> {
                        constraintSet.clear(upsellText.id, ConstraintSet.BOTTOM)
                        constraintSet.connectParentTop(upsellText)
                        productImage?.let {
                            constraintSet.setMargin(it.id, ConstraintSet.TOP,
                                getContext().resources.getDimensionPixelSize(R.dimen.sns_recharge_menu_grid_price_top_margin_upsell_top_placement)
                            )
                        }
                    }
                    VerticalPosition.BOTTOM -> {
                        constraintSet.clear(upsellText.id, ConstraintSet.TOP)
                        constraintSet.connectParentBottom(upsellText)
                        productImage?.let {
                            constraintSet.setMargin(it.id, ConstraintSet.TOP,
                                getContext().resources.getDimensionPixelSize(R.dimen.sns_recharge_menu_grid_price_top_margin_upsell_bottom_placement)
                            )
                        }
                    }
                    else -> return
                }
            }
        }

        /**
         * Subclasses overriding bind must call this, because it drives the text setters and the
         * clone, update and apply sequence of the ConstraintSet.
         */
        @CallSuper
        override fun bind(item: PaymentProduct, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            setValueAddText(item.valueAddText)
            if (!item.isPromoted() && item.upsellText != null && item.upsellColor != null) {
                highlightUpsellText(item)
            }
            setStrikethroughText(item.strikethroughAmount)
            setPercentageOffValue(item.discountText)
            setLightningDealTimer(item)
            // Visibility changes above are made before cloning, so the clone captures them and
            // applyTo keeps them instead of restoring earlier states.
            constraintSet.clone(rechargeItemContainer)
            updatePlacements()
            updateUpsellPlacement(item)
            updateLightningDealPlacement()
            // Applied once after all placement steps, so the container is laid out once with the
            // combined constraints.
            constraintSet.applyTo(rechargeItemContainer)

            // Skips products whose playback has already started in this adapter, so scrolling back
            // does not replay the animation.
            if (item.hasIdleAnimation && !animatedProductIdSet.contains(item.id)) {
                startIdleAnimation(item.id)
            }
        }

        /**
         * Runs after the delay, when the price view has been laid out, so its measured width and
         * height are non-zero for sizing.
         */
        private fun getStartAnimationRunnable(productId: String) = Runnable {
            // The cast requires the animation view to be a direct child of a ConstraintLayout.
            idleAnimationView.layoutParams = (idleAnimationView.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = (realWorldCost!!.width * widthMultiplyCoefficient).toInt()
                height = (realWorldCost!!.height * heightMultiplyCoefficient).toInt()
            }
            idleAnimationView.visibility = View.VISIBLE
            idleAnimationView.playAnimation()
            // Marked only when playback actually begins; see animatedProductIdSet.
            animatedProductIdSet.add(productId)
        }

        private fun startIdleAnimation(productId: String) {
            // The setting counts total plays while Lottie's repeatCount counts extra repeats: a
            // setting of 3 gives repeatCount 2 (three plays), and 0 or 1 both give 0.
            idleAnimationView.repeatCount = max(idleAnimationSetting.repeatCount - 1, 0)
            // The holder's single listener is attached at most once; on end it hides the view again.
            idleAnimationView.removeAnimatorListener(idleAnimationEndListener)
            idleAnimationView.addAnimatorListener(idleAnimationEndListener)

            // The delay is given in seconds and converted, so a delaySeconds of 2 posts the start
            // 2000 ms later.
            getStartAnimationRunnable(productId).also { runnable ->
                idleAnimationView.postDelayed(runnable, TimeUnit.SECONDS.toMillis(idleAnimationSetting.delaySeconds.toLong()))

                startIdleAnimationRunnable = runnable
            }
        }

        /**
         * Called on recycle; stops a running animation and clears its composition, then removes
         * any start runnable that has not fired yet.
         */
        fun cancelIdleAnimation() {
            if (idleAnimationView.isAnimating) {
                idleAnimationView.run {
                    cancelAnimation()
                    (drawable as? LottieDrawable)?.clearComposition()
                }
            }
            startIdleAnimationRunnable?.run {
                idleAnimationView.removeCallbacks(this)
            }
        }
    }

    /**
     * List holder: it places strikethrough, percentage-off and upsell views relative to other
     * views instead of the container edges, and skips the grid's lightning-deal and value-add
     * placement.
     */
    private inner class RechargeListViewHolder(
        view: View,
        isFormatProductValueEnabled: Boolean = false
    ) : RechargeViewHolder(view, isFormatProductValueEnabled) {

        /**
         * With a 100 × 40 px price view these give 143 × 105 px (40 × 2.63 = 105.2, truncated).
         */
        override val widthMultiplyCoefficient: Float = 1.43f
        override val heightMultiplyCoefficient: Float = 2.63f

        /**
         * TOP puts the start view directly above the end view and BOTTOM directly below, both
         * horizontally centred on it by connectSides.
         */
        private fun connectViews(startViewId: Int, endViewId: Int, placementPosition: VerticalPosition) {
            when (placementPosition) {
                VerticalPosition.TOP -> {
                    constraintSet.clear(startViewId, ConstraintSet.TOP)
                    constraintSet.connect(startViewId, ConstraintSet.BOTTOM, endViewId, ConstraintSet.TOP)
                    connectSides(startViewId, endViewId)
                }
                VerticalPosition.BOTTOM -> {
                    constraintSet.clear(startViewId, ConstraintSet.BOTTOM)
                    constraintSet.connect(startViewId, ConstraintSet.TOP, endViewId, ConstraintSet.BOTTOM)
                    connectSides(startViewId, endViewId)
                }
                VerticalPosition.NONE -> {
                    // nothing to connect when there is no placement
                }
            }
        }

        /**
         * Connecting both LEFT and RIGHT to the same sides of the end view centres the start view
         * over it.
         */
        private fun connectSides(startViewId: Int, endViewId: Int) {
            commonSideConstraints.forEach {
                constraintSet.connect(startViewId, it, endViewId, it)
            }
        }

        override fun highlightUpsellText(item: PaymentProduct) {
            description?.setTextColor(item.upsellColor.toColor())
        }

        /**
         * Unlike the grid, the list timer does not depend on any placement modifier.
         */
        override fun isLightningDealTimerVisible(item: PaymentProduct) =
            item.lightningDealExpireAt != null

        /**
         * Does not call the base version, so the grid price margin and value-add placement are not
         * applied to list items.
         */
        override fun updatePlacements() {
            val percentageOffId = percentageOffView.id
            val strikethroughId = strikethroughView.id
            realWorldCost?.id?.also { targetViewId ->
                when {
                    // When strikethrough and percentage-off share the same visible position,
                    // percentage-off is moved to not() of that position so both do not attach to
                    // the same side of the price view.
                    placementModifiers.listStrikethroughPosition.isVisible()
                        && placementModifiers.listPercentageOffPosition == placementModifiers.listStrikethroughPosition -> {
                        connectViews(strikethroughId, targetViewId, placementModifiers.listStrikethroughPosition)
                        connectViews(
                            percentageOffId,
                            targetViewId,
                            placementModifiers.listStrikethroughPosition.not()
                        )
                    }
                    else -> {
                        connectViews(strikethroughId, targetViewId, placementModifiers.listStrikethroughPosition)
                        // Each view goes to its own position; a NONE position leaves that view's
                        // constraints as cloned.
                        connectViews(percentageOffId, targetViewId, placementModifiers.listPercentageOffPosition)
                    }
                }
            }
        }

        override fun updateLightningDealPlacement() {
            // no action for list items
        }

        override fun updateUpsellPlacement(item: PaymentProduct) {
            // Promoted list items keep the upsell placement from their layout.
            if (item.isPromoted()) return
            description?.run {
                connectViews(id, appCurrencyValue.id, placementModifiers.listUpsellPosition)
            }
        }


        /**
         * Unlike the grid rule, an active lightning deal does not hide the upsell in lists.
         */
        override fun isUpsellTextVisible(item: PaymentProduct) =
            item.upsellText.isNullOrEmpty().not() && placementModifiers.listUpsellPosition.isVisible()

        override fun isStrikethroughVisible(strikethroughText: CharSequence?): Boolean =
            strikethroughText.isNullOrEmpty()
                .not() && placementModifiers.listStrikethroughPosition.isVisible()

        /**
         * Unlike the base, a space is appended. For example, "$9.99" becomes "$9.99 " with indices
         * 0..5, and the span [0, 5) covers "$9.99".
         */
        override fun setStrikethroughText(strikethroughText: CharSequence?) {
            strikethroughView.isVisible = isStrikethroughVisible(strikethroughText)
            if (strikethroughView.isVisible) {
                strikethroughView.isVisible = true
                // the trailing space is left outside the strikethrough span
                "$strikethroughText "
                    .toSpannable()
                    .apply {
                        setSpan(StrikethroughSpan(), indices.first, indices.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }.also { strikethroughView.text = it }

            }
        }

        /**
         * Ignores the grid value-add position, so any non-empty text is shown with a trailing
         * space appended.
         */
        override fun setValueAddText(valueAddText: String?) {
            if (valueAddText.isNullOrEmpty()) {
                valueAdd.isVisible = false
            } else {
                valueAdd.isVisible = true
                valueAdd.setTextOrHideIfEmpty("$valueAddText ")
            }
        }
    }
}
