/*
 * Stores, per user, whether the completed match streak has been seen, using shared preferences.
 */
package io.wondrous.sns.match.likes

import android.content.SharedPreferences

import androidx.core.content.edit

import io.wondrous.sns.data.model.TmgUserId

import javax.inject.Inject

class MatchSeenCompletedStreakPreference @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {

    fun get(user: TmgUserId): Boolean {
        return sharedPreferences.getBoolean(user.toKey(), false)
    }

    fun set(user: TmgUserId, value: Boolean) {
        sharedPreferences.edit { putBoolean(user.toKey(), value) }
    }

    private fun TmgUserId.toKey(): String {
        // For example, a user id value of 42 gives the key match_seen_completed_streak-42. A user
        // with no stored entry reads as false.
        return "$KEY_PREFIX-$value"
    }

    private companion object {
        const val KEY_PREFIX = "match_seen_completed_streak"
    }
}
