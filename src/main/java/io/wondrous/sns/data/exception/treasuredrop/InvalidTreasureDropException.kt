package io.wondrous.sns.data.exception.treasuredrop

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when user tries to claim a treasure drop that has already ended.
 */
class InvalidTreasureDropException : SnsException(
    "This treasure drop has already ended"
)
