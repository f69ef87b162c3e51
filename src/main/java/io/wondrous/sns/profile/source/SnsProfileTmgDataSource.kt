/*
 * Adapts the profile and config repositories to the observable data-source interface.
 */
package io.wondrous.sns.profile.source

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.TmgUserId

import javax.inject.Inject

/**
 * The profile screens' data from the live part's profile and config repositories.
 */
class SnsProfileTmgDataSource @Inject constructor(
    private val profileRepository: SnsProfileRepository,
    private val configRepository: ConfigRepository
) : SnsProfileDataSource {

    /**
     * The lookup uses the id's raw value, and the converted stream is subscribed on the IO
     * scheduler.
     */
    override fun profile(userId: TmgUserId): Observable<Profile> = profileRepository.getProfile(userId.value)
        .toObservable()
        .subscribeOn(Schedulers.io())

    /**
     * The same repository instance is emitted once to each subscriber; no config is read here.
     */
    override fun config(): Observable<ConfigRepository> = Observable.just(configRepository)
}
