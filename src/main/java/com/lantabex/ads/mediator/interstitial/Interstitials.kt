package com.lantabex.ads.mediator.interstitial

import androidx.annotation.RestrictTo
import com.lantabex.ads.mediator.AdEvent
import com.lantabex.ads.plugin.AdPlugin
import io.reactivex.Observable

/**
 * Interface representing Interstitial API
 */
interface Interstitials : AdPlugin {
    /**
     * Automatically display if loaded. Returns true if loaded and displayed, false otherwise.
     */
    fun show(): Boolean

    /**
     * Determine if an Interstitial Ad is loaded and ready to be shown.
     *
     * @return true if an ad is loaded and ready to be shown, false otherwise.
     */
    fun isReady(): Boolean

    /**
     * Ad placement name.
     */
    var placementName: String?

    /**
     * @hide
     */
    @Deprecated("@Experimental")
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val adEvents : Observable<AdEvent>

    /**
     * @hide
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val onReady : Observable<Unit>

    /**
     * Release any resources.
     */
    @Deprecated("This only exists in the case it is needed in the future.", ReplaceWith("A no op."))
    fun destroy() = Unit
}
