/*
 * Two-argument combiner that ignores its Unit argument and returns the paired step unchanged, so
 * the result depends only on the step.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object RevealOverlayViewEnabledUnitStep : (Unit, ChallengesOnboardingStep) -> ChallengesOnboardingStep {
    override fun invoke(unit: Unit, step: ChallengesOnboardingStep): ChallengesOnboardingStep {
        return step
    }
}
