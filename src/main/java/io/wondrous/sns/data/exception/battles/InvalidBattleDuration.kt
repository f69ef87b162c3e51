package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the server refuses the requested battle duration.
 */
class InvalidBattleDuration : SnsException()
