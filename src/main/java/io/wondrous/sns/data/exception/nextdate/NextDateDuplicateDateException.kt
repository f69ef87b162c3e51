package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the date was already accepted.
 */
class NextDateDuplicateDateException : SnsException()
