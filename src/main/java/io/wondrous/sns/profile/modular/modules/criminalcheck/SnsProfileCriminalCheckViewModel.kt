package io.wondrous.sns.profile.modular.modules.criminalcheck

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.profile.modular.ModuleParams
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

/**
 * Whether the criminal background check notice shows: on the profile of every member, not on the
 * official account's.
 */
class SnsProfileCriminalCheckViewModel @Inject constructor(
    params: ModuleParams,
    source: SnsProfileDataSource
) : ViewModel() {

    val isShown: Observable<Boolean> = source.profile(params.userId)
        .map { !it.isOfficial }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
}
