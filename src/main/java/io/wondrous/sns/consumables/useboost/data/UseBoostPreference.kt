package io.wondrous.sns.consumables.useboost.data

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

/**
 * Whether the user has used a boost at least once.
 */
class UseBoostPreference(preferences: SharedPreferences) : BooleanPreference(preferences, "consumables_use_boost")
