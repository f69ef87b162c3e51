/*
 * Persists FilterData in SharedPreferences as one key per field. The get method reads each key
 * with a default, and set writes all five keys in a single committed edit. Each clear method
 * removes one field's key, so the next get returns that field's default. Because of this,
 * isRoundTimePreferenceSet is the only way to tell a stored round time from the default.
 */
package io.wondrous.sns.nextdate.streamer

import android.content.SharedPreferences
import io.wondrous.sns.preference.TypedPreference
import javax.inject.Inject

class StreamerNextDateFilterPreference @Inject constructor(sharedPreferences: SharedPreferences) :
    TypedPreference<FilterData>(sharedPreferences, KEY_NEXT_DATE_FILTERS) {

    companion object {
        private const val KEY_NEXT_DATE_FILTERS = "next_date_filters"

        private const val KEY_GENDER = "next_date_filter_gender"
        private const val KEY_PEOPLE_CLOSE_IN_AGE = "next_date_filter_people_close_in_age"
        private const val KEY_PEOPLE_NEAR_ME = "next_date_filter_people_near_me"
        private const val KEY_ROUND_TIME = "next_date_filter_round_time"
        private const val KEY_IS_BLIND_DATE_ENABLED = "is_blind_date_enabled"

        /**
         * This is returned as roundTime when no value is stored. It matches no RoundTime, so
         * RoundTime.fromTime turns it into ONE_AND_HALF_MIN.
         */
        private const val NO_VALUE = -1
    }

    fun clearBlindDatePreference() {
        commit(mPreferences.edit().remove(KEY_IS_BLIND_DATE_ENABLED))
    }

    fun clearGenderPreference() {
        commit(mPreferences.edit().remove(KEY_GENDER))
    }

    fun clearRoundTimePreference() {
        commit(mPreferences.edit().remove(KEY_ROUND_TIME))
    }

    /**
     * This check is needed because a missing key and a stored -1 both read back from get as -1.
     */
    fun isRoundTimePreferenceSet() = mPreferences.contains(KEY_ROUND_TIME)

    override fun get(): FilterData {
        // Missing keys fall back to these defaults: gender BOTH, both the age and nearby flags
        // false, round time NO_VALUE, and blind date off.
        val gender = mPreferences.getString(KEY_GENDER, "BOTH")
        val peopleCloseInAge = mPreferences.getBoolean(KEY_PEOPLE_CLOSE_IN_AGE, false)
        val peopleNearMe = mPreferences.getBoolean(KEY_PEOPLE_NEAR_ME, false)
        val roundTime = mPreferences.getInt(KEY_ROUND_TIME, NO_VALUE)
        val isBlindDateEnabled = mPreferences.getBoolean(KEY_IS_BLIND_DATE_ENABLED, false)
        return FilterData(gender!!, peopleCloseInAge, peopleNearMe, roundTime, isBlindDateEnabled)
    }

    /**
     * All five fields go into one edit, so a single commit writes them together.
     */
    override fun set(data: FilterData) {
        commit(
            mPreferences.edit()
                .putString(KEY_GENDER, data.gender)
                .putBoolean(KEY_PEOPLE_CLOSE_IN_AGE, data.peopleCloseInAge)
                .putBoolean(KEY_PEOPLE_NEAR_ME, data.peopleNearMe)
                .putInt(KEY_ROUND_TIME, data.roundTime)
                .putBoolean(KEY_IS_BLIND_DATE_ENABLED, data.isBlindDateEnabled)
        )
    }
}
