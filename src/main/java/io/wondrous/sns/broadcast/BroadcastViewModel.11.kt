package io.wondrous.sns.broadcast

import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.d
import androidx.lifecycle.e
import com.meetme.util.OptionalBoolean
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.broadcast.video.RxVideoEvents
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.gifts.SendGuestGiftParams
import io.wondrous.sns.repo.Cache
import sns.option.Option
import sns.option.toOption
import sns.vip.data.SnsVipBadgeSettings
import unnamed.AndroidSchedulers
import unnamed.BehaviorSubject
import unnamed.CompletableListener
import unnamed.Maybe
import unnamed.MutableLiveData
import unnamed.RxSingle
import unnamed.Schedulers
import unnamed.Single
import unnamed.StringUtils3
import unnamed.Subject

class BroadcastViewModel : RxViewModel {
    /**
     * This emits an empty option on setBattleSubject only. It does not touch battleOptionSubject,
     * the viewer menu flag or the broadcast mode, which setBattle updates.
     */
    fun resetBattle() = setBattleSubject.onNext(Option.empty())
    fun setBroadcastValues(
        source: String,
        category: String?,
        transitionContext: String?,
        snsEventLiveViewBroadcast: SnsEventLiveViewBroadcast?,
        score: String?,
        contestId: String?,
        filters: SnsSearchFilters?
    ) {
        this.broadcastSource = source
        this.broadcastCategory = category
        this.broadcastTransitionContext = transitionContext
        this.liveViewBroadcastStartEvent = snsEventLiveViewBroadcast
        // An empty score is stored as "0", so later readers get a number string rather than an
        // empty one. The other values are stored exactly as passed, nulls included.
        this.currentPageScore = if (StringUtils3.isEmpty(score)) "0" else score
        this.currentContestId = contestId
        this.searchFilters = filters

    }

    // dependencies
    private val configRepository: ConfigRepository
    private val giftsRepository: GiftsRepository
    private val appSpecifics: SnsAppSpecifics

    // data
    private val freeGiftSentLiveData = MutableLiveData<Boolean>()

    // shared data / events
    private val rightStreamerLeaveBattleSubject = Subject.create<Boolean>()
    private val onSendGuestGift = Subject.create<SendGuestGiftParams>()
    private val battleOptionSubject = Subject.create<Option<SnsBattle>>()

    private var broadcastSource: String? = null

    private var currentPageScore: String? = null

    /**
     * This stays "0" until setBroadcastValues runs, which may replace it with null.
     */
    private var currentContestId: String? = "0"

    private var broadcastCategory: String? = null

    private var broadcastTransitionContext: String? = null

    private var searchFilters: SnsSearchFilters? = null

    // live view
    private var liveViewBroadcastStartEvent: SnsEventLiveViewBroadcast? = null

    private var streamDescriptionValue: String? = null

    /** Initial audio stream mute state. */
    private var initialMuteState: OptionalBoolean? = null

    // set battle
    private val setBattleSubject = PublishSubject.create<Option<SnsBattle>>()

    private val isNextDateInitialised = MutableLiveData<Boolean>()

    private var currentNextDateParticipantId: String? = null
    private var currentNextDateGameId: String? = null

    // background pause
    private var isBackgroundPauseEnabled: Boolean = false

    // tabbed recharge
    private var isTabbedAccountRechargeEnabled: Boolean = false

    // top fans
    private var isTopFansInStreamEnabled: Boolean = false
    private var isTopFansInMultiGuestEnabled: Boolean = false

    private var guidelineUrl: String? = null

    // poll config
    private var isPollEnabled: Boolean = false

    private val showHostAppProfileLiveData = MutableLiveData<LiveDataEvent<SnsUserDetails>>()
    private val showMiniProfileLiveData = MutableLiveData<LiveDataEvent<SnsUserDetails>>()

    // Streamer Overflow Menu
    private val streamerOverflowMenuIconAnimationLiveData: d<Boolean>

    private val streamerOverflowIconAnimationEnabledLiveData: d<Boolean>

    fun streamerOverflowMenuIconAnimation(): d<Boolean> {
        return streamerOverflowMenuIconAnimationLiveData
    }

    fun streamerOverflowIconAnimationEnabled(): d<Boolean> = streamerOverflowIconAnimationEnabledLiveData

    // Report broadcaster
    private val showReportReasons: Single<ReportBroadcastData> = Subject.create<ReportBroadcastData>()
    private val reportBroadcaster: Single<Boolean> = Subject.create<Boolean>()

    var pollsStreamerButtonsOrder: List<String>

    private val reportBroadcasterSubject = PublishSubject.create<ReportBroadcastData>()
    private val showVipSettings: Single<LiveDataEvent<SnsVipBadgeSettings>> =
        Subject.create<LiveDataEvent<SnsVipBadgeSettings>>()
    fun reportBroadcaster(video: SnsVideo, source: String?) {
        // The !! throws if the video has no user details, so callers must pass a video whose
        // userDetails is set.
        reportBroadcasterSubject.onNext(ReportBroadcastData(video.objectId, video.userDetails!!, source))
    }

    private val showDiamondView: Single<Boolean> = Subject.create<Boolean>()

    fun showVipSettings(): Single<LiveDataEvent<SnsVipBadgeSettings>> {
        return showVipSettings
    }

    fun showReportReasons(): Single<ReportBroadcastData> {
        return showReportReasons
    }

    fun shouldShowDiamondView(): Single<Boolean> {
        return showDiamondView
    }

    fun restoreLocaleAudioStream() {
        // This re-emits the current mute state so that subscribers can reapply it to the local
        // audio stream.
        muteLocaleAudioStreamSubject.onNext(isLocaleAudioStreamMuted())
    }

    fun setInitialMuteState(isMuted: Boolean) {
        this.initialMuteState = OptionalBoolean.from(isMuted)
    }

    fun setBroadcasterVideoEncoderConfig(broadcasterVideoEncoderConfig: String?) {
        this.broadcasterVideoEncoderConfig = broadcasterVideoEncoderConfig
    }

    // Broadcaster video encoder config.
    private var broadcasterVideoEncoderConfig: String? = null

    // Video Events from broadcast
    private val videoEvents = BehaviorSubject.create<Option<RxVideoEvents>>()
    fun setVideoEvents(events: RxVideoEvents?) {
        // A null events object becomes an empty option. The BehaviorSubject replays the latest
        // value to new subscribers.
        videoEvents.onNext(events.toOption())
    }

    private val subscribeSelectedSubject = PublishSubject.create<Pair<String, String>>()

    fun subscribeSelected(userAndSource: Pair<String, String>) {
        subscribeSelectedSubject.onNext(userAndSource)
    }

    // Show rewarded video tooltip
    private val rewardedVideoTooltipLiveData = MutableLiveData<Boolean>()

    private val viewerMenuIsBattleLiveData = e<Boolean>()

    private val spotlightRankSubject = Subject.create<Int>()

    private val muteLocaleAudioStreamSubject = PublishSubject.create<Boolean>()

    private val streamerVideoViewConfigCache = Cache<StreamerVideoViewConfig>()

    /**
     * Zero means no delay until the setter below is called.
     */
    private var loadingScreenDelayInMillis: Long = 0L
    fun setLoadingScreenDelayInMillis(loadingScreenDelayInMillis: Long) {
        this.loadingScreenDelayInMillis = loadingScreenDelayInMillis
    }

    private var isReportConfirmationEnabled: Boolean = false
    fun setReportConfirmationEnabled(isReportConfirmationEnabled: Boolean) {
        this.isReportConfirmationEnabled = isReportConfirmationEnabled
    }

    /**
     * Zero until set, and the setter stores any value unchecked.
     */
    private var goalsAutoHideDuration: Int = 0
    fun setGoalsAutoHideDuration(goalsAutoHideDuration: Int) {
        this.goalsAutoHideDuration = goalsAutoHideDuration
    }

    fun setTabbedAccountRechargeEnabled(isTabbedAccountRechargeEnabled: Boolean) {
        this.isTabbedAccountRechargeEnabled = isTabbedAccountRechargeEnabled
    }

    fun setStreamDescription(streamDescription: String?) {
        streamDescriptionValue = streamDescription
    }

    fun rightStreamerLeaveBattle(leave: Boolean) {
        rightStreamerLeaveBattleSubject.onNext(leave)
    }

    fun resetSpotlightRank() {
        // Zero is the value that means no spotlight rank.
        spotlightRankSubject.onNext(0)
    }

    fun setBackgroundPauseEnabled(isBackgroundPauseEnabled: Boolean) {
        this.isBackgroundPauseEnabled = isBackgroundPauseEnabled
    }

    /**
     * The option goes to battleOptionSubject, not to setBattleSubject. A defined option switches
     * the mode to Battle, and an empty one switches it back to Default.
     */
    fun setBattle(option: Option<SnsBattle>) {
        battleOptionSubject.onNext(option)
        val isBattle = option.isDefined()
        viewerMenuIsBattleLiveData.value = isBattle
        updateBroadcastMode(if (isBattle) BroadcastMode.Battle else BroadcastMode.Default)
    }

    fun setTopFansInStreamEnabled(isTopFansInStreamEnabled: Boolean) {
        this.isTopFansInStreamEnabled = isTopFansInStreamEnabled
    }

    fun setTopFansInMultiGuestEnabled(isTopFansInMultiGuestEnabled: Boolean) {
        this.isTopFansInMultiGuestEnabled = isTopFansInMultiGuestEnabled
    }

    fun setGuidelineUrl(guidelineUrl: String?) {
        this.guidelineUrl = guidelineUrl
    }

    fun resetNextDateStoredData() {
        // The flag is posted, so it lands later on the main thread, while the two ids below are
        // cleared at once.
        isNextDateInitialised.postValue(false)
        currentNextDateParticipantId = null
        currentNextDateGameId = null
    }

    fun setPollEnabled(isPollEnabled: Boolean) {
        this.isPollEnabled = isPollEnabled
    }

    fun sendFreeGift(orderId: String) {
        // Success sets true and any error sets false. Both are set on the main thread, and the
        // subscription ends when the view model's disposables are cleared.
        disposables += giftsRepository.sendFreeGift(orderId)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : CompletableListener() {
                override fun onComplete() {
                    freeGiftSentLiveData.value = true
                }

                override fun onError(e: Throwable) {
                    freeGiftSentLiveData.value = false
                }
            })
    }

    fun sendGuestGift(params: SendGuestGiftParams) {
        onSendGuestGift.onNext(params)
    }

    fun shouldShowInitializedVideoTooltip(amount: Int) {
        val userRegistrationObservable = appSpecifics.getUserRegistrationDay()
            .subscribeOn(Schedulers.computation())

        val incentivizedVideoConfigObservable =
            configRepository.getIncentivizedVideoConfig()
            .subscribeOn(Schedulers.computation())

        // The tooltip shows only when all three checks pass. Any error from either source, or from
        // the zip, yields false, so a failure hides the tooltip.
        disposables += Single.zip(userRegistrationObservable, incentivizedVideoConfigObservable)
            { userRegistrationDay, incentivizedVideoConfig ->

                val qualifiesForExperiment =
                    (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS) > userRegistrationDay
                val isFeatureEnabled = incentivizedVideoConfig.enabled
                // This is a strict comparison. With a spotlightScore of 100, an amount of 99
                // qualifies and 100 does not.
                val inSpotlightRange =
                    amount < incentivizedVideoConfig.spotlightScore

                qualifiesForExperiment && isFeatureEnabled && inSpotlightRange

            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(false)
            .subscribe { showTooltip ->
                rewardedVideoTooltipLiveData.value = showTooltip
            }
    }

    fun showProfile(details: SnsUserDetails) {
        val socialNetwork = details.socialNetwork.name
        // A network listed among the cross-network ids gets the mini profile, and every other
        // network gets the host app profile. If the config fails, the host app profile is shown.
        disposables += configRepository
            .getCrossNetworkCompatibilityConfig()
            .map { (_, cnIds) ->
                return@map !cnIds.contains(socialNetwork)
            }
            .onErrorReturnItem(true)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { shouldShowProfile ->
                if(shouldShowProfile) {
                    // postValue delivers on the main thread. Wrapping the details in LiveDataEvent
                    // keeps them from being re-sent to the same observer.
                    showHostAppProfileLiveData.postValue(LiveDataEvent(details))
                } else {
                    showMiniProfileLiveData.postValue(LiveDataEvent(details))
                }
            }
    }

    fun shouldForceVerification(): Single<LiveForceVerificationException> {
        return forceVerificationSubject
    }

    private val forceVerificationSubject = PublishSubject.create<LiveForceVerificationException>()

    private val faceUnityConfig: Single<FaceUnityConfig>

    /**
     * The cache is filled in doOnSuccess, which runs before onErrorReturnItem. The default config
     * returned on failure is therefore never cached, and the next call tries generation again.
     * Only the first emitted FaceUnity config is used.
     */
    fun streamerVideoViewConfig(context: Context): RxSingle<StreamerVideoViewConfig> {
        val generateSurfaceViewConfig = faceUnityConfig.firstOrError()
            .map { faceUnityConfig ->
                val isInitialized = maybeInitializeFaceUnity(context, faceUnityConfig)
                return@map StreamerVideoViewConfig(isInitialized)
            }
            .doOnSuccess { streamerVideoViewConfigCache.put(it) }
            .onErrorReturnItem(StreamerVideoViewConfig())
        // a cached config wins; otherwise one is generated and cached
        return Maybe.defer { streamerVideoViewConfigCache.get() }
            .switchIfEmpty(generateSurfaceViewConfig)
    }
}
