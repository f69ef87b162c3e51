/*
 * A base layout for one game contestant box that switches its children between waiting, loading
 * and content-shown looks, with one set of controls for the broadcaster and another for a viewer.
 * initView has to run first: it inflates the subclass's layout, keeps the image loader and wires
 * the next and close buttons to gameClickListener. setContentState records the state and takes the
 * streamer or viewer path from isBroadcaster, so while isBroadcaster is null nothing on screen
 * changes. Queue count, the can-join flag and the face-obscure flag are held in fields, so later
 * state changes redraw from them. Subclasses start the timers, and hideTimer or detaching stops
 * them.
 */
package io.wondrous.sns.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.android.viewId
import com.meetme.util.android.Views

import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.view.SnsVideoContainerLayout
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.views.timer.CountdownTimerView

import java.util.concurrent.TimeUnit
import unnamed.ViewVisibility

abstract class GameContestantViewImpl<T> @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), GameContestantView {

    companion object {
        const val COOL_DOWN_SECONDS = 10
    }

    /**
     * Holds the contestant a subclass is showing; only subclasses set it, and
     * removeVideoSurfaceView resets it to null.
     */
    var contestantData: T? = null
        protected set

    protected lateinit var imageLoader: SnsImageLoader

    /**
     * Subclass subscriptions collect here; clear() on detach disposes them but leaves the
     * container usable if the view is attached again.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Read from resources on first access; when the flag is false, setQueueCount hides the queue
     * label for every count.
     */
    private val showQueueCount by lazy {
        resources.getBoolean(R.bool.sns_show_nd_contestant_view_queue_count_label)
    }
    /**
     * Starts true, so prepareWaitingView hides the queue label until a positive count arrives.
     */
    private var isQueueEmpty = true

    private var countDownTimer: CountDownTimer? = null

    /**
     * Null until the first setContentState call; showOrHideFace and isCurrentUserCanJoinGame check
     * it so they redraw only in the matching state.
     */
    protected var currentContentState: GameContestantView.ContentState? = null

    /**
     * These delegates look views up by id, so they can only be read after initView has inflated
     * the layout.
     */
    protected val boxVideoContainer: SnsVideoContainerLayout by viewId(R.id.sns_next_date_contestant_video_container)
    protected val boxContestantName: TextView by viewId(R.id.sns_next_date_contestant_name)
    protected val boxTopTimerView: TextView by viewId(R.id.sns_next_date_contestant_timer)
    protected val boxAnimatedTimer: CountdownTimerView by viewId(R.id.animated_timer)
    private val nextBtn: View by viewId(R.id.sns_next_date_contestant_next_btn)
    private val nextBtnLoading: View by viewId(R.id.sns_next_date_contestant_next_btn_loading)
    private val boxWaitingLoadingBg: View by viewId(R.id.sns_next_date_contestant_waiting_loading_bg)
    private val boxLoadingContainer: View by viewId(R.id.sns_next_date_contestant_loading)
    private val boxContestantLoadingImage: ImageView by viewId(R.id.sns_next_date_contestant_loading_image)
    private val boxActionHint: View by viewId(R.id.sns_next_date_action_hint)
    private val boxWaitingText: View by viewId(R.id.sns_next_date_waiting_text)
    private val boxCallToActionView: TextView by viewId(R.id.sns_next_date_call_to_action_view)
    private val boxCloseBtn: View by viewId(R.id.sns_next_date_close_btn)
    private val boxObscureView: View by viewId(R.id.sns_next_date_contestant_obscure_view)
    private val waitingInQueueView: TextView by viewId(R.id.sns_next_date_streamer_waiting_in_queue)

    protected var surfaceView: SurfaceView? = null

    var gameClickListener: GameContestantView.ClickListener? = null

    /**
     * Both stay null until the owner sets them; orFalse treats null as false for the
     * call-to-action text and the viewer face check.
     */
    var isBroadcaster: Boolean? = null
    var isCurrentUserInBox: Boolean? = null

    /**
     * The call-to-action text is picked once here, so isBroadcaster must already be set when this
     * runs.
     */
    override fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader) {
        inflate(getLayoutResId())

        this.imageLoader = imageLoader

        // The button is disabled and its spinner shown before the listener runs;
        // hideActionBtnLoading undoes both.
        nextBtn.setOnClickListener {
            setActionButtonsState(false)
            nextBtnLoading.visibility = View.VISIBLE
            gameClickListener?.onContestantNextClick()
        }
        boxCloseBtn.setOnClickListener { gameClickListener?.onEndGameClick() }
        val callToActionMessage = if (isBroadcaster.orFalse()) {
            R.string.sns_next_date_streamer_call_to_action
        } else {
            R.string.sns_next_date_viewer_call_to_action
        }
        boxCallToActionView.text = resources.getString(callToActionMessage)

        boxVideoContainer.zOrderMediaOverlay = true
    }

    /**
     * Cancelling and dropping the timer means a later showTimer starts from a fresh instance.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.clear()

        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * A surface other than the stored one makes the old one go through destroyView first. The new
     * surface goes to index 0, under the container's other children, and only when it is not
     * already there, so a repeated call with the same surface adds nothing.
     */
    override fun addVideoSurfaceView(sv: SurfaceView) {
        sv.setId(R.id.sns_broadcast_next_date_video)

        if (surfaceView != sv) {
            BroadcastUtils.destroyView(surfaceView)
            surfaceView = sv
        }

        if (sv.parent != boxVideoContainer) {
            ViewVisibility.removeFromParent(sv)
            boxVideoContainer.addView(sv, 0)
        }
    }

    override fun removeVideoSurfaceView() {
        // The stored surface is replaced by BroadcastUtils.destroyView's result. The view then returns to WAITING and the
        // timers stop before the contestant data is cleared.
        surfaceView = BroadcastUtils.destroyView(surfaceView) as SurfaceView?
        setContentState(GameContestantView.ContentState.WAITING)
        hideTimer()
        contestantData = null
    }

    /**
     * The flag is always stored but shown at once only in CONTENT_SHOWN; otherwise it takes effect
     * when that state is reached.
     */
    override fun showOrHideFace(isShow: Boolean) {
        isShowObscureFaceView = isShow
        if (currentContentState == GameContestantView.ContentState.CONTENT_SHOWN) {
            updateObscureFaceUI()
        }
    }

    /**
     * For example, a count of 3 with the resource flag on shows the label formatted with 3 and
     * marks the queue non-empty; a count of 0 or below, or the flag off, hides it.
     */
    override fun setQueueCount(queueCount: Int) {
        if (queueCount > 0 && showQueueCount) {
            isQueueEmpty = false
            waitingInQueueView.visibility = View.VISIBLE
            waitingInQueueView.text = resources.getString(R.string.sns_next_date_contestant_in_line, queueCount)
        } else {
            isQueueEmpty = true
            waitingInQueueView.visibility = View.GONE
        }
    }

    override fun hideActionBtnLoading() {
        setActionButtonsState(true)
        nextBtnLoading.visibility = View.GONE
    }

    override fun setContentState(contentState: GameContestantView.ContentState) {
        currentContentState = contentState
        isBroadcaster?.also {
            if (it) {
                setStreamerContentState(contentState)
            } else {
                setViewerContentState(contentState)
            }
        }
    }

    /**
     * In WAITING, setting this redraws the viewer hints whatever isBroadcaster is; in other states
     * the value is only used the next time the viewer path enters WAITING.
     */
    var isCurrentUserCanJoinGame: Boolean = false
        set(value) {
            field = value
            if (currentContentState == GameContestantView.ContentState.WAITING) {
                updateViewerWaitingUiByCanJoinState()
            }
        }

    /**
     * The obscure view, call to action, hint and waiting text are hidden first, so each state only
     * turns on what it needs. In CONTENT_SHOWN the face cover is updated only when the current
     * user is in the box; otherwise it stays hidden.
     */
    protected open fun setViewerContentState(contentState: GameContestantView.ContentState) {
        Views.setVisible(false, boxObscureView, boxCallToActionView, boxActionHint, boxWaitingText)

        when (contentState) {
            GameContestantView.ContentState.WAITING -> {
                prepareWaitingView()
                updateViewerWaitingUiByCanJoinState()
            }
            GameContestantView.ContentState.LOADING -> {
                Views.setVisible(true, boxWaitingLoadingBg, boxLoadingContainer)
            }
            GameContestantView.ContentState.CONTENT_SHOWN -> {
                Views.setVisible(false, boxWaitingLoadingBg, boxLoadingContainer)
                if (isCurrentUserInBox.orFalse()) {
                    updateObscureFaceUI()
                }
            }
            else -> Unit
        }
    }

    /**
     * The close button is shown in every streamer state, and the next spinner is hidden each time;
     * entering LOADING also re-enables the next button.
     */
    protected open fun setStreamerContentState(contentState: GameContestantView.ContentState) {
        boxCloseBtn.visibility = View.VISIBLE
        Views.setVisible(false, nextBtnLoading, boxCallToActionView, boxActionHint, boxWaitingText)
        when (contentState) {
            GameContestantView.ContentState.WAITING -> {
                setActionButtonsVisibility(false)
                prepareWaitingView()
            }
            GameContestantView.ContentState.LOADING -> {
                setActionButtonsVisibility(true)
                setActionButtonsState(true)
                Views.setVisible(true, boxWaitingLoadingBg, boxLoadingContainer)
            }
            GameContestantView.ContentState.CONTENT_SHOWN -> {
                setActionButtonsVisibility(true)
                Views.setVisible(false, boxWaitingLoadingBg, boxLoadingContainer)
            }
            else -> Unit
        }
    }

    protected open fun setActionButtonsVisibility(isVisible: Boolean) {
        nextBtn.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    protected open fun setActionButtonsState(isEnabled: Boolean) {
        nextBtn.isEnabled = isEnabled
    }

    /**
     * Shared by both paths. The queue label is hidden only when the queue is empty; otherwise it
     * keeps what setQueueCount gave it.
     */
    private fun prepareWaitingView() {
        Views.setVisible(true, boxCallToActionView, boxWaitingLoadingBg)
        Views.setVisible(false, boxLoadingContainer, boxContestantName)
        if (isQueueEmpty) {
            waitingInQueueView.visibility = View.GONE
        }
    }

    /**
     * Shows either the waiting text or the hint together with the call to action, never both.
     */
    private fun updateViewerWaitingUiByCanJoinState() {
        if (isCurrentUserCanJoinGame) {
            boxWaitingText.visibility = View.GONE
            boxActionHint.visibility = View.VISIBLE
            boxCallToActionView.visibility = View.VISIBLE
        } else {
            boxWaitingText.visibility = View.VISIBLE
            boxActionHint.visibility = View.GONE
            boxCallToActionView.visibility = View.GONE
        }
    }

    protected fun setName(name: String) {
        boxContestantName.text = name
    }

    /**
     * Switches to LOADING before the avatar loads. A null or empty URL sets the default drawable
     * directly; otherwise the image is centre-cropped and rounded, with the same drawable used on
     * error.
     */
    protected fun showLoadingWithAvatar(url: String?) {
        setContentState(GameContestantView.ContentState.LOADING)

        if (url.isNullOrEmpty()) {
            boxContestantLoadingImage.setImageResource(R.drawable.sns_ic_default_profile_50)
        } else {
            val loaderOptions = SnsImageLoader.Options.with()
                    .centerCrop()
                    .rounded()
                    .error(R.drawable.sns_ic_default_profile_50)
                    .build()

            imageLoader.loadImage(url, boxContestantLoadingImage, loaderOptions)
        }
    }

    /**
     * For example, 125 seconds gives min 2 and sec 5, which both go to the format string.
     */
    protected fun getFormattedTime(durationSeconds: Long): String {
        val min = TimeUnit.SECONDS.toMinutes(durationSeconds)
        val sec = durationSeconds % 60
        return resources.getString(R.string.sns_next_date_contestant_timer_format, min, sec)
    }

    /**
     * A duration of zero or less stops and hides every timer instead. Otherwise the text shows at
     * once, and any running timer is cancelled before a new one starts, so only one counts down.
     */
    protected fun showTimer(durationInSeconds: Long) {
        if (durationInSeconds <= 0) {
            hideTimer()
            return
        }

        boxTopTimerView.visibility = View.VISIBLE
        boxTopTimerView.text = getFormattedTime(durationInSeconds)
        boxTopTimerView.isActivated = false

        countDownTimer?.run { cancel() }
        countDownTimer = initCountDownTimer(durationInSeconds).start()
    }

    private var isShowObscureFaceView: Boolean = false

    /**
     * The cover and the contestant name are shown one at a time, never together.
     */
    protected fun updateObscureFaceUI() {
        boxObscureView.setVisibility(if (isShowObscureFaceView) View.VISIBLE else View.GONE)
        boxContestantName.setVisibility(if (isShowObscureFaceView) View.GONE else View.VISIBLE)
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    /**
     * showTimer calls start() on the returned timer and keeps the instance it gets back, so later
     * cancels reach it.
     */
    protected abstract fun initCountDownTimer(durationInSeconds: Long): CountDownTimer

    protected fun hideCountDownTimer() {
        boxTopTimerView.setVisible(false)
    }

    /**
     * Stops both the animated timer and the countdown before hiding the text; showTimer and
     * removeVideoSurfaceView rely on this to leave nothing ticking.
     */
    protected fun hideTimer() {
        boxAnimatedTimer.cancel()

        countDownTimer?.run { cancel() }
        countDownTimer = null

        hideCountDownTimer()
    }
}
