package io.wondrous.sns.data.parse.util

import com.parse.ParseException
import io.wondrous.sns.api.parse.model.ParseSearchFilters
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import org.json.JSONException
import org.json.JSONObject

object ParseUtil {

    /**
     * The search filters as the Parse cloud functions take them (see [ParseSearchFilters.toParams]);
     * null when no filters are given.
     */
    @JvmStatic
    fun filtersAsMap(filters: SnsSearchFilters?): Map<String, Any>? {
        if (filters == null) return null
        val parseFilters = ParseSearchFilters()
        parseFilters.gender = filters.gender
        parseFilters.wantsToMeet = filters.wantsToMeet
        if (!filters.isWorld) {
            parseFilters.country = filters.country
            parseFilters.region = filters.region
        }
        parseFilters.languages = filters.languages
        return parseFilters.toParams()
    }

    /**
     * The fields of the JSON object a Parse cloud function sends as its error message; empty when
     * the message is not a JSON object.
     */
    @JvmStatic
    fun parseExceptionErrorToMap(exception: ParseException): Map<String, Any?> {
        val message = exception.message ?: return emptyMap()
        return try {
            val json = JSONObject(message)
            json.keys().asSequence().associateWith { key -> json.opt(key) }
        } catch (e: JSONException) {
            emptyMap()
        }
    }
}
