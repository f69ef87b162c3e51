/*
 * Turns the module user's profile into its list of interests, with duplicates removed.
 */
package io.wondrous.sns.profile.modular.modules.interests

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.profile.modular.ModuleParams
import io.wondrous.sns.profile.source.SnsProfileDataSource
import javax.inject.Inject

/**
 * The interests the user chose, in the order of the profile, each once.
 */
class SnsProfileInterestsViewModel @Inject constructor(
    params: ModuleParams,
    source: SnsProfileDataSource
) : ViewModel() {

    /**
     * distinct keeps the first of each interest, so [music, art, music] becomes [music, art].
     * distinctUntilChanged then skips a list equal to the last one.
     */
    val interests: Observable<List<Interest>> = source.profile(params.userId)
        .map { it.interests.distinct() }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
}
