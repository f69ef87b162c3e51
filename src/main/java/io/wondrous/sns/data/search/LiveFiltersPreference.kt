/*
 * Stores live-search filters as separate SharedPreferences entries under the "sns.live.filters"
 * prefix and rebuilds them on read. set writes every field through one editor that is handed to
 * commit, and get reads each key back into a new SnsSearchFilters. Languages are kept as one
 * comma-joined string and ethnicities as a string set converted through TmgProfileConverter.
 * Location keeps at most one of country, region or world, and country takes precedence over
 * region.
 */
package io.wondrous.sns.data.search

import android.content.SharedPreferences
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.profile.TmgProfileConverter
import io.wondrous.sns.preference.TypedPreference
import javax.inject.Inject

class LiveFiltersPreference @Inject constructor(
        preferences: SharedPreferences
) : TypedPreference<SnsSearchFilters>(preferences, GENDER) {

    override fun get(): SnsSearchFilters {
        val gender = mPreferences.getString(GENDER, null)
        val lookingFor = mPreferences.getString(WANTS_TO_MEET, null)
        val isNearUser = mPreferences.getBoolean(NEAR_MY_AGE, false)
        // A missing key gives an empty list, and "en,fr" splits into ["en", "fr"].
        val languages = mPreferences.getString(LANGUAGES, null)?.split(SEPARATOR) ?: emptyList()
        val ethnicities = TmgProfileConverter.convertEthnicityStrings(mPreferences.getStringSet(ETHNICITIES, null))
        val snsSearchFilters = SnsSearchFilters(
                gender,
                lookingFor,
                isNearUser,
                languages = languages,
                ethnicities = ethnicities
        )
        val country = mPreferences.getString(LOCATION_COUNTRY, null)
        val region = mPreferences.getString(LOCATION_REGION, null)
        // Country wins over region, and the world flag is read only when neither is stored.
        if (country != null) {
            snsSearchFilters.country = country
        } else if (region != null) {
            snsSearchFilters.region = region
        } else {
            snsSearchFilters.isWorld = mPreferences.getBoolean(LOCATION_WORLD, false)
        }
        return snsSearchFilters
    }

    override fun set(searchFilters: SnsSearchFilters) {
        // The location values not chosen stay null or false and are written anyway. A putString
        // with null removes the key, so an old country cannot outlive a switch to region or world.
        var country: String? = null
        var region: String? = null
        var world = false
        if (searchFilters.country != null) {
            country = searchFilters.country
        } else if (searchFilters.region != null) {
            region = searchFilters.region
        } else if (searchFilters.isWorld) {
            world = searchFilters.isWorld
        }
        // An empty or null language list is stored as null rather than "", because "".split(",")
        // would read back as [""].
        commit(mPreferences.edit()
                .putString(GENDER, searchFilters.gender)
                .putString(WANTS_TO_MEET, searchFilters.wantsToMeet)
                .putBoolean(NEAR_MY_AGE, searchFilters.isNearMyAge)
                .putString(LOCATION_COUNTRY, country)
                .putString(LOCATION_REGION, region)
                .putBoolean(LOCATION_WORLD, world)
                .putString(LANGUAGES, searchFilters.languages.takeUnless { it.isNullOrEmpty() }?.joinToString(SEPARATOR))
                .putStringSet(ETHNICITIES, TmgProfileConverter.convertEthnicities(searchFilters.ethnicities)?.toSet()))
    }

    /**
     * Every key shares one prefix, and SEPARATOR must match between set's join and get's split.
     */
    companion object {
        private const val LIVE_FILTERS = "sns.live.filters"
        private const val GENDER = "$LIVE_FILTERS.gender"
        private const val LANGUAGES = "$LIVE_FILTERS.languages"
        private const val WANTS_TO_MEET = "$LIVE_FILTERS.wantsToMeet"
        private const val LOCATION_COUNTRY = "$LIVE_FILTERS.location.country"
        private const val LOCATION_REGION = "$LIVE_FILTERS.location.region"
        private const val LOCATION_WORLD = "$LIVE_FILTERS.location.world"
        private const val NEAR_MY_AGE = "$LIVE_FILTERS.nearMyAge"
        private const val ETHNICITIES = "$LIVE_FILTERS.ethnicities"
        private const val SEPARATOR = ","
    }
}
