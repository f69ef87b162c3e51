package io.wondrous.sns.data.exception

/**
 * Thrown when a text the user sent violates the community guidelines.
 */
class GuidelineViolationException : SnsException()
