/*
 * Holds the paged list of top gifters for one broadcast, plus a follow action and a
 * location-display flag. Setting broadcastId also passes it to the paging source factory built
 * from the repository. Results given to onFavoriteChange go through the follow use case.
 * userFavorited emits Unit only when the use case reports true.
 */
package io.wondrous.sns.streamhistory.topgifters

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamhistory.FollowUserUseCase
import io.wondrous.sns.streamhistory.StreamTopGiftersDataSource

import javax.inject.Inject

open class StreamTopGiftersViewModel @Inject constructor(
    repository: StreamHistoryRepository,
    private val configRepository: ConfigRepository,
    private val followUserUseCase: FollowUserUseCase
) : PaginationViewModel<SnsTopGifter, StreamTopGiftersDataSource.Factory>(
    StreamTopGiftersDataSource.Factory(repository)
) {

    private val favoriteChangeSubject = PublishSubject.create<UserProfileResult>()
    /**
     * PublishSubject does not replay, so results sent before anything subscribes to userFavorited
     * are dropped. flatMap lets several follow calls run at once.
     */
    open val userFavorited = favoriteChangeSubject
        .flatMap { followUserUseCase(it) }
        .filter { it }
        .map { }

    open var broadcastId: String = ""
        set(broadcastId) {
            field = broadcastId
            sourceFactory.broadcastId = broadcastId
        }

    open fun getLocationDisplayEnabled(): Observable<Boolean> =
        configRepository.liveConfig
            .map { it.isLocationDisplayEnabled }
            .onErrorReturn { true }
            .take(1)
            .subscribeOn(Schedulers.io())

    open fun onFavoriteChange(result: UserProfileResult) {
        favoriteChangeSubject.onNext(result)
    }
}
