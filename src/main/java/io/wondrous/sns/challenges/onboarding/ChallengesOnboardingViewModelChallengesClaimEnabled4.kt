/*
 * Negates the claim-active flag, so true becomes false and false becomes true.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelChallengesClaimEnabled4: Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean {
        val claimActive = p1
        return !claimActive
    }
}
