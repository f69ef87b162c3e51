/*
 * Initializes the Vungle SDK at most once per process and sends the result to every caller.
 * Companion state moves from idle, to in progress (initializing), to finished (initialized, with
 * failed marking an error). The first initializeSdk call queues its listener and starts
 * Vungle.init. Calls made while init is running only queue their listener. Calls made after it
 * finishes get an answer at once, and a failure is final, never retried.
 */
package com.lantabex.ads.mopub

import android.content.Context
import com.meetme.mopub.ErrorReporter
import com.lantabex.ads.AdsLogging
import com.vungle.warren.InitCallback
import com.vungle.warren.Vungle

internal class VungleAdsInitializer {

    interface Listener {

        fun onInitialized(success: Boolean)
    }

    companion object {
        /**
         * Set on success and on failure alike, so it means the attempt finished, not that it
         * succeeded.
         */
        private var initialized = false
        private var initializing = false
        private var failed = false
        /**
         * Listeners waiting on the running init; emptied after the callback notifies them.
         */
        private val listeners: MutableList<Listener> = mutableListOf()
        private fun setInitialized(initialized: Boolean) {
            Companion.initialized = initialized
        }

        fun isInitialized(): Boolean {
            return initialized
        }

        private fun setInitializing(initializing: Boolean) {
            Companion.initializing = initializing
        }

        fun isInitializing(): Boolean {
            return initializing
        }

        private fun setFailed(failed: Boolean) {
            Companion.failed = failed
        }

        fun isFailed(): Boolean {
            return failed
        }

        @JvmStatic
        fun initializeSdk(context: Context, appKey: String, listener: Listener) {
            // After a finished attempt the answer comes at once: a failed init gives false and no
            // new Vungle.init.
            if (isInitialized()) {
                listener.onInitialized(success = !isFailed())
                return
            }
            if (isInitializing()) {
                listeners.add(listener)
                return
            }
            // Set before Vungle.init so a second call made while init runs is queued instead of
            // starting another init.
            setInitializing(true)
            listeners.add(listener)
            AdsLogging.logd("initializing vungle sdk: {appKey = $appKey}.", "com.lantabex.ads.mopub.vungle")
            Vungle.init(appKey, context.applicationContext, object : InitCallback {
                override fun onSuccess() {
                    AdsLogging.logd("successfully initialized vungle sdk: {appKey = $appKey}.",
                        "com.lantabex.ads.mopub.vungle")
                    setInitialized(true)
                    setInitializing(false)
                    // Flags are set before notifying, so a listener that calls initializeSdk gets
                    // a direct answer and does not add to the list. The loop runs over a copy, so
                    // a change to the list cannot break it.
                    listeners.toTypedArray().forEach {
                        it.onInitialized(success = true)
                    }
                    listeners.clear()
                }

                override fun onError(throwable: Throwable) {
                    val message = "failed to initialize vungle sdk: {appKey = $appKey}."
                    val error = VungleAdsInitializationError(message, throwable)
                    AdsLogging.logd(message, "com.lantabex.ads.mopub.vungle", error)
                    ErrorReporter.report(error)
                    // A failure also counts as initialized and sets failed, which makes it final
                    // for later calls.
                    setInitialized(true)
                    setInitializing(false)
                    setFailed(true)
                    listeners.toTypedArray().forEach {
                        it.onInitialized(success = false)
                    }
                    listeners.clear()
                }

                override fun onAutoCacheAdAvailable(placementId: String) {
                    // Do nothing
                }
            })
        }
    }
}
