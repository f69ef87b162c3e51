/*
 * Pairs a challenge id with a flag marking whether the prize claim is intended for onboarding.
 */
package io.wondrous.sns.challenges.usecase.data

data class ClaimPrizeInfo(
    val challengeId: String,
    val isIntendedForOnboarding: Boolean
)
