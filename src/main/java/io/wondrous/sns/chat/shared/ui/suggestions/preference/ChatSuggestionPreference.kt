/*
 * Stores one ChatSuggestion in SharedPreferences as two string entries whose keys are the
 * preference key plus a suffix. The suggestion is read back only when both entries exist, and set
 * writes nothing for null.
 */
package io.wondrous.sns.chat.shared.ui.suggestions.preference

import android.content.SharedPreferences
import io.wondrous.sns.data.model.sharedchat.suggestions.ChatSuggestion
import io.wondrous.sns.preference.TypedPreference

private const val KEY_ID = ".id"

private const val KEY_TEXT = ".text"

class ChatSuggestionPreference(
    preferences: SharedPreferences,
    key: String
) : TypedPreference<ChatSuggestion?>(preferences, key) {

    override fun get(): ChatSuggestion? {
        val id = mPreferences.getString(mKey + KEY_ID, null)
        val text = mPreferences.getString(mKey + KEY_TEXT, null)
        // Both halves must be present. With key "k", get reads "k.id" and "k.text", and if either
        // is missing it returns null rather than a partial suggestion.
        return if (id != null && text != null) {
            ChatSuggestion(id, text)
        } else {
            null
        }
    }

    override fun set(value: ChatSuggestion?) {
        value?.let {
            mPreferences.edit()
                .putString(mKey + KEY_ID, it.id)
                .putString(mKey + KEY_TEXT, it.text)
                .apply()
        }
    }
}
