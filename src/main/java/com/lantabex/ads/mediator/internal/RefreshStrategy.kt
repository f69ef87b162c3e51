package com.lantabex.ads.mediator.internal

import com.lantabex.ads.mediator.TmgAdResponse
import io.reactivex.Observable

/**
 * The refresh strategy for the instance of [AdMediator], used to refresh an existing ad.
 */
internal sealed class RefreshStrategy {

    /**
     * When subscribed to, this [Observable] will publish back ignorable events representing when a refresh attempt may begin.
     *
     * @see [configure]
     */
    abstract val trigger: Observable<Unit>


    /**
     * If subscribed to, this [Observable] will publish back integer countdowns in milliseconds representing how long it will
     * take before a refresh attempt may begin.
     */
    open val countdown: Observable<Long> = Observable.empty<Long>()

    /**
     * Refresh Strategies may be configured after each ad loaded using the loaded response.
     */
    open fun configure(response: TmgAdResponse) {}

    /**
     * The shared tag keeps logs from every strategy under one filter. Because the class is sealed,
     * every strategy must be declared in this module.
     */
    companion object {
        /**
         * The logging tag for all refresh strategies.
         */
        const val TAG = "RefreshStrategy"
    }
}
