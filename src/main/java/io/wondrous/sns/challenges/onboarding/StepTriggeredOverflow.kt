/*
 * Maps any Boolean to OVERFLOW_MENU; the triggered value is not read, so both inputs give that
 * step.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object StepTriggeredOverflow : (Boolean) -> ChallengesOnboardingStep {
    override fun invoke(triggered: Boolean): ChallengesOnboardingStep {
        return ChallengesOnboardingStep.OVERFLOW_MENU
    }
}
