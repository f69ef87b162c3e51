/*
 * Maps any Boolean to BROADCAST_MENU; the triggered value is not read, so true and false give the
 * same step.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object StepTriggeredBroadcast : (Boolean) -> ChallengesOnboardingStep {
    override fun invoke(triggered: Boolean): ChallengesOnboardingStep {
        return ChallengesOnboardingStep.BROADCAST_MENU
    }
}
