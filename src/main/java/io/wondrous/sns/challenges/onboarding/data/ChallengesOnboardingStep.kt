package io.wondrous.sns.challenges.onboarding.data

/**
 * The steps of the challenges onboarding, in the order they are shown: the broadcast menu, its
 * overflow menu, the challenge itself, then the claimed onboarding challenge.
 */
enum class ChallengesOnboardingStep {
    BROADCAST_MENU,
    OVERFLOW_MENU,
    CHALLENGE,
    ONBOARDING_CHALLENGE_CLAIMED,
}
