package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when there is no next date contestant available.
 */
class NextDateNoNextContestantException : SnsException()
