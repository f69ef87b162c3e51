/*
 * Turns streamer-search UI events into view-state streams for a search screen. Each input method
 * pushes into a subject. Mode and query are combined into requests: an empty query loads
 * previously saved results, and a non-empty one is exposed as searchRequest. A profile click
 * fetches the streamer profile, then routes to either a profile view or a live broadcast,
 * depending on whether the latest broadcast is active. onSearchItemClicked stores name-mode picks
 * as user ids and description-mode picks as query text, which later feed the previous-results
 * streams.
 */
package io.wondrous.sns.streamersearch

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.broadcast.nav.LiveBroadcastParams
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastParams
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.model.UserRenderConfig
import sns.core.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UserSearchViewModel @Inject constructor(
    profileRepository: SnsProfileRepository,
    configRepository: ConfigRepository,
    metadataRepository: MetadataRepository,
    private val previousSearchResultsHelper: PreviousSearchResultsHelper
) : ViewModel() {

    // Inputs

    private val profileClickSubject = PublishSubject.create<@TmgUserId String>()
    /**
     * Each onDataLoaded signal forces both previous-results sections to be hidden.
     */
    private val dataLoadedSubject = PublishSubject.create<Unit>()
    private val emptyChangedSubject = PublishSubject.create<Boolean>()
    private val querySubject = BehaviorSubject.create<String>()
    /**
     * Starts in name mode, so searchMode has a value before any click.
     */
    private val searchModeSubject = BehaviorSubject.createDefault<StreamerSearchMode>(SearchByNameMode)

    /**
     * replay(1).refCount() lets every derived stream share one upstream and get the latest mode on
     * subscribe, while a connection is live.
     */
    private val searchMode = searchModeSubject.distinctUntilChanged().replay(1).refCount()
    private val searchQuery = querySubject.distinctUntilChanged().replay(1).refCount()
    /**
     * Emits nothing until the first onQuery, since combineLatest needs a value from both sources;
     * after that, a change to either mode or query re-emits the pair.
     */
    private val searchRequestInternal = Observable.combineLatest(
        searchMode, searchQuery, BiFunction { mode: StreamerSearchMode, query: String ->
            mode to query
        }
    ).replay(1).refCount()
    /**
     * An empty query means no search is active, so the previously saved entries for the current
     * mode are shown.
     */
    private val previousResultsRequest = searchRequestInternal
        .filter { it.second.isEmpty() }
        .replay(1).refCount()
    private val liveConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()
    /**
     * throttleFirst drops repeat clicks within 500 ms, and switchMap cancels an in-flight lookup
     * when a newer click arrives.
     */
    private val streamerProfile = profileClickSubject
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .switchMap {
            // Requests the profile with the BROADCAST field so the routing below can check the
            // most recent broadcast.
            metadataRepository.getStreamerProfile(it, listOf(StreamerProfileParams.BROADCAST.value))
                .subscribeOn(Schedulers.io())
                .toObservable().toResult().success()
        }
        .replay(1).refCount()

    val searchRequest = searchRequestInternal
        .filter { it.second.isNotEmpty() }

    val isDescriptionSearchEnabled = liveConfig.map { it.isStreamDescriptionSearchEnabled }

    val renderConfig = liveConfig.map {
        UserRenderConfig(
            it.isGenderDisplayEnabled,
            it.isLocationDisplayEnabled,
            it.isAgeDisplayEnabled,
            it.isHideIfNotEnoughDataEnabled
        )
    }

    /**
     * A profile whose latest broadcast is missing or inactive opens as a profile view.
     */
    val userProfile: Observable<SnsUserDetails> = streamerProfile
        .filter { it.userBroadcastDetails?.mostRecentBroadcast?.isActive != true }
        .map { it }

    val openLiveBroadcast: Observable<LiveBroadcastParams> = streamerProfile
        .filter { it.userBroadcastDetails?.mostRecentBroadcast?.isActive == true }
        .map { profile ->
            val mostRecentBroadcast = profile.userBroadcastDetails!!.mostRecentBroadcast!!
            ViewLiveBroadcastParams(
                mostRecentBroadcast.id,
                "search_results",
                broadcastViewEvent = SnsEventLiveViewBroadcast(
                    SnsEventLiveViewBroadcastBody.BroadcastInfo(mostRecentBroadcast.id),
                    SnsEventLiveViewBroadcastBody.DetailedSourceInfo("search_results")
                ))
        }

    // Previous

    val previousSearchResults: Observable<List<Profile>> = previousResultsRequest
        .filter { it.first == SearchByNameMode }
        .switchMap {
            // The saved ids from name-mode picks are resolved into full profiles off the main
            // thread.
            profileRepository.getProfiles(previousSearchResultsHelper.getResults())
                .subscribeOn(Schedulers.io())
                .toObservable().toResult().success()
        }
        .replay(1).refCount()

    val previousDescriptionResults: Observable<List<String>> = previousResultsRequest
        .filter { it.first == SearchByDescriptionMode }
        .map { previousSearchResultsHelper.getResults(PreviousSearchResultsHelper.Key.DESCRIPTION) }
        .replay(1).refCount()

    /**
     * Shown only when name-mode history is non-empty; forced false when data loads or when
     * description history is emitted, so only one section is visible at a time.
     */
    val previousSearchResultsVisibility = previousSearchResults.map { it.isNotEmpty() }
        .mergeWith(dataLoadedSubject.map { false })
        .mergeWith(previousDescriptionResults.map { false })

    val previousDescriptionResultsVisibility = previousDescriptionResults.map { it.isNotEmpty() }
        .mergeWith(dataLoadedSubject.map { false })
        .mergeWith(previousSearchResults.map { false })

    /**
     * Needs at least one onEmptyChanged call and one query before it emits. For example,
     * empty=false with query "ab" gives true, and any empty query gives false.
     */
    val showResultsView = Observable.combineLatest(
        emptyChangedSubject, searchQuery, BiFunction { empty: Boolean, query: String ->
            !empty && query.isNotEmpty()
        })

    val showEmptyStateView = Observable.combineLatest(
        emptyChangedSubject, searchQuery, BiFunction { empty: Boolean, query: String ->
            empty && query.isNotEmpty()
        })

    val checkNameView = searchMode.map { it == SearchByNameMode }

    val checkDescriptionView = searchMode.map { it == SearchByDescriptionMode }

    val emptyViewStyle = searchMode.map {
            when (it) {
                SearchByNameMode -> R.attr.snsStreamerSearchByNameEmptyStyle
                SearchByDescriptionMode -> R.attr.snsStreamerSearchByDescriptionEmptyStyle
            }
        }

    val queryHint = searchMode.map {
        when (it) {
            SearchByNameMode -> R.string.sns_streamers_search_hint
            SearchByDescriptionMode -> R.string.sns_streamers_description_search_hint
        }
    }

    fun onDataLoaded() {
        dataLoadedSubject.onNext(Unit)
    }

    fun onDescriptionViewClicked() {
        searchModeSubject.onNext(SearchByDescriptionMode)
    }

    fun onEmptyChanged(isEmpty: Boolean) {
        emptyChangedSubject.onNext(isEmpty)
    }

    fun onNameViewClicked() {
        searchModeSubject.onNext(SearchByNameMode)
    }

    fun onPreviousResultItemClicked(@TmgUserId userId: String) {
        profileClickSubject.onNext(userId)
    }

    fun onQuery(query: String) {
        this.querySubject.onNext(query)
    }

    fun onSearchItemClicked(@TmgUserId userId: String) {
        // searchMode always has a value from the default mode, so this returns without waiting.
        val mode = searchMode.blockingFirst()
        when (mode) {
            SearchByNameMode -> {
                previousSearchResultsHelper.saveResult(userId)
            }
            SearchByDescriptionMode -> {
                // Blocks until a query has been emitted, so this branch relies on onQuery having
                // been called first.
                val query = searchQuery.blockingFirst()
                // In description mode the query text is saved, not the user id, and it reappears
                // in previousDescriptionResults.
                previousSearchResultsHelper.saveResult(query, PreviousSearchResultsHelper.Key.DESCRIPTION)
            }
        }
    }
}
