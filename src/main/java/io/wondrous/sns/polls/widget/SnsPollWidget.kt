package io.wondrous.sns.polls.widget

/**
 * The types shared by the poll views.
 */
interface SnsPollWidget {

    /**
     * Receives the viewer's vote.
     */
    interface VoteCallback {
        fun onVoteOptionClicked(option: VoteOption)

        /** The viewer closed the poll view. */
        fun onPollCloseClicked()

        /** The host ended the poll. */
        fun onPollEndedButtonClicked()
    }

    /** Where a poll view is: no poll, voting open, or voting ended. */
    enum class State { INACTIVE, ACTIVE, ENDED }

    /** The options of a two-way poll, by their [index] in the poll's options. */
    enum class VoteOption(val index: Int) {
        OPTION_A(0),
        OPTION_B(1)
    }
}
