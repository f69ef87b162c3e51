/*
 * Keeps a history of previous search strings for each Key, stored in ConfigValues as a JSON
 * insertion-ordered set capped at MAX_IDS_QUANTITY entries. saveResult reads the set, appends or
 * rotates it and writes it back only when it changed; getResults reads the same set and returns it
 * newest first.
 */
package io.wondrous.sns.streamersearch

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.LinkedHashSet
import unnamed.ConfigValues

class PreviousSearchResultsHelper(val context: Context, val gson: Gson) {

    companion object {
        private const val MAX_IDS_QUANTITY = 100
    }

    private fun getResultsFromPrefs(key: Key): LinkedHashSet<String> {
        val prefsValue = ConfigValues[context, key.value, null]
        val type = object : TypeToken<LinkedHashSet<String>>() {}.type
        // A missing stored value parses to null, so callers get an empty set instead.
        return gson.fromJson<LinkedHashSet<String>>(prefsValue, type) ?: LinkedHashSet()
    }

    /**
     * Reversed because add appends, so the most recently saved value comes first.
     */
    fun getResults(key: Key = Key.NAME): List<String> = getResultsFromPrefs(key).reversed()

    fun saveResult(value: String, key: Key = Key.NAME) {
        val previousResults = getResultsFromPrefs(key)
        // add returns false for a value already present, so a repeated search is neither moved nor
        // rewritten.
        val shouldSave = when (previousResults.size) {
            MAX_IDS_QUANTITY -> {
                // Full: drop the oldest entry to make room for a new value
                if (!previousResults.contains(value)) {
                    // With 100 stored entries, saving a new "x" drops the oldest entry, and "x"
                    // then heads the next getResults list.
                    previousResults.remove(previousResults.first())
                    previousResults.add(value)
                } else {
                    false
                }
            }
            else -> previousResults.add(value)
        }
        if (shouldSave) {
            ConfigValues[context, key.value] = gson.toJson(previousResults)
        }
    }

    enum class Key(val value: String) {
        NAME("search_previous_results"),
        DESCRIPTION("search_previous_results_description")
    }
}
