/*
 * Drives a paged followers list. One shared config stream feeds the display and feature flags,
 * while pages of followers load on the IO scheduler from the supplied source factory. Search
 * keywords pass through a debounced stream into the factory's query and raise a refresh signal.
 * The factory's initial-load callback turns results into content states or error flags. Follow
 * changes and profile routing run as one-shot calls held in the inherited disposables.
 */
package io.wondrous.sns.followers

import androidx.paging.PagedList
import androidx.paging.rxjava2.RxPagedListBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.NetworkState
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.favorites.AbsFavoritesDataSource
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.userslist.UsersListContentState
import java.util.concurrent.TimeUnit

abstract class AbsFollowersViewModel(
    val followRepository: FollowRepository,
    private val configRepository: ConfigRepository,
    private val tracker: SnsTracker,
    protected var profileRepository: SnsProfileRepository,
    private val sourceFactory: AbsFavoritesDataSource.Factory<SnsFollowersUserListItem>
) : RxViewModel() {

    companion object {
        private const val PAGE_SIZE = 20
    }

    private val apiErrorSubject = PublishSubject.create<Boolean>()
    private val showHostAppProfileSubject = PublishSubject.create<SnsUserDetails>()
    private val showMiniProfileSubject = PublishSubject.create<SnsUserDetails>()
    private val searchKeywordSubject = PublishSubject.create<String>()
    private val refreshSubject = PublishSubject.create<Unit>()

    /**
     * Shares one config subscription among all derived streams and replays the latest value to
     * late subscribers. Once no subscribers remain, upstream is disposed and the next subscriber
     * fetches again.
     */
    private val liveConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    // Keywords shorter than three characters count as an empty search
    private val searchKeywordObservable = searchKeywordSubject
        .debounce(300L, TimeUnit.MILLISECONDS)
        .map { query ->
            if (query.length < 3)
                ""
            else
                query
        }
        .distinctUntilChanged()

    protected val feedTabOrder = liveConfig
        .map { it.feedTabOrder }

    val renderConfig = liveConfig.map {
        UserRenderConfig(it.isGenderDisplayEnabled, it.isLocationDisplayEnabled, it.isAgeDisplayEnabled, it.isHideIfNotEnoughDataEnabled)
    }

    /**
     * Config errors fall back to false, and values arrive on the main thread.
     */
    val isFavoriteBlastEnabled = liveConfig
        .map { it.isFavoriteBlastEnabled }
        .onErrorReturnItem(false)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    val searchFavoriteEnabled = liveConfig
        .map { it.favoritesSearchEnabled }

    /**
     * Loads 40 items first, then pages of 20, and fetches the next page once the user is within 20
     * items of the end. Without placeholders, the list holds only loaded items.
     */
    val config = PagedList.Config.Builder()
        .setPageSize(PAGE_SIZE)
        .setInitialLoadSizeHint(PAGE_SIZE * 2)
        .setPrefetchDistance(PAGE_SIZE)
        .setEnablePlaceholders(false)
        .build()

    /**
     * A PublishSubject keeps nothing, so any state emitted before the view subscribes is lost; the
     * private subjects above behave the same way.
     */
    val contentState = PublishSubject.create<UsersListContentState>()
    /**
     * Built once at construction; the refresh signal does not rebuild this stream itself.
     */
    val usersData = buildRxFactory()
    val refreshData = refreshSubject.hide()

    private fun buildRxFactory() = RxPagedListBuilder(sourceFactory, config)
        .setFetchScheduler(Schedulers.io())
        .buildObservable()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the properties;
     * placed earlier, searchKeywordObservable would still be null here.
     */
    init {
        sourceFactory.addInitialLoadListener { state, isFavoriteTab ->
            when (state.status) {
                // Outside the favorite tab a success means content; on it, an empty query reports
                // no data and a non-empty one reports no search results.
                NetworkState.Status.SUCCESS -> contentState.onNext(when {
                    isFavoriteTab.not() -> UsersListContentState.CONTENT
                    sourceFactory.query.isNullOrEmpty() -> UsersListContentState.EMPTY_DATA
                    else -> UsersListContentState.EMPTY_SEARCH_DATA
                })
                // The error stream carries true only for connection failures and false for any
                // other error.
                NetworkState.Status.FAILED -> apiErrorSubject.onNext(isNetworkException(state.error))
                else -> {}
            }
        }

        disposables += searchKeywordObservable
            .subscribe { query ->
                if ((sourceFactory.query.isNullOrEmpty() && query.isEmpty()).not()
                    && sourceFactory.query != query) {
                    sourceFactory.query = query
                    requestRefresh()
                }
            }
    }

    fun changeFollowingStatus(@TmgUserId userId: String, currentlyFollowing: Boolean, followSource: String?) {
        // The requested state is the inverse of the current one, so currentlyFollowing true
        // unfollows. Success is ignored and failures go to the error stream.
        disposables += profileRepository.follow(userId, currentlyFollowing.not(), followSource, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { apiErrorSubject.onNext(isNetworkException(it)) })
    }

    val error get() = apiErrorSubject.hide()
    val showHostAppProfile get() = showHostAppProfileSubject.hide()
    val showMiniProfile get() = showMiniProfileSubject.hide()

    protected fun isNetworkException(cause: Throwable?): Boolean = cause is ConnectionFailedException

    fun onSearch(keyword: String) = searchKeywordSubject.onNext(keyword)

    fun requestRefresh() = refreshSubject.onNext(Unit)

    fun showProfile(details: SnsUserDetails) {
        val socialNetwork = details.socialNetwork.name()
        disposables += configRepository.crossNetworkCompatibilityConfig
            .map { it.shouldHostAppDisplayProfile(socialNetwork) }
            .onErrorReturnItem(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hostAppShouldDisplayProfile ->
                if (hostAppShouldDisplayProfile) {
                    showHostAppProfileSubject.onNext(details)
                } else {
                    showMiniProfileSubject.onNext(details)
                }
            }
    }

    protected fun track(event: TrackingEvent) = tracker.track(event)
}
