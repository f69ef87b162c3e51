/*
 * Pages the viewers of one broadcast through a data source factory built from the repository, and
 * turns favorite changes into follow events. Setting broadcastId hands the id to that factory and
 * invalidates any loaded data source so paging reloads; onFavoriteChange feeds the stream behind
 * userFavorited.
 */
package io.wondrous.sns.streamhistory.viewers

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.streamhistory.FollowUserUseCase
import io.wondrous.sns.streamhistory.StreamViewersDataSource
import javax.inject.Inject

class StreamViewersViewModel @Inject constructor(
    repository: StreamHistoryRepository,
    private val configRepository: ConfigRepository,
    private val followUserUseCase: FollowUserUseCase
) : PaginationViewModel<SnsViewer, StreamViewersDataSource.Factory>(StreamViewersDataSource.Factory(repository)) {

    private val favoriteChangeSubject : Subject<UserProfileResult> = PublishSubject.create<UserProfileResult>()
    /**
     * Each result goes through the follow use case, and only true outcomes pass, as Unit. Results
     * sent before anyone subscribes are dropped by the publish subject.
     */
    val userFavorited = favoriteChangeSubject.flatMap {
            followUserUseCase.invoke(it)
        }.filter {
            it
        }.map {
        Unit
    }

    var broadcastId: String = ""
        set(value) {
            field = value
            sourceFactory.broadcastId = broadcastId
            data.value?.dataSource?.invalidate()
        }

    /**
     * Reads the live config once on the io scheduler; a config error yields true.
     */
    fun getLocationDisplayEnabled() = configRepository.liveConfig
        .map { it.isLocationDisplayEnabled }
        .onErrorReturn{ true }
        .take(1)
        .subscribeOn(Schedulers.io())

    fun onFavoriteChange(result: UserProfileResult) {
        favoriteChangeSubject.onNext(result)

    }
}
