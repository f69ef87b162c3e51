/*
 * Pages the new-fan list of one broadcast through the shared pagination base and turns favorite
 * toggles into follow requests. The base gets a data source factory built from the history
 * repository. Setting broadcastId hands the id to that factory and invalidates the current source,
 * so paging reloads for that broadcast.
 */
package io.wondrous.sns.streamhistory.newfans

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamhistory.FollowUserUseCase
import io.wondrous.sns.streamhistory.StreamNewFansDataSource
import javax.inject.Inject

open class StreamNewFansViewModel @Inject constructor(
    repository: StreamHistoryRepository,
    private val configRepository: ConfigRepository,
    private val followUserUseCase: FollowUserUseCase
) :
    PaginationViewModel<SnsStreamNewFanData, StreamNewFansDataSource.Factory>(StreamNewFansDataSource.Factory(repository)) {

    private val favoriteChangeSubject: Subject<UserProfileResult> = PublishSubject.create()
    /**
     * Each result sent to onFavoriteChange runs the follow use case, and false outcomes are
     * dropped, so subscribers see a Unit only for successful follows. A PublishSubject delivers
     * nothing that was sent before a subscriber attached.
     */
    open val userFavorited = favoriteChangeSubject
        .flatMap { followUserUseCase(it) }
        .filter { it }
        .map { Unit }

    open fun onFavoriteChange(result: UserProfileResult) {
        favoriteChangeSubject.onNext(result)
    }

    open fun getLocationDisplayEnabled() = configRepository.liveConfig
            .map { it.isLocationDisplayEnabled }
            .onErrorReturn { true } // by default we show this data
            .take(1)
            .subscribeOn(Schedulers.io())

    open var broadcastId: String = ""
        set(value) {
            field = value
            sourceFactory.broadcastId = value
            // Invalidating makes the pager build a new source from the factory, which now holds
            // the new id. When no paged list exists yet, the safe call does nothing.
            data.value?.dataSource?.invalidate()
        }
}
