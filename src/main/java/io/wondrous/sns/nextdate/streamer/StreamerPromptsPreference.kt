/*
 * Stores a language, a set of prompt strings and a load time in SharedPreferences under three
 * keys, read and written together as PromptsData. Callers can check whether prompts are stored.
 * They call clearPromptsIfNeeded to drop all three keys when the device language differs from the
 * stored one or the stored copy is too old.
 */
package io.wondrous.sns.nextdate.streamer

import android.content.SharedPreferences
import io.wondrous.sns.preference.TypedPreference
import java.util.Locale
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock

class StreamerPromptsPreference @Inject constructor(
    sharedPreferences: SharedPreferences,
    private val clock: SnsClock
) : TypedPreference<PromptsData>(sharedPreferences, "next_date_streamer_prompts") {

    companion object {
        const val DEFAULT_TIMESTAMP = 0L

        private const val KEY_LOCALE_LANGUAGE = "next_date_streamer_prompts_locale_language"
        private const val KEY_PROMPTS_SET = "next_date_streamer_prompts_set"
        private const val KEY_TIME_LOADED = "next_date_streamer_prompts_time_loaded"
    }

    fun isPromptsPreferenceSet(): Boolean {
        // Only the language and prompt-set keys must be present; the load-time key is not checked.
        return mPreferences.contains(KEY_LOCALE_LANGUAGE) && mPreferences.contains(KEY_PROMPTS_SET)
    }

    fun clearPromptsIfNeeded(intervalInMillis: Long) {
        val data = get()
        // This reads as a || (b && c): a language change alone clears, but expiry counts only when
        // a prompt set is stored. For example, loaded at 1,000,000, now 4,600,000 and interval
        // 3,600,000 give 3,600,000 >= interval, so the keys are removed.
        if (data.localeLanguage != Locale.getDefault().language ||
            mPreferences.contains(KEY_PROMPTS_SET) && (clock.currentTime() - data.timeLoaded >= intervalInMillis)) {
            commit(
                mPreferences.edit()
                    .remove(KEY_LOCALE_LANGUAGE)
                    .remove(KEY_PROMPTS_SET)
                    .remove(KEY_TIME_LOADED)
            )
        }
    }

    override fun get(): PromptsData {
        return PromptsData(
            mPreferences.getString(KEY_LOCALE_LANGUAGE, Locale.ENGLISH.language),
            mPreferences.getStringSet(KEY_PROMPTS_SET, setOf()),
            mPreferences.getLong(KEY_TIME_LOADED, DEFAULT_TIMESTAMP)
        )
    }

    override fun set(data: PromptsData) {
        commit(
            mPreferences.edit()
                .putString(KEY_LOCALE_LANGUAGE, data.localeLanguage)
                .putStringSet(KEY_PROMPTS_SET, data.promptsSet)
                .putLong(KEY_TIME_LOADED, data.timeLoaded)
        )
    }

}
