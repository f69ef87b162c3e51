/*
 * Predicate that is true only for the ONBOARDING_CHALLENGE_CLAIMED step and false for every other
 * onboarding step.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object ChallengesOnboardingViewModelEnableTapToClose1: Function1<ChallengesOnboardingStep, Boolean> {
    override fun invoke(p1: ChallengesOnboardingStep): Boolean {
        val it = p1
        return it == ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED
    }
}
