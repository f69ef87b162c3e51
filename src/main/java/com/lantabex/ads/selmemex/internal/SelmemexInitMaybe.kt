/*
 * Waits for both the data-usage and US-location answers, then runs the SDK start-up in
 * SelmemexInitOnSubscribe with them on the io scheduler, delivering completion or error on the
 * Android main thread.
 */
package com.lantabex.ads.selmemex.internal

import com.lantabex.ads.selmemex.config.SelmemexConfig
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal object SelmemexInitMaybe {

    fun create(
        config: SelmemexConfig,
        dataUsageAllowed: Single<Boolean>,
        isUserInUS: Single<Boolean>,
        iabUsPrivacyStorage: IabUsPrivacyStorage
    ): Completable {
        // If either Single fails, zip fails and no initialization is attempted.
        return Single.zip(dataUsageAllowed, isUserInUS, { allowed, isUserInUS ->
            allowed to isUserInUS
        }).flatMapCompletable {
            Completable.create(
                SelmemexInitOnSubscribe(
                    config,
                    it.first,
                    it.second,
                    iabUsPrivacyStorage
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
