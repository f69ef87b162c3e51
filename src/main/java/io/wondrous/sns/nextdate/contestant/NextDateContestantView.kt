/*
 * A dating-game contestant tile that extends the live game contestant view with a love meter, a
 * date-accept button, a heart-break animation and a blind-date mode that hides the contestant's
 * name. initView reads config and wires the buttons, and startContestantStream loads a
 * contestant's vote budget and meter rating. Each content-state change first hides the meter views
 * and clears queued animations, then shows only what the new state needs. The countdown timer
 * drives the animated last seconds and ends blind-date mode. Votes counted while the meter button
 * is held are batched and reported through ClickListener, and each report lowers the remaining
 * vote budget.
 */
package io.wondrous.sns.nextdate.contestant

import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.FloatRange
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.nextdate.NextDateActiveGameFeatures
import io.wondrous.sns.ui.views.anim.SnsAnimationPlayerView
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.SnsAnimationView
import io.wondrous.sns.ui.views.lottie.ViewAnimationsDisplayManager
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.views.LiveNextGameContestantView
import io.wondrous.sns.views.NextGameContestantView.ContentState
import java.util.concurrent.TimeUnit
import sns.core.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.UnsignedIntStrings
import unnamed.ViewVisibility

/**
 * layoutResId defaults to the standard contestant layout, and getLayoutResId returns it, so a
 * subclass can inflate a different layout with the same view ids.
 */
open class NextDateContestantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val layoutResId: Int = R.layout.sns_next_date_contestant_view
) : LiveNextGameContestantView<SnsNextDateContestantData>(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Uses the same 0 to 100 units as currentProgress; vote counting clamps to it and stops
         * repeating once progress reaches it.
         */
        private const val MAX_PROGRESS = 100f
        private const val LOTTIE_ASSET_PATH_LOVE_METER_CLICK = "lovemeter-embers.json"
        private const val LOTTIE_ASSET_PATH_HEART_BREAK = "nextdate-heart-break-lottie.json"
        private const val TAG = "NextDateContestantView"

        // Votes are sent to the listener once this many have been counted
        private const val VOTE_BUFFER_SIZE: Int = 3
    }

    /**
     * Implemented by the host. onVoteButtonClick receives a batch of votes rather than one call
     * per vote, and onBlindDateBlurEnded is called only for a user who is in the box.
     */
    interface ClickListener {
        fun onVoteButtonClick(votesCount: Int)
        fun onReportContestantClick(@TmgUserId userId: String, streamClientId: String)
        fun onAcceptDateClick()
        fun heartBreakAnimationEnded()
        fun onBlindDateBlurEnded()
    }

    /**
     * While true the contestant name is hidden, the avatar is not loaded and a video tap reports
     * the contestant instead of opening the profile; onNextDateSuccessDate or the countdown clears
     * it.
     */
    var isBlindDateActivated: Boolean = false

    /**
     * Both values stay at these defaults until nextDateConfig first emits in initView.
     */
    private var isAnimatedCountdownEnabled: Boolean = false
    private var blindDateNotBlurredContestantSeconds: Int = 10

    private val loveMeterTouchListener = LoveMeterTouchListener()

    private val dateBtn: View by viewId(R.id.sns_next_date_contestant_date_btn)
    private val dateBtnLoading: View by viewId(R.id.sns_next_date_contestant_date_btn_loading)
    private lateinit var animationDisplayManager: ViewAnimationsDisplayManager
    private val fireAnimationView: LoveOMeterFireAnimationView by viewId(R.id.sns_next_date_contestant_fire_animation_view)
    private val loveMeterProgressView: RoundedProgressView by viewId(R.id.sns_next_date_contestant_love_meter_progress)
    private val loveMeterEmbersAnimation: SnsAnimationView by viewId(R.id.sns_next_date_contestant_love_meter_embers_animation)
    private val loveMeterBtn: View by viewId(R.id.sns_next_date_contestant_love_meter_button)

    private val heartBreakAnimationMedia = LottieAnimationMedia.fromAsset(LOTTIE_ASSET_PATH_HEART_BREAK, priority = Integer.MAX_VALUE)
    private val loveMeterClickAnimationMedia = LottieAnimationMedia.fromAsset(LOTTIE_ASSET_PATH_LOVE_METER_CLICK, priority = Integer.MAX_VALUE)
    private val heartBreakAnimationMediaListener = object : AnimationMediaCallbacks {
        override fun onAnimationEnded(media: AnimationMedia, isQueueEmpty: Boolean) {
            nextDateCLickListener?.heartBreakAnimationEnded()
        }
    }

    /**
     * Added only when the button is released. When the embers loop next repeats, this listener
     * hides the view and removes every animator listener, itself included, so it runs once per
     * release.
     */
    private val stopLoveMeterClickAnimationListener = object : SnsAnimationView.AnimationListener {
        override fun onAnimationRepeat(view: SnsAnimationPlayerView<*>) {
            loveMeterEmbersAnimation.visibility = View.GONE
            loveMeterEmbersAnimation.removeAllAnimatorListeners()
        }
    }

    // current love meter progress value (0 - 100)
    @FloatRange(from = 0.0, to = 100.0)
    internal var currentProgress: Float = 0f
        private set

    var nextDateCLickListener: ClickListener? = null

    /**
     * Per-contestant vote settings: oneVoteInPercents is how far one vote moves the meter, in
     * progress units, and availableVotes is the remaining budget, which sendVotesToListener
     * lowers.
     */
    private val loveMeterPreferences = object {
        var oneVoteInPercents: Float = 0f
        var availableVotes: Int = 0
    }

    /**
     * animationDisplayManager is lateinit and is assigned here; both content-state overrides call
     * clearQueue on it, so they need initView to have run first.
     */
    override fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader) {
        super.initView(configRepository, imageLoader)
        animationDisplayManager = ViewAnimationsDisplayManager(boxVideoContainer)
        fireAnimationView.initView(configRepository)

        // Config is read on the computation scheduler and applied on the main thread, and each
        // emission overwrites both fields; the subscription is held in disposables.
        disposables += configRepository.nextDateConfig
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                isAnimatedCountdownEnabled = it.isAnimatedCountdownTimerEnabled
                blindDateNotBlurredContestantSeconds = it.blindDateConfig.notBlurredSecondsInRound
            }

        // Disables the action buttons and shows the loader until the host calls
        // hideDateBtnLoading, so the date cannot be accepted twice meanwhile.
        dateBtn.setOnClickListener {
            setActionButtonsState(false)
            dateBtnLoading.visibility = VISIBLE
            nextDateCLickListener?.onAcceptDateClick()
        }
        loveMeterBtn.setOnTouchListener(loveMeterTouchListener)
        setContentState(ContentState.WAITING)
    }

    /**
     * In blind-date mode a null avatar is passed, so no face is loaded. The meter is set without
     * the rising animation, because it reflects the existing rating rather than new votes.
     */
    fun startContestantStream(contestantData: SnsNextDateContestantData, gameActiveFeatures: NextDateActiveGameFeatures) {
        this.contestantData = contestantData
        isBlindDateActivated = gameActiveFeatures.isBlindDateActive
        loveMeterPreferences.oneVoteInPercents = contestantData.oneVoteInPercents
        loveMeterPreferences.availableVotes = contestantData.availableVotes
        showTimer(contestantData.timeLeftSeconds)
        showLoadingWithAvatar(if (!isBlindDateActivated) contestantData.image.square else null)
        setName(contestantData.fullName)
        updateLoveMeterProgress(contestantData.loveMeterRating, false)
    }

    fun setOneVoteInPercents(oneVoteInPercents: Float) {
        loveMeterPreferences.oneVoteInPercents = oneVoteInPercents
    }

    /**
     * rating is in 0 to 100 and the views take a fraction, so 45 becomes 0.45 for both the
     * progress bar and the fire animation.
     */
    fun updateLoveMeterProgress(@FloatRange(from = 0.0, to = 100.0) rating: Float, showRisingAnimation: Boolean) {
        currentProgress = rating
        val progress = rating / 100
        loveMeterProgressView.setProgress(progress, showRisingAnimation)
        fireAnimationView.setProgress(progress, showRisingAnimation)
    }

    /**
     * The name is refreshed at once only when content is already shown; any later content-state
     * change calls updateBlindDateUI itself.
     */
    fun onNextDateSuccessDate() {
        isBlindDateActivated = false
        if (currentContentState == ContentState.CONTENT_SHOWN) {
            updateBlindDateUI()
        }
    }

    override fun getLayoutResId(): Int = layoutResId

    /**
     * The streamer path never shows the love meter button; only CONTENT_SHOWN brings back the
     * progress bar and the video tap handler.
     */
    override fun setStreamerContentState(contentState: ContentState) {
        super.setStreamerContentState(contentState)
        fireAnimationView.preCacheAnimationsIfNeed()
        ViewVisibility.setVisible(
            false,
            loveMeterProgressView,
            loveMeterBtn,
            loveMeterEmbersAnimation,
            dateBtnLoading,
        )
        animationDisplayManager.clearQueue()
        removeLoveOMeterFireAnimation()
        when (contentState) {
            ContentState.CONTENT_SHOWN -> {
                loveMeterProgressView.visibility = VISIBLE
                initContestantClickListener()
                updateBlindDateUI()
            }
            ContentState.LOADING -> {
                updateBlindDateUI()
            }
            ContentState.CONTESTANT_END_ANIMATION -> {
                playHeartBreakAnimation()
                updateBlindDateUI()
            }
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * isCurrentUserInBox is treated as false when null. The vote button and tap handler appear
     * only for a user who is not in the box, and obscure-face handling runs only for a user who is
     * in the box outside blind-date mode.
     */
    override fun setViewerContentState(contentState: ContentState) {
        super.setViewerContentState(contentState)
        fireAnimationView.preCacheAnimationsIfNeed()
        ViewVisibility.setVisible(false, loveMeterBtn, loveMeterProgressView, loveMeterEmbersAnimation)
        animationDisplayManager.clearQueue()
        removeLoveOMeterFireAnimation()
        when (contentState) {
            ContentState.CONTENT_SHOWN -> {
                ViewVisibility.setVisible(true, loveMeterProgressView)
                if (!isCurrentUserInBox.orFalse()) {
                    loveMeterBtn.visibility = VISIBLE
                    initContestantClickListener()
                }
                updateBlindDateUI()
                if (!isBlindDateActivated && isCurrentUserInBox.orFalse()) {
                    updateObscureFaceUI()
                }
            }
            ContentState.LOADING -> {
                ViewVisibility.setVisible(false, loveMeterProgressView, loveMeterBtn)
                updateBlindDateUI()
            }
            ContentState.CONTESTANT_END_ANIMATION -> {
                ViewVisibility.setVisible(false, loveMeterProgressView, loveMeterBtn)
                playHeartBreakAnimation()
                updateBlindDateUI()
            }
            else -> {
                // Nothing to do
            }
        }
    }

    override fun getCallToActionTextResId(isBroadcaster: Boolean) = with(this) {
        if (isBroadcaster) {
            R.string.sns_next_date_streamer_call_to_action
        } else {
            R.string.sns_next_date_viewer_call_to_action
        }
    }

    override fun setActionButtonsState(isEnabled: Boolean) {
        super.setActionButtonsState(isEnabled)
        dateBtn.isEnabled = isEnabled
    }

    override fun setActionButtonsVisibility(isVisible: Boolean) {
        super.setActionButtonsVisibility(isVisible)
        dateBtn.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Ticks every 1000 ms, and the remaining time is truncated to whole seconds, so 9,500 ms gives
     * 9. With animation on, seconds 1 to 10 are passed to the animated timer and the top timer is
     * hidden; otherwise at 10 or fewer seconds, 0 included, the top timer is marked activated.
     * Once seconds fall to the blind-date threshold, such as 10, the flag is cleared and the name
     * shown. Because the flag is cleared, this happens only once per round.
     */
    override fun initCountDownTimer(durationInSeconds: Long): CountDownTimer =
        object : CountDownTimer(TimeUnit.SECONDS.toMillis(durationInSeconds), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val numberToAnimate = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                boxTopTimerView.text = getFormattedTime(numberToAnimate)

                if (numberToAnimate in 1..10 && isAnimatedCountdownEnabled) {
                    boxAnimatedTimer.addAnimation(numberToAnimate.toString())
                    hideCountDownTimer()
                } else if (numberToAnimate <= 10) {
                    boxTopTimerView.isActivated = true
                }
                if (isBlindDateActivated && numberToAnimate <= blindDateNotBlurredContestantSeconds) {
                    isBlindDateActivated = false
                    updateBlindDateUI()
                    if (isCurrentUserInBox.orFalse()) {
                        nextDateCLickListener?.onBlindDateBlurEnded()
                    }
                }
            }

            // The last onTick may come at 1 second left, so zero is written here.
            override fun onFinish() {
                boxTopTimerView.text = getFormattedTime(0)
            }
        }

    /**
     * A press starts vote counting on the next frame and schedules the looping embers after the
     * long-press timeout. Release or cancel stops both, plays one last embers loop and sends
     * whatever votes are still counted.
     */
    private inner class LoveMeterTouchListener : View.OnTouchListener {
        /**
         * Votes counted during the current press and not yet reported.
         */
        var currentVotes = 0
        private val longPressTimeout by lazy {
            ViewConfiguration.getLongPressTimeout()
        }
        private val playClickAnimationRunnable = Runnable {
            playLoveMeterClickAnimationInfinitely()
        }
        /**
         * Each run counts one vote if the budget allows and reschedules itself every 1000 ms only
         * while progress is below the maximum. With progress 98 and 5 per vote, 103 is clamped to
         * 100, one vote is counted and counting stops. Whenever three votes are pending they are
         * sent as a batch.
         */
        private val countingVotesRunnable = object : Runnable {
            override fun run() {
                val availableVotes = loveMeterPreferences.availableVotes
                if (currentVotes >= availableVotes) {
                    return
                }
                ++currentVotes
                if (currentProgress < MAX_PROGRESS) {
                    val updatedProgress = currentProgress + loveMeterPreferences.oneVoteInPercents
                    // never go past the maximum progress
                    val progress = if (updatedProgress < MAX_PROGRESS) updatedProgress else MAX_PROGRESS
                    updateLoveMeterProgress(progress, true)
                    loveMeterProgressView.postDelayed(this, 1000)
                }
                if (currentVotes >= VOTE_BUFFER_SIZE) {
                    sendVotesToListener(currentVotes)
                }
            }
        }

        /**
         * Reports only while some budget remains, and then removes the sent votes from both the
         * budget and the pending count.
         */
        internal fun sendVotesToListener(votes: Int) {
            if (loveMeterPreferences.availableVotes > 0) {
                nextDateCLickListener?.onVoteButtonClick(votes)
                loveMeterPreferences.availableVotes -= votes
                currentVotes -= votes
            }
        }

        /**
         * Every action returns true, so the view keeps getting the gesture through to UP or
         * CANCEL, where the runnables are removed.
         */
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.postDelayed(playClickAnimationRunnable, longPressTimeout.toLong())
                    view.post(countingVotesRunnable)
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    view.removeCallbacks(playClickAnimationRunnable)
                    this@NextDateContestantView.playLastLoveMeterClickAnimationAndStop()
                    view.removeCallbacks(countingVotesRunnable)
                    sendVotesToListener(currentVotes)
                    return true
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.removeCallbacks(playClickAnimationRunnable)
                    this@NextDateContestantView.playLastLoveMeterClickAnimationAndStop()
                    view.removeCallbacks(countingVotesRunnable)
                    sendVotesToListener(currentVotes)
                    return true
                }
                else -> {
                    return true
                }
            }
        }
    }

    /**
     * Counterpart of the date button tap: re-enables the action buttons and hides the loader.
     */
    fun hideDateBtnLoading() {
        setActionButtonsState(true)
        dateBtnLoading.visibility = GONE
    }

    fun hideNextBtnLoading() {
        setActionButtonsState(true)
        nextBtnLoading.visibility = GONE
    }

    /**
     * Does nothing when contestantData is null. In blind-date mode the tap reports the contestant;
     * otherwise it goes to the main listener's user click. In both cases streamClientId is
     * converted with UnsignedIntStrings.
     */
    private fun initContestantClickListener() {
        videoView?.setOnClickListener {
            contestantData?.let { contestant ->

                if (isBlindDateActivated) {
                    nextDateCLickListener?.onReportContestantClick(
                        contestant.userNetworkId,
                        UnsignedIntStrings.fromUnsignedInt(contestant.streamClientId)
                    )
                } else {
                    mainClickListener?.onContestantUserClick(
                        contestant.userNetworkId,
                        UnsignedIntStrings.fromUnsignedInt(contestant.streamClientId)
                    )
                }
            }
        }
    }

    /**
     * Plays on boxVideoContainer through the manager, and when it ends the host gets
     * heartBreakAnimationEnded.
     */
    private fun playHeartBreakAnimation() {
        animationDisplayManager.playAnimation(heartBreakAnimationMedia, heartBreakAnimationMediaListener)
    }

    /**
     * The stop listener is added even when the looping embers are already running, so the current
     * loop ends at its next repeat. If nothing is playing, the embers are started with repeatCount
     * 1 instead.
     */
    private fun playLastLoveMeterClickAnimationAndStop() {
        val loveMeterEmbersAnimation = loveMeterEmbersAnimation
        loveMeterEmbersAnimation.addAnimationListener(stopLoveMeterClickAnimationListener)
        if (loveMeterEmbersAnimation.isAnimating.not()) {
            loveMeterEmbersAnimation.visibility = View.VISIBLE
            loveMeterEmbersAnimation.repeatCount = 1
            loveMeterEmbersAnimation.playGiftAnimation(loveMeterClickAnimationMedia)
        }
    }

    /**
     * Starts only when the embers are not already animating, so a long press does not restart a
     * loop already in progress.
     */
    private fun playLoveMeterClickAnimationInfinitely() {
        val loveMeterEmbersAnimation = loveMeterEmbersAnimation
        if (loveMeterEmbersAnimation.isAnimating.not()) {
            loveMeterEmbersAnimation.visibility = View.VISIBLE
            loveMeterEmbersAnimation.repeatCount = ValueAnimator.INFINITE
            loveMeterEmbersAnimation.playGiftAnimation(loveMeterClickAnimationMedia)
        }
    }

    private fun removeLoveOMeterFireAnimation() {
        fireAnimationView.stopFireAnimation()
    }

    /**
     * The name is shown or hidden from the blind-date flag alone; the avatar is handled separately
     * in startContestantStream.
     */
    private fun updateBlindDateUI() {
        boxContestantName.visibility = when {
            isBlindDateActivated -> GONE
            else -> VISIBLE
        }
    }


}
