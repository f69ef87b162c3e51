/*
 * Persists the GDPR consent response, UUID and applies flag in the app's default SharedPreferences
 * under fixed keys. Each property read goes straight to the preferences, and each write is its own
 * edit. clearGdprConsent removes all three keys in one edit, after which reads give null, null and
 * false.
 */
package com.sourcepoint.cmplibrary.data.local

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit

/**
 * Where the consent library keeps the user's GDPR consent between runs: the last consent response
 * (JSON), the consent UUID and whether GDPR applies.
 */
interface DataStorageGdpr {
    var gdprConsentResp: String?
    var gdprConsentUuid: String?
    var gdprApplies: Boolean

    fun clearGdprConsent()

    companion object {
        // Renaming these keys orphans consent that earlier runs already stored under the old
        // names.
        const val GDPR_CONSENT_RESP = "sp.gdpr.consent.resp"
        const val GDPR_CONSENT_UUID = "sp.gdpr.consentUUID"
        const val GDPR_APPLIES = "sp.gdpr.key.applies"
    }
}

internal class DataStorageGdprImpl(context: Context) : DataStorageGdpr {
    /**
     * The application context is used, so the storage does not hold on to an activity.
     */
    @Suppress("DEPRECATION")
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * Writing null stores no value, so later reads give null.
     */
    override var gdprConsentResp: String?
        get() = prefs.getString(DataStorageGdpr.GDPR_CONSENT_RESP, null)
        set(value) = prefs.edit { putString(DataStorageGdpr.GDPR_CONSENT_RESP, value) }

    override var gdprConsentUuid: String?
        get() = prefs.getString(DataStorageGdpr.GDPR_CONSENT_UUID, null)
        set(value) = prefs.edit { putString(DataStorageGdpr.GDPR_CONSENT_UUID, value) }

    /**
     * Reads false when the key was never written or has been cleared.
     */
    override var gdprApplies: Boolean
        get() = prefs.getBoolean(DataStorageGdpr.GDPR_APPLIES, false)
        set(value) = prefs.edit { putBoolean(DataStorageGdpr.GDPR_APPLIES, value) }

    /**
     * The androidx edit block applies rather than commits, so the removal reaches disk
     * asynchronously.
     */
    override fun clearGdprConsent() = prefs.edit {
        remove(DataStorageGdpr.GDPR_CONSENT_RESP)
        remove(DataStorageGdpr.GDPR_CONSENT_UUID)
        remove(DataStorageGdpr.GDPR_APPLIES)
    }
}
