/*
 * Drives the blocked-users list: a new search text or sort order clears the source factory's page
 * cache, passes the new criterion to the factory and invalidates the data source so paging
 * restarts. The order stream starts with NEWEST_FIRST and skips repeats, and its side effects run
 * only while something subscribes to orderBy. Unblocking all users reports progress through the
 * inherited unblockedUsersLoad and emits the filter type on unblockedAllUsersSuccess. On failure,
 * a one-shot retry is stored in lastFailedRequest. Menu flags come from the live config and are
 * shared among subscribers.
 */
package io.wondrous.sns.blockedusers

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.NetworkState
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.SnsBlockFilterType
import io.wondrous.sns.data.model.SnsBlockedUsersOrderBy
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.rx.RxTransformer

import javax.inject.Inject

import androidx.paging.PagedList
import io.reactivex.Observable

open class BlockedUsersViewModel @Inject constructor(
    private val repository: RelationsRepository,
    private val rxTransformer: RxTransformer,
    appSpecifics: SnsAppSpecifics,
    configRepository: ConfigRepository,
    private val sourceFactory: BlockedUsersDataSource.Factory
) : AbsBlockedUsersViewModel(repository, rxTransformer, appSpecifics, sourceFactory, configRepository) {
    /**
     * A null list means nothing has loaded yet. An empty list is split by whether a search is
     * active: searchFilter "bob" with no rows gives EMPTY_SEARCH_DATA rather than EMPTY_DATA.
     */
    override fun getPagedListContentState(pagedList: PagedList<SnsBlockedUser>?): BlockedUsersContentState =
            when {
                pagedList == null -> BlockedUsersContentState.LOADING
                pagedList.isEmpty() -> {
                    if (searchFilter.isEmpty()) BlockedUsersContentState.EMPTY_DATA else BlockedUsersContentState.EMPTY_SEARCH_DATA
                }
                else -> BlockedUsersContentState.CONTENT
            }

    /**
     * PublishSubject delivers only to current subscribers, so a success emitted before the view
     * subscribes is not replayed.
     */
    private val unblockedAllUsersSuccessSubject = PublishSubject.create<SnsBlockFilterType>()
    val unblockedAllUsersSuccess: Observable<SnsBlockFilterType> = unblockedAllUsersSuccessSubject

    /**
     * The search criteria; setting it reloads the list with the new query.
     */
    var searchFilter = ""
        set(value) {
            field = value
            // The cache is cleared before the query changes so pages cached under the old query
            // are not reused for the new one.
            sourceFactory.blockedUserPagesCache.clear()
            sourceFactory.query = value
            invalidateDataSource()
        }

    private val orderBySubject = PublishSubject.create<SnsBlockedUsersOrderBy>()
    /**
     * startWith and doOnNext run per subscription, so each new subscriber first receives
     * NEWEST_FIRST and repeats the cache reset and invalidation.
     */
    var orderBy: Observable<SnsBlockedUsersOrderBy> = orderBySubject
            .startWith(SnsBlockedUsersOrderBy.NEWEST_FIRST)
            .distinctUntilChanged()
            .doOnNext { orderBy ->
                sourceFactory.blockedUserPagesCache.clear()
                sourceFactory.orderBy = orderBy
                invalidateDataSource()
            }

    val menuData: Observable<MenuData> = configRepository.liveConfig.map { config ->
        MenuData(
                isSearchEnabled = config.blockUsersListConfig.isSearchEnabled,
                isSortEnabled = config.blockUsersListConfig.isSortEnabled,
                isUnblockAllEnabled = config.blockUsersListConfig.isUnblockAllEnabled
        )
    }.replay(1).refCount()

    /**
     * The value only reaches the source factory if orderBy has an active subscriber; otherwise the
     * PublishSubject drops it.
     */
    fun setOrderBy(order: SnsBlockedUsersOrderBy) {
        orderBySubject.onNext(order)
    }

    fun unblockAllUsers(type: SnsBlockFilterType) {
        unblockUsers(type)
    }

    private fun unblockUsers(unblockType: SnsBlockFilterType) {
        // LOADING is set before subscribing, so it is in place even if the request completes at
        // once.
        unblockedUsersLoad.value = NetworkState.LOADING
        // Kept in disposables so it can be disposed with the view model's other work; disposal
        // before completion posts CANCELED through doOnDispose.
        disposables +=
                repository
                        .unblockUsers(unblockType)
                        .compose(rxTransformer.completableSchedulers())
                        .doOnDispose { unblockedUsersLoad.postValue(NetworkState.CANCELED) }
                        .subscribe({ onUnblockAllSuccess(unblockType) }, { onUnblockAllFailed(unblockType, it) })
    }

    private fun onUnblockAllSuccess(type: SnsBlockFilterType) {
        unblockedAllUsersSuccessSubject.onNext(type)
        unblockedUsersLoad.postValue(NetworkState.SUCCESS)
    }

    private fun onUnblockAllFailed(type: SnsBlockFilterType, throwable: Throwable) {
        // The retry clears itself before re-running, so each stored retry runs at most once; a new
        // failure stores a fresh one.
        lastFailedRequest = {
            lastFailedRequest = null
            unblockUsers(type)
        }
        unblockedUsersLoad.postValue(NetworkState.error(throwable))
    }

    data class MenuData(
        val isSearchEnabled: Boolean,
        val isSortEnabled: Boolean,
        val isUnblockAllEnabled: Boolean
    )
}
