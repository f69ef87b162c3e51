package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when a battle challenge doesn't exist or is no longer valid.
 */
class InvalidBattleChallengeException : SnsException(
    "The battle doesn't exist or is no longer valid"
)
