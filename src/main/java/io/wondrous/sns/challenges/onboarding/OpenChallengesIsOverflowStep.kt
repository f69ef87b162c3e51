/*
 * Predicate over onboarding steps that is true only for the OVERFLOW_MENU step and false for every
 * other step.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object OpenChallengesIsOverflowStep : (ChallengesOnboardingStep) -> Boolean {
    override fun invoke(step: ChallengesOnboardingStep): Boolean {
        return step == ChallengesOnboardingStep.OVERFLOW_MENU
    }
}
