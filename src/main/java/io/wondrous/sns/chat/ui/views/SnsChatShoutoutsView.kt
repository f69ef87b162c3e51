package io.wondrous.sns.chat.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.util.extensions.isLayoutRTL
import java.util.LinkedList
import sns.core.R
import unnamed.DimensionUtils

class SnsChatShoutoutsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val line1View by viewId<SnsShoutoutLineView>(R.id.sns_chat_shoutout_line1)
    private val line2View by viewId<SnsShoutoutLineView>(R.id.sns_chat_shoutout_line2)

    private val messages = LinkedList<ParticipantChatMessage>()
    private var countDownTimer: CountDownTimer? = null

    private var animationDurationInMilliseconds: Long = 0 // the time to move the message across the screen
    private var animationDelayInMilliSeconds: Long = 0 // a delay after the 1st shoutout to start 2nd shoutout
    private var lastAnimateStartTime: Long = 0 // the time that the last animate call started; used as a reference to calculate delays

    /**
     * Lazy, so the layout direction is read on the first animation, once the view is attached.
     */
    private val isLayoutRTL by lazy { this.isLayoutRTL() }
    private val screenWidth by lazy { DimensionUtils.screenWidth() }

    init {
        View.inflate(context, R.layout.sns_chat_shoutouts_container_include, this)
        orientation = VERTICAL
    }

    private fun animate(view: SnsShoutoutLineView, delayInMilliSeconds: Long) {
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        val width = view.measuredWidth
        val height = view.measuredHeight

        // The duration scales so that speed stays constant whatever the message width: with a
        // screen width of 1080, a width of 540 and 5000 ms, the result is (1620 * 5000) / 1080 =
        // 7500 ms.
        val duration = ((screenWidth + width) * animationDurationInMilliseconds) / screenWidth
        val params = LinearLayout.LayoutParams(width, height)
        // The line gets its measured size while keeping the bottom margin from its current params.
        params.bottomMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        view.layoutParams = params

        view.visibility = View.VISIBLE
        // The start offset uses this container's width, putting the line past the trailing edge
        // (right in LTR, left in RTL). The end value below uses the line's own width, so it
        // finishes just beyond the opposite edge.
        view.translationX = if (isLayoutRTL) -measuredWidth.toFloat() else measuredWidth.toFloat()
        view.animate()
            .setInterpolator(LinearInterpolator())
            .translationX(if (isLayoutRTL) view.measuredWidth.toFloat() else -view.measuredWidth.toFloat())
            .setStartDelay(delayInMilliSeconds)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)

                    // only line 1 updates this
                    if (view == line1View) {
                        // Stamped when the animation actually starts, after any start delay;
                        // calculateDelay reads it.
                        lastAnimateStartTime = System.currentTimeMillis()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Hiding the line makes it available to the next dequeue.
                    makeReady(view)
                }
            })
    }

    private fun calculateDelay(): Long {
        var delay = 0L

        if (lastAnimateStartTime != 0L) {
            val millisSinceLastStart = System.currentTimeMillis() - lastAnimateStartTime
            if (millisSinceLastStart <= animationDelayInMilliSeconds) {
                // last animation started close to now, so lets
                // start 2nd line animations a few millis later
                delay = animationDelayInMilliSeconds
            }
        }
        return delay
    }

    private fun dequeue() {

        if (readyToRoll()) {
            // The message is removed even when its text is empty, so empty shoutouts are dropped
            // rather than retried.
            val message = messages.removeAt(0)
            val availableLineView = lineAvailable()

            if (availableLineView != null) {

                // skip messages with empty text
                val text = message.message
                if (text?.isNotEmpty() == true) {
                    val delayInMilliSeconds = if (availableLineView != line2View) {
                        0L
                    } else {
                        calculateDelay()
                    }
                    availableLineView.bind(message)
                    animate(availableLineView, delayInMilliSeconds)
                }
            }
        }

        // The timer stops once the queue is empty; the next enqueue restarts it.
        if (messages.isEmpty()) {
            stopTimer()
        }
    }

    private fun isReady(view: SnsShoutoutLineView) = view.visibility != View.VISIBLE

    private fun lineAvailable(): SnsShoutoutLineView? {
        return when {
            isReady(line1View) && isReady(line2View) -> line1View
            isReady(line2View) -> line2View
            else -> null
        }
    }

    private fun makeReady(view: SnsShoutoutLineView) {
        view.clearAnimation()
        // INVISIBLE keeps the line's layout space while marking it ready for reuse.
        view.visibility = View.INVISIBLE
    }

    private fun readyToRoll() = messages.isNotEmpty() && lineAvailable() != null

    private fun startTimer() {
        // Cancelling first keeps at most one timer running.
        stopTimer()
        // A Long.MAX_VALUE duration means the countdown effectively never finishes, so only onTick
        // matters.
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, QUEUE_CHECK_INTERVAL_IN_MILLISECONDS) {
            override fun onFinish() {} // never used
            override fun onTick(millisUntilFinished: Long) = dequeue()
        }.start()
    }

    private fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Stops the timer, drops every queued message and hides both lines.
     */
    fun clear() {
        stopTimer()
        messages.clear()

        makeReady(line1View)
        makeReady(line2View)
    }

    /**
     * Defaults are a 5000 ms crossing time and a 3000 ms second-line delay.
     */
    @JvmOverloads
    fun init(imageLoader: SnsImageLoader,
             durationInMilliseconds: Long = DEFAULT_ANIMATION_DURATION_IN_MILLISECONDS,
             delayInMilliSeconds: Long = DEFAULT_ANIMATION_DELAY_IN_MILLISECONDS,
             listener: ShoutoutListener) {

        this.animationDurationInMilliseconds = durationInMilliseconds
        this.animationDelayInMilliSeconds = delayInMilliSeconds

        this.shoutoutListener = listener
        line1View.init(imageLoader, this)
        line2View.init(imageLoader, this)
    }

    fun enqueue(item: ParticipantChatMessage) {
        messages.add(item)

        // The timer is started only when the queue goes from empty to one item; after that, the
        // running timer drains later additions.
        if (messages.size == 1) {
            startTimer()
        }
    }

    override fun onClick(v: View) {
        // Expects the clicked line's tag to hold its ParticipantChatMessage; any other tag makes
        // the cast throw.
        val message = v.tag as ParticipantChatMessage
        shoutoutListener?.onShoutoutClicked(message)

    }

    private var shoutoutListener: ShoutoutListener? = null

    interface ShoutoutListener {
        fun onShoutoutClicked(chatItem: ParticipantChatMessage)
    }

    companion object {
        // delay the second line if the last shoutout started within the last 3 seconds
        private const val DEFAULT_ANIMATION_DELAY_IN_MILLISECONDS = 3000L
        private const val DEFAULT_ANIMATION_DURATION_IN_MILLISECONDS = 5000L
        private const val QUEUE_CHECK_INTERVAL_IN_MILLISECONDS = 100L
    }
}
