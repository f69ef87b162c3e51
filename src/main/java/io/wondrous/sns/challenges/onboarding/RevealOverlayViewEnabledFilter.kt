/*
 * Predicate over onboarding steps that is true for BROADCAST_MENU and OVERFLOW_MENU, the two steps
 * whose content gets a reveal location, and false for the rest.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object RevealOverlayViewEnabledFilter : (ChallengesOnboardingStep) -> Boolean {
    override fun invoke(step: ChallengesOnboardingStep): Boolean {
        return step == ChallengesOnboardingStep.BROADCAST_MENU ||
            step == ChallengesOnboardingStep.OVERFLOW_MENU
    }
}
