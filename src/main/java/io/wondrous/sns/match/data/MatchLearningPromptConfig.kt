/*
 * Settings for learning prompts: an enable flag, an interval, a swipe count and a no-vote counting
 * flag.
 */
package io.wondrous.sns.match.data

data class MatchLearningPromptConfig(
    val isEnabled: Boolean,
    val intervalSec: Long,
    val numSwipes: Int,
    val countNoVotes: Boolean
)
