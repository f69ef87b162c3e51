/*
 * Identity on Booleans; the input flag is returned unchanged.
 */
package io.wondrous.sns.challenges.onboarding

internal object ChallengesOnboardingViewModelHideContent1: Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean {
        return p1
    }

}
