/*
 * Maps any input to Unit, discarding the value itself.
 */
package io.wondrous.sns.challenges.onboarding

object ChallengesOnboardingViewModelFilterAndSaveToUnit1: Function1<Any, kotlin.Unit> {
    override fun invoke(p1: Any): kotlin.Unit {
    }
}
