package io.wondrous.sns.battles.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

/**
 * Changing the key string drops any value already stored under it.
 */
class BattlesGiftsOnboardingPreference(preferences: SharedPreferences) :
    BooleanPreference(preferences, "PREF_KEY_BATTLES_GIFT_ONBOARDING")
