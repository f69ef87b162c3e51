/*
 * Binds StringPreference to the injected SharedPreferences under a fixed ETag key, so the value is
 * injectable through the constructor.
 */
package io.wondrous.sns.conversation

import android.content.SharedPreferences
import io.wondrous.sns.preference.StringPreference
import javax.inject.Inject

class ChatGiftsVersionPreference @Inject constructor(
        pref: SharedPreferences
) : StringPreference(pref, "PREF_KEY_CHAT_GIFTS_ETAG")
