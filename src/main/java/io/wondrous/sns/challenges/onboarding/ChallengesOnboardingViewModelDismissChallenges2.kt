/*
 * Identity on Booleans, returning its input as is.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelDismissChallenges2: Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean {
        return p1
    }
}
