/*
 * Reads the onboardingEnabled flag from the challenges config and returns it unchanged.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelOnboardingEnabled3: Function1<io.wondrous.sns.data.config.ChallengesConfig, Boolean> {
    override fun invoke(p1: io.wondrous.sns.data.config.ChallengesConfig): Boolean {
        return p1.onboardingEnabled
    }
}
