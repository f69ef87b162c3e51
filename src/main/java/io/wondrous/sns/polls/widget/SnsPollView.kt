package io.wondrous.sns.polls.widget

import android.content.Context
import androidx.annotation.DimenRes
import io.wondrous.sns.data.model.polls.Poll

/**
 * A view that shows a poll of a broadcast and takes the viewer's votes.
 */
interface SnsPollView {

    /**
     * Shows or hides the poll, as long as one is set up.
     */
    fun changeVisibilityBaseOnState(isVisible: Boolean)

    /** Votes for the option at [optionIndex], as if it were tapped. */
    fun performClickAction(optionIndex: Int)

    fun playWinningAnimation(poll: Poll)

    fun reset()

    /**
     * Shows [poll]; votes go to [callback]. False when the poll can't be shown now.
     */
    fun setup(
        poll: Poll,
        isViewer: Boolean,
        withTimer: Boolean,
        pollTimerDuration: Long,
        callback: SnsPollWidget.VoteCallback
    ): Boolean

    fun showMaxFreeVotesExceededMessage(
        context: Context,
        gravity: Int,
        @DimenRes xOffsetResId: Int,
        @DimenRes yOffsetResId: Int
    )

    fun update(poll: Poll)
}
