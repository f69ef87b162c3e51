/*
 * Keeps US privacy consent as a string in the default shared preferences. It exposes that consent
 * both as a current value and as a change stream. When a stored string yields no data, reads
 * return the constructor default, which is opted out with no notice given.
 */
package com.lantabex.ads.privacy

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import io.reactivex.Observable

class IabUsPrivacyStorage(
    context: Context,
    private val defaultConsentData: UsConsentData = UsConsentData(
        version = 1,
        noticeGiven = false,
        optOut = true,
        lspa = null
    )
) {
    private val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    private val storedUsConsentValue: String?
        get() {
            val consent = prefs.getString(IABUSPRIVACY_KEY, null)
            // A value found under the legacy key is copied to the current key, so later reads find
            // it there directly. The write is applied asynchronously.
            return consent ?: run {
                // for backward compatibility
                val oldConsent = prefs.getString(US_PRIVACY_KEY, null) ?: return null
                prefs.edit().putString(IABUSPRIVACY_KEY, oldConsent).apply()
                return oldConsent
            }
        }

    fun get(): UsConsentData {
        return UsConsentData.from(storedUsConsentValue) ?: defaultConsentData
    }

    /**
     * Passing null removes the key, so get() then falls back to the default.
     */
    fun set(value: UsConsentData?) {
        prefs.edit()
            .run { value?.run { putString(IABUSPRIVACY_KEY, asUsConsentString) } ?: remove(IABUSPRIVACY_KEY) }
            .apply()
    }

    /**
     * The stream starts with the current value and emits again on each change to the current key.
     * It drops values equal to the previous one. Subscribers to the returned observable share one
     * listener, which is unregistered when the last of them leaves.
     */
    fun toObservable(): Observable<UsConsentData> {
        return Observable.create<UsConsentData> { emitter ->
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    when (key) {
                        IABUSPRIVACY_KEY -> emitter.onNext(get())
                    }
                }

            prefs.registerOnSharedPreferenceChangeListener(listener)
            emitter.setCancellable {
                prefs.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
            .startWith(get())
            .distinctUntilChanged()
            .replay(1)
            .refCount()
    }

    companion object {
        private const val US_PRIVACY_KEY = "US_PRIVACY"
        private const val IABUSPRIVACY_KEY = "IABUSPrivacy_String"
    }
}
