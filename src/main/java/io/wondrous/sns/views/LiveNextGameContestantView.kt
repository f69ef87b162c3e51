/*
 * An abstract ConstraintLayout that shows one contestant box for a next-game feature: the
 * contestant's video, name, loading avatar, countdown timer, queue-count label and the next and
 * close buttons. initView must run first, because it inflates the subclass layout and stores the
 * image loader that showLoadingWithAvatar needs. setContentState records each state and routes it
 * to the streamer or viewer variant according to isBroadcaster; while isBroadcaster is null, views
 * are left unchanged. Subclasses supply the layout, the call-to-action text and the
 * CountDownTimer, which showTimer starts and which hideTimer, removeVideoView and detachment
 * cancel. Rx disposables are delegated to an RxDisposables mixin and cleared on detach.
 */
package io.wondrous.sns.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.view.SnsVideoContainerLayout
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.views.timer.CountdownTimerView
import java.util.concurrent.TimeUnit
import sns.core.R
import sns.mixins.RxDisposables
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.ViewVisibility
import io.wondrous.sns.views.NextGameContestantView.ContentState
import io.wondrous.sns.views.NextGameContestantView.ClickListener

abstract class LiveNextGameContestantView<T>
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), RxDisposables, NextGameContestantView {

    companion object {
        const val COOL_DOWN_SECONDS = 10
    }

    private val mixin = RxDisposables.Mixin()
    /**
     * Runtime switch for the queue label; setQueueCount shows the label only when this, the
     * resource flag showQueueCount and a positive count all hold.
     */
    var isShowQueueCountEnabled: Boolean = true

    protected lateinit var imageLoader: SnsImageLoader

    protected val boxVideoContainer: SnsVideoContainerLayout by viewId(R.id.sns_next_date_contestant_video_container)
    /**
     * Read from resources once, on first use in setQueueCount.
     */
    private val showQueueCount: Boolean by lazy {
        resources.getBoolean(R.bool.sns_show_nd_contestant_view_queue_count_label)
    }
    protected var contestantData: T? = null
    /**
     * Holds the running subclass timer so that a new showTimer, hideTimer or detachment can cancel
     * it; null when no timer runs.
     */
    private var countDownTimer: CountDownTimer? = null
    protected var videoView: View? = null
    protected val boxContestantName: TextView by viewId(R.id.sns_next_date_contestant_name)
    protected val boxTopTimerView: TextView by viewId(R.id.sns_next_date_contestant_timer)

    protected val boxAnimatedTimer: CountdownTimerView by viewId(R.id.animated_timer)
    protected val boxWaitingLoadingBg: View by viewId(R.id.sns_next_date_contestant_waiting_loading_bg)
    protected val boxLoadingContainer: View by viewId(R.id.sns_next_date_contestant_loading)
    private val nextBtn: View by viewId(R.id.sns_next_game_contestant_next_btn)
    protected val nextBtnLoading: View by viewId(R.id.sns_next_game_contestant_next_btn_loading)
    private val boxContestantLoadingImage: ImageView by viewId(R.id.sns_next_date_contestant_loading_image)
    private val boxActionHint: View by viewId(R.id.sns_next_game_action_hint)
    private val boxWaitingText: View by viewId(R.id.sns_next_game_waiting_text)
    private val boxCallToActionView: TextView by viewId(R.id.sns_next_date_call_to_action_view)
    private val boxCloseBtn: View by viewId(R.id.sns_next_date_close_btn)
    private val boxObscureView: View by viewId(R.id.sns_next_game_contestant_obscure_view)
    private val boxPillNext: View by viewId(R.id.sns_next_game_contestant_box_pill_next)
    private val boxDimmedBg: View by viewId(R.id.sns_next_date_contestant_dimmed_bg)
    private val waitingInQueueView: TextView by viewId(R.id.sns_next_game_waiting_in_queue)

    /**
     * Last value passed to showOrHideFace; it is applied at once only during CONTENT_SHOWN,
     * otherwise when a viewer in the box later enters CONTENT_SHOWN.
     */
    private var isShowObscureFaceView: Boolean = false
    /**
     * Updated on every setContentState call, even when isBroadcaster is null and nothing is
     * redrawn.
     */
    protected var currentContentState: ContentState? = null
    var isBroadcaster: Boolean? = null
    /**
     * Read through orFalse, so null behaves like false.
     */
    var isCurrentUserInBox: Boolean? = null
    var isCurrentUserCanJoinGame: Boolean = false
        set(value) {
            field = value
            if (currentContentState == ContentState.WAITING) {
                updateViewerWaitingUiByCanJoinState()
            }
        }

    var mainClickListener: ClickListener? = null
    override val disposables: CompositeDisposable get() = mixin.disposables

    /**
     * Lets `disposables += d` inside this view add to the mixin's composite, so clearing on detach
     * covers it.
     */
    override fun CompositeDisposable.plusAssign(d: Disposable) {
        with(mixin) { this@plusAssign.plusAssign(d) }
    }

    override fun addDisposable(vararg disposables: Disposable) {
        mixin.addDisposable(*disposables)
    }

    override fun clearDisposables() {
        mixin.clearDisposables()
    }

    protected abstract fun initCountDownTimer(durationInSeconds: Long): CountDownTimer
    protected abstract fun getLayoutResId(): Int
    @StringRes
    protected abstract fun getCallToActionTextResId(isBroadcaster: Boolean): Int

    /**
     * Order matters: the layout must be inflated before any viewId-backed view is touched by the
     * listeners and text below.
     */
    override fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader) {
        inflate(getLayoutResId())

        this.imageLoader = imageLoader

        // The button is disabled and the spinner shown before the listener is notified, which
        // blocks repeated taps until a state change re-enables the button and hides the spinner.
        nextBtn.setOnClickListener {
            setActionButtonsState(false)
            nextBtnLoading.isVisible = true
            mainClickListener?.onContestantNextClick()
        }

        boxCloseBtn.setOnClickListener {
            mainClickListener?.onEndGameClick()
        }

        // The text is chosen from isBroadcaster as it stands now; a null value picks the
        // non-broadcaster text, so isBroadcaster should be set before initView.
        boxCallToActionView.text = resources.getString(getCallToActionTextResId(isBroadcaster.orFalse()))

        boxVideoContainer.zOrderMediaOverlay = true
    }

    @CallSuper
    protected open fun setStreamerContentState(contentState: ContentState) {
        hideContestantWasNextedView()

        boxCloseBtn.isVisible = true
        ViewVisibility.setVisible(false, boxCallToActionView, boxActionHint, boxWaitingText)

        when (contentState) {
            ContentState.WAITING -> {
                setActionButtonsVisibility(false)
                prepareWaitingView()

            }
            ContentState.CONTENT_SHOWN -> {
                setActionButtonsVisibility(true)
                setActionButtonsState(true)
                boxContestantName.isVisible = true
                ViewVisibility.setVisible(false, boxWaitingLoadingBg, boxLoadingContainer)
            }
            ContentState.LOADING -> {
                setActionButtonsVisibility(true)
                setActionButtonsState(true)
                ViewVisibility.setVisible(true, boxContestantName, boxWaitingLoadingBg, boxLoadingContainer)
            }
            // The pill and dimmed background appear, and the next button stays visible but
            // disabled while the timer is stopped.
            ContentState.CONTESTANT_END_ANIMATION -> {
                showContestantWasNextedView()
                setActionButtonsVisibility(true)
                setActionButtonsState(false)
                hideTimer()
            }
            else -> Unit
        }
    }

    /**
     * Hiding also hides the spinner; showing leaves the spinner as it is.
     */
    protected open fun setActionButtonsVisibility(isVisible: Boolean) {
        nextBtn.isVisible = isVisible
        if (!isVisible) {
            nextBtnLoading.isVisible = false
        }
    }

    /**
     * Enabling hides the spinner; disabling leaves it alone so the click handler can show it.
     */
    protected open fun setActionButtonsState(isEnabled: Boolean) {
        nextBtn.isEnabled = isEnabled
        if (isEnabled) {
            nextBtnLoading.isGone = true
        }
    }

    private fun showContestantWasNextedView() {
        ViewVisibility.setVisible(true, boxPillNext, boxDimmedBg)
    }

    private fun hideContestantWasNextedView() {
        ViewVisibility.setVisible(false, boxPillNext, boxDimmedBg)
    }

    /**
     * Obscure view, call-to-action, hint and waiting text are reset to hidden on each call;
     * WAITING then picks which to show from the can-join flag, and CONTENT_SHOWN applies the face
     * obscuring only when the current user is in the box.
     */
    protected open fun setViewerContentState(contentState: ContentState) {
        ViewVisibility.setVisible(false, boxObscureView, boxCallToActionView, boxActionHint, boxWaitingText)

        hideContestantWasNextedView()
        when (contentState) {
            ContentState.WAITING -> {
                prepareWaitingView()
                updateViewerWaitingUiByCanJoinState()
            }
            ContentState.CONTENT_SHOWN -> {
                ViewVisibility.setVisible(false, boxWaitingLoadingBg, boxLoadingContainer)
                boxContestantName.isVisible = true
                if (isCurrentUserInBox.orFalse()) {
                    updateObscureFaceUI()
                }
            }
            ContentState.LOADING -> {
                ViewVisibility.setVisible(true, boxContestantName, boxWaitingLoadingBg, boxLoadingContainer)
            }
            ContentState.CONTESTANT_END_ANIMATION -> {
                showContestantWasNextedView()
                hideTimer()
            }
            else -> Unit
        }
    }

    /**
     * Stops both timers and shows the waiting background; the queue label is forced hidden only
     * when the queue is empty, otherwise it keeps what setQueueCount last set.
     */
    private fun prepareWaitingView() {
        hideTimer()
        ViewVisibility.setVisible(true, boxCallToActionView, boxWaitingLoadingBg)
        ViewVisibility.setVisible(false, boxLoadingContainer, boxContestantName)

        if(isQueueEmpty) {
            waitingInQueueView.isVisible = false
        }
    }

    private fun updateViewerWaitingUiByCanJoinState() {
        // A user who can join sees the hint and call-to-action; otherwise only the waiting text is
        // shown.
        if (isCurrentUserCanJoinGame) {
            boxWaitingText.isVisible = false
            boxActionHint.isVisible = true
            boxCallToActionView.isVisible = true
        } else {
            boxWaitingText.isVisible = true
            boxActionHint.isVisible = false
            boxCallToActionView.isVisible = false
        }
    }

    override fun setContentState(contentState: ContentState) {
        currentContentState = contentState
        isBroadcaster?.let {
            if (it) {
                setStreamerContentState(contentState)
            } else {
                setViewerContentState(contentState)
            }
        }
    }

    override fun addVideoView(sv: View) {
        // A fixed id is assigned to whichever view is shown here.
        sv.id = R.id.sns_broadcast_next_date_video

        // A different incoming view causes the previous one to be released through BroadcastUtils
        // before being replaced; the same view passed twice is kept.
        if (videoView != sv) {
            BroadcastUtils.releaseView(videoView)
            videoView = sv
        }

        // Remove this view from his current parent
        if (sv.parent != boxVideoContainer) {
            ViewVisibility.removeFromParent(sv)
            // Index 0 draws the video behind any other children of the container.
            boxVideoContainer.addView(sv, 0)
        }
    }

    override fun removeVideoView() {
        // Stores whatever releaseView returns, then returns to WAITING; hideTimer runs again
        // because setContentState redraws nothing while isBroadcaster is null.
        videoView = BroadcastUtils.releaseView(videoView)
        setContentState(ContentState.WAITING)
        hideTimer()
        contestantData = null
    }

    override fun resetViewState() {
        // Marking the queue empty first means the WAITING state entered by removeVideoView also
        // hides the queue label.
        setQueueCount(0)
        removeVideoView()
    }

    override fun setQueueCount(queueCount: Int) {
        // Example: count 3 with both flags true shows the label formatted with 3 and marks the
        // queue non-empty; count 0, or either flag false, hides it and marks the queue empty.
        if (isShowQueueCountEnabled && queueCount > 0 && showQueueCount) {
            isQueueEmpty = false
            waitingInQueueView.isVisible = true
            waitingInQueueView.text = resources.getString(R.string.sns_next_date_contestant_in_line, queueCount)
        } else {
            isQueueEmpty = true
            waitingInQueueView.isVisible = false
        }
    }

    protected fun setName(name: String?) {
        boxContestantName.text = Profiles.formatFirstName(name)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // CompositeDisposable.clear disposes its contents but leaves the composite usable, so a
        // reattached view can add subscriptions again.
        disposables.clear()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    protected fun getFormattedTime(durationSeconds: Long): String {
        // Minutes are not capped at 60. Example: 125 gives 2 and 5, and 3700 gives 61 and 40, both
        // passed to the format string.
        val minutes = TimeUnit.SECONDS.toMinutes(durationSeconds)
        val seconds = durationSeconds % 60

        return resources.getString(R.string.sns_next_date_contestant_timer_format,
            minutes,
            seconds
        )
    }

    protected fun showLoadingWithAvatar(url: String?) {
        // Switches to LOADING first, then loads the avatar into the loading image, falling back to
        // the default profile drawable on error; imageLoader is lateinit, so this needs initView
        // to have run.
        setContentState(ContentState.LOADING)
        val options = SnsImageLoader.Options.with()
            .centerCrop()
            .rounded()
            .error(sns.common.ui.R.drawable.sns_ic_default_profile_50)
            .build()
        imageLoader.loadImage(url, boxContestantLoadingImage, options)
    }

    protected fun showTimer(durationInSeconds: Long) {
        // Zero or negative durations just stop and hide the timers.
        if (durationInSeconds <= 0) {
            hideTimer()
            return
        }
        boxTopTimerView.isVisible = true
        // The starting value is shown immediately, then any earlier timer is cancelled before the
        // subclass timer is created and started, so only one timer runs.
        boxTopTimerView.text = getFormattedTime(durationInSeconds)
        boxTopTimerView.isActivated = false
        countDownTimer?.cancel()
        countDownTimer =
            initCountDownTimer(durationInSeconds).start()
    }

    protected fun hideCountDownTimer() {
        boxTopTimerView.setVisible(false)
    }

    private fun hideTimer() {
        // Stops the animated timer view as well as the CountDownTimer, then hides the top timer
        // label.
        boxAnimatedTimer.cancel()
        countDownTimer?.cancel()
        countDownTimer = null
        hideCountDownTimer()
    }

    protected fun updateObscureFaceUI() {
        // The obscure view and the contestant name are shown as opposites.
        boxObscureView.isVisible = isShowObscureFaceView
        boxContestantName.isVisible = !isShowObscureFaceView
    }

    override fun showOrHideFace(isShow: Boolean) {
        isShowObscureFaceView = isShow
        // Outside CONTENT_SHOWN the value is only stored.
        if (currentContentState == ContentState.CONTENT_SHOWN) {
            updateObscureFaceUI()
        }
    }

    /**
     * Starts true, so the waiting view hides the queue label until a positive count arrives.
     */
    private var isQueueEmpty :Boolean = true
}
