/*
 * Stores the host's round time and allow-repeats choice in SharedPreferences under two separate
 * keys, with Settings as the value type. set writes both keys in one edit, and get reads them back
 * with fallbacks. The clear and isSet methods let callers tell a stored choice apart from those
 * fallbacks.
 */
package io.wondrous.sns.nextguest.settings

import android.content.SharedPreferences

import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.preference.TypedPreference

import javax.inject.Inject

class NextGuestSettingsPreference @Inject constructor(
    sharedPreferences: SharedPreferences,
) : TypedPreference<NextGuestSettingsPreference.Settings>(sharedPreferences, KEY_NEXT_DATE_FILTERS) {

    companion object {
        private const val KEY_NEXT_DATE_FILTERS = "next_guest_settings"
        private const val KEY_ALLOW_REPEATS = "next_guest_setting_allow_repeats"
        private const val KEY_ROUND_TIME = "next_guest_setting_round_time"
        private const val NO_VALUE = -1
    }

    fun clearAllowRepeatsPreference() {
        commit(mPreferences.edit().remove(KEY_ALLOW_REPEATS))
    }

    fun clearRoundTimePreference() {
        commit(mPreferences.edit().remove(KEY_ROUND_TIME))
    }

    fun isAllowRepeatsPreferenceSet(): Boolean = mPreferences.contains(KEY_ALLOW_REPEATS)

    fun isRoundTimePreferenceSet(): Boolean = mPreferences.contains(KEY_ROUND_TIME)

    /**
     * Both keys go into a single editor, so they are committed together.
     */
    override fun set(data: Settings) {
        commit(mPreferences.edit().putString(KEY_ALLOW_REPEATS, data.allowRepeats).putInt(KEY_ROUND_TIME, data.roundTime))
    }

    /**
     * An unset round time comes back as NO_VALUE (-1), and an unset allow-repeats comes back as
     * ALL's apiValue. Use isRoundTimePreferenceSet and isAllowRepeatsPreferenceSet to tell these
     * defaults from stored values.
     */
    public override fun get(): Settings {
        val roundTime = mPreferences.getInt(KEY_ROUND_TIME, NO_VALUE)
        val allowRepeats = mPreferences.getString(KEY_ALLOW_REPEATS, NextGuestAllowRepeats.ALL.apiValue)
        return Settings(roundTime, allowRepeats!!)
    }

    data class Settings(var roundTime: Int, val allowRepeats: String)
}
