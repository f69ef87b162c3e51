package io.wondrous.sns.subscriptions

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.userids.TmgUserId
import javax.inject.Inject

/**
 * Stores the per-streamer HD stream preferences of the current user.
 */
class SubscriberHdStreamPreference @Inject constructor(
    private val preferences: SharedPreferences,
    profileRepository: SnsProfileRepository
) {

    companion object {
        /**
         * One JSON map per current user, keyed by streamer id, e.g. key
         * "subscriber_is_hd_stream:42" holding {"7":false}.
         */
        private const val KEY = "subscriber_is_hd_stream:"
    }

    private val gson = Gson()
    private val defaultValue = true
    private val typeToken = object : TypeToken<MutableMap<String, Boolean>>() {}

    /**
     * The user id is fetched once and shared by get and set while subscribed; refCount drops it
     * when none remain.
     */
    private val currentUserId = profileRepository.currentUserId()
        .subscribeOn(Schedulers.io())
        .take(1)
        .replay(1)
        .refCount()

    /**
     * Get all boolean values for the given user.
     */
    private fun getAll(@TmgUserId userId: String) =
        preferences.getString(KEY + userId, null)?.let {
            // Malformed JSON throws here; get then falls back to defaultValue, while set errors.
            gson.fromJson<MutableMap<String, Boolean>>(it, typeToken.type)
        }

    /**
     * Get boolean value for specified streamer.
     * By default is `true` meaning that HD stream should be used in playback.
     */
    fun get(@TmgUserId streamerId: String) = currentUserId.switchMap { userId ->
        Observable.fromCallable { getAll(userId)?.get(streamerId) ?: defaultValue }
            .onErrorReturnItem(defaultValue)
    }

    /**
     * Set new boolean value for specified [streamerId]. If [value] is `true`, the stream will be played in HD.
     */
    fun set(@TmgUserId streamerId: String, value: Boolean) = currentUserId.switchMapCompletable { userId ->
        Completable.fromCallable {
            // Missing storage starts an empty map, and the other streamers' values are kept.
            val map = getAll(userId)?.toMutableMap() ?: mutableMapOf()
            map[streamerId] = value
            preferences.edit {
                // The whole map is rewritten under the user's key on every set.
                putString(KEY + userId, gson.toJson(map))
            }
        }
    }
}
