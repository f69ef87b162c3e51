package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when a challenge tag is not valid.
 */
class InvalidTagException : SnsException(
    "This tag is invalid"
)
