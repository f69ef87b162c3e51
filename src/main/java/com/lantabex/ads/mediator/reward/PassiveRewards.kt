package com.lantabex.ads.mediator.reward

import androidx.annotation.RestrictTo
import com.lantabex.ads.plugin.AdPlugin
import io.reactivex.Observable

/**
 * Represents a way to access passive rewards, allowing an ad to be requested in the background, ready
 * for the user to view at a later time.
 */
interface PassiveRewards : AdPlugin {

    /**
     * Reward events of the current passive rewards ad.
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Deprecated(message = "@Experimental")
    val rewardEvents: Observable<RewardEvent>

    /**
     * Fired when this passive reward instance is ready (has a successful ad response).
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Deprecated(message = "@Experimental")
    val onReady: Observable<Unit>

    /**
     * Checks if the passive rewards is ready.
     */
    val isReady: Boolean

    /**
     * Shows the ready reward ad, if any; returns whether one was shown.
     */
    fun show(userIdentifier: String?): Boolean

    /**
     * Shows the ready reward ad, if any; returns whether one was shown.
     */
    fun show(userIdentifier: String?, placementName: String? = null): Boolean

    /**
     * Extra data to be consumed by the Reward request, which forwards the extras to the ad mediator.
     */
    var extras: Map<String, Any>?

    /**
     * An optional name for when the SDK requests for rewards.
     */
    var placementName: String?

    /**
     * Disposes the current subscriptions and marks this instance as destroyed.
     */
    @Deprecated(message = "For internal use only")
    fun destroy()

}
