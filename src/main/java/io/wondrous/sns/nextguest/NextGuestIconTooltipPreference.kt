/*
 * Boolean SharedPreferences flag under a fixed key, false until set, recording whether the
 * streamer icon tooltip was seen.
 */
package io.wondrous.sns.nextguest

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference
import javax.inject.Inject

class NextGuestIconTooltipPreference @Inject constructor(preferences: SharedPreferences) : BooleanPreference(
    preferences,
    "key_next_guest_has_seen_streamer_icon_tooltip",
    false
)
