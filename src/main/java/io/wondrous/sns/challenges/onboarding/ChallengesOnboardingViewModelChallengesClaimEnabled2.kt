/*
 * Drops the Unit signal and returns the accompanying Boolean exactly as received.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelChallengesClaimEnabled2:
        Function2<kotlin.Unit, Boolean, Boolean> {
    override fun invoke(p1: kotlin.Unit,
                        p2: Boolean): Boolean {
        return p2
    }
}
