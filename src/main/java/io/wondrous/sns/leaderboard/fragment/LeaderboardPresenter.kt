/*
 * Presents a leaderboard screen by turning view events into model calls run on the io scheduler
 * and delivering results to the view on the Android main thread. The selected time slice lives in
 * a behavior subject: changing it shows loading and reloads from the first page, and pagination
 * reuses it. Tapping a user resolves, through the model's feature flags and live-broadcast
 * lookups, to a profile, a single broadcast, a swipeable broadcast list, or nothing. All
 * subscriptions go into one shared disposable container that is released when the view detaches.
 */
package io.wondrous.sns.leaderboard.fragment

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle
import io.wondrous.sns.tracking.createBroadcastDetailedSourceInfo
import io.wondrous.sns.util.extensions.isNetworkException
import sns.mixins.RxDisposables
import unnamed.BaseObserver
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

class LeaderboardPresenter @Inject constructor(
    private val view: LeaderboardMvp.View,
    private val model: LeaderboardMvp.Model
) : LeaderboardMvp.Presenter, RxDisposables by RxDisposables.Mixin() {

    /**
     * Holds the current slice; onPaginate and onRefreshTriggered read its value with !!, so they
     * expect onTimeSliceChanged to have run first.
     */
    private val sliceSubject = BehaviorSubject.create<LeaderboardSlice>()

    /**
     * The possible outcomes of tapping a leaderboard entry, resolved off the main thread and then
     * dispatched to the view in onUserSelected.
     */
    sealed class UserSelected {
        object Ignore : UserSelected()
        data class ShowProfile(val user: SnsUserDetails, val isUserMe: Boolean) : UserSelected()
        data class ShowBroadcast(val broadcastId: String) : UserSelected()
        data class ShowBroadcastFromList(val broadcastIds: List<String>, val position: Int) : UserSelected()
    }

    init {
        // The style request starts as soon as the presenter is built; any error falls back to
        // LeaderboardStyle.NONE, so the view always receives a style.
        disposables += model.getStyle()
            .onErrorReturnItem(LeaderboardStyle.NONE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.updateLeaderboardStyle(it) }
    }

    override fun followChanged(tmgUserId: String, newFollow: Boolean, followSource: String) {
        // The view is updated only after the model confirms the change; errors are swallowed and
        // leave the view's follow state as it was.
        disposables += model.updateFollow(tmgUserId, newFollow, followSource)
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    view.updateUserFollowedState(tmgUserId, newFollow)
                }

                override fun onError(e: Throwable) {}
            })
    }

    override fun onContestBannerSelected(url: String) {
        disposables += model.isModalWebViewDisplayEnabled
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // If the modal flag is true, the modal opens; otherwise the browser opens only
                // when isBannerClickedByViewer is set, and if neither holds nothing happens.
                when {
                    it -> view.navigateToModal(url)
                    model.isBannerClickedByViewer -> view.navigateToBrowser(url)
                }
            }
    }

    /**
     * Returns true when a further page load has been started and false when the model reports no
     * more leaders.
     */
    override fun onPaginate(resultEmitter: ObservableEmitter<List<LeaderboardItem>>): Boolean {
        if (model.moreLeadersExists()) {
            disposables += model.loadMore(sliceSubject.value!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    resultEmitter.onComplete()
                    view.addLeaders(data)
                }, { resultEmitter.onComplete() })
            return true
        }
        return false
    }

    override fun onRefreshTriggered() {
        // Resets the model before loading, so this load fetches the first page for the current
        // slice and does not append to earlier results.
        model.reset()
        // withLatestFrom pairs each page with the most recent live-indicator flag; a page emitted
        // before that flag has produced a value is dropped.
        disposables += model.loadMore(sliceSubject.value!!)
            .withLatestFrom(
                model.isLiveIndicatorEnabled,
                BiFunction { leader: List<LeaderboardItem>, isLiveIndicatorEnabled: Boolean ->
                    leader to isLiveIndicatorEnabled
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : BaseObserver<Pair<List<LeaderboardItem>, Boolean>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    with(e) {
                        // Connection failures and network-type exceptions get the network error
                        // screen; every other error gets the generic one.
                        if (this is ConnectionFailedException || isNetworkException()) {
                            view.showNetworkErrorState()
                        } else {
                            view.showErrorState()
                        }
                    }
                }

                override fun onNext(dataWithFLag: Pair<List<LeaderboardItem>, Boolean>) {
                    val leaders = dataWithFLag.first
                    val isLiveIndicatorEnabled = dataWithFLag.second
                    // A non-empty page shows data, the self position and the live-indicator
                    // setting, replaces the list and scrolls to the top; an empty page shows the
                    // empty state.
                    if (leaders.isNotEmpty()) {
                        view.showDataState()
                        view.bindSelfUserPosition(model.getSelfUserPosition())
                        view.onLiveIndicatorConfig(isLiveIndicatorEnabled)
                        view.setLeaders(leaders)
                        view.scrollToTheTop()
                    } else {
                        view.showEmptyState()
                    }
                }
            })
    }

    override fun onTimeSliceChanged(slice: LeaderboardSlice) {
        // The slice is pushed before refreshing so that onRefreshTriggered reads the new value.
        sliceSubject.onNext(slice)
        view.showLoadingState()
        onRefreshTriggered()
    }

    override fun onUserSelected(user: LeaderboardItem.Item, items: List<LeaderboardItem>?) {

        val isFromContest = user is LeaderboardItem.Contest

        val navigationSource = when {
            isFromContest -> "contest_leaderboards"
            else -> "leaderboards"
        }

        // Contest entries get the full item list, which enables the swipeable broadcast list;
        // Global entries resolve to a single broadcast or a profile; any other item goes straight
        // to a profile.
        val localSingle = when (user) {
            is LeaderboardItem.Contest -> showBroadcastOrProfile(user, items)
            is LeaderboardItem.Global -> showBroadcastOrProfile(user)
            else -> showProfile(user)
        }

        disposables += localSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(UserSelected.Ignore)
            .subscribe {

                // This source info is built for every tap but is passed only on the broadcast-list
                // path.
                val detailedSourceInfo = createBroadcastDetailedSourceInfo(
                    "leaderboards",
                    SnsEventLiveViewBroadcastBody.DetailedSourceInfo.CardType.NONE.cardTypeName,
                    SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NONE.derivativeName,
                    user.isFollowed,
                    when {
                        user.isTopGifter -> "topGifter"
                        user.isTopStreamer -> "topStreamer"
                        user.isPromoted -> "promoted"
                        user.isPromotedNew -> "promotedNew"
                        else -> null
                    }
                )

                when (it) {
                    is UserSelected.ShowProfile -> view.showProfile(it.user, it.isUserMe)
                    is UserSelected.ShowBroadcast -> view.navigateToBroadcast(it.broadcastId, navigationSource)
                    is UserSelected.ShowBroadcastFromList -> view.navigateToBroadcastsList(
                        it.broadcastIds,
                        it.position,
                        model.nextCursor(),
                        navigationSource,
                        detailedSourceInfo
                    )
                    UserSelected.Ignore -> {
                    }
                }
            }
    }

    override fun onViewDetached() = disposables.dispose()

    private fun fetchBroadcasts(
        user: LeaderboardItem.Item,
        items: List<LeaderboardItem>? = null
    ): Observable<UserSelected> = Observable.combineLatest(
        model.getUserActiveBroadcasts(user),
        model.currentUserId(),
        model.getListOfLiveBroadcasts(items.orEmpty()),
        Function3 { videos: List<String>, currentUserId: String, listOfBroadcasts: List<String> ->

            when {
                videos.isEmpty() -> UserSelected.ShowProfile(user.userDetails, user.tmgUserId == currentUserId)
                listOfBroadcasts.isNotEmpty() && listOfBroadcasts.indexOf(videos.first()) != -1 -> {
                    UserSelected.ShowBroadcastFromList(
                        listOfBroadcasts, listOfBroadcasts.indexOf(videos.first())
                    )
                }
                else -> UserSelected.ShowBroadcast(videos.first())
            }

        }
    )

    /**
     * True only for socket timeout, unknown host and connection refused exceptions.
     */
    private fun isNetworkException(cause: Throwable) =
        cause is SocketTimeoutException || cause is UnknownHostException || cause is ConnectException

    private fun showBroadcastOrProfile(
        user: LeaderboardItem.Item,
        items: List<LeaderboardItem>? = null
    ): Observable<UserSelected> {
        // Snapshots the slice and both feature flags once using take(1), so later flag or slice
        // changes do not re-run navigation for this tap.
        return Observable.combineLatest(
            sliceSubject,
            model.isLiveIndicatorEnabled,
            model.isSwipeLiveContestLeaderboardEnabled,
            Function3 { slice: LeaderboardSlice, isLiveIndicatorEnabled: Boolean, isSwipeLiveContestLeaderboardEnabled: Boolean ->
                Triple(slice, isLiveIndicatorEnabled, isSwipeLiveContestLeaderboardEnabled)
            }
        )
            .take(1)
            .flatMap {
                val isNowSlice = it.first == LeaderboardSlice.NOW
                val isLiveIndicatorEnabled = it.second
                val isSwipeLiveContestLeaderboardEnabled = it.third
                val isOpenStreamInCircle = model.isLiveNowNavigateToStream
                // Checks run in order. With the live indicator off, a live user in the NOW slice
                // still opens their stream. A contest entry tries broadcasts even when the user is
                // not live, and fetchBroadcasts falls back to the profile when they have none. All
                // routes except the profile need isLiveNowNavigateToStream.
                when {
                    // The list of items is passed on only when swiping is enabled
                    isLiveIndicatorEnabled && user.isLive && isOpenStreamInCircle ->
                        fetchBroadcasts(user, items.takeIf { isSwipeLiveContestLeaderboardEnabled })
                    isNowSlice && user.isLive && isOpenStreamInCircle -> fetchBroadcasts(user)
                    user is LeaderboardItem.Contest && isOpenStreamInCircle -> {
                        fetchBroadcasts(user, items.takeIf { isSwipeLiveContestLeaderboardEnabled })
                    }
                    else -> showProfile(user)
                }
            }
    }

    private fun showProfile(user: LeaderboardItem.Item): Observable<UserSelected> =
        model.currentUserId().map<UserSelected> { UserSelected.ShowProfile(user.userDetails, user.tmgUserId == it) }

    /**
     * Maps the item's flags to a badge name, with the first true flag winning in the order top
     * gifter, top streamer, promoted, promoted new; the result is null when no flag is set.
     */
    internal val LeaderboardItem.Item.badge: String?
        get() = when {
            isTopGifter -> "topGifter"
            isTopStreamer -> "topStreamer"
            isPromoted -> "promoted"
            isPromotedNew -> "promotedNew"
            else -> null
        }
}
