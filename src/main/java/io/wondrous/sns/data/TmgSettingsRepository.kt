/*
 * Keeps long settings in SharedPreferences and the broadcast hearts switch in its own preference.
 * Reading a long gives a stream that emits the stored value first, then a new value each time that
 * key changes. Writes commit synchronously on the IO scheduler. Hearts visibility depends on the
 * streamer interface config: the stored switch counts only when the config lists both the settings
 * entry and the hearts entry.
 */
package io.wondrous.sns.data

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.wondrous.sns.data.broadcast.BroadcastHeartsVisibilityPreference
import sns.option.Option
import sns.option.toOption
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class TmgSettingsRepository @Inject constructor(
    private val preferences: SharedPreferences,
    private val heartsEnabledPreference: BroadcastHeartsVisibilityPreference,
    private val configRepository: TmgConfigRepository
) : SettingsRepository {

    /**
     * Emits an empty Option while the key is absent, rather than a default number.
     */
    override fun getLong(key: String): Observable<Option<Long>> = toObservable(key)

    /**
     * A null value removes the key. Nothing is written until the returned Completable is
     * subscribed.
     */
    override fun setLong(key: String, value: Long?) = update(key, value)

    override fun isHeartsEnabled(): Observable<Boolean> {
        // Each config emission is mapped to a hearts stream, so a config change can alter the
        // answer.
        return configRepository.streamerInterfaceConfig.flatMap { config ->
            val showSettings = config.streamerOverflowSortOrder.contains("streamerSettings")
            val showHearts = config.streamerSettingsSortOrder.contains("hearts")
            if (showSettings && showHearts) {
                heartsEnabledPreference.toObservable()
            } else {
                // If the config lists the settings entry but not hearts, this reports true
                // regardless of the stored switch.
                Observable.just(true)
            }
        }
    }

    override fun toggleHeartsEnabled(): Single<Boolean> {
        // The flip is deferred until subscription, and each subscription flips again. The value
        // emitted is the one read back after the flip.
        return Single.fromCallable {
            heartsEnabledPreference.flip()
            heartsEnabledPreference.get()
        }
    }

    override fun updateHeartsEnabled(enabled: Boolean): Single<Boolean> {
        // Emits the value read back after the write, not the argument itself.
        return Single.fromCallable {
            heartsEnabledPreference.set(enabled)
            heartsEnabledPreference.get()
        }
    }

    private fun toObservable(key: String): Observable<Option<Long>> {
        // The current value is read on each subscription, not when the stream is built.
        val valueObservable: Observable<Option<Long>> = Observable.fromCallable { optionPreference(key) }
        val observable = Observable.create<Option<Long>> { observable ->
            // the listener is unregistered when the subscription is cancelled
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, changedKey ->
                if (key == changedKey)
                    // The listener hears changes to every key, so only changes to this key produce
                    // an emission.
                    observable.onNext(optionPreference(key))
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            observable.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }
        // Because startWith puts the current value ahead of change events, subscribers get a value
        // at once even if the key never changes.
        return observable.startWith(valueObservable)
    }

    private fun optionPreference(key: String): Option<Long> {
        // The contains check is needed because getLong requires a default; without it, a missing
        // key would look like a stored 0.
        return (if (preferences.contains(key))
            preferences.getLong(key, 0L)
        else
            null).toOption()
    }

    private fun update(key: String, value: Any?): Completable {
        // Using subscribeOn keeps the blocking commit off the subscriber's thread.
        return Completable.fromAction { updatePreference(key, value) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Using commit instead of apply means the value is on disk by the time the Completable
     * completes.
     */
    @SuppressLint("ApplySharedPref")
    private fun updatePreference(key: String, value: Any?) {
        with(preferences.edit()) {
            // A value of any type not listed below is ignored, and only the empty edit is
            // committed.
            when (value) {
                null -> remove(key)
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Set<*> -> {
                    val valueType = value::class.java.componentType!!
                    // Only string sets can be stored. Any other element type throws, and the
                    // exception reaches the subscriber as the Completable's error.
                    if (String::class.java.isAssignableFrom(valueType))
                        @Suppress("UNCHECKED_CAST")
                        putStringSet(key, value as Set<String>)
                    else
                        throw IllegalArgumentException("Illegal value type ${valueType.canonicalName} for key=$key")
                }
            }
            commit()
        }
    }
}
