/*
 * Persists the selected gesture ids as a JSON array string under one ConfigValues key, and reads
 * them back as a list.
 */
package io.wondrous.sns.economy

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.ConfigValues
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GesturesPreferenceHelper @Inject constructor(
    private val appContext: Context
) {
    private val selectedGesturesIds = "gestures.selected"
    private val gson = Gson()

    fun getSelectedGestureIds(): List<String> {
        val json = ConfigValues.getString(appContext, selectedGesturesIds, null)
        val listType = object : TypeToken<MutableList<String>>() {}.type
        // With nothing saved the stored value is null, Gson returns null for it, and an empty list
        // comes back.
        return gson.fromJson<List<String>>(json, listType) ?: emptyList()
    }

    fun saveSelectedGestureIds(gestureIds: List<String>) {
        ConfigValues.putString(appContext, selectedGesturesIds, gson.toJson(gestureIds))
    }
}
