/*
 * Maps a Unit signal to the CHALLENGE step, giving that same constant step on each call.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object StepTriggeredChallenge : (Unit) -> ChallengesOnboardingStep {
    override fun invoke(unit: Unit): ChallengesOnboardingStep {
        return ChallengesOnboardingStep.CHALLENGE
    }
}
