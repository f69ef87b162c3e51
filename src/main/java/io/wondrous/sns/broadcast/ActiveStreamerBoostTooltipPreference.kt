/*
 * Persists an integer under the streamer boost tooltip show-count key in shared preferences,
 * defaulting to zero.
 */
package io.wondrous.sns.broadcast

import android.content.SharedPreferences
import io.wondrous.sns.preference.IntegerPreference

class ActiveStreamerBoostTooltipPreference(preferences: SharedPreferences) : IntegerPreference(preferences, "PREF_KEY_STREAMER_BOOST_TOOLTIP_SHOW_COUNT", 0)
