package com.lantabex.ads.mediator.applovin.internal

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.lantabex.ads.data.VendorKeywordProvider
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import unnamed.AndroidSchedulers
import unnamed.RxMaybe
import unnamed.RxSingle

internal object ApplovinInitMaybe {
    /**
     * Runs initialization on the main thread; an error from either consent source is passed
     * downstream.
     */
    fun create(
        context: Context,
        config: ApplovinMediatorConfig,
        isGdprConsented: RxSingle<Boolean>,
        dataUsageAllowed: RxSingle<Boolean>,
        keywordProvider: VendorKeywordProvider? = null
    ): RxMaybe<AppLovinSdk> {
        // Both consents are fetched per subscription, and initialization starts only after both
        // emit.
        return RxSingle.zip(isGdprConsented, dataUsageAllowed) { gdprConsented, allowed ->
            Pair(gdprConsented, allowed)
        }
            .flatMapMaybe { consented ->
                RxMaybe.create(
                    ApplovinInitOnSubscribe(
                        context,
                        config,
                        consented.first,
                        consented.second,
                        keywordProvider
                    )
                )
                    .subscribeOn(AndroidSchedulers.mainThread())
            }
    }
}
