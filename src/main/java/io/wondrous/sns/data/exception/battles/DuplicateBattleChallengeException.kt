package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when a challenger is already in the queue or the challenge id already exists.
 */
class DuplicateBattleChallengeException : SnsException(
    "The challenger is already in the queue or the challenge id already exists"
)
