/*
 * Ignores its Unit first argument and reports whether the onboarding step is exactly CHALLENGE;
 * every other step yields false.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object ChallengesOnboardingViewModelAnimateOnboardingChallenge2:
        Function2<kotlin.Unit, ChallengesOnboardingStep, Boolean> {
    override fun invoke(p1: kotlin.Unit,
                        p2: ChallengesOnboardingStep): Boolean {
        return p2 == ChallengesOnboardingStep.CHALLENGE
    }
}
