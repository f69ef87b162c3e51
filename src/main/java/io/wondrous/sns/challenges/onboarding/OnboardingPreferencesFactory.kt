/*
 * Builds a ChallengesOnboardingPreferences for a given id, and every result is built over the one
 * SharedPreferences passed to the constructor.
 */
package io.wondrous.sns.challenges.onboarding

import android.content.SharedPreferences
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingPreferences

internal class OnboardingPreferencesFactory(private val preferences: SharedPreferences) : (String) -> ChallengesOnboardingPreferences {
    /**
     * Each call constructs a new object and nothing is cached, so two calls with the same id give
     * separate instances.
     */
    override fun invoke(id: String): ChallengesOnboardingPreferences {
        return ChallengesOnboardingPreferences(preferences, id)
    }
}
