/*
 * Pages battles into a `PagedList` and turns the factory's pagination status into error, empty and
 * loading streams for the UI. It also loads the current user in the background, so rows can be
 * checked against it. `reload` invalidates the active data source, and the paged list then
 * rebuilds from the factory.
 */
package io.wondrous.sns.feed2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.paging.PaginationStatus

import javax.inject.Inject

import io.reactivex.schedulers.Schedulers

class LiveFeedBattlesViewModel @Inject constructor(
    val factory: SnsDataSourceLiveFeedBattles.Factory,
    profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Pages hold 20 items, and placeholders stand in for rows that have not loaded yet.
     */
    private val pageConfig = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(true)
        .setInitialLoadSizeHint(20)
        .build()

    /**
     * Maps to null for any status that is not an error.
     */
    val error: LiveData<Throwable?> =
        factory.paginationStatusLiveData.map { status -> (status as? PaginationStatus.Error)?.throwable }

    val isEmpty: LiveData<Boolean> =
        factory.paginationStatusLiveData.map { status -> status is PaginationStatus.Empty }

    val isLoading: LiveData<Boolean> =
        factory.paginationStatusLiveData.map { status -> status is PaginationStatus.Loading }

    /**
     * The lookup runs on the IO scheduler; until it emits, `value` is null.
     */
    private val currentUser: LiveData<SnsUser?> =
        LiveDataUtils.toLiveData(
            profileRepository.getCurrentUser()
                .subscribeOn(Schedulers.io())
                .toObservable()
        )

    /**
     * Returns false until the current user has loaded.
     */
    fun isCurrentUser(userId: String): Boolean {
        return currentUser.value?.objectId == userId
    }

    /**
     * Built during construction, so `pageConfig` must be declared above this property, because
     * property initializers run in order.
     */
    val data =
        buildList(factory)

    private fun buildList(factory: SnsDataSourceLiveFeedBattles.Factory): LiveData<PagedList<SnsBattle>> {
        return LivePagedListBuilder(factory, pageConfig)
            .setInitialLoadKey("0")
            .build()
    }

    /**
     * Does nothing if no data source is active yet.
     */
    fun reload() =
        factory.activeDataSourceLiveData.value?.invalidate()
}
