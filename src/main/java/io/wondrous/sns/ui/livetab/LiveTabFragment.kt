/*
 * Shows the live tab button and keeps its icon, badge and promotion visuals in step with
 * LiveTabViewModel streams observed in onViewCreated. Badge text that arrives before injection is
 * parked in pendingBadgeText and handed to the view model in onAttach, so setBadgeText can be
 * called before the fragment is attached. The promotion overlay is driven by
 * playAnimationWithDelay, which replays a Lottie animation a set number of times, or forever, with
 * an optional pause between runs.
 */
package io.wondrous.sns.ui.livetab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.extensions.setVisible

import javax.inject.Inject

import sns.core.R

class LiveTabFragment : SnsFragment() {

    companion object {
        private const val LIVE_BONUS_ANIMATION_ASSET_NAME = "sparkle-color.json"

        fun createInstance(): LiveTabFragment {
            return LiveTabFragment()
        }
    }

    /**
     * Holds the latest badge text given before viewModel is injected; a later call overwrites an
     * earlier one, and onAttach clears it once forwarded.
     */
    private var pendingBadgeText: CharSequence? = null

    @ViewModel
    @Inject
    lateinit var viewModel: LiveTabViewModel

    /**
     * Plays once per call and chains the next run from onAnimationEnd, so repeat counts total
     * plays: with repeat 2 and a delay of 500, it plays, hides for 500 ms, plays again, then stops
     * at newRepeat 0. A repeat of -1 never reaches zero and loops; zero or any other negative
     * value plays nothing and never calls endAnimationListener.
     */
    fun playAnimationWithDelay(
        view: LottieAnimationView,
        repeat: Int,
        repeatDelay: Long = 0L,
        needShowAnimationViewOnEnd: Boolean = false,
        endAnimationListener: (() -> Unit)? = null
    ) {
        if (repeat > 0 || repeat == -1) {
            view.setVisible(true)
            view.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    (view.tag as? Runnable)?.let {
                        view.tag = null
                        view.removeCallbacks(it)
                    }
                    view.removeAnimatorListener(this)
                    (view.drawable as? LottieDrawable)?.clearComposition()
                    endAnimationListener?.invoke()
                }
                override fun onAnimationEnd(animation: Animator) {
                    // Each run adds a fresh listener, so removing this one keeps listeners from
                    // piling up across repeats.
                    view.removeAnimatorListener(this)
                    // -1 repeats forever
                    val newRepeat = if (repeat == -1) repeat else repeat - 1
                    if (newRepeat <= 0 && newRepeat != -1) {
                        if (!needShowAnimationViewOnEnd) {
                            view.setVisible(false)
                            (view.drawable as? LottieDrawable)?.clearComposition()
                        }
                        endAnimationListener?.invoke()
                    } else {
                        view.setVisible(false)
                        if (repeatDelay > 0) {
                            val runnable = Runnable {
                                playAnimationWithDelay(view, newRepeat, repeatDelay, needShowAnimationViewOnEnd, endAnimationListener)
                            }
                            view.tag = runnable
                            view.postDelayed(runnable, repeatDelay)
                        } else {
                            playAnimationWithDelay(view, newRepeat, repeatDelay, needShowAnimationViewOnEnd, endAnimationListener)
                        }
                    }
                }
            })
            view.playAnimation()
        }
    }

    override fun onAttach(context: Context) {
        // Injection must come first because the next line already reads viewModel to forward any
        // pending badge text.
        fragmentComponent().liveTabComponent().inject(this)
        pendingBadgeText?.let(viewModel::onBadgeTextChanged)
        pendingBadgeText = null
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_live_tab_button, container, false).also { view ->
            if (container != null) {
                // Copies the container's selected state so the button matches the tab it sits in.
                view.isSelected = container.isSelected
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // icon
        val icon = view.findViewById<View>(android.R.id.icon)
        observe(viewModel.showDefaultIcon) {
            icon.setVisible(it)
        }

        // badge
        val badgeTextView = view.findViewById<TextView>(android.R.id.text2)
        observe(viewModel.badge) {
            badgeTextView.text = it.text
            badgeTextView.setVisible(it.show)
        }

        // promotion icon
        val promotionIcon = view.findViewById<View>(R.id.sns_promotion_icon)
        observe(viewModel.showPromotionIcon) {
            promotionIcon.setVisible(it)
        }

        // promotion animation
        val animView = view.findViewById<LottieAnimationView>(R.id.sns_promotion_overlay)
        observe(viewModel.showPromotionAnimation) { showPromotionAnimation ->
            animView.setAnimation(LIVE_BONUS_ANIMATION_ASSET_NAME)
            animView.setVisible(showPromotionAnimation)
        }

        // Every emission starts a new chain, and the view is hidden after the last run since
        // needShowAnimationViewOnEnd stays false.
        observe(viewModel.promotionAnimationRepeatInfo) {
            playAnimationWithDelay(
                view = animView,
                repeat = it.count,
                repeatDelay = it.delayMs
            )
        }

        // promotion badge
        val promotionBadge = view.findViewById<View>(R.id.sns_promotion_badge)
        observe(viewModel.showPromotionBadge) {
            promotionBadge.setVisible(it)
        }
    }

    fun setBadgeText(text: CharSequence?) {
        // The check is needed because reading a lateinit property before onAttach injects it would
        // throw.
        if (::viewModel.isInitialized) {
            viewModel.onBadgeTextChanged(text)
        } else {
            pendingBadgeText = text
        }
    }
}
