package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingPreferences
import unnamed.yv8

internal object ChallengesOnboardingViewModelOnboardingEnabled1: Function1<ChallengesOnboardingPreferences, yv8<*>> {
    override fun invoke(p1: ChallengesOnboardingPreferences): yv8<*> {
        val it = p1
        // Maps the preferences to the result of toObservable; the element type stays a star
        // projection.
        return it.toObservable()
    }
}
