package io.wondrous.sns.chat.shoutouts

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

/**
 * A boolean preference stored under one fixed key, named for whether the shoutouts tooltip has
 * been shown.
 */
class ShoutoutsTooltipShownPreference(preferences: SharedPreferences) : BooleanPreference(preferences, "PREF_KEY_SHOUTOUTS_TOOLTIP_SHOWN")
