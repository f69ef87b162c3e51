/*
 * Performs the same check as its twin: it discards the Unit argument and returns true only when
 * the step equals CHALLENGE.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object ChallengesOnboardingViewModelAnimateOnboardingChallenge3:
        Function2<kotlin.Unit, ChallengesOnboardingStep, Boolean> {
    override fun invoke(p1: kotlin.Unit,
                        p2: ChallengesOnboardingStep): Boolean {
        return p2 == ChallengesOnboardingStep.CHALLENGE
    }
}
