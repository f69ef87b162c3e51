/*
 * Exposes the profile stream of the args' user to the details module, subscribing on the IO
 * scheduler.
 */
package io.wondrous.sns.profile.modular.modules.details

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

/**
 * The profile whose name, age and place the details module shows.
 */
class SnsProfileDetailsViewModel @Inject constructor(
    args: SnsProfileDetailsArgs,
    source: SnsProfileDataSource
) : ViewModel() {

    /**
     * No filtering here: every profile the source emits reaches the fragment.
     */
    val profile: Observable<Profile> = source.profile(args.userId)
        .subscribeOn(Schedulers.io())
}
