/*
 * Persists, in private shared preferences, the flag that SourcePointStorage sets on save,
 * accept-all or reject-all actions. The key can be absent, true or false. The plain getter folds
 * absent into false, while the Maybe form completes empty when the key is absent.
 * clearLastSourcePointInteraction returns the key to absent.
 */
package com.lantabex.ads.privacy

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import io.reactivex.Maybe

private const val SP_KEY = "TMG_GDPR_PREFS"
private const val SP_LAST_SOURCE_POINT_INTERACTION = "tmg.ads.source_point_user_interacted"

/**
 * The internal constructor lets tests inject preferences; the public one opens the TMG_GDPR_PREFS
 * file.
 */
class TmgGdprSharedPrefs @VisibleForTesting internal constructor(private val preferences: SharedPreferences) {

    constructor(context: Context) : this(context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE))

    fun clearLastSourcePointInteraction() {
        preferences.edit {
            remove(SP_LAST_SOURCE_POINT_INTERACTION)
        }
    }

    var lastSourcePointInteraction: Boolean
        get() = preferences.getBoolean(SP_LAST_SOURCE_POINT_INTERACTION, false)
        /**
         * Only module code can write the flag; the androidx edit extension applies the change
         * without committing synchronously by default.
         */
        internal set(value) {
            preferences.edit {
                putBoolean(SP_LAST_SOURCE_POINT_INTERACTION, value)
            }
        }

    val lastSourcePointInteractionAsMaybe: Maybe<Boolean>
        get() = Maybe.defer {
            if (preferences.contains(SP_LAST_SOURCE_POINT_INTERACTION)) {
                Maybe.just(preferences.getBoolean(SP_LAST_SOURCE_POINT_INTERACTION, false))
            } else {
                Maybe.empty<Boolean>()
            }
        }

}
