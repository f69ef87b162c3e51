package io.wondrous.sns.data.exception.polls

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the user has no votes left in the poll.
 */
class PollVotesExceededException : SnsException()
