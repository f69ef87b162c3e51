/*
 * Calls set(true) on the given onboarding preferences, which is its only effect, and returns Unit.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingPreferences

internal object ChallengesOnboardingViewModelOnboardingChallengeClaimedOnboarding11: Function1<ChallengesOnboardingPreferences, kotlin.Unit> {
    override fun invoke(p1: ChallengesOnboardingPreferences): kotlin.Unit {
        val it = p1
        it.set(true)
    }
}
