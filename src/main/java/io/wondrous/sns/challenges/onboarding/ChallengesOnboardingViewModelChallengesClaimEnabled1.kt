/*
 * Maps every Unit signal to true and never reads its input.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelChallengesClaimEnabled1:
        Function1<kotlin.Unit, Boolean> {
    override fun invoke(p1: kotlin.Unit): Boolean {
        return true
    }
}
