package io.wondrous.sns.data.exception.toppicks

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the user has not answered enough top picks questions yet.
 */
class TopPicksNotEnoughAnswersException : SnsException()
