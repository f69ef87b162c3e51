package com.belranix.android.activityfeatures.adwhirl

import com.belranix.android.connector.serverconfiguration.ServerConfiguration

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Ads run unless the user opted out of data sale (CCPA), as the server configuration says.
 */
class CcpaOptoutLifecycleUseCase @Inject constructor() : AdLifecycleUseCase {
    override val onLifecycle: Observable<Boolean> =
        Observable.fromCallable { ServerConfiguration.getInstance().isCcpaOptOut() != true }
            .subscribeOn(Schedulers.io())
}
