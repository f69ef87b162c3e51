/*
 * Binds an injectable boolean preference to the SharedPreferences key PREF_KEY_HEARTS_VISIBILITY,
 * passing true as its third argument.
 */
package io.wondrous.sns.data.broadcast

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference
import javax.inject.Inject

class BroadcastHeartsVisibilityPreference @Inject constructor(
    preferences: SharedPreferences
) : BooleanPreference(preferences, "PREF_KEY_HEARTS_VISIBILITY", true)
