/*
 * Fetches the Google advertising ID through reflection, either synchronously, posted to the
 * background handler, or as a deferred Single.
 */
package com.lantabex.ads.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.mopub.common.factories.MethodBuilderFactory
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import io.reactivex.Single

val googleAdvertisingIdObservable: Single<String> = Single.fromCallable {
    getGoogleAdvertisingIdSync()
}

fun getGoogleAdvertisingIdAsync(listener: AdvertisingIdListener) {
    TmgAds.backgroundHandler.post {
        listener.onIdReceived(getGoogleAdvertisingIdSync())
    }
}

fun getGoogleAdvertisingIdSync(): String {
    try {
        // Calls the static getAdvertisingIdInfo with the app context, then getId on the returned
        // object; a null ID becomes an empty string.
        var builder = MethodBuilderFactory.create(null, "getAdvertisingIdInfo").setStatic(AdvertisingIdClient::class.java)
        builder = builder.addParam(Context::class.java, TmgAds.appContext)
        return MethodBuilderFactory.create(builder.execute(), "getId").execute() as String? ?: ""
    } catch (e: Exception) {
        AdsLogging.logd("Unable to obtain google advertisingId via reflection.", "com.lantabex.ads", null)
    }
    return ""
}
