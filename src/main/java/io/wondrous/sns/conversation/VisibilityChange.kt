/*
 * Pairs a requested visibility with whether the change should be animated.
 */
package io.wondrous.sns.conversation

data class VisibilityChange(
    val isVisible: Boolean,
    val isWithAnimation: Boolean
)
