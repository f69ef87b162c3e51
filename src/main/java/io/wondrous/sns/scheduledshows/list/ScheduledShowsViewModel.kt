/*
 * Backs a paged list of scheduled shows whose data source factory keeps a cache and a show type.
 * One shared config stream feeds the display settings and the menu order, and the menu order sets
 * the default tab. The public on* methods push UI events into subjects. Those events become
 * repository calls on the io scheduler, and their results are usually paired with the current tab.
 * Streams built with withLatestFrom emit nothing until currentType has produced a value.
 */
package io.wondrous.sns.scheduledshows.list

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.CachedPaginationViewModel
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ScheduledShowsRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.scheduledshows.ScheduledShowsDataSource
import javax.inject.Inject
import javax.inject.Named

class ScheduledShowsViewModel @Inject constructor(
    configRepository: ConfigRepository,
    scheduledShowsRepository: ScheduledShowsRepository,
    profileRepository: SnsProfileRepository,
    searchRepository: SearchRepository,
    @Named("scheduled-show-type") type: String?,
    @Named("scheduled-show-device-locales") deviceLocales: List<String>
) : CachedPaginationViewModel<ScheduledShow, ScheduledShowsDataSource.Factory>(
    sourceFactory = ScheduledShowsDataSource.Factory(
        scheduledShowsRepository,
        configRepository,
        type,
        deviceLocales,
        searchRepository
    )
) {

    val currentUserId = profileRepository.currentUserId()
        .subscribeOn(Schedulers.io())

    /**
     * replay(1).refCount() lets every derived stream share one subscription to the live config.
     * Late subscribers get the latest config, and the upstream is dropped once no subscriber
     * remains.
     */
    private val scheduledShowsConfig = configRepository.liveConfig
        .map { it.scheduledShowsConfig }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()
    val descriptionLinesCount = scheduledShowsConfig
        .map { it.descriptionLinesCountMax }
    val createScheduledShowEnabled = scheduledShowsConfig
        .map { it.createFromShowsTabEnabled }
    /**
     * Converts minutes to milliseconds; for example, 5 minutes becomes 5 * 60 * 1000 = 300000.
     */
    val startButtonTimeInMillis = scheduledShowsConfig
        .map { it.startButtonTimeInMinutes * 60 * 1000 }

    /**
     * A PublishSubject, so a selection made before anything subscribes to currentType is lost.
     */
    private val typeSelected = PublishSubject.create<String>()
    val menuOrder = scheduledShowsConfig
        .map { it.menuOrder }
        .replay(1)
        .refCount()
    /**
     * The first menu entry is the default type, and an empty menu order adds no default. When the
     * type changes, the doOnNext updates the factory's type and reloads the list. Re-selecting the
     * same type causes no reload. cache() keeps a single upstream subscription, so the reload side
     * effect runs once per emission however many observers there are.
     */
    val currentType = menuOrder
        .filter { it.isNotEmpty() }
        .map { it[0] }
        .mergeWith(typeSelected)
        .doOnNext {
            if (sourceFactory.type != it) {
                sourceFactory.type = it
                super.refresh()
            }
        }
        .cache()

    // region Production events
    private val showClicked = PublishSubject.create<ScheduledShowState>()
    /**
     * Clicks made before currentType has emitted are dropped.
     */
    private val showClickedWithTab = showClicked
        .withLatestFrom(currentType) { show, tab -> show to tab }
    val openExpandedView = showClickedWithTab
        .filter { !it.first.show.isLive }
    val openLive = showClickedWithTab
        .filter { it.first.show.isLive }

    private val editClicked = PublishSubject.create<ScheduledShow>()
    /**
     * hide() exposes only the Observable, so outside code cannot push edit events.
     */
    val openCreateScheduledShowScreen = editClicked.hide()

    // Subscription actions
    private val subscribeToShow = PublishSubject.create<ScheduledShowState>()
    private val changeFavoriteStatus = PublishSubject.create<Pair<ScheduledShowState, String>>()
    private val reportShow = PublishSubject.create<ScheduledShowState>()
    /**
     * switchMap means a new report cancels any in-flight one. A successful report also removes the
     * show from the cache. toResult wraps the outcome so it can be split into success and error
     * streams.
     */
    private val showStateReported = reportShow
        .switchMap { state ->
            scheduledShowsRepository.reportShow(state.show.id)
                .subscribeOn(Schedulers.io())
                .switchMap { removeShow(state) }
                .toResult()
        }.replay(1)
        .refCount()
    val showReportedSuccess = showStateReported.success()
    val showReportedError = showStateReported.error()
    // endregion

    // region Production events results
    private val subscribeToShowResult = subscribeToShow
        .filter { it.isSubscribed }
        .switchMap {
            // The incoming state carries the requested status. On success the show becomes
            // subscribed and marked favorite. On error, !isSubscribed turns the requested true
            // back into false.
            scheduledShowsRepository.subscribeToShow(it.show.id)
                .subscribeOn(Schedulers.io())
                .map { _ -> ScheduledShowState(it.show, true, true) }
                .onErrorReturnItem(ScheduledShowState(it.show, !it.isSubscribed, it.isStreamerFavorite))
        }
        .replay(1)
        .refCount()

    private val unsubscribeFromShowResult = subscribeToShow
        .filter { !it.isSubscribed }
        .switchMap {
            // On error, the requested false becomes true, which restores the subscribed state.
            scheduledShowsRepository.unsubscribeFromShow(it.show.id)
                .subscribeOn(Schedulers.io())
                .map { _ -> ScheduledShowState(it.show, false, it.isStreamerFavorite) }
                .onErrorReturnItem(ScheduledShowState(it.show, !it.isSubscribed, it.isStreamerFavorite))
        }
        .withLatestFrom(currentType) { state, tab -> state to tab }
        .switchMap {
            val state = it.first
            val tab = it.second
            // On the "my" tab, a show that is now unsubscribed is removed from the list. A failed
            // unsubscribe leaves isSubscribed true, so the show is kept.
            when (tab) {
                "my" -> if (!state.isSubscribed) removeShow(state) else Observable.just(state)
                else -> Observable.just(state)
            }
        }
        .replay(1)
        .refCount()

    /**
     * success() drops failed follow calls, so an error emits nothing instead of ending this
     * stream.
     */
    private val favoriteUserResult = changeFavoriteStatus.switchMap {
        profileRepository.follow(it.first.show.streamerId, it.first.isStreamerFavorite, it.second, null)
            .andThen(Observable.just(it.first))
            .subscribeOn(Schedulers.io())
            .toResult()
            .success()
    }
    // endregion

    val showStateChangedMessage = subscribeToShowResult
        .filter { it.isSubscribed }
        .mergeWith(unsubscribeFromShowResult.filter { !it.isSubscribed })
        .withLatestFrom(subscribeToShow) { _, state -> state }
    /**
     * Gathers subscribe, unsubscribe and favorite outcomes, each tagged with the tab it happened
     * on.
     */
    val showStateChanged = subscribeToShowResult
        .mergeWith(unsubscribeFromShowResult)
        .mergeWith(favoriteUserResult)
        .withLatestFrom(currentType) { it, tab -> it to tab }

    /**
     * defer postpones the cache lookup until subscription, which comes after the repository call
     * has finished. If the cache is null or the show is missing, the state is returned and nothing
     * changes. Otherwise the matching entry is removed by its index.
     */
    private fun removeShow(state: ScheduledShowState): Observable<ScheduledShowState> {
        return Observable.defer {
            sourceFactory.cache.get()?.let {
                val stateToDelete = it.find { show -> show.id == state.show.id }
                    ?: return@defer Observable.just(state)
                val index = it.indexOf(stateToDelete)
                sourceFactory.cache.remove(index)
                // reload the list so the removed show disappears
                data.value?.dataSource?.invalidate()
            }
            Observable.just(state)
        }
    }

    private val startBroadcast = PublishSubject.create<Unit>()
    /**
     * Emits the current tab each time the start button is clicked.
     */
    val onStartBroadcastFromTab = startBroadcast
        .withLatestFrom(currentType) { _, tab -> tab }

    private val contentStateChanged = PublishSubject.create<ContentState>()
    /**
     * Pairs each content state with the tab that was active when it was reported.
     */
    val contentStateChangedForTab = contentStateChanged
        .withLatestFrom(currentType) { state, tab ->  state to tab }

    /**
     * Each handler below only pushes its argument into the matching subject, and the streams above
     * do the work.
     */
    fun onShowClicked(show: ScheduledShowState) {
        showClicked.onNext(show)
    }

    fun onEditClicked(show: ScheduledShow) {
        editClicked.onNext(show)
    }

    fun onSubscribeToShow(state: ScheduledShowState) {
        subscribeToShow.onNext(state)
    }

    fun onChangeFavoriteStatus(state: ScheduledShowState, source: String) {
        changeFavoriteStatus.onNext(state to source)
    }

    fun onTypeSelected(type: String) {
        typeSelected.onNext(type)
    }

    fun onStartBroadcastClicked() {
        startBroadcast.onNext(Unit)
    }

    fun onReportShow(state: ScheduledShowState) {
        reportShow.onNext(state)
    }

    fun onContentStateChanged(contentState: ContentState) {
        contentStateChanged.onNext(contentState)
    }
}
