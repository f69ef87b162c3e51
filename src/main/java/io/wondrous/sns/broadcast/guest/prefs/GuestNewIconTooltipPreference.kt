/*
 * Persists a boolean flag under its own fixed SharedPreferences key; it reads as false until it is
 * set, and the constructor is injectable.
 */
package io.wondrous.sns.broadcast.guest.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference
import javax.inject.Inject

class GuestNewIconTooltipPreference @Inject constructor(preferences: SharedPreferences) :
    BooleanPreference(preferences, "key_guest_has_seen_new_icon_tooltip", false)
