/*
 * Passes the module user's profile stream to the basic info fragment, subscribing on the IO
 * scheduler.
 */
package io.wondrous.sns.profile.modular.modules.info

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.profile.modular.ModuleParams
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

/**
 * The profile whose basic info the module shows.
 */
class SnsProfileBasicInfoViewModel @Inject constructor(
    params: ModuleParams,
    source: SnsProfileDataSource
) : ViewModel() {

    /**
     * Unfiltered, so the tags are rebuilt for every profile the source emits.
     */
    val profile: Observable<Profile> = source.profile(params.userId)
        .subscribeOn(Schedulers.io())
}
