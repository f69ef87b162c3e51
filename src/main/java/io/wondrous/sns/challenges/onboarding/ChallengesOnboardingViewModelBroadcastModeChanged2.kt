/*
 * Predicate that is true only for the BROADCAST_MENU and OVERFLOW_MENU steps; every other step,
 * including CHALLENGE, is rejected.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object ChallengesOnboardingViewModelBroadcastModeChanged2: Function1<ChallengesOnboardingStep, Boolean> {
    override fun invoke(p1: ChallengesOnboardingStep): Boolean {
        val it = p1
        return it == ChallengesOnboardingStep.BROADCAST_MENU
                || it == ChallengesOnboardingStep.OVERFLOW_MENU
    }
}
