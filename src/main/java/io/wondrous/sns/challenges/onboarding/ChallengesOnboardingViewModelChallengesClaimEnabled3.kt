/*
 * Identity on Booleans, passing the value through with no change.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelChallengesClaimEnabled3: Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean {
        return p1
    }
}
