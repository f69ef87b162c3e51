/*
 * Turns any input into Unit, dropping the value it receives.
 */
package io.wondrous.sns.challenges.onboarding

object ChallengesOnboardingViewModelOnboardingChallengeClaimedOnboardingToUnit1: Function1<Any, kotlin.Unit> {
    override fun invoke(p1: Any): kotlin.Unit {
    }
}
