package com.lantabex.ads.mopub.bidding

import android.os.Bundle
import unnamed.l62

/**
 * An interface representing object which is responsible for sdk initialization
 */
interface ReactiveSdkLauncher {

    /**
     * Initialize whole or part of ad sdks
     *
     * @param config bundle which can be used as container for any configuration
     *
     * @return l62 object which produce completion event in case of success
     */
    fun initialize(config: Bundle): l62

    companion object {
        /**
         * Passes a NotImplementedError to l62.x instead of throwing it. Callers must not treat
         * this launcher as working.
         */
        val NONE = object : ReactiveSdkLauncher {
            override fun initialize(config: Bundle): l62 = l62.x(NotImplementedError("ReactiveSdkLauncher default implementation should not produce any value}"))
        }
    }
}
