/*
 * Backs the screen a viewer sees after a broadcast ends by turning repository data and UI clicks
 * into observables and LiveData for the view. The public click methods push into PublishSubjects.
 * Those subjects are joined by withLatestFrom to replayed streams of the broadcast, its streamer
 * profile and config, so a click is dropped until those streams have emitted. One shared broadcast
 * result feeds the error stream, the profile fields, the follow toggle, the subscribe button and
 * the viewer list. The current follow state lives in a volatile field that each follow or unfollow
 * result overwrites.
 */
package io.wondrous.sns.broadcast.end.viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.toResult

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.broadcast.end.viewer.data.FansData
import io.wondrous.sns.broadcast.end.viewer.data.FollowButtonStateData
import io.wondrous.sns.broadcast.end.viewer.data.ShowProfileData
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.tracking.BroadcastTracker

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption

class BroadcastEndViewerViewModel @Inject constructor(
    @Named("bev-broadcast-id") broadcastId: String,
    @Named("bev-broadcast-isFollowing") private val isStreamerFollowingDefault: Boolean,
    private val configRepository: ConfigRepository,
    private val profileRepository: SnsProfileRepository,
    private val videoRepository: VideoRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
    broadcastTracker: BroadcastTracker,
    logger: SnsLogger
) : ViewModel() {

    companion object {
        /**
         * Minimum number of fetched viewers, out of the up to 10 requested, for the top gifters
         * section to show: with 2 viewers topGiftersVisibility is false, with 3 it is true.
         */
        private const val TOP_GIFTERS_TO_SHOW = 3
    }

    private val onShowProfileClickSubject = PublishSubject.create<SnsUserDetails>()
    private val onStreamerFollowButtonClickSubject = PublishSubject.create<Unit>()
    private val showAllViewersSubject = PublishSubject.create<Unit>()

    /**
     * replay(1).refCount() lets every derived stream share one config subscription and hands late
     * subscribers the latest value. Errors are not handled here, so each derived stream sets its
     * own fallback.
     */
    private val liveConfig: Observable<LiveConfig> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val isSuggestionsEnabled: Observable<Boolean> = liveConfig
        .map { it.broadcastEndConfig.suggestionsEnabled }
        .onErrorReturnItem(false)

    val isFollowButtonEnabled: Observable<Boolean> = liveConfig
        .map { it.broadcastEndConfig.showFavoriteButtonInSuggestions }
        .onErrorReturnItem(true)

    /**
     * The broadcast is passed on only after fetchIfNeededFromDisk succeeds. The result is then
     * split into onError and broadcast by isSuccess, and both share this one replayed request.
     */
    private val broadcastResult: Observable<Result<SnsVideo>> =
        videoRepository.getBroadcast(broadcastId).toObservable()
            .subscribeOn(Schedulers.io())
            .flatMapSingle { b -> b.fetchIfNeededFromDisk().map { b } }
            .toResult()
            .replay(1)
            .refCount()

    /**
     * Logs each failed result, but only while something subscribes to this stream.
     */
    val onError: Observable<Throwable> = broadcastResult
        .filter { !it.isSuccess }
        .map { it.error }
        .doOnNext { logger.trackException(it) }

    private val broadcast: Observable<SnsVideo> = broadcastResult
        .filter { it.isSuccess }
        .map { it.data }
        .replay(1)
        .refCount()

    /**
     * Economy config chooses between the diamond-sorted viewer list and the plain one, each from
     * offset "0" with 10 items. switchMap drops a pending request if the config re-emits. Any
     * error becomes an empty list, which hides the section. share() lets both LiveData streams use
     * one request while both are active.
     */
    private val topGiftersObservable: Observable<List<SnsVideoViewer>> = configRepository.economyConfig
        .subscribeOn(Schedulers.io())
        .map { it.topFansShowInLiveStreamEnded }
        .switchMap { isShowingGifts ->
            if (isShowingGifts) {
                videoRepository.getAllViewersByDiamondSort(broadcastId, "0", 10).subscribeOn(Schedulers.io()).toObservable()
            } else {
                videoRepository.getAllViewers(broadcastId, "0", emptyList(), 10).subscribeOn(Schedulers.io()).toObservable()
            }
        }
        .map { it.objects }
        .onErrorReturn { emptyList() }
        .share()

    val topGiftersVisibility: LiveData<Boolean> = LiveDataUtils.toLiveDataStream(topGiftersObservable
        .map { it.size >= TOP_GIFTERS_TO_SHOW }
    )

    val topGifters: LiveData<List<SnsVideoViewer>> = LiveDataUtils.toLiveDataStream(topGiftersObservable)

    /**
     * A broadcast without user details yields an empty image string.
     */
    val profileImage: Observable<String> = broadcast.map { it.userDetails?.profilePicSquare ?: "" }

    val firstName: Observable<Option<String>> = broadcast.map { it.userDetails?.firstName.toOption() }

    /**
     * Set once from the constructor default, so later follow toggles do not change it.
     */
    val followStreamerButtonVisibility: Observable<Boolean> = Observable.just(!isStreamerFollowingDefault)

    /**
     * Read when a click arrives and written when a follow result comes back, which can happen on
     * different threads.
     */
    @Volatile
    private var isStreamerFollowing = isStreamerFollowingDefault

    /**
     * With the default false, the first click requests a follow and, once it succeeds, the next an unfollow. The
     * value emitted downstream is the resulting follow state.
     */
    val followStreamerButtonStateChanged: Observable<FollowButtonStateData> =
        onStreamerFollowButtonClickSubject.subscribeOn(Schedulers.io())
            // every click requests the opposite of the last known follow state
            .map { !isStreamerFollowing }.withLatestFrom(
                broadcast.filter { it.userDetails != null },
                BiFunction { follow: Boolean, video: SnsVideo -> Pair(follow, video) }
            ).switchMap { (shouldFollow, broadcast) ->
                if (shouldFollow) {
                    // A successful follow emits true (now following). A failed one emits false,
                    // which matches the state before the click.
                    followUser(
                        broadcast.userDetails!!.tmgUserId,
                        "end_stream_viewer",
                        broadcastId
                    ).doOnNext {
                        if (it.isSuccess) broadcastTracker.trackFollow(broadcast)
                    }.map { it.isSuccess }
                } else {
                    // Unfollow emits true on success, which is negated to false (not following).
                    // On failure it emits false, which is negated to true (still following).
                    unfollowUser(broadcast.userDetails!!.tmgUserId).map { !it }
                }
            }.doOnNext { isStreamerFollowing = it }.map {
                FollowButtonStateData(broadcastId, it)
            }

    /**
     * distinctUntilChanged stops repeated identical config emissions from re-running the subscribe
     * check.
     */
    private val subscriptionsEnabled = liveConfig
        .map { it.streamerSubscriptionConfig.enabled }
        .distinctUntilChanged()

    private val profile: Observable<SnsUserDetails> = broadcast.filter { it.userDetails != null }
        .map { it.userDetails!! }
        .replay(1).refCount()

    private val subscribeSelectedSubject = PublishSubject.create<Unit>()

    /**
     * switchMap drops the previous check if a new profile arrives.
     */
    private val canSubscribe: Observable<Boolean> = profile.switchMap { subscriptionsRepository.canSubscribe(it.tmgUserId) }

    val showSubscribeButton: Observable<Boolean> = subscriptionsEnabled.switchIfTrue { canSubscribe }

    /**
     * throttleFirst ignores further taps for 500 ms after one is let through. Each tap that passes
     * emits the streamer's user id from the latest profile.
     */
    val navigateToSubscribe: Observable<String> = subscribeSelectedSubject
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .withLatestFrom(profile, BiFunction { _: Unit, profile: SnsUserDetails -> profile.tmgUserId })

    /**
     * Pairs each follow result with the streamer's first name, or an empty string if there is
     * none, for the snackbar text.
     */
    val showFollowSnackBar: Observable<Pair<Boolean, String>> = followStreamerButtonStateChanged
        .withLatestFrom(
            broadcast.filter { it.userDetails != null },
            BiFunction { state: FollowButtonStateData, video: SnsVideo ->
                Pair(state.isFollowing, video.userDetails!!.firstName.orEmpty())
            }
        )

    /**
     * startWith(true) sends clicks made before config resolves to the host app profile. Profiles
     * with an empty id never query config and stay true, and a config error also yields true.
     */
    private val _showHostAppProfile: Observable<Boolean> = profile
        .filter { it.tmgUserId.isNotEmpty() }
        .switchMap { userDetails ->
            configRepository.crossNetworkCompatibilityConfig
                .subscribeOn(Schedulers.io())
                .map { config -> config.shouldHostAppDisplayProfile(userDetails.socialNetwork.name()) }
                .onErrorReturnItem(true)
        }
        .startWith(true)
        .replay(1)
        .refCount()

    /**
     * Each profile click takes the latest host app flag, which the two streams below use to pick
     * the host app profile or the mini profile.
     */
    private val showProfile: Observable<ShowProfileData> = onShowProfileClickSubject
        .withLatestFrom(
            _showHostAppProfile,
            BiFunction { details: SnsUserDetails, showHostAppProfile: Boolean ->
                ShowProfileData(showHostAppProfile, details)
            }
        )

    val showHostAppProfile: Observable<LiveDataEvent<SnsUserDetails>> = showProfile
        .filter { it.showHostAppProfile }
        .map { LiveDataEvent(it.snsUserDetails) }

    val showMiniProfile: Observable<LiveDataEvent<SnsUserDetails>> = showProfile
        .filter { !it.showHostAppProfile }
        .map { LiveDataEvent(it.snsUserDetails) }

    /**
     * Because broadcast is replayed, each tap emits FansData at once from the latest broadcast
     * that has user details. A later tap replaces the earlier inner stream.
     */
    val showAllViewers: Observable<FansData> = showAllViewersSubject
        .switchMap {
            broadcast.filter { it.userDetails != null }
                .map { FansData(it.objectId, it.userDetails!!.tmgUserId) }
        }

    /**
     * The follow Completable becomes a single Unit once it completes, so the result carries
     * success or failure.
     */
    private fun followUser(
        @TmgUserId userId: String,
        followSource: String,
        sourceItemId: String? = null
    ): Observable<Result<Unit>> = profileRepository
        .follow(userId, true, followSource, sourceItemId)
        .subscribeOn(Schedulers.io())
        .andThen(Observable.just(Unit))
        .toResult()

    /**
     * Reports success as true and any error as false instead of failing the toggle stream.
     */
    private fun unfollowUser(@TmgUserId userId: String): Observable<Boolean> = profileRepository
        .follow(userId, false, null, null)
        .subscribeOn(Schedulers.io())
        .andThen(Observable.just(true))
        .onErrorReturnItem(false)

    fun showAllViewers() {
        showAllViewersSubject.onNext(Unit)
    }

    fun showProfile(videoViewer: SnsVideoViewer) {
        // Opens the profile of the tapped viewer's user details.
        onShowProfileClickSubject.onNext(videoViewer.userDetails)
    }

    fun showStreamerProfile() {
        // Emits once a broadcast with user details has arrived.
        profile.firstElement().subscribe { onShowProfileClickSubject.onNext(it) }
    }

    fun subscribeSelected() {
        subscribeSelectedSubject.emit()
    }

    /**
     * Each call asks for the opposite of the current follow state.
     */
    fun toggleStreamerFollow() {
        onStreamerFollowButtonClickSubject.onNext(Unit)
    }
}
