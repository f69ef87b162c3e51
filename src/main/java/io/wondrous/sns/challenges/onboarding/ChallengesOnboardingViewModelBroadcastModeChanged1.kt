/*
 * Discards the broadcast mode and returns the onboarding step unchanged, so the mode only acts as
 * a trigger for re-emitting the current step.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingBroadcastMode
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object ChallengesOnboardingViewModelBroadcastModeChanged1: Function2<ChallengesOnboardingBroadcastMode, ChallengesOnboardingStep, ChallengesOnboardingStep> {
    override fun invoke(p1: ChallengesOnboardingBroadcastMode,
                        p2: ChallengesOnboardingStep): ChallengesOnboardingStep {
        return p2
    }
}
