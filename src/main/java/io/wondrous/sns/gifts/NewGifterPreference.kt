package io.wondrous.sns.gifts

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import io.wondrous.sns.preference.GsonPreference
import javax.inject.Inject

/**
 * The new gifter bonus the user has waiting: for which user, in which broadcast. Kept as JSON;
 * while it is not set, it reads as [NONE], which holds no bonus.
 */
class NewGifterPreference @Inject constructor(
    preferences: SharedPreferences
) : GsonPreference<NewGifterPreference.BroadcastInformation>(
    preferences,
    "new_gifter_bonus_broadcast_information",
    NONE,
    object : TypeToken<BroadcastInformation>() {}
) {

    data class BroadcastInformation(
        val myUserId: String,
        val broadcastId: String,
        val hasBonus: Boolean?
    )

    /**
     * The bonus was used or is no longer offered.
     */
    fun removeNewGifterBonus() {
        delete()
    }

    companion object {
        /**
         * No bonus, for no user or broadcast.
         */
        val NONE = BroadcastInformation(myUserId = "", broadcastId = "", hasBonus = false)
    }
}
