package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when next date is not available for the broadcast.
 */
class NextDateNotAvailableException : SnsException()
