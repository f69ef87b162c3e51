package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the next date game of the broadcast does not exist (any more).
 */
class NextDateGameNotFoundException : SnsException()
