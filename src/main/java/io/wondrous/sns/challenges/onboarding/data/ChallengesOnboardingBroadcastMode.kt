package io.wondrous.sns.challenges.onboarding.data

/**
 * The kind of broadcast the challenges onboarding is shown over.
 */
enum class ChallengesOnboardingBroadcastMode {
    DEFAULT,
    BATTLE,
    NEXT_DATE,
}
