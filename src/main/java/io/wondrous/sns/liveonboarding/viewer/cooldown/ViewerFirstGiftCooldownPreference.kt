/*
 * Holds a per-user long in shared preferences, keyed by appending the user id to a fixed prefix.
 */
package io.wondrous.sns.liveonboarding.viewer.cooldown

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference

class ViewerFirstGiftCooldownPreference(
    preferences: SharedPreferences,
    userId: String
) : LongPreference(preferences, "viewer_first_gift_cooldown_preference_$userId")
