/*
 * Shows two challengers, a hashtag and a title before a battle starts, then counts down to a start
 * time and reports back through FragmentUtils.deliverResult. createInstance packs challenger data
 * into arguments, and onViewCreated reads them into the views and posts a one-off constraint
 * transition. The host must call setStartTime only after onViewCreated, because it writes to
 * countdown. That call either reports the seconds already elapsed at once, or runs a one-second
 * countdown that reports with no data when it reaches zero. The countdown is animated or static
 * depending on the system animation setting, and clicks on either challenger go to the parent
 * fragment manager as a fragment result.
 */
package io.wondrous.sns.battles.loading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.transition.TransitionManager

import com.meetme.util.android.FragmentUtils

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.battles.BattleStreamer
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.ui.SnsBattlesChallengerView

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.abs

import sns.core.R
import sns.battles.res.R as BattlesR

import unnamed.AnimationSettings
import unnamed.BundleHelper
import io.wondrous.sns.util.SnsClock
import androidx.transition.ChangeBounds

class BattlesLoadingFragment : SnsFragment() {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var clock: SnsClock

    /**
     * Assigned in onViewCreated, and both transitionRunnable and onDestroyView read it, so any
     * earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var constraintLayout: ConstraintLayout

    private lateinit var countdown: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so imageLoader and clock are set before the base
        // class's onCreate runs.
        Injector.get(requireContext()).inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_battles_loading, container, false)
    }

    override fun onDestroyView() {
        // transitionRunnable is one instance per fragment, so this removes exactly the pending
        // post from onViewCreated; without it, a late run would call requireContext and touch a
        // detached layout.
        constraintLayout.removeCallbacks(transitionRunnable)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        constraintLayout = view.findViewById(R.id.sns_battles_loading_constraintLayout)
        countdown = view.findViewById(R.id.sns_battles_loading_countdown)

        val tagText = view.findViewById<TextView>(R.id.sns_battles_loading_tag)
        val titleText = view.findViewById<TextView>(R.id.sns_battles_loading_title)
        val leftChallenger = view.findViewById<SnsBattlesChallengerView>(R.id.sns_battles_loading_challenger_left)
        leftChallenger.setOnClickListener { onChallengerViewClicked(isLeft = true) }
        val rightChallenger = view.findViewById<SnsBattlesChallengerView>(R.id.sns_battles_loading_challenger_right)
        rightChallenger.setOnClickListener { onChallengerViewClicked(isLeft = false) }

        // With no arguments, the texts keep their layout defaults, but the transition below is
        // still posted.
        arguments?.let { arguments ->
            val tag = arguments.getString(ARG_BATTLES_TAG)
            tagText.text = getString(BattlesR.string.sns_battle_hashtag, tag)
            // Names are read with !!, so a missing name throws; getInt falls back to 0 when the
            // wins count is absent.
            leftChallenger.setUserDetails(
                arguments.getString(ARG_LEFT_CHALLENGER_NAME)!!,
                arguments.getInt(ARG_LEFT_CHALLENGER_WINS)
            )
            rightChallenger.setUserDetails(
                arguments.getString(ARG_RIGHT_CHALLENGER_NAME)!!,
                arguments.getInt(ARG_RIGHT_CHALLENGER_WINS)
            )
            leftChallenger.displayUserAvatar(imageLoader, arguments.getString(ARG_LEFT_CHALLENGER_PHOTO))
            rightChallenger.displayUserAvatar(imageLoader, arguments.getString(ARG_RIGHT_CHALLENGER_PHOTO))

            val isBattler = arguments.getBoolean(ARG_IS_BATTLER, false)
            val isRematch = arguments.getBoolean(ARG_IS_REMATCH, false)
            // Rematch takes precedence: if isRematch and isBattler are both true, the rematch
            // title is shown.
            titleText.setText(
                when {
                    isRematch -> BattlesR.string.sns_battles_rematch_title
                    isBattler -> BattlesR.string.sns_battles_loading_get_ready
                    else -> BattlesR.string.sns_battles_loading_get_ready_viewer
                }
            )
        }

        // Posting defers the transition until after view setup returns, so it animates from the
        // initially laid-out positions.
        constraintLayout.post(transitionRunnable)
    }

    /**
     * Returns true when the start time has already passed. For example, with a start at 1000 s and
     * a clock of 997 400 ms, the current time is 997 s, so a 3 s countdown starts and false is
     * returned. With a clock of 1 005 000 ms, the result is sent with an elapsed time of 5 and
     * true is returned; a difference of exactly 0 also takes this branch, with an elapsed time of
     * 0.
     */
    fun setStartTime(startTimeInSeconds: Long): Boolean {
        // toSeconds truncates, so 997 999 ms counts as 997 s.
        val currentTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(clock.currentTime())
        val countdownTimeSeconds = startTimeInSeconds - currentTimeInSeconds

        return if (countdownTimeSeconds > 0) {
            startCountdown(countdownTimeSeconds)
            false
        } else {
            FragmentUtils.deliverResult(
                this,
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_ELAPSED_TIME, abs(countdownTimeSeconds).toInt())
            )
            true
        }
    }

    // Animates the layout into its "loading complete" constraint state
    private val transitionRunnable = Runnable {
        val constraintSetComplete = ConstraintSet()
        constraintSetComplete.clone(requireContext(), R.layout.sns_battles_loading_complete)

        val transition = ChangeBounds()
        transition.setDuration(500L)
        // beginDelayedTransition must come before applyTo so the constraint change is captured and
        // animated over 500 ms.
        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        constraintSetComplete.applyTo(constraintLayout)
    }

    /**
     * Publishes a boolean that is true for the left challenger, under
     * CHALLENGER_VIEW_CLICK_RESULT, for a listener registered on the parent fragment manager.
     */
    private fun onChallengerViewClicked(isLeft: Boolean) {
        parentFragmentManager.setFragmentResult(
            CHALLENGER_VIEW_CLICK_RESULT,
            bundleOf(CHALLENGER_VIEW_IS_LEFT_CLICKED to isLeft)
        )
    }

    private fun startCountdown(remainingTimeInSeconds: Long) {
        // The first tick shows remaining minus one after a second, so the starting number itself
        // is never written here. With 3, the view shows 2, then 1, and then finishes at 3 s.
        val onTick: (Long) -> Unit = { countdown.text = it.toString() }
        // A finished countdown reports RESULT_OK with null data, unlike the late-start path, which
        // carries EXTRA_ELAPSED_TIME.
        val onDone = {
            countdown.visibility = View.GONE
            FragmentUtils.deliverResult(this, Activity.RESULT_OK, null)
        }

        // Re-read on each call, through requireContext.
        if (animationsEnabled) {
            animateCountdown(remainingTimeInSeconds, onTick, onDone)
        } else {
            staticCountdown(remainingTimeInSeconds, onTick, onDone)
        }
    }

    /**
     * Chains one-second postDelayed calls on the fragment's view; if view is null, nothing is
     * posted and onDone never runs.
     */
    private fun staticCountdown(remainingTimeInSeconds: Long, onTick: (Long) -> Any?, onDone: () -> Any?) {
        var leftRemainingSeconds = remainingTimeInSeconds
        val delay = TimeUnit.SECONDS.toMillis(1L)
        val ticker = object : Runnable {
            override fun run() {
                // Pre-decrement: a start value of 1 finishes on the first tick, after one second.
                if (--leftRemainingSeconds <= 0) {
                    onDone.invoke()
                } else {
                    onTick.invoke(leftRemainingSeconds)
                    view?.postDelayed(this, delay)
                }
            }
        }
        view?.postDelayed(ticker, delay)
    }

    /**
     * Each pass scales the countdown from 1x to 2x around its centre while fading it out; the end
     * of a pass plays the role of a tick in staticCountdown.
     */
    private fun animateCountdown(remainingTimeInSeconds: Long, onTick: (Long) -> Any?, onEnd: () -> Any?) {
        var leftRemainingSeconds = remainingTimeInSeconds
        val animScaleBig: Animation = ScaleAnimation(
            1f, 2f, 1f, 2f,
            Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
        )
        val animFadeBig: Animation = AlphaAnimation(1f, 0f)
        val scaleSet = AnimationSet(true).apply {
            addAnimation(animScaleBig)
            addAnimation(animFadeBig)
        }
        // The listener is attached to the fade, which shares the set's duration with the scale, so
        // a pass ends once both have finished.
        animFadeBig.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                if (--leftRemainingSeconds <= 0) {
                    onEnd.invoke()
                } else {
                    onTick.invoke(leftRemainingSeconds)

                    // reset rewinds the set so the same instance can be restarted for the next
                    // second.
                    scaleSet.reset()
                    countdown.startAnimation(scaleSet)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        // setDuration on an AnimationSet applies to its child animations, so each pass lasts one
        // second.
        scaleSet.setDuration(TimeUnit.SECONDS.toMillis(1L))
        countdown.startAnimation(scaleSet)
    }

    private val animationsEnabled: Boolean
        get() = AnimationSettings.areAnimationsEnabled(requireContext())

    companion object {
        // Public so parent listeners can use the same key and bundle field.
        const val CHALLENGER_VIEW_CLICK_RESULT = "CHALLENGE_VIEW_CLICK_RESULT"
        const val CHALLENGER_VIEW_IS_LEFT_CLICKED = "CHALLENGE_VIEW_IS_LEFT_CLICKED"

        private const val ARG_BATTLES_TAG = "ARG_BATTLES_TAG"
        private const val ARG_LEFT_CHALLENGER_NAME = "ARG_LEFT_CHALLENGER_NAME"
        private const val ARG_LEFT_CHALLENGER_PHOTO = "ARG_LEFT_CHALLENGER_PHOTO"
        private const val ARG_LEFT_CHALLENGER_WINS = "ARG_LEFT_CHALLENGER_WINS"
        private const val ARG_RIGHT_CHALLENGER_NAME = "ARG_RIGHT_CHALLENGER_NAME"
        private const val ARG_RIGHT_CHALLENGER_PHOTO = "ARG_RIGHT_CHALLENGER_PHOTO"
        private const val ARG_RIGHT_CHALLENGER_WINS = "ARG_RIGHT_CHALLENGER_WINS"
        private const val ARG_IS_BATTLER = "ARG_IS_BATTLER"
        private const val ARG_IS_REMATCH = "ARG_IS_REMATCH"

        // Whole seconds by which setStartTime was called after the start time.
        const val EXTRA_ELAPSED_TIME = "EXTRA_ELAPSED_TIME"

        // Uses each streamer's own winsCount and never marks the battle as a rematch.
        @JvmStatic
        fun createInstance(
            leftChallenger: BattleStreamer,
            rightChallenger: BattleStreamer,
            tag: String,
            isBattler: Boolean
        ): BattlesLoadingFragment {
            return createInstance(
                leftChallenger, rightChallenger, tag,
                isBattler = isBattler,
                isRematch = false,
                leftWins = leftChallenger.winsCount,
                rightWins = rightChallenger.winsCount
            )
        }

        // Takes explicit win counts and a rematch flag instead of reading winsCount from the
        // streamers.
        @JvmStatic
        fun createInstance(
            leftChallenger: BattleStreamer,
            rightChallenger: BattleStreamer,
            tag: String,
            isBattler: Boolean,
            isRematch: Boolean,
            leftWins: Int,
            rightWins: Int
        ): BattlesLoadingFragment {
            return BattlesLoadingFragment().apply {
                // The keys must match those read in onViewCreated; if a fullName ends up absent or
                // null in the bundle, the !! reads there throw.
                arguments = BundleHelper.Builder()
                    .putString(ARG_BATTLES_TAG, tag)
                    .putString(ARG_LEFT_CHALLENGER_NAME, leftChallenger.profile.fullName)
                    .putString(ARG_LEFT_CHALLENGER_PHOTO, leftChallenger.profile.profilePicSquare)
                    .putInt(ARG_LEFT_CHALLENGER_WINS, leftWins)
                    .putString(ARG_RIGHT_CHALLENGER_NAME, rightChallenger.profile.fullName)
                    .putString(ARG_RIGHT_CHALLENGER_PHOTO, rightChallenger.profile.profilePicSquare)
                    .putInt(ARG_RIGHT_CHALLENGER_WINS, rightWins)
                    .putBoolean(ARG_IS_BATTLER, isBattler)
                    .putBoolean(ARG_IS_REMATCH, isRematch)
                    .build()
            }
        }
    }
}
