/*
 * Stores a per-user map from string keys to ChallengeStatus in SharedPreferences through
 * GsonPreference, defaulting to an empty map.
 */
package io.wondrous.sns.challenges.usecase.preference

import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken

import io.wondrous.sns.data.challenges.progress.ChallengeStatus
import io.wondrous.sns.preference.GsonPreference

/**
 * The user ID is part of the key, so each user's map is kept apart in the same SharedPreferences.
 */
class ChallengesPreviouslyViewedPreference(preferences: SharedPreferences, userId: String) :
        GsonPreference<Map<String, ChallengeStatus>>(
                preferences,
                "key_challenges_previously_viewed:$userId",
                emptyMap(),
                object : TypeToken<Map<String, ChallengeStatus>>() {})
