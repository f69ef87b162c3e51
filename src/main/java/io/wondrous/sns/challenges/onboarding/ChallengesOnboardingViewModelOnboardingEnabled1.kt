/*
 * Maps onboarding preferences to the ObservableSource returned by their toObservable(), typed with
 * a wildcard, so no element type is fixed here.
 */
package io.wondrous.sns.challenges.onboarding

import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingPreferences
import io.reactivex.ObservableSource

internal object ChallengesOnboardingViewModelOnboardingEnabled1: Function1<ChallengesOnboardingPreferences, ObservableSource<*>> {
    override fun invoke(p1: ChallengesOnboardingPreferences): ObservableSource<*> {
        val it = p1
        return it.toObservable()
    }
}
