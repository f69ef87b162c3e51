/*
 * Holds one challenge's progress amount together with its status.
 */
package io.wondrous.sns.data.challenges.progress

data class ChallengesProgress(
    val challengeId: String,
    val progressAmount: Int,
    val status: ChallengeStatus
)
