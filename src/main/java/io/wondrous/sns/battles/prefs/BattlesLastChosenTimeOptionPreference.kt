package io.wondrous.sns.battles.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import io.wondrous.sns.data.model.userids.TmgUserId
import unnamed.k8b
import unnamed.kza
import unnamed.l62

class BattlesLastChosenTimeOptionPreference(private val preferences: SharedPreferences) {

    companion object {
        /**
         * Suffixed with the user id, so each user keeps a separate choice.
         */
        private const val KEY = "PREF_KEY_LAST_CHOSEN_TIME_OPTION_"
    }

    fun get(@TmgUserId userId: String): k8b<Int> {
        // Returns 0 when nothing was saved for this user.
        return k8b.G { preferences.getInt(KEY + userId, 0) }
    }

    fun save(@TmgUserId userId: String, value: Int): l62 {
        return l62.y {
            preferences.edit(commit = true) {
                putInt(KEY + userId, value)
            }
        }
            .U(kza.c())
    }
}
