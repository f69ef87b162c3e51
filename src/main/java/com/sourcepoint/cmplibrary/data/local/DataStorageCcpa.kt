/*
 * Persists the CCPA consent response, UUID and applies flag in the app's default SharedPreferences
 * under fixed keys. Each property read goes straight to the preferences, and each write is its own
 * edit. clearCcpaConsent removes all three keys in one edit, after which reads give null, null and
 * false.
 */
package com.sourcepoint.cmplibrary.data.local

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit

/**
 * Where the consent library keeps the user's CCPA consent between runs: the last consent response
 * (JSON), the consent UUID and whether CCPA applies.
 */
interface DataStorageCcpa {
    var ccpaConsentResp: String?
    var ccpaConsentUuid: String?
    var ccpaApplies: Boolean

    fun clearCcpaConsent()

    companion object {
        // Renaming these keys orphans consent that earlier runs already stored under the old
        // names.
        const val CCPA_CONSENT_RESP = "sp.ccpa.consent.resp"
        const val CCPA_CONSENT_UUID = "sp.ccpa.consentUUID"
        const val CCPA_APPLIES = "sp.ccpa.key.applies"
    }
}

internal class DataStorageCcpaImpl(context: Context) : DataStorageCcpa {
    /**
     * The application context is used, so the storage does not hold on to an activity.
     */
    @Suppress("DEPRECATION")
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * Writing null stores no value, so later reads give null.
     */
    override var ccpaConsentResp: String?
        get() = prefs.getString(DataStorageCcpa.CCPA_CONSENT_RESP, null)
        set(value) = prefs.edit { putString(DataStorageCcpa.CCPA_CONSENT_RESP, value) }

    override var ccpaConsentUuid: String?
        get() = prefs.getString(DataStorageCcpa.CCPA_CONSENT_UUID, null)
        set(value) = prefs.edit { putString(DataStorageCcpa.CCPA_CONSENT_UUID, value) }

    /**
     * Reads false when the key was never written or has been cleared.
     */
    override var ccpaApplies: Boolean
        get() = prefs.getBoolean(DataStorageCcpa.CCPA_APPLIES, false)
        set(value) = prefs.edit { putBoolean(DataStorageCcpa.CCPA_APPLIES, value) }

    /**
     * The androidx edit block applies rather than commits, so the removal reaches disk
     * asynchronously.
     */
    override fun clearCcpaConsent() = prefs.edit {
        remove(DataStorageCcpa.CCPA_CONSENT_RESP)
        remove(DataStorageCcpa.CCPA_CONSENT_UUID)
        remove(DataStorageCcpa.CCPA_APPLIES)
    }
}
