package io.wondrous.sns.polls.votes

import io.wondrous.sns.data.model.polls.Poll

/**
 * A poll to show, with how the config shows polls: the new poll UI or not, and how long a poll
 * runs (in seconds).
 */
data class PollInfo(
    val poll: Poll,
    val newUiEnabled: Boolean,
    val pollDurationSeconds: Long
)
