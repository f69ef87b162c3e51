/*
 * Turns a list of user challenges into ChallengeView rows and diffs list updates in the
 * background, matching rows by challenge id. The public methods trigger partial rebinds with a
 * Boolean payload: true dims a row and false restores it, and each such rebind animates opacity
 * over 500 ms. Full binds decide whether the first row animates its highlight and whether later
 * rows start dimmed. They read the shared displayMode, addBlurByDefault and animateOnboarding, so
 * set these before the rebind they should affect. When a row's progress animation ends,
 * addBlurByDefault turns on and that row's item goes to progressAnimationEndListener.
 */
package io.wondrous.sns.challenges.main.adapter

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil

import com.meetme.util.android.ui.TooltipHelper
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.main.data.DisplayMode
import io.wondrous.sns.challenges.view.ChallengeView
import io.wondrous.sns.data.challenges.UserChallenge
import io.wondrous.sns.data.challenges.progress.ChallengeStatus

import sns.challenges.R

class ChallengesAdapter(
    private val imageLoader: SnsImageLoader,
    private val tooltipHelper: TooltipHelper,
    @ColorInt private val defaultChallengeBackgroundColor: Int,
    @ColorInt private val completedChallengeBackgroundColor: Int,
    private val progressAnimationEndListener: (UserChallenge) -> Unit
) : RecyclerListAdapter<UserChallenge, ChallengesAdapter.ViewHolder>(
    AsyncDifferAdapterDelegate.createFactory(
        ChallengesDiffCallback()
    )
) {

    private var displayMode = DisplayMode.CURRENT_USER

    var addBlurByDefault = false
    var animateOnboarding = false

    fun addBlur() {
        // Starting at position 1 keeps the first challenge undimmed; the true payload reaches bind
        // as noHighlights.
        notifyItemRangeChanged(1, itemCount, true)
    }

    fun animateChallengeToClaim() {
        // With a false payload, position 0 takes the full-bind branch, so its highlight animation
        // is re-evaluated, for example for a now COMPLETED challenge.
        notifyItemChanged(0, false)
    }

    fun changeDisplayMode(mode: DisplayMode) {
        this.displayMode = mode

        // Only position 0 is fully rebound under the new mode; other rows just animate back to
        // full opacity and get their tooltip enabled unless claimed.
        notifyItemRangeChanged(0, itemCount, false)
    }

    fun removeBlur() {
        // This sends the same payload as changeDisplayMode, so every row animates back to full
        // opacity.
        notifyItemRangeChanged(0, itemCount, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sns_challenges_item, parent, false),
            imageLoader
        )

    /**
     * A detached holder has no view listener, so a progress animation that ends while it is off
     * screen is not reported; onAttach puts the listener back.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.onDetach()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttach()
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.onRecycled()

        super.onViewRecycled(holder)
    }

    private class ChallengesDiffCallback : DiffUtil.ItemCallback<UserChallenge>() {

        /**
         * Items with the same id but unequal contents under UserChallenge equality get a change
         * update.
         */
        override fun areContentsTheSame(oldItem: UserChallenge, newItem: UserChallenge) = oldItem == newItem

        override fun areItemsTheSame(oldItem: UserChallenge, newItem: UserChallenge) = oldItem.id == newItem.id
    }

    inner class ViewHolder(
        view: View,
        val imageLoader: SnsImageLoader
    ) : RecyclerListViewHolder<UserChallenge>(view) {

        private val challengeView: ChallengeView = view.findViewById<ChallengeView>(R.id.challenge_item_view).apply {
            listener = object : ChallengeView.Listener {
                override fun onProgressAnimationEnd() {
                    // Once this is set, later full binds dim the rows after the first while item 0
                    // is COMPLETED.
                    addBlurByDefault = true
                    progressAnimationEndListener.invoke(
                        this@ChallengesAdapter.getItem(bindingAdapterPosition)
                    )
                    // a finished progress animation highlights the challenge with a shadow and the completed tint
                    this@apply.applyElevation()
                    this@apply.setBackgroundTint(completedChallengeBackgroundColor)
                }
            }
        }

        /**
         * This reads the listener assigned in challengeView's initializer, so it must stay
         * declared after challengeView; onAttach restores it after onDetach has cleared it.
         */
        private val challengeListener = challengeView.listener

        fun onAttach() {
            challengeView.listener = challengeListener
        }

        fun onDetach() {
            challengeView.listener = null
        }

        @Suppress("Unused")
        internal fun onRecycled() {
            // This keeps a dimmed alpha from carrying over to the next item bound to this holder.
            challengeView.resetToDefaultState()
            challengeView.alpha = 1.0f
        }

        override fun bind(item: UserChallenge, position: Int, items: List<Any>, payloads: List<Any>) {
            super.bind(item, position, items, payloads)
            // The tint is reset on every bind, so the completed tint set when a progress animation
            // ends is cleared the next time this holder binds.
            challengeView.setBackgroundTint(defaultChallengeBackgroundColor)

            if (payloads.isEmpty()) {
                bind(item, position)
            } else {
                // the payload tells whether the item should be dimmed (true) or restored (false)
                val noHighlights = payloads[0] as Boolean
                // animation from full opacity to half opacity and inverse
                val animator = ValueAnimator.ofFloat(
                    challengeView.alpha,
                    if (noHighlights) 0.5f else 1.0f
                )

                animator.apply {
                    duration = 500
                    addUpdateListener {
                        challengeView.alpha = it.animatedValue as Float
                    }
                }
                animator.start()

                val showTooltip = when {
                    // the first item is fully rebound and keeps its tooltip
                    position == 0 -> {
                        // The full bind runs before the tooltip line below, so that line decides
                        // the final tooltip state for position 0.
                        bind(item, position)
                        true
                    }
                    // dimmed items show no tooltip
                    noHighlights -> false
                    else -> true
                }

                challengeView.setRewardTooltipEnabled(showTooltip && item.status != ChallengeStatus.CLAIMED)
            }
        }

        /**
         * Full bind of the challenge view for the given item and position.
         * */
        private fun bind(item: UserChallenge, position: Int) {

            // Example: in CURRENT_USER mode at position 0, a non-onboarding challenge with status
            // COMPLETED animates, while any other status does not; an onboarding challenge follows
            // animateOnboarding.
            val animateHighlight = when {
                // highlight animation and tooltips are only used for the current user's challenges
                displayMode == DisplayMode.CURRENT_USER -> {
                    when (position) {
                        // only the first item can animate its highlight: onboarding challenges when
                        // animateOnboarding is set, others when they are completed
                        0 -> when {
                            item.challenge.isIntendedForOnboarding -> animateOnboarding
                            else -> item.status == ChallengeStatus.COMPLETED
                        }
                        // items other than the first one are never animated
                        else -> false
                    }
                }
                else ->  false
            }

            if (displayMode == DisplayMode.CURRENT_USER) {
                // Opacity is set here only in CURRENT_USER mode; in other modes a full bind leaves
                // alpha unchanged.
                val showHighlight = when (position) {
                    // the first item always keeps its tooltip
                    0 -> true
                    else -> {
                        // other items are dimmed while blur is on and the first challenge is completed
                        val showBlur = addBlurByDefault &&
                            this@ChallengesAdapter.getItem(0).status == ChallengeStatus.COMPLETED

                        //if we add blur we should dim the status in the challenge view
                        challengeView.alpha = if (showBlur) 0.5f else 1.0f

                        !showBlur
                    }
                }

                challengeView.setRewardTooltipEnabled(showHighlight && item.status != ChallengeStatus.CLAIMED)
            }

            // This passes bindingAdapterPosition rather than the position argument it received.
            challengeView.bind(
                item.challenge,
                item.status,
                imageLoader,
                0f,
                item.currentAmount.toFloat(),
                animateHighlight,
                displayMode,
                tooltipHelper,
                bindingAdapterPosition,
            )
        }
    }
}
