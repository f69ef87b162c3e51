/*
 * Maps the module user's profile to a private flag, true whenever the profile reports its data as
 * unavailable.
 */
package io.wondrous.sns.profile.modular.modules.privacy

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.profile.modular.ModuleParams
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

/**
 * Whether the profile is private: the server gave only part of it.
 */
class SnsProfileFlaggedPrivateViewModel @Inject constructor(
    params: ModuleParams,
    source: SnsProfileDataSource
) : ViewModel() {

    /**
     * Repeated equal flags are dropped, so the fragment only toggles on a change; the profile
     * stream is subscribed on the IO scheduler.
     */
    val isPrivate: Observable<Boolean> = source.profile(params.userId)
        .map { !it.isDataAvailable }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
}
