package io.wondrous.sns.broadcast

import android.util.Log
import androidx.lifecycle.d
import com.meetme.broadcast.event.AudioStateEvent
import com.meetme.utils.rxjava.emit
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.NextBroadcastReason
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.broadcast.settingsMenu.StreamerSettingsMenuUseCase
import io.wondrous.sns.broadcast.streamerButtons.StreamerButtonsUseCase
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowMenuIconUseCase
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.TopStreamerConfig
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattlesFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.feed2.BattleSide
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import sns.tags.data.model.Tag
import sns.tags.data.model.Tags
import unnamed.aj4
import unnamed.ejc
import unnamed.ku3
import unnamed.kza
import unnamed.ml
import unnamed.oc8
import unnamed.ou8
import unnamed.zic

// BroadcastViewModel.kt — page swiping with prefetching of the next videos, tag and top-streamer handling, battle and streamer UI event publishing, and live view broadcast start events.
class BroadcastViewModel : RxViewModel() {

    private val tracker: SnsTracker
    private val notificationsUseCase: BroadcastNotificationsUseCase

    /**
     * This stays non-null only while a page fetch is running, and it gates further fetches.
     */
    private var broadcastsFetchDisposable: ku3? = null
    private var currentNextDateParticipantId: String? = null
    private var currentNextDateGameId: String? = null
    private var broadcastSource: String? = null
    private var swipeLiveContestLeaderboardEnabled: Boolean = false
    private var broadcastSwipleMultiplePagesEnabled: Boolean = false
    private var liveViewBroadcastStartEvent: SnsEventLiveViewBroadcast? = null
    /**
     * This is the paging score of the latest fetched page; a null value marks the end of results.
     */
    private var currentPageScore: String? = null

    private val onBattleSvCreatedSubject = PublishSubject.create<BattleRemoteSvCreated>()
    private val muteLocaleAudioStreamSubject = PublishSubject.create<Boolean>()
    private val challengeLiveViewClicked = PublishSubject.create<Unit>()
    private val showVipSettingsSubject: ejc<Boolean>
    private val contestantJoinedSubject = PublishSubject.create<Unit>()
    private val onNewSubscriberSubject: PublishSubject<Unit>
    private val setViewsVisibilitySubject: ejc<Boolean>

    private val streamerSettingsClickedSubject: ejc<Unit>
    private val streamerEffectsClickedSubject: PublishSubject<Unit>
    private val toggleViewerOverflowMenuSubject: ejc<Boolean>
    private val toggleViewsForBattles: ejc<Boolean>
    private val muteUserEventSubject: ejc<AudioStateEvent>
    private val nextBroadcastReasonSubject: PublishSubject<NextBroadcastReason>

    private val leftStreamerLeaveBattleSubject: ejc<Boolean>
    private val rsvpClicked: PublishSubject<Unit>
    private val showLeftBattlerGiftMenuSubject: ejc<Unit>
    private val showRightBattlerGiftMenuSubject: ejc<Unit>
    private val battleChallengesClickedSubject: PublishSubject<Boolean>

    private var faceEventTimer: ku3? = null

    private val newSubscriberAlertSubject: ejc<String>

    private val checkSubscriptionsTooltipPromptTriggers: PublishSubject<String>
    private val subscriptionTooltipPromptTriggers: PublishSubject<TooltipPromptTrigger>

    private val refreshedBroadcasts: oc8<List<SnsVideo>>

    private val tagsStreamerClick: PublishSubject<SnsVideo>
    private val tagsSelectedStreamSubject: ejc<List<Tag>>

    private val localSurfaceCreatedSubject: ejc<Boolean>
    private val forceVerificationSubject: PublishSubject<LiveForceVerificationException>

    private val inStreamSubscribeButtonAnimationUseCase: InStreamSubscribeButtonAnimationUseCase
    private val battlesCooldownSubscribeButtonAnimationUseCase: BattlesCooldownSubscribeButtonAnimationUseCase
    private val streamerButtonsUseCase: StreamerButtonsUseCase

    val streamerOverflowMenuIconUseCase: StreamerOverflowMenuIconUseCase
    private val streamerSettingsMenuUseCase: StreamerSettingsMenuUseCase
    private val videoRepository: VideoRepository
    private val appSpecifics: SnsAppSpecifics
    private val tagsEnabled: ou8<Boolean>
    private val tagsShow: ou8<Pair<List<Tag>, Int>>

    private val liveViewBroadcastEventSubject = PublishSubject.create<SnsEventLiveViewBroadcast>()

    private val onRestoreBroadcastAfterBattle: ejc<SnsVideo>

    private val topStreamerConfig: ou8<TopStreamerConfig>

    private val onSpotlightPillVisible: PublishSubject<Boolean>

    private val isVipSettingsEnabledForViewer: d
    fun isVipSettingsEnabledForViewer(): d = isVipSettingsEnabledForViewer
    private val isViewerSharingEnabled: d
    fun isViewerSharingEnabled(): d = isViewerSharingEnabled
    private val isViewerExtendedEndScreenEnabled: ou8<Boolean>
    fun isViewerExtendedEndScreenEnabled(): ou8<Boolean> = isViewerExtendedEndScreenEnabled

    fun leftStreamerLeaveBattle(leave: Boolean) {
        leftStreamerLeaveBattleSubject.onNext(leave)
    }

    fun onBattleChallengesClicked(isLeft: Boolean) {
        battleChallengesClickedSubject.onNext(isLeft)
    }

    fun onBattleRemoteSvCreated(uid: Int, streamerId: String, broadcastId: String) {
        onBattleSvCreatedSubject.onNext(
                BattleRemoteSvCreated(uid, streamerId, broadcastId)
        )
    }

    fun onBattlesCooldownSubscribeButtonAnimationShown(battleSide: BattleSide) {
        battlesCooldownSubscribeButtonAnimationUseCase.onAnimationShown(battleSide)
    }

    fun onBattlesCooldownSubscribeButtonShown(battleSide: BattleSide) {
        battlesCooldownSubscribeButtonAnimationUseCase.onSubscribeButtonShown(battleSide)
    }

    fun onChallengeLiveViewClicked() {
        challengeLiveViewClicked.emit()
    }

    /**
     * Stops pending work and clears stored next-date data. The fetch and timer fields are nulled
     * along with disposal, so the cleared model holds no reference to them.
     */
    override fun onCleared() {
        // Lifecycle logging happens only in debug builds.
        if (appSpecifics.isDebugging) {
            Log.v("BroadcasterViewModel", "onCleared")
        }
        super.onCleared()

        unsubscribe()
        resetNextDateStoredData()

        broadcastsFetchDisposable?.dispose()
        broadcastsFetchDisposable = null

        faceEventTimer?.dispose()
        faceEventTimer = null
    }

    fun onContestantJoined() {
        contestantJoinedSubject.emit()
    }

    fun onForceVerification(throwable: LiveForceVerificationException) {
        forceVerificationSubject.onNext(throwable)
    }

    fun onHearstClicked() {
        streamerSettingsMenuUseCase.onToggleHearts()
    }

    fun onInStreamSubscribeButtonAnimationShown() {
        inStreamSubscribeButtonAnimationUseCase.onAnimationShown()
    }

    fun onInStreamSubscribeButtonShown() {
        inStreamSubscribeButtonAnimationUseCase.onSubscribeButtonShown()
    }

    fun onLocalVideoViewCreated() {
        localSurfaceCreatedSubject.onNext(true)
    }

    fun onMirrorClicked() {
        streamerSettingsMenuUseCase.onToggleMirror()
    }

    fun onMuteLocaleAudioStream(muted: Boolean) {
        muteLocaleAudioStreamSubject.onNext(muted)
    }

    fun onNewSubscriberAdded() {
        // The subscriber is reported both to observers of the subject and to the streamer buttons.
        onNewSubscriberSubject.emit()
        streamerButtonsUseCase.onNewSubscriberAdded()
    }

    fun onNewSubscriberAlert(name: String) {
        newSubscriberAlertSubject.onNext(name)
    }

    fun onNextBroadcastReason(reason: NextBroadcastReason) {
        nextBroadcastReasonSubject.onNext(reason)
    }

    /**
     * The participant id is reset first, so a feature without contestant data does not keep the id
     * from an earlier game.
     */
    fun onNextDateFeatureUpdated(feature: SnsNextDateFeature) {
        currentNextDateParticipantId = null
        currentNextDateGameId = feature.gameData.gameId
        feature.contestantData?.userNetworkId?.let {
            currentNextDateParticipantId = it
        }
    }

    fun onOverflowMenuBtnClicked(open: Boolean) {
        toggleViewerOverflowMenuSubject.onNext(open)
    }

    /**
     * Prefetches more broadcasts as the user swipes near the end of the loaded pages. The
     * "contest_leaderboards" source has its own enable flag; every other source uses the
     * multiple-pages flag.
     */
    fun onPageSwipe(currentPage: Int, totalPages: Int) {
        if ("contest_leaderboards" == broadcastSource) {
            if (!swipeLiveContestLeaderboardEnabled) {
                // No need to continue, leaderboard swiping is disabled
                return
            }
        } else if (!broadcastSwipleMultiplePagesEnabled) {
                // No need to continue, multiple page swiping is disabled
                return
        }

        // Don't continue if disposable is non-null (a request is being processed) or the score is
        // null meaning we've hit the end of the API results
        if (totalPages - currentPage <= 5 &&
                broadcastsFetchDisposable == null &&
                !zic.c(currentPageScore)) {

            if (appSpecifics.isDebugging) {
                Log.v("BroadcasterViewModel", "Nearing end of pages to swipe between, loading more for source $broadcastSource")
            }

            // Clears the selected tags before more broadcasts are loaded.
            tagsSelectedStreamSubject.onNext(listOf())

            val newStreamsEventStream = if ("contest_leaderboards" == broadcastSource) {
                getNewStreamsForContest().J1 {
                    // An empty contest result is accepted as final only when no score is left;
                    // otherwise the contest fetch runs again.
                    if (it.isNotEmpty() || currentPageScore == null) {
                        aj4.J0(it)
                    } else {
                        // If an empty list is returned mid-stream then try again.
                        getNewStreamsForContest()
                    }
                }
            } else {
                // Only this path moves currentPageScore forward, so the next swipe continues from
                // the latest fetched page.
                getNewStreamsFromApi()
                        .K0 {
                            // Update current score here from the fetched collection
                            currentPageScore = it.score
                            it.items.map { it.video }
                        }
            }

            // Keeping the disposable non-null stops later swipes from starting a second fetch
            // while this one runs.
            broadcastsFetchDisposable = newStreamsEventStream
                    .d1 {
                        if (appSpecifics.isDebugging) {
                            Log.e("BroadcasterViewModel", "Error fetching video for swiping", it)
                        }
                        // set to null so we know we've hit the end on next pass
                        currentPageScore = null
                        // After an error, an empty list is still written to refreshedBroadcasts,
                        // and the null score blocks further prefetching.
                        listOf<SnsVideo>()
                    }
                    .a0 {
                        // Clearing the disposable when the fetch ends lets a later swipe start the
                        // next fetch.
                        broadcastsFetchDisposable = null
                    }
                    .G1(kza.c())
                    .U0(ml.c())
                    .A1 { refreshedBroadcasts.value = it }
        }
    }

    fun onPrepareNotificationsTooltip(isFollowing: Boolean) {
        notificationsUseCase.onPrepareNotificationsTooltip(isFollowing)
    }

    fun onRestoreBroadcastAfterBattle(snsVideo: SnsVideo) {
        onRestoreBroadcastAfterBattle.onNext(snsVideo)
    }

    fun onRsvpClicked() {
        rsvpClicked.emit()
    }

    fun onSetSpotlightVisible(visible: Boolean) {
        onSpotlightPillVisible.onNext(visible)
    }

    fun onSetViewsVisibility(visible: Boolean) {
        setViewsVisibilitySubject.onNext(visible)
    }

    fun onShowLeftBattlerGiftMenu() {
        showLeftBattlerGiftMenuSubject.onNext(Unit)
    }

    fun onShowRightBattlerGiftMenu() {
        showRightBattlerGiftMenuSubject.onNext(Unit)
    }

    fun onShowTags(): ou8<Pair<List<Tag>, Int>> {
        // Tags flow only after tagsEnabled emits true, because false values are filtered out. Each
        // true switches to a fresh tagsShow subscription.
        return tagsEnabled.filter { it }.switchMap { this.tagsShow }
    }

    fun onStreamTagsClicked(video: SnsVideo) {
        tagsStreamerClick.onNext(video)
    }

    fun onStreamerEffectsClicked() {
        // The tracking event is recorded before observers are told the effects menu opened.
        tracker.track(TrackingEvent.MAGIC_MENU_OPENED)
        streamerEffectsClickedSubject.onNext(Unit)
    }

    fun onStreamerOverflowFeatureReceiveRequest() {
        streamerOverflowMenuIconUseCase.onReceiveFeatureRequest()
    }

    fun onStreamerOverflowMenuBtnClicked(mode: BroadcastMode) {
        streamerOverflowMenuIconUseCase.onStreamerOverflowMenuBtnClicked(mode)
    }

    fun onStreamerSettingsClicked() {
        streamerSettingsClickedSubject.onNext(Unit)
    }

    fun onSubscriptionTooltipEligible(trigger: TooltipPromptTrigger) {
        subscriptionTooltipPromptTriggers.onNext(trigger)
    }

    fun onSubscriptionsTooltipPromptCheck(trigger: String) {
        checkSubscriptionsTooltipPromptTriggers.onNext(trigger)
    }

    fun onTagsUpdated(tags: List<Tag>, broadcastId: String) {
        // The tags are sent as ids. On success the chosen tags become the selected ones; on
        // failure the selection is cleared.
        disposables += videoRepository.updateBroadcast(broadcastId, null, Tags.mapTagIds(tags))
                .U(kza.c())
                .S({
                    tagsSelectedStreamSubject.onNext(tags)
                }, {
                    tagsSelectedStreamSubject.onNext(listOf())
                })
    }

    fun onToggleViewsForBattles(visible: Boolean) {
        toggleViewsForBattles.onNext(visible)
    }

    /**
     * Each click adds a new subscription to disposables, which lives until the model is cleared.
     */
    fun onTopStreamerBadgeClicked() {
        disposables += topStreamerConfig
                .subscribeOn(kza.c())
                .observeOn(ml.c())
                .subscribe {
                    getTopStreamerBadgeUrl().value = it.learnMoreUrl
                }
    }
    fun onTopStreamerLearnMoreClicked() {
        disposables += topStreamerConfig
                .subscribeOn(kza.c())
                .observeOn(ml.c())
                .subscribe {
                    getTopStreamerLearnMoreUrl().value = it.learnMoreUrl
                }
    }

    /**
     * The start event is refreshed with the current source, broadcast and change reason before it
     * is emitted. Nothing is emitted while no event has been built.
     */
    fun onTrackLiveViewBroadcastStartEvent(broadcastId: String?, videoChangeReason: String?) {
        updateLiveViewBroadcastStartEventOnSwipeNext(broadcastSource, broadcastId, videoChangeReason)
        liveViewBroadcastStartEvent?.let(liveViewBroadcastEventSubject::onNext)
    }

    fun onUserMuteAudio(muted: AudioStateEvent) {
        muteUserEventSubject.onNext(muted)
    }

    fun onVideoAdRunning(isRunning: Boolean) {
        notificationsUseCase.onVideoAdRunning(isRunning)
    }

    fun onVipBtnClicked() {
        showVipSettingsSubject.onNext(true)
    }

    fun removeBattlesFeature() {
        removeFeature(SnsBattlesFeature::class.java)
    }

    /**
     * These are the reasons passed to onSubscriptionTooltipEligible for a subscription tooltip to
     * be shown.
     */
    enum class TooltipPromptTrigger {
        FAVORITE, GIFT, LIKES, LONG_WATCH
    }

}
