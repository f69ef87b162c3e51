/*
 * Maps any Boolean, true or false, to true.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelOnboardingEnabled2: Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean {
        return true
    }
}
