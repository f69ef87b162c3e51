/*
 * Binds BooleanPreference to the injected SharedPreferences under a fixed chat gift icon animate
 * key.
 */
package io.wondrous.sns.conversation

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference
import javax.inject.Inject

class ChatGiftsIconAnimatePreference @Inject constructor(
    preferences: SharedPreferences
) : BooleanPreference(preferences, "PREF_KEY_CHAT_GIFT_ICON_ANIMATE")
