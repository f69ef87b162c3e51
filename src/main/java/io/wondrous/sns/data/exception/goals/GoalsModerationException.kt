package io.wondrous.sns.data.exception.goals

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when a goal was refused by moderation.
 */
class GoalsModerationException : SnsException()
