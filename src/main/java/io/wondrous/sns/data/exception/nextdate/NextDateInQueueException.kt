package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the user asks to join a next date queue they are already in.
 */
class NextDateInQueueException : SnsException()
