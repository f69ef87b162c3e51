package com.belranix.android.connector.serverconfiguration

import com.belranix.android.connector.api.RestClient

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the server configuration ("config" call) into ServerConfiguration.
 */
object ServerConfigurationStore {

    /** Fetches the configuration now and stores it; false when the call failed. */
    @JvmStatic
    fun refresh(): Boolean {
        val json = RestClient.getJson("config") ?: return false
        ServerConfiguration.getInstance().update(json)
        return true
    }

    /**
     * Completes once a configuration is stored: at once when one is (unless fetchFirst), else
     * after fetching it. Errors when it can't be fetched.
     */
    @JvmStatic
    fun waitForConfig(fetchFirst: Boolean): Completable = Completable.fromCallable {
        if (fetchFirst || !ServerConfiguration.getInstance().isLoaded) {
            if (!refresh() && !ServerConfiguration.getInstance().isLoaded) {
                throw IllegalStateException("server configuration unavailable")
            }
        }
        true
    }.subscribeOn(Schedulers.io())
}
