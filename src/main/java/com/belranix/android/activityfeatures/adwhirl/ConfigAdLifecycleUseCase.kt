package com.belranix.android.activityfeatures.adwhirl

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import unnamed.AppSettings2

/**
 * Ads run only while the app's settings turn them on.
 */
class ConfigAdLifecycleUseCase(private val settings: AppSettings2) : AdLifecycleUseCase {
    override val onLifecycle: Observable<Boolean> =
        Observable.fromCallable { settings.isAdsEnabled() }
            .subscribeOn(Schedulers.io())
}
