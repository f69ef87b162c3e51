/*
 * Stores one boolean flag per user, because the preference key ends with the user id.
 */
package io.wondrous.sns.challenges.onboarding.data

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

class ChallengesOnboardingPreferences(preferences: SharedPreferences, userId: String)
    : BooleanPreference(preferences, "challenges_onboarding_preference_$userId")
