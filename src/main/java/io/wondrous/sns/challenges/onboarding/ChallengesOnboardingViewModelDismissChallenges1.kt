/*
 * Ignores the Unit signal and reports whether the step is ONBOARDING_CHALLENGE_CLAIMED, the only
 * step for which it returns true.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object ChallengesOnboardingViewModelDismissChallenges1:
        Function2<kotlin.Unit, ChallengesOnboardingStep, Boolean> {
    override fun invoke(p1: kotlin.Unit,
                        p2: ChallengesOnboardingStep): Boolean {
        return p2 == ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED
    }
}
