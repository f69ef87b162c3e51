package com.belranix.android.activityfeatures.adwhirl

import com.belranix.android.base.BelranixApp

import io.reactivex.disposables.Disposable

import javax.inject.Inject
import javax.inject.Singleton

/**
 * App-wide ad switch: ads may be shown while the combined ad lifecycle (login, premium, config,
 * privacy) allows them and the app has not turned ads off.
 */
@Singleton
class BelranixAdsManager @Inject constructor(adsLifecycle: AdLifecycleUseCase) {

    @Volatile
    private var lifecycleAllowsAds = false

    private val subscription: Disposable = adsLifecycle.onLifecycle
        .subscribe({ lifecycleAllowsAds = it }, { lifecycleAllowsAds = false })

    fun canShowAds(): Boolean = lifecycleAllowsAds && BelranixApp.isAdsEnabled()
}
