package com.selmemex.ats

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
 * Public entry points may have no caller inside this module, so the unused warning is suppressed.
 * Every member delegates to LRAtsManagerHelper, and this object holds no state of its own.
 */
@Suppress("unused")
object LRAtsManager {
    /**
     * Return the current SDK status.
     */
    val sdkStatus: SdkStatus
        get() = LRAtsManagerHelper.sdkStatus

    /**
     * Return the current SDK version.
     */
    val sdkVersion: String
        get() = LRAtsManagerHelper.sdkVersion

    /**
     * Indicate whether the client has consent for no legislation
     * Setter function to set the client consent for no legislation
     */
    @get:JvmName("hasConsentForNoLegislation")
    var hasConsentForNoLegislation: Boolean
        get() = LRAtsManagerHelper.hasConsentForNoLegislation
        set(hasConsent) {
            // No copy is kept here, so the getter always reads the current value from
            // LRAtsManagerHelper.
            LRAtsManagerHelper.hasConsentForNoLegislation = hasConsent
        }

    /**
     * Return a boolean to indicate whether the SDK has been disabled.
     * The setter is exposed to Java as isDisabled(boolean).
     */
    @set:JvmName("isDisabled")
    var isDisabled: Boolean
        get() = LRAtsManagerHelper.isDisabled
        set(sdkDisable) {
            // Kotlin would name this setter setDisabled for Java callers. The JvmName keeps it as
            // isDisabled(boolean), which Java tells apart from the isDisabled() getter by its
            // parameter.
            LRAtsManagerHelper.isDisabled = sdkDisable
        }

    /**
     * Initializes the SDK with the given configuration. Once the initialization
     * is completed LRCompletionHandlerCallback will send the result.
     * @param lrConfiguration LRAtsConfiguration object used to set up the SDK.
     * @param lrCompletionHandlerCallback LRCompletionHandlerCallback function to return completion result
     */
    fun initialize(lrConfiguration: LRAtsConfiguration, lrCompletionHandlerCallback: LRCompletionHandlerCallback) {
        // The result is delivered only through lrCompletionHandlerCallback, since this method
        // returns nothing.
        LRAtsManagerHelper.initialize(lrConfiguration, lrCompletionHandlerCallback)
    }

    /**
     * Sets the callback object that receives SDK events.
     *
     * @param eventsCallback LRAtsManagerCallback function to set the manager callback
     */
    fun setAtsManagerCallback(eventsCallback: LRAtsManagerCallback) {
        LRAtsManagerHelper.setAtsManagerCallback(eventsCallback)
    }

    /**
     * This method will remove the previously set callback object.
     */
    fun removeAtsManagerCallback() {
        LRAtsManagerHelper.removeAtsManagerCallback()
    }

    /**
     * Requests an envelope for the given identifier and sends the result to
     * LREnvelopeCallback.
     *
     * @param id LRIdentifierData object required to generate envelope
     * @param callback LREnvelopeCallback function to return the envelope
     */
    fun getEnvelope(id: LRIdentifierData, callback: LREnvelopeCallback) {
        LRAtsManagerHelper.getEnvelope(id, callback)
    }

    /**
     * Requests the deal ids for the given identifier and sends the result to
     * LRDealIDCallback.
     *
     * @param id LRDealIdentifier object use to load deals
     * @param callback LRDealIDCallback function to fetch deals
     */
    fun getDealIDs(id: LRDealIdentifier, callback: LRDealIDCallback) {
        LRAtsManagerHelper.getDealIDs(id, callback)
    }

    /**
     * Syncs the filters and sends the result to LRBloomFilterSyncCallback.
     * @param callback LRBloomFilterSyncCallback function to sync data
     */
    fun syncFilters(callback: LRBloomFilterSyncCallback) {
        LRAtsManagerHelper.syncFilters(callback)
    }

    /**
     * Resets the internal SDK state.
     */
    fun resetSdk() {
        LRAtsManagerHelper.resetSdk()
    }
}
