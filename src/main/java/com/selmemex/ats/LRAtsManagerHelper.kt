/*
 * Keeps the ATS SDK's configuration, consent flag, disabled flag and status in one process-wide
 * object, and answers every request by posting to the main thread. initialize reaches READY only
 * when the SDK is not disabled and consent was given. isDisabled and resetSdk recompute the status
 * from the disabled flag and from whether a configuration is held. Envelope, deal id and filter
 * requests never succeed: they report a not-ready error, or an unsupported-operation error once
 * READY.
 */
package com.selmemex.ats

import android.os.Handler
import android.os.Looper
import com.selmemex.ats.callbacks.LRAtsManagerCallback
import com.selmemex.ats.callbacks.LRBloomFilterSyncCallback
import com.selmemex.ats.callbacks.LRCompletionHandlerCallback
import com.selmemex.ats.callbacks.LRDealIDCallback
import com.selmemex.ats.callbacks.LREnvelopeCallback
import com.selmemex.ats.model.LRAtsConfiguration
import com.selmemex.ats.model.LRDealIdentifier
import com.selmemex.ats.model.LRIdentifierData
import com.selmemex.ats.model.SdkStatus

/**
 * The state behind [LRAtsManager]. The identity provider's service (envelopes, deal ids, filters)
 * is not part of this build: initialization completes locally, and each service request answers
 * its callback with an error, the way the SDK reports a request it could not fulfil. Callbacks run
 * on the main thread.
 */
internal object LRAtsManagerHelper {

    const val SDK_VERSION = "1.0.0"

    /**
     * Every callback is posted rather than called directly, so it runs on the main thread after
     * the current call returns, even when the caller is already on that thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var configuration: LRAtsConfiguration? = null
    private var managerCallback: LRAtsManagerCallback? = null

    @Volatile
    var sdkStatus: SdkStatus = SdkStatus.NOT_INITIALIZED
        /**
         * Notifies on every assignment, even when the value is unchanged. The callback is read at
         * assignment time, so a callback removed later still gets a post that is already queued.
         */
        private set(value) {
            field = value
            managerCallback?.let { callback -> mainHandler.post { callback.onSdkStatusChanged(value) } }
        }

    val sdkVersion: String
        get() = SDK_VERSION

    @Volatile
    var hasConsentForNoLegislation: Boolean = false

    @Volatile
    var isDisabled: Boolean = false
        set(value) {
            field = value
            // Clearing the flag returns to READY only if initialize has stored a configuration.
            // For example, disabling then enabling after initialize gives DISABLED then READY,
            // while the same steps before initialize give DISABLED then NOT_INITIALIZED.
            sdkStatus = if (value) SdkStatus.DISABLED
            else if (configuration != null) SdkStatus.READY else SdkStatus.NOT_INITIALIZED
        }

    fun initialize(configuration: LRAtsConfiguration, callback: LRCompletionHandlerCallback) {
        // The disabled check comes before the consent check. A failing call leaves the stored
        // configuration and the status as they were.
        when {
            isDisabled -> mainHandler.post { callback.invoke(false, IllegalStateException("SDK is disabled")) }
            !hasConsentForNoLegislation -> mainHandler.post {
                callback.invoke(false, IllegalStateException("no consent to initialize"))
            }
            else -> {
                this.configuration = configuration
                // The status is set before the completion is posted, so a registered manager
                // callback hears READY before the completion callback runs.
                sdkStatus = SdkStatus.READY
                mainHandler.post { callback.invoke(true, null) }
            }
        }
    }

    fun setAtsManagerCallback(callback: LRAtsManagerCallback) {
        managerCallback = callback
    }

    fun removeAtsManagerCallback() {
        managerCallback = null
    }

    fun getEnvelope(id: LRIdentifierData, callback: LREnvelopeCallback) {
        // Until the status is READY, the error is an IllegalStateException that names the status,
        // for example "SDK is DISABLED".
        val error = notReadyError() ?: UnsupportedOperationException("no envelope service available")
        mainHandler.post { callback.invoke(null, error) }
    }

    fun getDealIDs(id: LRDealIdentifier, callback: LRDealIDCallback) {
        val error = notReadyError() ?: UnsupportedOperationException("no deal id service available")
        mainHandler.post { callback.invoke(null, error) }
    }

    fun syncFilters(callback: LRBloomFilterSyncCallback) {
        val error = notReadyError() ?: UnsupportedOperationException("no filter service available")
        mainHandler.post { callback.invoke(false, error) }
    }

    fun resetSdk() {
        configuration = null
        // Consent is cleared as well, so initialize fails until consent is granted again. The
        // disabled flag is kept.
        hasConsentForNoLegislation = false
        sdkStatus = if (isDisabled) SdkStatus.DISABLED else SdkStatus.NOT_INITIALIZED
    }

    private fun notReadyError(): Throwable? =
        if (sdkStatus != SdkStatus.READY) IllegalStateException("SDK is $sdkStatus") else null
}
