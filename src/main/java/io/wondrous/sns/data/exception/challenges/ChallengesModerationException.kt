package io.wondrous.sns.data.exception.challenges

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when a challenge was refused by moderation.
 */
class ChallengesModerationException : SnsException()
