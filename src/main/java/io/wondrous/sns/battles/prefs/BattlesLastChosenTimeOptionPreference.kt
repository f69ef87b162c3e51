package io.wondrous.sns.battles.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import io.wondrous.sns.data.model.userids.TmgUserId
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable

class BattlesLastChosenTimeOptionPreference(private val preferences: SharedPreferences) {

    companion object {
        /**
         * Suffixed with the user id, so each user keeps a separate choice.
         */
        private const val KEY = "PREF_KEY_LAST_CHOSEN_TIME_OPTION_"
    }

    fun get(@TmgUserId userId: String): Single<Int> {
        // Returns 0 when nothing was saved for this user.
        return Single.fromCallable { preferences.getInt(KEY + userId, 0) }
    }

    fun save(@TmgUserId userId: String, value: Int): Completable {
        return Completable.fromAction {
            preferences.edit(commit = true) {
                putInt(KEY + userId, value)
            }
        }
            .subscribeOn(Schedulers.io())
    }
}
