/*
 * Turns the consent and location sources into a one-shot SDK setup. Both Singles are zipped into a
 * pair of consent flag and last known location. That pair then seeds a Completable that runs
 * NimbusInitOnSubscribe, subscribed on the main thread. Nothing runs until subscription, and an
 * error from either source ends the Completable without any setup.
 */
package com.lantabex.ads.mediator.nimbus.internal

import android.content.Context
import android.location.Location
import com.lantabex.ads.data.LocationProvider
import com.lantabex.ads.mediator.nimbus.config.NimbusMediatorConfig
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

internal object NimbusInitMaybe {

    /**
     * Consent and location come from the two Single sources. Privacy storage, config and test mode
     * are passed through unchanged.
     */
    fun create(
            context: Context,
            config: NimbusMediatorConfig,
            dataUsageAllowed: Single<Boolean>,
            locationProvider: Single<LocationProvider>,
            iabUsPrivacyStorage: IabUsPrivacyStorage,
            isTestMode: Boolean
    ): Completable {
        // zip emits only after both sources succeed; lastKnownLocation may be null and is passed
        // on as is, leaving lat and lon unset later.
        return Single
                .zip(dataUsageAllowed, locationProvider) { isUserConsentAllowed: Boolean, locationProvider: LocationProvider ->
                    Pair(isUserConsentAllowed, locationProvider.lastKnownLocation)
                }
                .flatMapCompletable {(isUserConsentAllowed: Boolean, lastLocation: Location?) ->
                    Completable.create(
                            NimbusInitOnSubscribe(context,
                                    config,
                                    isUserConsentAllowed,
                                    lastLocation,
                                    iabUsPrivacyStorage,
                                    isTestMode))
                            .subscribeOn(AndroidSchedulers.mainThread())
                }
    }
}
