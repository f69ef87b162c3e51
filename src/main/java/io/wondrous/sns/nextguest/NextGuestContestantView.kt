/*
 * Shows one contestant box of a Next Guest session: a loading state with avatar and timer, then
 * the contestant's video, then an end overlay that fades and scales in and out. Callers drive it
 * through startContestantLoading, startContestantStream and showContestantEndAnimation, which
 * store contestantData and isCurrentUserInBox before changing the content state. A config
 * subscription set up in initView decides whether the last ten seconds of the countdown animate.
 * Any content change or reset cancels a running end animation, and when that animation ends the
 * video view is removed and nextGuestListener is told.
 */
package io.wondrous.sns.nextguest

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.nextguest.NextGuestContestantData
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.safeLet
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.views.LiveNextGameContestantView
import io.wondrous.sns.views.NextGameContestantView.ContentState
import java.util.concurrent.TimeUnit
import sns.core.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.StringUtils3
import unnamed.ViewVisibility

class NextGuestContestantView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val layoutResId: Int = R.layout.sns_next_guest_contestant_view
) : LiveNextGameContestantView<NextGuestContestantData>(context, attrs, defStyleAttr) {
    interface Listener {
        fun animationEnded()
    }

    companion object {
        private const val START_SCALE = 1.5f
        private const val DEFAULT_SCALE = 1.0f
        private const val MIN_ALPHA = 0f
        private const val MAX_ALPHA = 1f
        private const val HIDING_ANIMATION_DELAY = 500L
        private const val ANIMATION_DURATION = 1_000L
    }

    var nextGuestListener: Listener? = null

    /**
     * Stays false until nextGuestConfig first emits, so earlier ticks take the activated-timer
     * branch.
     */
    private var isAnimatedCountdownEnabled = false

    private val endContestantView : View by viewId(R.id.sns_next_guest_contestant_end_overlay)
    private var endContestantAnimatorSet : AnimatorSet? = null

    override fun getLayoutResId() = layoutResId


    override fun addVideoView(sv: View) {
        super.addVideoView(sv)
        // A click target is added only for the broadcaster or for a box the current user is not
        // in. Comparing isBroadcaster to true makes null count as false.
        if (isBroadcaster == true || !isCurrentUserInBox.orFalse()) {
            sv.setOnClickListener {
                // Data and listener are read at click time, not when the listener is attached. The
                // user's network id is reported, and the stream client id is passed as unsigned
                // text.
                safeLet(contestantData, mainClickListener) { data, listener ->
                    listener.onContestantUserClick(data.userNetworkId, StringUtils3.unsignedIntToString(data.streamClientId))
                }
            }
        }
    }

    fun contestantLeftBox() {
        removeVideoView()
    }

    override fun initCountDownTimer(durationInSeconds: Long): CountDownTimer {
        // Ticks once per second, and the remaining time is cut to whole seconds, so 9,400 ms shows
        // as 9.
        return object : CountDownTimer(TimeUnit.SECONDS.toMillis(durationInSeconds), 1000L) {
            override fun onFinish() {
                boxTopTimerView.text = getFormattedTime(0L)
            }

            override fun onTick(millisUntilFinished: Long) {
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                boxTopTimerView.text = getFormattedTime(seconds)

                // With animation on, seconds 1 to 10 go to boxAnimatedTimer and the plain timer is
                // hidden. Otherwise, and also at 0, the timer view is marked activated from ten
                // seconds down.
                if (seconds in 1..10 && isAnimatedCountdownEnabled) {
                    boxAnimatedTimer.addAnimation(seconds.toString())
                    hideCountDownTimer()
                } else if (seconds <= 10) {
                    boxTopTimerView.isActivated = true
                }
            }
        }
    }

    override fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader) {
        super.initView(configRepository, imageLoader)
        // The config is fetched on a computation thread and the flag is written on the main
        // thread. The subscription is held in disposables.
        disposables += configRepository.nextGuestConfig
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isAnimatedCountdownEnabled = it.animatedCountdownTimerEnabled
                }
    }

    override fun resetViewState() {
        super.resetViewState()
        endContestantAnimatorSet?.cancel()
    }

    override fun setStreamerContentState(contentState: ContentState) {
        super.setStreamerContentState(contentState)
        // Cancelling first stops an end animation that is still running before the new state is
        // drawn. Android calls onAnimationEnd after onAnimationCancel, so this also removes the
        // video and notifies the listener.
        endContestantAnimatorSet?.cancel()
        when(contentState) {
            ContentState.CONTENT_SHOWN -> {
                boxContestantName.setVisible(true)
            }
            ContentState.CONTESTANT_END_ANIMATION -> {
                // The loading views are hidden so only the end overlay shows while it plays.
                ViewVisibility.setVisible(false, boxLoadingContainer, boxWaitingLoadingBg)
                playContestantEndAnimation()
            }
            else -> {}
        }
    }

    override fun setViewerContentState(contentState: ContentState) {
        super.setViewerContentState(contentState)
        endContestantAnimatorSet?.cancel()
        if (contentState == ContentState.CONTESTANT_END_ANIMATION) {
            ViewVisibility.setVisible(false, boxLoadingContainer, boxWaitingLoadingBg)
            playContestantEndAnimation()
        }
    }

    override fun getCallToActionTextResId(isBroadcaster: Boolean)
            = if (isBroadcaster) R.string.sns_next_guest_streamer_call_to_action else R.string.sns_next_guest_viewer_call_to_action

    fun showContestantEndAnimation() {
        setContentState(ContentState.CONTESTANT_END_ANIMATION)
    }

    fun startContestantLoading(contestantState: NextGuestState.Loading) {
        contestantState.contestantData.let {
            contestantData = it
            isCurrentUserInBox = contestantState.isCurrentUser
            showLoadingWithAvatar(it.image.square)
            showTimer(it.timeLeftSeconds)
            setName(it.fullName)
            setContentState(ContentState.LOADING)
        }
    }

    fun startContestantStream(contestantState: NextGuestState.ContestantInBox, videoView: View?) {
        // Every box gets data and name here; only the current user's box gets the timer.
        contestantState.contestantData.let {
            contestantData = it
            // This must be set before addVideoView below, which reads it to decide whether the
            // video gets a click listener.
            isCurrentUserInBox = contestantState.isCurrentUser
            if (contestantState.isCurrentUser) {
                showTimer(it.timeLeftSeconds)
            }
            setName(it.fullName)
        }
        if (videoView != null) {
            addVideoView(videoView)
        }
        setContentState(ContentState.CONTENT_SHOWN)
    }

    private fun playContestantEndAnimation() {
        // Starting at alpha 0 and scale 1.5 lets the overlay settle from 1.5x down to normal size
        // while it fades in.
        endContestantView.alpha = MIN_ALPHA
        endContestantView.scaleY = START_SCALE
        endContestantView.scaleX = START_SCALE

        val showAnimatorSet = AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(endContestantView, View.ALPHA, MAX_ALPHA)
                            .setDuration(ANIMATION_DURATION),
                    ObjectAnimator.ofFloat(endContestantView, View.SCALE_X, DEFAULT_SCALE)
                            .setDuration(ANIMATION_DURATION),
                    ObjectAnimator.ofFloat(endContestantView, View.SCALE_Y, DEFAULT_SCALE)
                            .setDuration(ANIMATION_DURATION)
            )
            // The overshoot interpolator makes the scale dip briefly below 1.0 before it settles.
            interpolator = OvershootInterpolator()
        }

        val hideAnimator = ObjectAnimator.ofFloat(endContestantView, View.ALPHA, MIN_ALPHA)
                .apply {
                    duration = ANIMATION_DURATION
                    startDelay = HIDING_ANIMATION_DELAY
                }

        // The whole run is a 1,000 ms show, a 500 ms delay and a 1,000 ms fade, about 2,500 ms.
        endContestantAnimatorSet = AnimatorSet().apply {
            playSequentially(showAnimatorSet, hideAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    // Clearing the reference stops later cancel calls from acting on a finished
                    // set, and the overlay is forced back to transparent.
                    endContestantAnimatorSet = null
                    endContestantView.alpha = MIN_ALPHA
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The video view is removed and the listener told only here, after the
                    // fade-out or after a cancel.
                    endContestantAnimatorSet = null
                    removeVideoView()
                    nextGuestListener?.animationEnded()
                }
            })
            start()
        }
    }
}
