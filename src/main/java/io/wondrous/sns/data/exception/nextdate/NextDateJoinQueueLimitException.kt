package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the next date queue is full.
 */
class NextDateJoinQueueLimitException : SnsException()
