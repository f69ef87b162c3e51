/*
 * Shows a two-option poll with vote percentages, a countdown bar and controls that differ for
 * viewers and hosts, and passes taps to a VoteCallback. Call setup first, while the widget is
 * INACTIVE. It fills in the texts, stores the cost, the canVote flag and the role, wires the
 * listeners, moves to ACTIVE, draws the first scores and starts the timer animation. While ACTIVE,
 * update redraws the scores, and playWinningAnimation moves to ENDED, highlights the winner and
 * stops the timer. reset returns to INACTIVE and hides the widget so another poll can be set up;
 * performClickAction records the viewer's choices, which update uses for highlighting.
 */
package io.wondrous.sns.polls.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DimenRes

import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.di.Injector
import com.squareup.phrase.Phrase
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.views.SnsSimpleToastView
import io.wondrous.sns.views.SnsSimpleToastView.Companion.showToast

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.max

import sns.core.R

import io.wondrous.sns.util.SnsClock
import unnamed.ViewVisibility

class SnsPollWithTimerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SnsPollView {

    /**
     * Injected in init and read only in setup, where its current time is compared with
     * poll.pollEnd as milliseconds.
     */
    @Inject
    lateinit var snsClock: SnsClock

    private val pollRuleInfo: TextView
    private val pollClose: View
    private val pollTimer: ProgressBar
    private val pollOptionATextView: TextView
    private val pollOptionBTextView: TextView
    private val pollOptionA: View
    private val pollOptionB: View
    private val pollProgressA: ProgressBar
    private val pollProgressB: ProgressBar
    private val pollCountOptionA: TextView
    private val pollCountOptionB: TextView
    private val pollTitle: TextView
    private val pollDiamondsEarned: TextView
    /**
     * The "#" pattern prints percentages with no fraction digits, so 66.67 is shown as "67".
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("#")

    /**
     * Holds the running timer animation so playWinningAnimation and reset can cancel it.
     */
    private var animator: ValueAnimator? = null
    private var callback: SnsPollWidget.VoteCallback? = null
    private var isViewer = true
    /**
     * Moves INACTIVE -> ACTIVE in setup, ACTIVE -> ENDED in playWinningAnimation, and back to
     * INACTIVE in reset; most public methods check it before acting.
     */
    private var state = SnsPollWidget.State.INACTIVE
    /**
     * A set, so voting twice for the same option counts once; a size of 2 means the viewer voted
     * for both options.
     */
    private var selectedOptionIndex: MutableSet<Int> = mutableSetOf()
    private var costPerVote = 0
    /**
     * Null until setup and after reset; setViewsVisibility hides the options only when this is
     * explicitly false.
     */
    private var canVote: Boolean? = null

    init {
        // The layout must be inflated before the findViewById calls below can find their views.
        inflate(R.layout.sns_poll_with_timer)

        Injector.get(context).inject(this)

        pollRuleInfo = findViewById(R.id.sns_poll_rule_info)
        pollClose = findViewById(R.id.sns_poll_close)
        pollTimer = findViewById(R.id.sns_poll_timer)
        pollOptionATextView = findViewById(R.id.sns_poll_option_a_text)
        pollOptionBTextView = findViewById(R.id.sns_poll_option_b_text)
        pollOptionA = findViewById(R.id.sns_poll_option_a)
        pollOptionB = findViewById(R.id.sns_poll_option_b)
        pollProgressA = findViewById(R.id.sns_poll_progress_option_a)
        pollProgressB = findViewById(R.id.sns_poll_progress_option_b)
        pollCountOptionA = findViewById(R.id.sns_poll_count_option_a)
        pollCountOptionB = findViewById(R.id.sns_poll_count_option_b)
        pollTitle = findViewById(R.id.sns_poll_title)
        pollDiamondsEarned = findViewById(R.id.sns_poll_diamonds_earned)
    }

    /**
     * A resource id of 0 gives a 0 offset, so callers can pass no dimension.
     */
    internal fun getPixelSize(context: Context, @DimenRes resId: Int): Int {
        return if (resId != 0) {
            context.resources.getDimensionPixelSize(resId)
        } else {
            0
        }
    }

    /**
     * Runs on every setup and replaces earlier listeners. Option taps are wired only for viewers
     * and are ignored once the poll has ENDED.
     */
    private fun initListener() {
        if (isViewer) {
            pollOptionA.setOnClickListener {
                if (state == SnsPollWidget.State.ENDED) return@setOnClickListener

                callback?.onVoteOptionClicked(SnsPollWidget.VoteOption.OPTION_A)
            }

            pollOptionB.setOnClickListener {
                if (state == SnsPollWidget.State.ENDED) return@setOnClickListener

                callback?.onVoteOptionClicked(SnsPollWidget.VoteOption.OPTION_B)
            }
        }

        pollClose.visibility = if (!isViewer) View.VISIBLE else View.GONE

        // The same button closes the widget for a viewer and ends the poll for the host.
        pollClose.setOnClickListener {
            if (isViewer) {
                callback?.onPollCloseClicked()
            } else {
                callback?.onPollEndedButtonClicked()
            }
        }
    }

    /**
     * A cost of 0 marks a free poll, which allows only one vote and earns no diamonds.
     */
    private fun isFreePoll(): Boolean = costPerVote == 0

    private fun resetProgressBarState(progressBar: ProgressBar) {
        progressBar.isSelected = false
        progressBar.isActivated = false
    }

    /**
     * A bar at exactly 100 is shown as activated; any other value is shown as selected. The two
     * flags never stay set together.
     */
    private fun selectProgressBar(progressBar: ProgressBar, percent: Int) {
        if (percent == 100) {
            progressBar.isSelected = false
            progressBar.isActivated = true
        } else {
            progressBar.isSelected = true
            progressBar.isActivated = false
        }
    }

    private fun setViewsVisibility() {
        // Earned diamonds are shown only to the host of a paid poll, and the cost rule only to
        // viewers of a paid poll.
        pollDiamondsEarned.visibility = if (isViewer || isFreePoll()) View.GONE else View.VISIBLE
        pollRuleInfo.visibility = if (isViewer && !isFreePoll()) View.VISIBLE else View.GONE

        ViewVisibility.setVisible(isViewer && canVote != false, pollOptionA, pollOptionB)
    }

    override fun changeVisibilityBaseOnState(isVisible: Boolean) {
        // An INACTIVE widget stays hidden whatever the caller asks.
        if (state != SnsPollWidget.State.INACTIVE) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun performClickAction(optionIndex: Int) {
        selectedOptionIndex.add(optionIndex)
        // hide vote options
        if (isFreePoll()) {
            ViewVisibility.setVisible(false, pollOptionA, pollOptionB)
        }
    }

    override fun playWinningAnimation(poll: Poll) {
        // Acts once per poll, because the state changes to ENDED right after this check.
        if (state != SnsPollWidget.State.ACTIVE) return

        state = SnsPollWidget.State.ENDED

        val optionScoreA = poll.options[SnsPollWidget.VoteOption.OPTION_A.index].score
        val optionScoreB = poll.options[SnsPollWidget.VoteOption.OPTION_B.index].score
        val totalScore = optionScoreA + optionScoreB


        // Scores 3 and 1 give A 75%, so A is selected and B is cleared. A tie such as 0 and 0
        // selects both bars at 0%.
        if (optionScoreA > optionScoreB) {
            selectProgressBar(pollProgressA, getProgressPercents(optionScoreA, totalScore).toInt())
            resetProgressBarState(pollProgressB)
        } else if (optionScoreB > optionScoreA) {
            selectProgressBar(pollProgressB, getProgressPercents(optionScoreB, totalScore).toInt())
            resetProgressBarState(pollProgressA)
        } else if (optionScoreA == optionScoreB) {
            selectProgressBar(pollProgressA, getProgressPercents(optionScoreA, totalScore).toInt())
            selectProgressBar(pollProgressB, getProgressPercents(optionScoreB, totalScore).toInt())
        }

        // After the end the close button flips: a viewer now sees it and the host no longer does.
        pollClose.visibility = if (isViewer) View.VISIBLE else View.GONE
        pollTimer.progress = 0
        animator?.cancel()

        if (isViewer) {
            ViewVisibility.setVisible(false, pollOptionA, pollOptionB)
        }
    }

    /**
     * Clears everything setup and the votes set, so the next setup call is accepted.
     */
    override fun reset() {
        state = SnsPollWidget.State.INACTIVE
        selectedOptionIndex.clear()
        pollTitle.text = ""
        pollOptionATextView.text = ""
        pollOptionBTextView.text = ""
        pollProgressA.isSelected = false
        pollProgressA.isActivated = false
        pollProgressB.isSelected = false
        pollProgressB.isActivated = false
        ViewVisibility.setVisible(false, pollOptionA, pollOptionB, pollClose)
        visibility = View.GONE
        canVote = null
        costPerVote = 0
        animator?.cancel()
        animator = null
    }

    override fun setup(
        poll: Poll,
        isViewer: Boolean,
        withTimer: Boolean,
        pollTimerDuration: Long,
        callback: SnsPollWidget.VoteCallback
    ): Boolean {
        // Returns false and changes nothing unless reset has run since the last setup.
        if (state != SnsPollWidget.State.INACTIVE) {
            // do not show SnsPollWidget instance if it is already active or ended
            return false
        }

        this.callback = callback

        pollTitle.text = poll.title
        pollOptionATextView.text = poll.options[SnsPollWidget.VoteOption.OPTION_A.index].name
        pollOptionBTextView.text = poll.options[SnsPollWidget.VoteOption.OPTION_B.index].name
        pollOptionATextView.isEnabled = true
        pollOptionBTextView.isEnabled = true

        // Rule text is set only for paid polls; for free polls setViewsVisibility hides the view
        // anyway.
        if (poll.costPerVote > 0) {
            pollRuleInfo.text = Phrase.from(context, R.string.sns_polls_credits_per_vote_selection)
                .put("amount", poll.costPerVote)
                .format()
        }

        // These fields must be stored before setViewsVisibility and initListener read them. The
        // state must be ACTIVE before update, or update returns at once.
        costPerVote = poll.costPerVote
        canVote = poll.canVote
        this.isViewer = isViewer

        setViewsVisibility()
        initListener()
        state = SnsPollWidget.State.ACTIVE
        update(poll)

        // With a 60-second duration, the bar max is 60000. If the end is 20000 ms away, progress
        // starts at 20000 and falls linearly to 0 over 20 s. If the end has already passed, the
        // remaining time is clamped to 0. Without pollEnd, no timer runs.
        val pollEndTimestamp = poll.pollEnd
        if (pollEndTimestamp != null) {
            val endMillis = pollEndTimestamp.toLong()
            val nowMillis = snsClock.currentTime()
            val totalDurationMillis = TimeUnit.SECONDS.toMillis(pollTimerDuration)
            val remainingDurationMillis = max(endMillis - nowMillis, 0L)

            with(pollTimer) {
                max = totalDurationMillis.toInt()
                progress = remainingDurationMillis.toInt()
            }

            animator = ObjectAnimator.ofInt(pollTimer, "progress", remainingDurationMillis.toInt(), 0).apply {
                duration = remainingDurationMillis
                interpolator = LinearInterpolator()
            }.also { it.start() }
        }
        return true
    }

    override fun showMaxFreeVotesExceededMessage(
        context: Context,
        gravity: Int,
        @DimenRes xOffsetResId: Int,
        @DimenRes yOffsetResId: Int
    ) {
        // The text comes from this widget's resources, while the toast is built with the context
        // passed in.
        val message = resources.getString(R.string.sns_polls_free_vote_exceeded)

        SnsSimpleToastView(
            context,
            attrs = null,
            defStyleAttr = R.attr.snsPollsToastStyleError,
            defStyleRes = R.style.Sns_Polls_ToastStyle_Error
        ).setText(message).showToast {
            setGravity(
                gravity,
                getPixelSize(context, xOffsetResId),
                getPixelSize(context, yOffsetResId)
            )
        }
    }

    override fun update(poll: Poll) {
        // Only an ACTIVE poll redraws; each update also makes the widget visible.
        if (state != SnsPollWidget.State.ACTIVE) return

        visibility = View.VISIBLE

        val optionScoreA = poll.options[SnsPollWidget.VoteOption.OPTION_A.index].score
        val optionScoreB = poll.options[SnsPollWidget.VoteOption.OPTION_B.index].score
        val totalScore = optionScoreA + optionScoreB

        // Scores 2 and 1 give 66.67% and 33.33%. toInt truncates the bars to 66 and 33, and the
        // labels read "67" and "33".
        val optionPercentageA = getProgressPercents(optionScoreA, totalScore)
        val optionPercentageB = getProgressPercents(optionScoreB, totalScore)

        pollProgressA.progress = optionPercentageA.toInt()
        pollProgressB.progress = optionPercentageB.toInt()

        pollCountOptionA.text =
            resources.getString(R.string.sns_polls_votes_percents,
                decimalFormat.format(optionPercentageA), optionScoreA)
        pollCountOptionB.text =
            resources.getString(R.string.sns_polls_votes_percents,
                decimalFormat.format(optionPercentageB), optionScoreB)

        // Highlights only for a viewer who has voted. With both options voted, the highlight
        // follows the leader as at the end of the poll. With a single option voted, only that bar
        // is selected.
        if (isViewer && selectedOptionIndex.size != 0) {
            if (selectedOptionIndex.size == 2 && optionScoreA > optionScoreB) {
                selectProgressBar(pollProgressA, optionPercentageA.toInt())
                resetProgressBarState(pollProgressB)
            } else if (selectedOptionIndex.size == 2 && optionScoreB > optionScoreA) {
                selectProgressBar(pollProgressB, optionPercentageB.toInt())
                resetProgressBarState(pollProgressA)
            } else if (selectedOptionIndex.size == 2 && optionScoreB == optionScoreA) {
                selectProgressBar(pollProgressA, optionPercentageA.toInt())
                selectProgressBar(pollProgressB, optionPercentageB.toInt())
            } else if (selectedOptionIndex.contains(SnsPollWidget.VoteOption.OPTION_A.index)) {
                selectProgressBar(pollProgressA, optionPercentageA.toInt())
            } else if (selectedOptionIndex.contains(SnsPollWidget.VoteOption.OPTION_B.index)) {
                selectProgressBar(pollProgressB, optionPercentageB.toInt())
            }
        }

       // A host of a paid poll sees the total votes times diamondsPerVote, for example 5 votes at
       // 2 each shows 10.
       if (!isViewer && !isFreePoll()) {
           val diamonds = totalScore * poll.diamondsPerVote
           pollDiamondsEarned.text = resources.getString(R.string.sns_polls_diamonds, diamonds)
       }
    }

    /**
     * A total of 0 gives 0% for both options instead of dividing by zero.
     */
    private fun getProgressPercents(option: Int, total: Int): Float =
        if (total > 0) option.toFloat() / total * 100f else 0f
}
