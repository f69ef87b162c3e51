package io.wondrous.sns.profile.modular.modules.aboutme

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.profile.modular.ModuleParams
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

/**
 * The "about me" text of the profile's user; empty when the user wrote none.
 */
class SnsProfileAboutMeViewModel @Inject constructor(
    params: ModuleParams,
    source: SnsProfileDataSource
) : ViewModel() {

    val aboutMe: Observable<String> = source.profile(params.userId)
        .map { it.about?.trim().orEmpty() }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
}
