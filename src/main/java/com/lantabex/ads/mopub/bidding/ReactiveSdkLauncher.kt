package com.lantabex.ads.mopub.bidding

import android.os.Bundle
import io.reactivex.Completable

/**
 * An interface representing object which is responsible for sdk initialization
 */
interface ReactiveSdkLauncher {

    /**
     * Initialize whole or part of ad sdks
     *
     * @param config bundle which can be used as container for any configuration
     *
     * @return Completable object which produce completion event in case of success
     */
    fun initialize(config: Bundle): Completable

    companion object {
        /**
         * Passes a NotImplementedError to Completable.error instead of throwing it. Callers must not treat
         * this launcher as working.
         */
        val NONE = object : ReactiveSdkLauncher {
            override fun initialize(config: Bundle): Completable = Completable.error(NotImplementedError("ReactiveSdkLauncher default implementation should not produce any value}"))
        }
    }
}
