/*
 * Two-argument predicate that ignores its Unit argument and is true only when the paired step is
 * BROADCAST_MENU.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingStep

internal object ShowOverflowMenuFilter : (Unit, ChallengesOnboardingStep) -> Boolean {
    override fun invoke(unit: Unit, step: ChallengesOnboardingStep): Boolean {
        return step == ChallengesOnboardingStep.BROADCAST_MENU
    }
}
