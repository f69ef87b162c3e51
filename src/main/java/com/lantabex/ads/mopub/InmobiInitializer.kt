package com.lantabex.ads.mopub

import android.content.Context
import com.inmobi.sdk.InMobiSdk
import com.lantabex.ads.AdsLogging.Companion.logd
import com.mopub.common.privacy.AdsPrivacyManager
import org.json.JSONObject

/**
 * Initializes the InMobi SDK once, with the user's GDPR consent for InMobi (vendor 333). Callers
 * that ask while it runs are answered when it finishes; later callers at once with the outcome.
 */
class InmobiInitializer {

    interface Listener {
        fun onInitializationComplete(success: Boolean)
    }

    companion object {
        private const val LOG_TAG = "com.lantabex.ads.mopub.inmobi"
        private const val INMOBI_VENDOR_ID = 333

        private var initialized = false
        private var initializing = false
        private var failed = false
        private val waiting = mutableListOf<Listener>()

        @JvmStatic
        fun initializeSdk(context: Context, appKey: String, adUnitId: String, listener: Listener) {
            // The consent is refreshed on every call, so a later answer reaches the SDK.
            val consent = consentObject()
            if (initialized) {
                InMobiSdk.updateGDPRConsent(consent)
                listener.onInitializationComplete(!failed)
                return
            }
            waiting.add(listener)
            if (initializing) return
            initializing = true
            logd("initializing inmobi sdk: {appKey = $appKey, adUnitId = $adUnitId}.", LOG_TAG)
            InMobiSdk.init(context.applicationContext, appKey, consent) { error ->
                initializing = false
                initialized = true
                failed = error != null
                logd("inmobi sdk initialized: {success = ${!failed}, error = ${error?.message}}.", LOG_TAG)
                val listeners = waiting.toList()
                waiting.clear()
                listeners.forEach { it.onInitializationComplete(!failed) }
            }
        }

        private fun consentObject(): JSONObject {
            val info = AdsPrivacyManager.networkPrivacyInfo(INMOBI_VENDOR_ID)
            return JSONObject()
                .put("gdpr_consent_available", info.consentGiven)
                .put("gdpr", if (info.gdprRequired) "1" else "0")
        }
    }
}
