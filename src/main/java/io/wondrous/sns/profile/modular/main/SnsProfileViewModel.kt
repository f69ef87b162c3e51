/*
 * Supplies the profile screen's modules from the repository, keyed by the source the profile was
 * opened from, or "default" when no source was given.
 */
package io.wondrous.sns.profile.modular.main

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.profile.modular.ModuleParams
import io.wondrous.sns.profile.modular.data.ProfileModules
import javax.inject.Inject

/**
 * Backs the profile screen: the modules configured for the source the profile was opened from.
 */
class SnsProfileViewModel @Inject constructor(
    params: ModuleParams,
    repository: SnsProfileRepository
) : ViewModel(), ModuleProvider {

    /**
     * Built once per view model. distinctUntilChanged drops a list equal to the previous one, so
     * an unchanged list does not rebuild the fragments. The repository subscription runs on the io
     * scheduler.
     */
    override val modules: Observable<ProfileModules> =
        repository.getProfileModules(params.source ?: DEFAULT_SOURCE)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())

    private companion object {
        const val DEFAULT_SOURCE = "default"
    }
}
