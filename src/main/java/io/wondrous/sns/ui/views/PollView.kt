/*
 * Acts as an SnsPollView that forwards each call to the current one of two poll layouts, one with
 * a timer and one without, each inflated only when first needed. setup() must run first, because
 * it chooses the layout and the bottom guideline offset. Until then pollView is null, so the
 * forwarding methods do nothing and setup's own fallback result is false.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewStub

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.polls.widget.SnsPollView
import io.wondrous.sns.polls.widget.SnsPollWidget
import io.wondrous.sns.util.extensions.inflate

import sns.core.R

class PollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SnsPollView {

    /**
     * The active delegate; the two fields below cache each inflated variant so that switching back
     * reuses it.
     */
    private var pollView: SnsPollView? = null
    private var pollWithTimer: SnsPollView? = null
    private var pollWithoutTimer: SnsPollView? = null

    private var pollWithTimerGuideline: Guideline?

    init {
        inflate(R.layout.sns_polls_view, true)

        pollWithTimerGuideline = findViewById(R.id.sns_poll_with_timer_top_guideline)
    }

    /**
     * Moves the guideline to the viewer or streamer margin, resets the outgoing poll, then selects
     * the variant. A ViewStub leaves the hierarchy once it is inflated, so the cached field is
     * checked first; a second findViewById for the same stub would find nothing.
     */
    private fun showWithTimer(withTimer: Boolean, isViewer: Boolean) {
        pollWithTimerGuideline?.let { guideline ->
            val params = guideline.layoutParams as ConstraintLayout.LayoutParams
            params.guideEnd = resources.getDimension(
                if (isViewer) R.dimen.sns_poll_bottom_margin_viewer else R.dimen.sns_poll_bottom_margin_streamer
            ).toInt()
            guideline.layoutParams = params
        }

        pollView?.reset()

        pollView = when {
            withTimer -> {
                pollWithTimer = pollWithTimer ?: findViewById<ViewStub>(R.id.sns_poll_with_timer_stub).inflate() as SnsPollView
                pollWithTimer
            }
            else -> {
                pollWithoutTimer = pollWithoutTimer ?: findViewById<ViewStub>(R.id.sns_poll_stub).inflate() as SnsPollView
                pollWithoutTimer
            }
        }
    }

    override fun changeVisibilityBaseOnState(isVisible: Boolean) {
        pollView?.changeVisibilityBaseOnState(isVisible)
    }

    override fun performClickAction(optionIndex: Int) {
        pollView?.performClickAction(optionIndex)
    }

    override fun playWinningAnimation(poll: Poll) {
        pollView?.playWinningAnimation(poll)
    }

    override fun reset() {
        pollView?.reset()
    }

    override fun setup(
        poll: Poll,
        isViewer: Boolean,
        withTimer: Boolean,
        pollTimerDuration: Long,
        callback: SnsPollWidget.VoteCallback
    ): Boolean {
        showWithTimer(withTimer, isViewer)

        // False when there is no delegate, otherwise whatever the chosen poll's setup returns.
        return pollView?.setup(poll, isViewer, withTimer, pollTimerDuration, callback) ?: false
    }

    override fun showMaxFreeVotesExceededMessage(
        context: Context,
        gravity: Int,
        xOffsetResId: Int,
        yOffsetResId: Int
    ) {
        pollView?.showMaxFreeVotesExceededMessage(context, gravity, xOffsetResId, yOffsetResId)
    }

    override fun update(poll: Poll) {
        pollView?.update(poll)
    }
}
