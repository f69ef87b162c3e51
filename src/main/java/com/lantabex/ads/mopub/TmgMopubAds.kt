package com.lantabex.ads.mopub

import android.content.Context
import com.lantabex.ads.AdsLogging
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration

/**
 * Initializes the MoPub SDK once for every MoPub user in the app (fetchers, mediators). Callers
 * that ask while initialization runs are answered when it finishes; later callers at once.
 */
object TmgMopubAds {

    /**
     * Gives the app's MoPub config (TmgMopubConfig JSON) to the legacy config repository.
     */
    interface ConfigHolder {
        fun tmgMopubConfigJson(): String?
    }

    interface Listener {
        fun onInitializationComplete(success: Boolean)
    }

    private val waiting = mutableListOf<Listener>()
    private var initializing = false

    /**
     * Must run on the main thread, as MoPub requires.
     */
    @JvmStatic
    fun initializeMopub(context: Context, configuration: SdkConfiguration, listener: Listener) {
        if (MoPub.isSdkInitialized()) {
            listener.onInitializationComplete(true)
            return
        }
        waiting.add(listener)
        if (initializing) {
            return
        }
        initializing = true
        AdsLogging.logd("initializing MoPub with ad unit ${configuration.adUnitId}", "com.lantabex.ads.mopub")
        MoPub.initializeSdk(context, configuration) {
            initializing = false
            val success = MoPub.isSdkInitialized()
            AdsLogging.logd("MoPub initialization finished, initialized: $success", "com.lantabex.ads.mopub")
            val listeners = waiting.toList()
            waiting.clear()
            listeners.forEach { it.onInitializationComplete(success) }
        }
    }
}
