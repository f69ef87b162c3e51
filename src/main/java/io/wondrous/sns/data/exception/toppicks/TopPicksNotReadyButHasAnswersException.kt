package io.wondrous.sns.data.exception.toppicks

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the user answered but the top picks are not computed yet.
 */
class TopPicksNotReadyButHasAnswersException : SnsException()
