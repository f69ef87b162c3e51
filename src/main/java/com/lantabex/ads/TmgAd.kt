/*
 * Single loaded ad: its view, its type, an id and name, a refresh override and an optional destroy
 * callback. Viewability state, shared with the view, decides expiry.
 */
package com.lantabex.ads

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class TmgAd internal constructor(
    val view: TmgAdView,
    val adType: AdType,
    optionalName: String? = null,
    val overrideRefreshIntervalParam: Long? = null,
    private var onDestroyFunction: (() -> Unit)? = null
) : TmgAdViewability.Trait {
    companion object {
        val EXPIRATION_TIME_MILLIS = TimeUnit.MINUTES.toMillis(15)
        /**
         * Shared across all instances, so ids are unique within the process and start at 1.
         */
        private val nextAdId = AtomicInteger(1)
    }

    var destroyed = false
        private set
    var impressionTracked = false
        internal set
    val id = nextAdId.getAndIncrement()
    /**
     * Same default as name, for example "Banner(id = 3)".
     */
    override val viewability = TmgAdViewability(optionalName ?: "${adType.name}(id = $id)")
    var overrideRefreshInterval: Long? = overrideRefreshIntervalParam
    val createdTimestampMillis = System.currentTimeMillis()
    val name = "${optionalName ?: "${adType.name}(id = $id)"}"

    init {
        // Wiring the view here lets its window attach and detach events reach this ad's
        // viewability.
        view.viewability = viewability
        AdsLogging.logd("TmgAd instantiated: $name.")
    }

    /**
     * An attached ad never expires. A detached one expires once more than 15 minutes have passed
     * since creation.
     */
    fun expired(): Boolean {
        return if (isAttached()) {
            false
        } else {
            System.currentTimeMillis() > createdTimestampMillis + EXPIRATION_TIME_MILLIS
        }
    }

    /**
     * Marks the ad destroyed and runs the callback passed at construction, if there is one.
     */
    fun destroy() {
        destroyed = true
        onDestroyFunction?.invoke()
        AdsLogging.logd("destroyed $name.")
    }

    /**
     * These overrides only forward to the Trait defaults.
     */
    override fun onAttached() = super.onAttached()

    override fun onDetached() = super.onDetached()

    override fun onResume() = super.onResume()

    override fun onPause() = super.onPause()

    override fun isResumed() = super.isResumed()

    override fun isAttached() = super.isAttached()

    override fun elapsedAttachedTime() = super.elapsedAttachedTime()

    override fun elapsedResumedTime() = super.elapsedResumedTime()

    override fun elapsedAttachedAndResumedTime() = super.elapsedAttachedAndResumedTime()

    override fun toString(): String {
        return name
    }
}
