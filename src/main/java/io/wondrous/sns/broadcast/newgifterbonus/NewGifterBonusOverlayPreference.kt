/*
 * Persists, per user id, how many times the new gifter bonus overlay was shown, as a map
 * serialized with Gson that defaults to empty.
 */
package io.wondrous.sns.broadcast.newgifterbonus

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.preference.GsonPreference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NewGifterBonusOverlayPreference @Inject constructor(preferences: SharedPreferences) :
    GsonPreference<MutableMap<String, Int>>(
        preferences,
        "key_new_gifter_bonus_overlay_count",
        mutableMapOf(),
        object : TypeToken<MutableMap<String, Int>>() {}
    ) {

    // Reads the whole map, bumps this user's count (missing becomes 1, 2 becomes 3) and writes the
    // whole map back.
    fun overlayShown(@TmgUserId userId: String) {
        get().let {
            val count = it[userId]
            if (count == null) {
                it[userId] = 1
            } else {
                it[userId] = count + 1
            }
            set(it)
        }
    }
}
