package io.wondrous.sns.data.challenges.progress

/**
 * Where a user stands on a challenge: still running, completed with the prize waiting, or claimed.
 */
enum class ChallengeStatus {
    ACTIVE,
    COMPLETED,
    CLAIMED
}
