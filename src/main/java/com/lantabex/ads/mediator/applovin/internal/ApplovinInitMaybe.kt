/*
 * Waits for both consent flags, then runs ApplovinInitOnSubscribe with them as a Maybe of the
 * AppLovin SDK, subscribed on the Android main thread.
 */
package com.lantabex.ads.mediator.applovin.internal

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.lantabex.ads.data.VendorKeywordProvider
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Maybe
import io.reactivex.Single

internal object ApplovinInitMaybe {
    fun create(
        context: Context,
        config: ApplovinMediatorConfig,
        isGdprConsented: Single<Boolean>,
        dataUsageAllowed: Single<Boolean>,
        keywordProvider: VendorKeywordProvider? = null
    ): Maybe<AppLovinSdk> {
        // zip emits only after both Singles succeed, and an error from either one fails the Maybe
        // before initialization starts. The pair carries GDPR consent first and data-usage
        // permission second.
        return Single.zip(isGdprConsented, dataUsageAllowed) { gdprConsented, allowed ->
            Pair(gdprConsented, allowed)
        }
            .flatMapMaybe { consented ->
                Maybe.create(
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
