/*
 * Drops the Unit first argument and returns the Boolean second argument unchanged.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelOnboardingChallengeClaimPrizeOverlayVisible1:
        Function2<kotlin.Unit, Boolean, Boolean> {
    override fun invoke(p1: kotlin.Unit,
                        p2: Boolean): Boolean {
        return p2
    }
}
