package io.wondrous.sns.data.exception.battles

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when a user is not accepting challenges.
 */
class NotAcceptingChallengesException : SnsException(
    "This user is not accepting any challenges"
)
