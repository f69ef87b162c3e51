package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

// Whatever the emitted flag, the step is always the claimed-challenge step.
internal object ChallengesOnboardingViewModelStepTriggered5 : (Boolean) -> ChallengesOnboardingStep {
    /**
     * An object, so one stateless instance serves every caller.
     */
    override fun invoke(it: Boolean) = ChallengesOnboardingStep.ONBOARDING_CHALLENGE_CLAIMED
}
