package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the user has no love-o-meter votes left.
 */
class NextDateOutOfVotesLimitException : SnsException()
