package com.lantabex.ads.mediator.nimbus.internal

import android.content.Context
import android.location.Location
import com.lantabex.ads.data.LocationProvider
import com.lantabex.ads.mediator.nimbus.config.NimbusMediatorConfig
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import unnamed.k8b
import unnamed.l62
import unnamed.ml

internal object NimbusInitMaybe {

    /**
     * Consent and location come from the two k8b sources. Privacy storage, config and test mode
     * are passed through unchanged.
     */
    fun create(
            context: Context,
            config: NimbusMediatorConfig,
            dataUsageAllowed: k8b<Boolean>,
            locationProvider: k8b<LocationProvider>,
            iabUsPrivacyStorage: IabUsPrivacyStorage,
            isTestMode: Boolean
    ): l62 {
        // The location is read when the pair is built. NimbusInitOnSubscribe gets that value and
        // not the provider, and the value may be null.
        return k8b
                .q0(dataUsageAllowed, locationProvider) { isUserConsentAllowed: Boolean, locationProvider: LocationProvider ->
                    Pair(isUserConsentAllowed, locationProvider.lastKnownLocation)
                }
                .C {(isUserConsentAllowed: Boolean, lastLocation: Location?) ->
                    l62.o(
                            NimbusInitOnSubscribe(context,
                                    config,
                                    isUserConsentAllowed,
                                    lastLocation,
                                    iabUsPrivacyStorage,
                                    isTestMode))
                            .U(ml.c())
                }
    }
}
