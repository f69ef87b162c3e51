/*
 * Connects the Tapjoy SDK and reports the outcome to the listener given with the call.
 * initializeSdk builds the connect options and calls Tapjoy.connect with the application context.
 * The connect callback sets companion-level flags, logs the result and calls the listener with
 * true or false. A failure is also sent to ErrorReporter as a TapjoyInitializationError. Each call
 * starts a new connect attempt.
 */
package com.lantabex.ads.mopub

import android.content.Context
import com.meetme.mopub.ErrorReporter
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy
import com.lantabex.ads.AdsLogging
import java.util.Hashtable

internal class TapjoyInitializer {

    /**
     * Receives the connect result: true from onConnectSuccess, false from onConnectFailure.
     */
    interface Listener {

        fun onInitialized(success: Boolean)
    }

    companion object {
        private var initialized = false
        private var initializing = false
        private fun setInitialized(initialized: Boolean) {
            Companion.initialized = initialized
        }

        private fun setInitializing(initializing: Boolean) {
            Companion.initializing = initializing
        }

        @JvmStatic
        fun initializeSdk(context: Context, appKey: String, listener: Listener) {
            AdsLogging.logd("initializing tapjoy sdk: {appKey = $appKey}.", "com.lantabex.ads.mopub.tapjoy")
            val options: Hashtable<String, Any> = Hashtable()
            // Tapjoy's own logging follows the app's AdsLogging switch.
            options["TJC_OPTION_ENABLE_LOGGING"] = AdsLogging.enabled
            // The application context is passed instead of the caller's context, so the SDK does
            // not keep an Activity alive.
            Tapjoy.connect(context.applicationContext, appKey, options, object : TJConnectListener() {
                override fun onConnectSuccess() {
                    setInitialized(true)
                    AdsLogging.logd("successfully initialized tapjoy sdk: {appKey = $appKey}.",
                        "com.lantabex.ads.mopub.tapjoy", null)
                    listener.onInitialized(success = true)
                }

                override fun onConnectFailure() {
                    setInitializing(true)
                    setInitialized(true)
                    val message = "failed to initialize tapjoy sdk: {appKey = $appKey}."
                    AdsLogging.logd(message, "com.lantabex.ads.mopub.tapjoy", null)
                    ErrorReporter.report(TapjoyInitializationError(message))
                    listener.onInitialized(success = false)
                }
            })
        }
    }
}
