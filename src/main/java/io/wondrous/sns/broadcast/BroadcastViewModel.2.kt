package io.wondrous.sns.broadcast

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.toLiveData
import com.meetme.broadcast.VideoStreamer
import com.meetme.util.OptionalBoolean
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import com.meetme.utils.rxjava.combineWith
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.latestAllTrue
import com.meetme.utils.rxjava.onErrorComplete
import com.meetme.utils.rxjava.switchFlowableIfDefinedOrElseEmpty
import com.meetme.utils.rxjava.switchFlowableIfTrueOrEmpty
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmptyOption
import com.meetme.utils.rxjava.switchIfFalseOrElseEmpty
import com.meetme.utils.rxjava.switchIfTrue
import com.meetme.utils.rxjava.switchIfTrueOrElseEmptyOption
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import com.meetme.utils.rxjava.switchMapFlowable
import com.meetme.utils.rxjava.toResult
import com.meetme.utils.rxjava.toUnit
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single
import unnamed.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import unnamed.Schedulers
import unnamed.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import unnamed.Subject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.battles.prefs.BattlesViewerOverflowMenuItemsPreference
import io.wondrous.sns.battles.prefs.BattlesViewerOverflowMenuShownPreference
import io.wondrous.sns.broadcast.settingsMenu.StreamerEffectsMenuUseCase
import io.wondrous.sns.broadcast.settingsMenu.StreamerSettingsMenuUseCase
import io.wondrous.sns.broadcast.streamerButtons.StreamerButtonsUseCase
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowConfig
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowMenuIconUseCase
import io.wondrous.sns.broadcast.unsupported.IncompatibleFeatureUseCase
import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.ViewerStreamingConfig
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsBattlesFeature
import io.wondrous.sns.data.model.diamondMilestone.DiamondMilestoneMessage
import io.wondrous.sns.data.model.goals.SnsGoalsFeature
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.multiguest.metadata.SnsMultiGuestFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.model.polls.SnsPollsFeature
import io.wondrous.sns.data.model.spotlight.SnsSpotlightFeature
import io.wondrous.sns.data.model.spotlight.SpotlightRealtimeMessage
import io.wondrous.sns.data.model.videofeatures.SnsHdStreamVideoFeature
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.gifts.SendGuestGiftParams
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerFirstGiftCooldownUseCase
import io.wondrous.sns.repo.SingleItemCache
import io.wondrous.sns.subscriptions.SubscriberHdStreamPreference
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.SnsFaceUnityAIDownloadManager
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.Pair
import sns.collections.orEmpty
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import sns.tags.data.SnsTagsRepository
import sns.tags.data.model.Tag
import sns.vip.data.SnsVipBadgeSettings
import sns.vip.notification.VipUpgradeNotificationUseCase
import sns.vip.upsell.VipUpsellDialogUseCase
import unnamed.Clock

/**
 * View model for the broadcast screen. Most shared streams use replay(1).refCount, so late
 * subscribers get the latest value and the upstream stays connected only while something
 * subscribes.
 */
class BroadcastViewModel @Inject constructor(
    private val appSpecifics: SnsAppSpecifics,
    private val battlesViewerOverflowMenuItemsPreference: BattlesViewerOverflowMenuItemsPreference,
    private val battlesViewerOverflowMenuShownPreference: BattlesViewerOverflowMenuShownPreference,
    private val bouncerRepository: BouncerRepository,
    private val broadcastRepository: BroadcastRepository,
    private val configRepository: ConfigRepository,
    private val contestsRepository: ContestsRepository,
    private val faceUnityLoadManager: SnsFaceUnityAIDownloadManager,
    val giftsRepository: GiftsRepository,
    private val inventoryRepository: InventoryRepository,
    val metadataRepository: MetadataRepository,
    private val notificationsUseCase: BroadcastNotificationsUseCase,
    private val pollsRepository: PollsRepository,
    private val profileRepository: ProfileRepository,
    private val relationsRepository: RelationsRepository,
    private val rxTransformer: RxTransformer,
    private val snsClock: Clock,
    private val snsNewFeatures: SnsFeatures,
    private val snsProfileRepository: SnsProfileRepository,
    private val socketLogger: BroadcastSocketLogger,
    private val streamerButtonsUseCase: StreamerButtonsUseCase,
    private val streamerEffectsMenuUseCase: StreamerEffectsMenuUseCase,
    val streamerOverflowMenuIconUseCase: StreamerOverflowMenuIconUseCase,
    private val streamerSettingsMenuUseCase: StreamerSettingsMenuUseCase,
    private val tagsRepository: SnsTagsRepository,
    private val tracker: SnsTracker,
    val videoRepository: VideoRepository,
    private val viewerOverflowMenuItemsPreference: ViewerOverflowMenuItemsPreference,
    private val viewerOverflowMenuShownPreference: ViewerOverflowMenuShownPreference,
    private val inStreamSubscribeButtonAnimationUseCase: InStreamSubscribeButtonAnimationUseCase,
    private val battlesCooldownSubscribeButtonAnimationUseCase: BattlesCooldownSubscribeButtonAnimationUseCase,
    incompatibleFeatureUseCase: IncompatibleFeatureUseCase,
    reportBroadcasterUseCase: ReportBroadcasterUseCase,
    streamerTooltipsUseCase: StreamerTooltipsUseCase,
    val subscriptionsRepository: SubscriptionsRepository,
    viewerFirstGiftCooldownUseCase: ViewerFirstGiftCooldownUseCase,
    vipUpgradeNotificationUseCase: VipUpgradeNotificationUseCase,
    vipUpsellDialogUseCase: VipUpsellDialogUseCase,
    val subscriberHdStreamPreference: SubscriberHdStreamPreference
) : RxViewModel() {

    // These fields are filled from the first live config only.
    private var bouncersEnabled: Boolean = false
    private var broadcastSwipleMultiplePagesEnabled: Boolean = false
    private var descriptionMaxLength: Int? = null
    private var firstTimeBuyerEnabled: Boolean = false
    private var goalsEnabled: Boolean = false
    private var heartbeatConfigValue: HeartbeatConfig? = null
    var isTopFansInStreamEnabled: Boolean = false
    private var swipeLiveContestLeaderboardEnabled: Boolean = false
    private var viewerStreamingConfig: ViewerStreamingConfig? = null

    @JvmField
    var shouldShowBouncerEducationOnNextBlock: OptionalBoolean = OptionalBoolean.DEFAULT

    private val battleOptionSubject: Subject<Option<SnsBattle>> = PublishSubject.create()
    private val isBattleInCooldownSubject: Subject<Boolean> = PublishSubject.create()
    private val leftStreamerLeaveBattleSubject: Subject<Unit> = PublishSubject.create()
    private val rightStreamerLeaveBattleSubject: Subject<Unit> = PublishSubject.create()

    val broadcastBouncerStatus = MutableLiveData<BroadcastActivityApi.GetBroadcastBouncerStatusResponder.ActionData>()
    private val broadcastFeaturePair = MutableLiveData<Pair<SnsVideo, List<SnsBroadcastFeature>>>()
    private val broadcastLikesLiveData = MutableLiveData<SnsVideo>()
    private val broadcasterDiamondData = MutableLiveData<Any>()
    private val createdBouncerLiveData = MutableLiveData<SnsBouncer>()
    private val diamondData = MutableLiveData<Any>()
    val faceTrackSubject = PublishSubject.create<Bundle>()
    private val favoriteData = MutableLiveData<Any>()
    private val features = arrayListOf<SnsBroadcastFeature>()
    private val fetchedBroadcastErrorLiveData = MutableLiveData<SnsVideo>()
    private val freeGift = MutableLiveData<Any>()
    private val freeGiftSentLiveData = MutableLiveData<SnsFreeGifts>()
    private val generateViewerTipSubject: Subject<Unit> = PublishSubject.create()
    private val fetchGesturesProductsSubject: Subject<Unit> = PublishSubject.create()
    private val goalLiveData = MutableLiveData<Any>()
    private val guestStreamCooldown = MutableLiveData<Any>()
    private val heartIconLiveData = MutableLiveData<String>()
    private val newGifterBonusSubject: Subject<Any> = PublishSubject.create()
    private val isBouncerLiveData = MediatorLiveData<Boolean>()
    private val isNextDateInitialised = MutableLiveData<Boolean>()
    private val lastUserWarning = MutableLiveData<UserWarning>()
    private val localSurfaceCreatedSubject: Subject<Any> = PublishSubject.create()
    private val magicMenuButtonEnabledLiveData = MutableLiveData<Boolean>()
    private val magicMenuConfigLiveData = MutableLiveData<MagicMenuConfig>()
    private val muteLocaleAudioStreamSubject = PublishSubject.create<Boolean>()
    // A BehaviorSubject, so late subscribers get the last mute event, destructured elsewhere as
    // (isStreamer, muted).
    private val muteUserEventSubject: Subject<Pair<Boolean, Boolean>> = BehaviorSubject.create()
    private val nextBroadcastReasonSubject = PublishSubject.create<NextBroadcastReason>()

    private val nextDateAcceptedDateMessageLiveData = MutableLiveData<NextDateAcceptedDateMessage?>()
    private val nextDateContestantEndMessageLiveData = MutableLiveData<NextDateContestantEndMessage?>()
    private val nextDateContestantStartMessageLiveData = MutableLiveData<NextDateContestantStartMessage?>()
    private val nextDateEndedMessageLiveData = MutableLiveData<NextDateEndedMessage?>()
    private val nextDateLoveMeterUpdatedMessageLiveData = MutableLiveData<NextDateLoveMeterUpdatedMessage?>()
    private val nextDateMetadataLiveData = MutableLiveData<SnsNextDateFeature?>()
    private val nextDateQueueUpdatedMessageLiveData = MutableLiveData<NextDateQueueUpdatedMessage?>()
    private val nextDateStartedMessageLiveData = MutableLiveData<NextDateStartedMessage?>()
    private val nextDateUpdatedMessageLiveData = MutableLiveData<NextDateUpdatedMessage?>()

    private val onRestoreBroadcastAfterBattle: Subject<Unit> = PublishSubject.create()
    private val onSendGuestGift: Subject<SendGuestGiftParams> = PublishSubject.create()
    private val pollUpdatedEvent: Subject<Poll> = PublishSubject.create()
    private val refreshedBroadcasts = MutableLiveData<List<SnsVideo>>()
    private val reportBroadcasterSubject = PublishSubject.create<ReportBroadcastData>()
    private val rewardedVideoTooltipLiveData = MutableLiveData<Any>()
    private val showContentGuidelinesForViewerLiveData = MutableLiveData<Any>()
    private val showDiamondViewSubject = PublishSubject.create<Unit>()
    private val showEditDescriptionLiveData = MutableLiveData<Any>()
    private val showHostAppProfileLiveData = MutableLiveData<Any>()
    private val showMiniProfileLiveData = MutableLiveData<Any>()
    private val showVipSettingsSubject = PublishSubject.create<Boolean>()
    private val streamDescriptionChangedLiveData = MutableLiveData<Any>()
    private val streamerEffectsClickedSubject = PublishSubject.create<Unit>()
    private val streamerSettingsClickedSubject = PublishSubject.create<Unit>()
    private val subscribedToBroadcast = PublishSubject.create<Unit>()
    private val tagsSelectedStreamSubject = BehaviorSubject.create<List<Tag>>()
    private val tagsDistinctSelectedStream = tagsSelectedStreamSubject.distinctUntilChanged()
    private val tagsStreamerClick = PublishSubject.create<SnsVideo>()
    private val toggleMuteSubject = PublishSubject.create<Boolean>()
    private val toggleViewerOverflowMenuSubject = PublishSubject.create<Boolean>()
    private val toggleViewsForBattles = PublishSubject.create<Boolean>()
    private val topFansLiveData = MutableLiveData<EventContainer<List<SnsTopFan>?>>()
    private val topThreeFans = MutableLiveData<List<SnsTopFan>>()
    val unauthorizedLiveData = SingleEventLiveData<SnsVideo?>()
    private val updateDescriptionSubject = PublishSubject.create<Pair<String, String>>()
    private val userWarningsQueue = LinkedList<UserWarning>()
    private val videoData = MutableLiveData<SnsVideo>()
    private val viewerData = MutableLiveData<SnsUserDetails>()
    val viewerMenuIsBattleLiveData = MediatorLiveData<Boolean>()
    private val viewerResponseLiveData = MutableLiveData<Any>()
    private var faceDetectOptional: OptionalBoolean = OptionalBoolean.DEFAULT
    private var initialMuteState: OptionalBoolean = OptionalBoolean.DEFAULT
    private val topStreamerBadgeUrl = MutableLiveData<String>()
    private val topStreamerLearnMoreUrl = MutableLiveData<String>()
    var pollsStreamerButtonsOrder: List<String> = LiveVideoButtons.POLLS_STREAMER_BUTTONS_DEFAULT_SORT
    private val subscriptionDisposables = CompositeDisposable()
    private val liveViewBroadcastEventSubject = PublishSubject.create<SnsEventLiveViewBroadcast>()
    private val broadcastLoaded = BehaviorSubject.createDefault<Option<SnsVideo>>(Option.empty())
    val isBroadcasterSubject = PublishSubject.create<Boolean>()
    // Starts empty so every subscriber gets a value at once.
    private val currentBroadcastSubject = BehaviorSubject.createDefault<Option<SnsVideo>>(Option.empty())
    val currentBroadcast: Observable<Option<SnsVideo>> = currentBroadcastSubject
    private val toggleSubscriberOnlyChatSubject = PublishSubject.create<Unit>()
    private val chatSubject = BehaviorSubject.createDefault<Option<String>>(Option.empty())
    private val battleChallengesClickedSubject = PublishSubject.create<Boolean>()
    private val setViewsVisibilitySubject = PublishSubject.create<Boolean>()
    private val showLeftBattlerGiftMenuSubject = PublishSubject.create<Unit>()
    private val showRightBattlerGiftMenuSubject = PublishSubject.create<Unit>()
    private val isBroadcastLifeSubject: Subject<String> = PublishSubject.create()
    private val hdStreamFeatureEnabledSubject = BehaviorSubject.createDefault(false)

    val showLeftBattlerGiftMenu: Observable<Unit> = showLeftBattlerGiftMenuSubject.hide()
    val showRightBattlerGiftMenu: Observable<Unit> = showRightBattlerGiftMenuSubject.hide()

    private val setBattleSubject = PublishSubject.create<Option<SnsBattle>>()
    val battle: Observable<Option<SnsBattle>> = setBattleSubject.hide()

    // Starts with an empty battle so subscribers immediately see "no battle". replay(1).refCount
    // shares the latest value among subscribers.
    val battleOption: Observable<Option<SnsBattle>> = battleOptionSubject
            .hide()
            .startWith(Option.empty<SnsBattle>())
            .replay(1)
            .refCount()

    @JvmField
    val battleDefined = battleOption
            .defined()
            .replay(1)
            .refCount()

    // Emits for each empty battle value, including the initial one.
    @JvmField
    val battleEmpty = battleOption.filter { it.isEmpty() }.toUnit().replay(1).refCount()

    // share keeps a single metadata subscription per broadcast for every consumer.
    private val broadcastMetadata =
        currentBroadcast.switchIfDefinedOrElseEmpty { currentBroadcast ->
            metadataRepository.broadcastMetadata(currentBroadcast.objectId)
                .toObservable()
        }
            .share()

    // Null user details become an empty option.
    private val currentStreamerProfile = currentBroadcast.map { it.orNull()?.userDetails.toOption() }.replay(1).refCount()

    private var faceUnityConfig = configRepository.getFaceUnityConfig()
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()

    private val currentUserId = snsProfileRepository.currentUserId()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val forceVerificationSubject = PublishSubject.create<LiveForceVerificationException>()

    private val incompatibleTypeSubject = PublishSubject.create<Feature.Type>()
    private val incompatibleTypeObservable = incompatibleTypeSubject.flatMap {
        incompatibleFeatureUseCase.invoke(it)
    }

    private val liveConfig = configRepository.getLiveConfig()
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    private val battlesConfig = configRepository.getBattlesConfig()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val isSubscriptionsActive =
        Observable.just(snsNewFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS))

    // The feature flag is read once, at construction, through Observable.just.
    // streamerSubscriptionConfig is declared further down and is read only inside this lambda,
    // which runs at subscription time, after every property is initialised. Reading it outside a
    // lambda here would see null.
    private val isSubscriptionsEnabled =
        isSubscriptionsActive.switchIfTrue {
            streamerSubscriptionConfig.map { it.enabled }
        }
            .replay(1)
            .refCount()

    private val streamTaggingConfig =
        liveConfig.map { it.liveStreamTaggingConfig }
            .replay(1)
            .refCount()

    private val isMuteEnabled =
        liveConfig.map { it.muteButtonConfig.enabled }
            .replay(1)
            .refCount()

    // broadcastMode is declared further down, so it must stay inside the lambda. Nothing flows
    // until subscribedToBroadcast fires. Each mode change then replaces the previous overflow
    // config request.
    private val streamerConfigObservable = subscribedToBroadcast
            .switchMap { broadcastMode }
            .switchMap { mode ->
                streamerButtonsUseCase.getStreamerOverflowConfig(mode).doOnNext { config ->
                    when (mode) {
                        is BroadcastMode.Battle -> {
                            // In battle mode, a hidden streamer option emits false to the local
                            // audio mute stream.
                            if (!config.showStreamerOption) {
                                muteLocaleAudioStreamSubject.onNext(false)
                            }
                        }
                        else -> {
                            // In every other mode, a hidden streamer option emits true to the
                            // local audio mute stream.
                            if (!config.showStreamerOption) {
                                muteLocaleAudioStreamSubject.onNext(true)
                            }
                        }
                    }
                }
            }
            .replay(1)
            .refCount()

    @JvmField
    val streamerConfig: LiveData<StreamerOverflowConfig> = streamerConfigObservable.toLiveDataStream()

    private val maxSelectableTags = streamTaggingConfig
            .map { it.maxSelectableTags }
            .subscribeOn(Schedulers.io())

    @JvmField
    val tagsEnabled = streamTaggingConfig.map {
        snsNewFeatures.isActive(SnsFeature.STREAM_TAGGING) && it.enabled
    }

    // Null stream tags are treated as empty, so no tag matches.
    private val filteredTags = tagsStreamerClick.flatMap { broadcast ->
        val streamTags = broadcast.streamTags.orEmpty()
        getAllTags().map { tags -> tags.filter { streamTags.contains(it.objectId) } }
    }

    // Clicks arriving before maxSelectableTags has a value are dropped.
    @JvmField
    val tagsShow = filteredTags.withLatestFrom(maxSelectableTags) { tags, max ->
        Pair(tags, max)
    }

    private val viewersOverflowConfig = configRepository.getViewersOverflowConfig()

    private val viewersOverflowConfigDeDuped = Observable.combineLatest(
        viewersOverflowConfig,
        liveConfig
    ) { config, liveConfig ->
        filterOverflowMenuItems(config.sortOrder, liveConfig)
    }
        .subscribeOn(Schedulers.io())
        .share()
    private val battlesViewerOverflowConfigDeDuped = Observable.combineLatest(
        battlesConfig,
        liveConfig
    ) { config, liveConfig ->
        filterOverflowMenuItems(config.battlesViewersOverflowButtons, liveConfig)
    }
        .subscribeOn(Schedulers.io())
        .share()

    private val pointValueOfPoll =
        pollUpdatedEvent.flatMap {
            pollsRepository.getProductByDiamonds(it.diamondsPerVote)
                .subscribeOn(Schedulers.io())
                .toObservable()
        }

    // Init blocks and property initialisers run in text order, so this block must stay below
    // pointValueOfPoll or it would read null.
    init {
        // zip pairs each poll update with its product lookup. The mode changes only after the
        // lookup returns, and the looked-up value itself is discarded. An error terminates this
        // subscription, so later poll updates no longer change the mode.
        disposables += Observable.zip(
            pollUpdatedEvent,
            pointValueOfPoll
        ) { poll: Poll, _: Any ->
            poll
        }
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({ polls ->
                updateBroadcastMode(BroadcastMode.Poll(polls))
            }, {
            })
    }

    // In battle mode the battle overflow sort is used; otherwise the viewer sort is used.
    private val viewersOverflowMenuSort: LiveData<List<String>> = viewerMenuIsBattleLiveData.switchMap { isBattleMode ->
        when (isBattleMode) {
            true -> battlesViewerOverflowConfigDeDuped.toLiveDataStream()
            false -> viewersOverflowConfigDeDuped.toLiveDataStream()
        }
    }

    // The battle flag is read when the sort arrives, to pick the matching preference pair.
    private val viewersOverflowMenuFromUser = viewersOverflowMenuSort.map { sort ->
        when (viewerMenuIsBattleLiveData.value == true) {
            true -> onOverflowMenuUpdate(sort, battlesViewerOverflowMenuItemsPreference, battlesViewerOverflowMenuShownPreference)
            false -> onOverflowMenuUpdate(sort, viewerOverflowMenuItemsPreference, viewerOverflowMenuShownPreference)
        }
    }

    // Only "opened" events pass. Each one marks the matching menu as shown, and this runs only
    // while observed.
    private val viewerOverflowMenuVisibleSubject = toggleViewerOverflowMenuSubject
        .filter { opened -> opened }
        .toLiveDataStream()
        .map {
            when (viewerMenuIsBattleLiveData.value == true) {
                true -> battlesViewerOverflowMenuShownPreference.set(true)
                false -> viewerOverflowMenuShownPreference.set(true)
            }
            return@map true
        }

    private val viewersOverflowMenuVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(viewersOverflowMenuFromUser) { value = it }
        addSource(viewerOverflowMenuVisibleSubject) { value = it }
    }

    private val battlesOverflowMenuButtonAnimationEnabledLiveData =
        liveConfig.map { it.overflowMenuButtonAnimationEnabled }.toLiveDataStream()

    val viewerOverflowMenuIconAnimationLiveData = CompositeLiveData.zip(
        false,
        battlesOverflowMenuButtonAnimationEnabledLiveData,
        viewersOverflowMenuVisible
    ) { enabled, show ->
        enabled && show
    }
    val streamerOverflowMenuIconAnimationLiveData = streamerOverflowMenuIconUseCase.getStreamerOverflowMenuIconAnimation().toLiveDataStream()
    val streamerOverflowIconAnimationEnabledLiveData = streamerOverflowMenuIconUseCase.isOverflowMenuIconAnimationEnabled().toLiveDataStream()

    val isLeaderboardEnabledForViewer = viewersOverflowMenuSort.map { sort ->
        sort.contains(ViewersOverflowConfig.OPTION_LEADERBOARD)
    }

    val isVipSettingsEnabledForViewer = viewersOverflowMenuSort.map { sort ->
        sort.contains(ViewersOverflowConfig.OPTION_VIP_SETTINGS)
    }

    val showVipSettings = showVipSettingsSubject
        .switchMap {
            profileRepository.getVipBadgeSettings()
                .toSingle(SnsVipBadgeSettings())
                .subscribeOn(Schedulers.io())
                .map { LiveDataEvent(it) }
                .toObservable()
        }

    val isConsumablesOverflowMenuItemEnabledForViewer = viewersOverflowMenuSort.map { sort ->
        sort.contains(ViewersOverflowConfig.OPTION_CONSUMABLES)
    }

    // Requires both the challenges entry in the sort and the challenges config to be enabled.
    // challengesConfig is declared below and read inside the lambda.
    val isChallengesOverflowMenuItemEnabledForViewer = viewersOverflowMenuSort.map { sort ->
        sort.contains(ViewersOverflowConfig.OPTION_CHALLENGES_FEATURE)
    }.switchMap { contains ->
        challengesConfig.map { config ->
            config.enabled && contains
        }.toLiveDataStream()
    }

    // A created bouncer marks the user as a bouncer; nothing here resets it. Next date starts
    // uninitialised, so fetchedBroadcast defers its setup.
    init {
        isBouncerLiveData.addSource(createdBouncerLiveData) {
            isBouncerLiveData.value = true
        }
        isNextDateInitialised.value = false
    }

    // Rebuilds the broadcast's feature list from scratch for each (video, features) pair. The
    // branch order matters: a recognised feature type is kept even if its network marks it
    // unsupported. Only features that no earlier branch matches reach the
    // INCOMPATIBLE_STATE_SCREEN check. The side effects here run only while fetchedBroadcast is
    // observed, because a LiveData map is inactive without an observer.
    val fetchedBroadcast: LiveData<SnsVideo?> = broadcastFeaturePair.map {
        features.clear()
        var filledDateFeatures = false
        it.second.forEach { feature ->
            val unsupportedAction = feature.unsupportedActionByNetwork(appSpecifics.appDefinition.businessId)
            if (appSpecifics.isDebugging) {
                Log.i("BroadcasterViewModel", "feature ${feature::class.java.simpleName} with incompatible action ${unsupportedAction.name}")
            }
            when {
                feature is SnsBattlesFeature -> {
                    features.add(feature)
                }
                feature is SnsPollsFeature -> {
                    features.add(feature)
                }
                feature is SnsGoalsFeature -> {
                    features.add(feature)
                }
                // With the NEXT_DATE flag off, a next date feature skips this branch and can still
                // fall through to the incompatible check.
                feature is SnsNextDateFeature && snsNewFeatures.isActive(SnsFeature.NEXT_DATE) -> {
                    features.add(feature)
                    // Next date may already be initialised, so initialise this feature now
                    if (isNextDateInitialised.value == true) {
                        initNextDateFeature(feature)
                    }
                    filledDateFeatures = true
                }
                feature is SnsNextGuestFeature -> Unit
                feature is SnsMultiGuestFeature && snsNewFeatures.isActive(SnsFeature.MULTI_GUEST) -> {
                    features.add(feature)
                }
                feature is SnsSpotlightFeature -> {
                    // spotlightRankSubject is declared further down. It is reached only when this
                    // map runs, after construction.
                    spotlightRankSubject.onNext(feature.rank)
                    features.add(feature)
                }
                feature is SnsHdStreamVideoFeature -> {
                    features.add(feature)
                    hdStreamFeatureEnabledSubject.onNext(true)
                }
                unsupportedAction == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN -> {
                    incompatibleTypeSubject.onNext(feature.type)
                    // The first incompatible feature yields null for the whole broadcast. Features
                    // after it are not processed, and the next date metadata below is not cleared
                    // on this path.
                    return@map null
                }
            }
        }

        // No next date feature was found, so stale metadata from a previous broadcast is dropped.
        if (filledDateFeatures.not()) {
            // No active next date feature in this broadcast
            nextDateMetadataLiveData.value = null
        }

        it.first
    }

    init {
        // Before zipping, the magic menu button needs both configs enabled and the device model
        // absent from the blacklist. postValue is used because this function runs on the io
        // scheduler. Any error disables the button.
        disposables += Observable.zip(faceUnityConfig, configRepository.getMagicMenuConfig()) { faceUnityConfig, magicMenuConfig ->
            magicMenuConfigLiveData.postValue(magicMenuConfig)
            return@zip faceUnityConfig.enabled && magicMenuConfig.enabled && !faceUnityConfig.blacklistedDevices.contains(Build.MODEL)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(false)
            .subscribe { enabled ->
                magicMenuButtonEnabledLiveData.value = enabled
            }

        // Only the first live config is applied. Later config updates do not change these fields.
        // The writes happen on the main thread.
        disposables += liveConfig
            .observeOn(AndroidSchedulers.mainThread())
            .firstElement()
            .subscribe { config ->
                heartIconLiveData.value = config.heartIcon
                loadingScreenDelayInMillis = config.loadingScreenDelayInMillis
                firstTimeBuyerEnabled = config.firstTimeBuyerEnabled
                reportConfirmationEnabled = config.reportConfirmationEnabled
                broadcastSwipleMultiplePagesEnabled = config.broadcastSwipeMultiplePages
                bouncersEnabled = config.bouncersConfig.enabled
                heartbeatConfigValue = config.heartbeatConfig
                isTopFansInStreamEnabled = config.topFansConfig.isTopFansInStreamEnabled
                topFansInMultiGuestEnabled = config.multiGuestConfig.showTopFansEnabled
                tabbedAccountRechargeEnabled = config.tabbedRechargeMenuScreenEnabled &&
                    snsNewFeatures.isActive(SnsFeature.TABBED_ACCOUNT_RECHARGE)
                descriptionMaxLength = config.streamDescriptionConfig.maxLength
                viewerStreamingConfig = config.viewerStreamingConfig
                broadcasterVideoEncoderConfig = config.videoProfile
                pollEnabled = config.pollsConfig.enabled
                pollsStreamerButtonsOrder = config.pollsConfig.streamerButtons
                goalsAutoHideDuration = config.goalsConfig.autoHideDuration
                backgroundPauseEnabled = config.backgroundPausedConfig.enabled
                goalsEnabled = config.goalsConfig.enabled
            }

        // As with the live config, only the first leaderboard config is used.
        disposables += configRepository.getLeaderboardConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstElement()
            .subscribe { config ->
                swipeLiveContestLeaderboardEnabled = config.liveConstestsSwipeEnabled
            }

        // Lookup errors are ignored, and guidelineUrl keeps whatever value it already had.
        disposables += videoRepository.getGuidelinesUrl(appSpecifics.appDefinition.appName)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { url -> guidelineUrl = url },
                { }
            )
    }

    // Nothing is emitted until both a reason and the live config are known. A later config change
    // re-emits the last reason with the new flag. LATEST keeps only the newest event under
    // backpressure.
    val nextBroadcastEvent = Observable.combineLatest(
        nextBroadcastReasonSubject.observeOn(Schedulers.io()),
        liveConfig.map { it.autoNextEnabled }
    ) { reason, autoNextEnabled ->
        Pair(reason, autoNextEnabled)
    }
        .map { LiveDataEvent(it) }
        .toFlowable(BackpressureStrategy.LATEST)
        .subscribeOn(Schedulers.io())
        .toLiveData()

    val isViewerSharingEnabled = liveConfig.map { it.isViewerSharingEnabled }.toLiveDataStream()

    // materialize turns the completable into notifications and only errors pass. A successful
    // update therefore emits nothing, and a failed one does not terminate this stream. A new
    // description request cancels the one still in flight.
    val showEditDescriptionError = updateDescriptionSubject
        .switchMapMaybe { pair ->
            videoRepository.updateStreamDescription(pair.first, pair.second)
                .compose(rxTransformer.completableSchedulers())
                .materialize<Unit>()
                .filter { it.isOnError }
                .map { it.error }
                .map { LiveDataEvent(it) }
        }
        .toLiveDataStream()

    val giftAudioState = streamerSettingsMenuUseCase.getGiftAudioStatus().toLiveDataStream()

    private val giftsEnabled = configRepository.getEconomyConfig()
        .map { economyConfig -> economyConfig.giftsEnabled }

    val viewerTipGiftsEnabled = generateViewerTipSubject
        .switchMap {
            giftsEnabled.observeOn(AndroidSchedulers.mainThread())
        }

    val showDiamondView: Observable<Boolean> =
        showDiamondViewSubject
            .switchMap {
                giftsEnabled.observeOn(AndroidSchedulers.mainThread())
            }

    val heartsStatus = streamerSettingsMenuUseCase.getHeartsStatus().toLiveDataStream()

    // Emits only after a local surface exists, and re-emits the latest mirror state on each new
    // surface.
    val mirrorStatus: Observable<Boolean> = Observable.combineLatest(
        localSurfaceCreatedSubject,
        streamerSettingsMenuUseCase.getMirrorStatus()
    ) { _: Any, mirror: Boolean -> mirror }

    // Uses the latest overflow config's sort order. Clicks before any config exists are dropped.
    val streamerSettings = streamerSettingsClickedSubject
        .withLatestFrom(streamerConfigObservable) { _, config -> config }
        .switchMap {
            streamerSettingsMenuUseCase.getStreamerSettings(it.streamerSettingsSortOrder)
        }
        .toLiveDataStream()

    val streamerEffects = streamerEffectsClickedSubject
        .switchMap {
            streamerEffectsMenuUseCase.getStreamerEffects()
        }
        .toLiveDataStream()

    // scan without a seed passes the first toggle value through unchanged, then flips the previous
    // state on every later toggle and ignores that toggle's value. For example, toggles true, x, x
    // give true, false, true. Values forced through muteLocaleAudioStreamSubject are merged in but
    // do not reset the scan state.
    private val localeAudioStreamMuted = muteLocaleAudioStreamSubject
        .mergeWith(toggleMuteSubject.scan { muted: Boolean, _: Boolean -> !muted })
        .replay(1)
        .refCount()

    val localeAudioStreamMuteStatus = localeAudioStreamMuted.toLiveDataStream()

    // With the mute config off, the muted flag of a user mute event feeds the broadcast mute
    // state, together with the local mute state.
    private val broadcastMuteEventFiltered = muteUserEventSubject
        .withLatestFrom(isMuteEnabled) { event, muteEnabled -> Pair(event, muteEnabled) }
        .filter { (_, muteEnabled) -> !muteEnabled }
        .map { (event, _) -> event.second }
        .mergeWith(localeAudioStreamMuted)

    private val isBroadcastMuted = broadcastMuteEventFiltered
        .withLatestFrom(battleOption) { muted, _ -> muted }

    // True when the current user is the left streamer of the defined battle. Nothing is emitted
    // before a battle exists.
    private val isCurrentUserLeftUserInBattle = Observable.combineLatest(currentUserId, battleDefined) { userId, battle ->
        Pair(userId, battle)
    }
        .map { it.first == it.second.leftStreamer.userId }
        .replay(1)
        .refCount()

    // With the mute config on, the whole (isStreamer, muted) pair is kept for per-streamer
    // handling.
    private val userMuteEventFiltered = muteUserEventSubject
        .withLatestFrom(isMuteEnabled) { event, muteEnabled -> Pair(event, muteEnabled) }
        .filter { (_, muteEnabled) -> muteEnabled }
        .map { it.first }
        .replay(1)
        .refCount()

    private val streamerMuteStopped = userMuteEventFiltered
        .filter { (isStreamer, _) -> isStreamer }
        .map { (_, muted) -> muted }

    // The left side takes streamer mute events and the local mute state when the current user is
    // the left battler.
    private val isLeftStreamerMuted = streamerMuteStopped
        .mergeWith(
            Observable.combineLatest(localeAudioStreamMuted, isCurrentUserLeftUserInBattle) { muted, isLeft ->
                Pair(muted, isLeft)
            }
                .filter { (_, isLeft) -> isLeft }
                .map { it.first }
        )
        .replay(1)
        .refCount()

    private val nonStreamerMuteStopped = userMuteEventFiltered
        .filter { (isStreamer, _) -> !isStreamer }
        .map { (_, muted) -> muted }

    // The right side takes non-streamer mute events and the local mute state when the current user
    // is not the left battler.
    private val isRightStreamerMuted = nonStreamerMuteStopped
        .mergeWith(
            Observable.combineLatest(localeAudioStreamMuted, isCurrentUserLeftUserInBattle) { muted, isLeft ->
                Pair(muted, isLeft)
            }
                .filter { (_, isLeft) -> !isLeft }
                .map { it.first }
        )
        .replay(1)
        .refCount()

    private val showViewsForBattles = toggleViewsForBattles.startWith(true)

    private val leftStreamerMuteWithStreamerId = isLeftStreamerMuted
        .withLatestFrom(battleDefined) { muted, battle -> Pair(muted, battle.leftStreamer.userId) }

    private val rightStreamerMuteWithStreamerId = isRightStreamerMuted
        .withLatestFrom(battleDefined) { muted, battle -> Pair(muted, battle.rightStreamer.userId) }

    // This applies only while mute is enabled. On restore it emits true if either battle side was
    // muted, and nothing until both sides have a value.
    private val restoredMuteStatusAfterBattle = Observable.combineLatest(isMuteEnabled, onRestoreBroadcastAfterBattle) { muteEnabled, restored ->
        Pair(muteEnabled, restored)
    }
        .filter { (muteEnabled, _) -> muteEnabled }
        .map { it.second }
        .withLatestFrom(leftStreamerMuteWithStreamerId, rightStreamerMuteWithStreamerId) { _, left, right ->
            left.first || right.first
        }

    // The icon is visible only while the broadcast is muted and views are shown. Views count as
    // shown until told otherwise.
    @JvmField
    val isMuteIconVisible: Observable<Boolean> = Observable.combineLatest(
        isBroadcastMuted.mergeWith(restoredMuteStatusAfterBattle),
        setViewsVisibilitySubject.startWith(true)
    ) { shouldMute, showViews -> shouldMute && showViews }
        .distinctUntilChanged()

    // combineLatest emits nothing until leftStreamerLeaveBattleSubject has fired at least once, so
    // the icon has no state before that.
    @JvmField
    val leftStreamerMuteVisible: Observable<Boolean> = Observable.combineLatest(
        isLeftStreamerMuted,
        showViewsForBattles,
        leftStreamerLeaveBattleSubject
    ) { shouldMute, showViewForBattle, _ -> shouldMute && showViewForBattle }
        .distinctUntilChanged()

    @JvmField
    val rightStreamerMuteVisible: Observable<Boolean> = Observable.combineLatest(
        isRightStreamerMuted,
        showViewsForBattles,
        rightStreamerLeaveBattleSubject
    ) { shouldMute, showViewForBattle, _ -> shouldMute && showViewForBattle }
        .distinctUntilChanged()

    private val sendGuestResponse =
        onSendGuestGift
            .doOnNext { viewerFirstGiftCooldownUseCase.invoke(it) }
            .switchMap { params ->
                sendGuestBroadcasterGift(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap { Single.just(params) }
                    .toObservable()
                    .toResult()
            }

    val sendGiftError = sendGuestResponse.error()

    // An error becomes TIER_NONE, which is filtered out, so the stream ends without showing
    // anything.
    val showVipUpgradeNotification =
        liveConfig.filter { it.vipUpgradeEnabled }
            .switchMap {
                vipUpgradeNotificationUseCase(it)
            }
            .onErrorResumeNext(
                Observable.just(SnsBadgeTier.TIER_NONE)
            )
            .filter {
                it != SnsBadgeTier.TIER_NONE
            }
            .subscribeOn(Schedulers.io())

    val showVipUpsell = vipUpsellDialogUseCase.getShowVipUpsell()

    val streamerTooltips =
        streamerConfig.switchMap {
            streamerTooltipsUseCase(it)
        }

    // share lets both report branches use one pairing of report data with the extended-report flag
    // taken at report time.
    private val isExtendedReportEnabled =
        reportBroadcasterSubject.withLatestFrom(liveConfig) { reportBroadcastData, liveConfig ->
            reportBroadcastData to liveConfig.extendedReportEnabled
        }
            .share()

    val reportBroadcaster =
        isExtendedReportEnabled
            .filter { (_, extendedReportEnabled) -> extendedReportEnabled }
            .map { (reportBroadcastData, _) -> reportBroadcastData }
            .switchMap { reportData ->
                reportBroadcasterUseCase.report(reportData)
            }

    val showReportReasons =
        isExtendedReportEnabled
            .filter { (_, extendedReportEnabled) -> !extendedReportEnabled }
            .map { it.first }

    val isViewerExtendedEndScreenEnabled =
        liveConfig.map { it.extendedEndScreen.isEnabled }

    val isBattlesCooldownPlacementEnabled =
        isSubscriptionsEnabled
            .switchIfTrue {
                streamerSubscriptionConfig.map { it.cooldownPlacementEnabled }
            }
            .switchIfTrue { isViewer }
            .distinctUntilChanged()

    // A null subscriber status counts as not subscribed.
    val isSubscribedToLeftStreamer: Observable<Boolean> =
        isBattlesCooldownPlacementEnabled.switchIfTrue {
            battleOption.switchIfDefinedOrElseEmpty { battle ->
                subscriptionsRepository.subscriberStatus(battle.leftStreamer.userId)
            }
                .map { it?.subscribed == true }
        }

    val isSubscribedToRightStreamer: Observable<Boolean> =
        isBattlesCooldownPlacementEnabled.switchIfTrue {
            battleOption.switchIfDefinedOrElseEmpty { battle ->
                subscriptionsRepository.subscriberStatus(battle.rightStreamer.userId)
            }
                .map { it?.subscribed == true }
        }

    init {
        addLiveViewBroadcastEventSubscriptionDisposable()

        // Consecutive bundles with the same toString are tracked once.
        disposables += faceTrackSubject
            .distinctUntilChanged { bundle: Bundle -> bundle.toString() }
            .subscribe {
                tracker.track(TrackingEvent.LIVE_FACE_DETECTION_EVENT, it)
            }
    }

    // Per defined battle, this re-emits the cooldown flag whenever either subscription status
    // changes. The cooldown flag starts false.
    var shouldUpdateCooldownButtonState: Observable<Boolean> =
        battleOptionSubject.switchIfDefinedOrElseEmpty {
            Observable.combineLatest(
                isBattleInCooldownSubject.startWith(false),
                isSubscribedToLeftStreamer,
                isSubscribedToRightStreamer
            ) { inCooldown, _, _ -> inCooldown }
        }

    // A new id replaces an earlier lookup. Only inactive results are emitted.
    val isBroadcastInactive =
        isBroadcastLifeSubject.switchMap { broadcastId ->
            videoRepository.getBroadcast(broadcastId)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .map {
                    it.isActive
                }
        }
            .filter { isActive -> !isActive }

    private val topStreamerConfig = liveConfig
        .map { it.topStreamerConfig }
        .replay(1)
        .refCount()

    // broadcastMode is bound to the subject held at construction. Assigning a new subject to this
    // var later does not reach broadcastMode.
    var broadcastModeSubject: BehaviorSubject<BroadcastMode> = BehaviorSubject.createDefault(BroadcastMode.Default)

    // Equal consecutive modes are suppressed, so setting the same mode again does not retrigger
    // dependent streams.
    val broadcastMode = broadcastModeSubject
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    // Diamond milestones are off during battles.
    val diamondMilestone = Observable.combineLatest(liveConfig, broadcastMode) { liveConfig: LiveConfig, mode: BroadcastMode ->
        when (mode) {
            is BroadcastMode.Battle -> false
            else -> liveConfig.diamondMilestoneConfig.enabled
        }
    }.switchIfTrueOrEmpty { broadcastMetadata.ofType(DiamondMilestoneMessage::class.java) }

    internal val isViewer = isBroadcasterSubject.map { isBroadcaster -> !isBroadcaster }.distinctUntilChanged()

    val challengesConfig = configRepository.getChallengesConfig()
        .replay(1)
        .refCount()

    val spotlightConfig: Observable<SnsSpotlightConfig> =
        liveConfig.map { it.spotlightConfig }
            .replay(1)
            .refCount()

    private val streamerSubscriptionConfig: Observable<StreamerSubscriptionConfig> =
        liveConfig.map { it.streamerSubscriptionConfig }
            .replay(1)
            .refCount()

    private val spotlightEnabled =
        spotlightConfig.map { it.isEnabled }
            .replay(1)
            .refCount()

    private val spotlightPillEnabled =
        spotlightConfig.map { it.spotlightPlacementPillEnabled }
            .replay(1)
            .refCount()

    private val spotlightRankSubject = PublishSubject.create<Int>()
    val onSpotlightPillVisible = PublishSubject.create<Boolean>()
    val spotlightRank: Observable<Int> = spotlightRankSubject.hide()
    val newSubscriberAlertSubject = PublishSubject.create<String>()

    private val userMetadata =
        currentStreamerProfile.switchFlowableIfDefinedOrElseEmpty { streamerValue ->
            metadataRepository.userMetadata(streamerValue.tmgUserId)
        }
            .replay(1)
            .refCount()

    val spotlightMessage =
        spotlightEnabled.switchFlowableIfTrueOrEmpty {
            userMetadata.ofType(SpotlightRealtimeMessage::class.java)
        }

    private val alertNameLimit =
        streamerSubscriptionConfig.map { it.subscriberAlertNameLimit }
            .replay(1)
            .refCount()

    // Names longer than the limit are cut and end with an ellipsis. With a limit of 10, the
    // 15-character "abcdefghijklmno" becomes "abcdefghij…". A name exactly at the limit is
    // unchanged, and a negative limit makes take throw IllegalArgumentException.
    val newSubscriberAlert: Observable<String> = newSubscriberAlertSubject.withLatestFrom(
        alertNameLimit
    ) { name, limit ->
        if (name.length > limit) name.take(limit) + "\u2026" else name
    }

    // Visible only when the rank is above 0, the UI has not hidden the pill and the config enables
    // it.
    val spotlightPillVisible = latestAllTrue(
        spotlightRankSubject.map { rank -> rank > 0 },
        onSpotlightPillVisible.startWith(true),
        spotlightPillEnabled
    )

    // A rank of 0 signals that the spotlight message queue should be cleared.
    val spotlightMessageQueueClean = spotlightRankSubject.map { rank -> rank == 0 }.filter { it }.toUnit()

    val challengesLivePlacementVisible =
        challengesConfig.map { it.livePlacementEnabled }
            .switchIfTrue { isViewer }
            .switchIfTrue { broadcastMode.map { mode -> mode is BroadcastMode.Battle } }
            .combineWith(setViewsVisibilitySubject) { placementEnabled, showViews -> placementEnabled && showViews }
            .distinctUntilChanged()

    val challengeLiveViewClicked = PublishSubject.create<Unit>()
    // Clicks while no streamer profile is loaded are dropped.
    val openOtherUserChallenges =
        challengeLiveViewClicked.withLatestFrom(currentStreamerProfile) { _, optionalUserDetails ->
            optionalUserDetails
        }
            .filter { !it.isEmpty() }
            .map { it.get().tmgUserId }

    private val challengesBattlesPlacementVisible =
        challengesConfig.map { it.battlesPlacementEnabled }
            .switchIfTrue { isViewer }
            .distinctUntilChanged()

    val openBattlerChallenges =
        battleChallengesClickedSubject.withLatestFrom(battleOption) { _, battle ->
            battle
        }
            .defined()

    val spotlightRealtimeMessageSubject = PublishSubject.create<RealtimeMessage>()
    val spotlightRealtimeMessage = spotlightRealtimeMessageSubject.withLatestFrom(battleEmpty) { message, _ ->
        message
    }

    // A failed follow lookup yields nothing further. The seeded scan emits an empty state first,
    // then each follow state. Without user details the state is a single empty value.
    private val followStateFromRepository = currentBroadcast.switchMap { option ->
        option.orNull()?.userDetails?.let { userDetails ->
            snsProfileRepository.isFollowing(userDetails.tmgUserId)
                .onErrorResumeNext(
                    Observable.empty()
                )
                .scan(Option.empty<FollowState>()) { _, followState -> followState.toOption() }
        } ?: Observable.just(Option.empty())
    }
    // The follow state exists only for viewers.
    private val followingState = isViewer
        .switchIfTrueOrElseEmptyOption {
            followStateFromRepository
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    // subscriberStatus is declared below and read inside the lambda.
    private val isSubscribedToCurrentStreamer =
        isSubscriptionsEnabled.switchIfTrue {
            subscriberStatus.defined().map { it.subscribed }
        }
            .replay(1)
            .refCount()

    val subscriberStatus =
        currentStreamerProfile.switchIfDefinedOrElseEmptyOption {
            subscriptionsRepository.subscriberStatus(it.tmgUserId)
                .map { status -> status.toOption() }
        }
            .replay(1)
            .refCount()

    val subscriptionTooltipPromptFollowTriggers =
        followingState.filter { !it.isEmpty() && it.get() is FollowState.Following }
            .map { TooltipPromptTrigger.FOLLOW }

    val subscriptionTooltipPromptTriggers = PublishSubject.create<TooltipPromptTrigger>()

    // The snackbar is shown only if the follow state is already known when the tooltip signal
    // arrives.
    val showFavoritesNotificationsSnackbar =
        currentBroadcast.distinctUntilChanged()
            .switchIfDefinedOrElseEmpty {
                notificationsUseCase.getShowFavoriteNotificationsTooltip()
            }
            .withLatestFrom(followingState) { currentBroadcast, followingState ->
                currentBroadcast to followingState
            }
            .filter { (_, followingState) -> !followingState.isEmpty() }
            .map { it.first }

    val hideFavoritesNotificationsSnackbar =
        currentBroadcast.switchIfDefinedOrElseEmpty {
            notificationsUseCase.getHideFavoriteNotificationsTooltip()
        }

    // For each trigger, the prompt waits until the subscription config is enabled, the mode is not
    // a battle and the viewer is not subscribed. firstElement shows it at most once per trigger. A
    // newer trigger drops a pending one, and errors complete quietly.
    val showSubscriptionTooltipPrompt =
        Observable.merge(
            subscriptionTooltipPromptTriggers,
            subscriptionTooltipPromptFollowTriggers
        )
            .switchMapMaybe { trigger ->
                Observable.combineLatest(streamerSubscriptionConfig, broadcastMode) { config, mode ->
                    config.enabled && mode !is BroadcastMode.Battle
                }
                    .switchIfTrueOrEmpty {
                        isSubscribedToCurrentStreamer.filter { !it }.map { trigger }
                    }
                    .onErrorComplete()
                    .firstElement()
            }

    val checkSubscriptionsTooltipPromptTriggers = PublishSubject.create<String>()
    // Tracks each trigger at most once, and only when the viewer is subscribed to the current
    // streamer.
    val trackTooltipPromptInteraction =
        checkSubscriptionsTooltipPromptTriggers
            .switchMapMaybe { trigger ->
                isSubscribedToCurrentStreamer
                    .filter { it }
                    .map { trigger }
                    .firstElement()
            }

    private val onBattleSvCreatedSubject = PublishSubject.create<BattleRemoteSvCreated>()

    // The uid restarts at UID_STREAMER for each broadcast. It moves to the battle surface uid when
    // a surface for this broadcast is created, and returns to UID_STREAMER after a battle is
    // restored.
    private val streamerUid =
        currentBroadcast.switchIfDefinedOrElseEmpty { broadcast ->
            Observable.merge(
                onBattleSvCreatedSubject
                    .filter { it.broadcastId == broadcast.objectId }
                    .map { it.uid },
                onRestoreBroadcastAfterBattle.map { VideoStreamer.UID_STREAMER }
            )
                .startWith(VideoStreamer.UID_STREAMER)
        }

    // Surfaces created for other broadcasts are the battle opponent. Each one is paired with the
    // current HD config flag.
    private val enableBattleOpponentStreamInHd =
        currentBroadcast.switchIfDefinedOrElseEmpty { broadcast ->
            onBattleSvCreatedSubject
                .filter { it.broadcastId != broadcast.objectId }
                .switchMap { created -> isHdStreamEnabled.map { enabled -> Pair(created.uid, enabled) } }
        }

    private val onNewSubscriberSubject = PublishSubject.create<Unit>()

    // Only the first new subscriber is counted; it turns the flag true when the repository
    // reported none.
    private val isStreamerHasSubscribers =
        isSubscriptionsEnabled.switchIfTrue {
            subscriptionsRepository.hasSubscribers()
                .mergeWith(onNewSubscriberSubject.take(1).map { true })
        }

    private val hdStreamConfig =
        streamerSubscriptionConfig.map { it.hdStreamConfig }
            .replay(1)
            .refCount()

    private val isHdStreamEnabled =
        isSubscriptionsEnabled.switchIfTrue {
            hdStreamConfig.map { it.enabled }
        }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    // This value is read only when the current broadcast emits, so changing it does not take
    // effect until the broadcast changes again.
    private val savedIsDualStreamModeEnabled = AtomicBoolean(false)

    private val isDualStreamModeEnabled =
        isBroadcasterSubject.switchIfTrueOrEmpty {
            currentBroadcast.switchIfDefinedOrElseEmpty {
                // This is a snapshot of the saved flag at switch time, not a live stream.
                Observable.just(savedIsDualStreamModeEnabled.get())
            }
        }

    // combineLatest waits for all five sources. The surface source starts with Unit so it never
    // blocks, and each new local surface re-emits the current mode. Dual stream is on only when it
    // is enabled and the streamer has subscribers.
    val enableDualStreamMode: Observable<DualStreamMode> = Observable.combineLatest(
        isDualStreamModeEnabled,
        isStreamerHasSubscribers,
        localSurfaceCreatedSubject.toUnit().startWith(Unit),
        liveConfig.map { it.videoProfile },
        hdStreamConfig.map { it.videoProfile }
    ) { dualStreamEnabled, hasSubscribers, _, defaultProfile, hdProfile ->
        DualStreamMode(dualStreamEnabled && hasSubscribers, defaultProfile, hdProfile)
    }

    private val toggleHdStreamQualitySubject = PublishSubject.create<Boolean>()

    val isHdStreamQualityToggleVisible =
        isBroadcasterSubject.switchIfFalseOrElseEmpty {
            Observable.combineLatest(hdStreamFeatureEnabledSubject, isHdStreamEnabled) { featureEnabled, configEnabled ->
                featureEnabled && configEnabled
            }
                .switchIfTrue { isViewer }
        }

    // Each toggle is paired with the subscription status at that moment. Toggles before the status
    // is known are dropped.
    private val toggleHdStreamQuality =
        toggleHdStreamQualitySubject.withLatestFrom(isSubscribedToCurrentStreamer) { isEnabled, isSubscriber ->
            Pair(isEnabled, isSubscriber)
        }
            .replay(1)
            .refCount()

    // Only subscribers' toggles change the HD state, and only while a streamer profile is defined.
    private val isHdEnabled =
        toggleHdStreamQuality
            .filter { (_, isSubscriber) -> isSubscriber }
            .map { (isEnabled, _) -> isEnabled }
            .switchMap { isEnabled ->
                currentStreamerProfile.switchIfDefinedOrElseEmpty {
                    Observable.just(isEnabled)
                }
            }
            .replay(1)
            .refCount()

    // Non-subscribers who toggle HD are sent to subscribe.
    val subscribeToWatchInHd =
        toggleHdStreamQuality
            .filter { (_, isSubscriber) -> !isSubscriber }
            .toUnit()

    // Each remote uid is paired with whether HD applies: config, broadcast feature and
    // subscription must all hold.
    private val isHdEnabledForViewer =
        isBroadcasterSubject.switchIfFalseOrElseEmpty {
            Observable.combineLatest(isHdStreamEnabled, hdStreamFeatureEnabledSubject, streamerUid) { configEnabled, featureEnabled, uid ->
                Pair(uid, configEnabled && featureEnabled)
            }
                .switchMap { (uid, enabled) ->
                    isSubscribedToCurrentStreamer.map { subscribed -> Pair(uid, enabled && subscribed) }
                }
                .replay(1)
                .refCount()
        }

    val hdStreamQualityEnabled = isHdEnabledForViewer.map { it.second }

    // HD maps to the HIGH stream type and otherwise to LOW, per uid. This is active only while the
    // HD config is enabled.
    val remoteVideoStreamType =
        isHdStreamEnabled.switchIfTrueOrEmpty {
            Observable.merge(enableBattleOpponentStreamInHd, isHdEnabledForViewer)
                .map { (uid, hd) ->
                    Pair(uid, if (hd) VideoStreamer.StreamType.HIGH else VideoStreamer.StreamType.LOW)
                }
        }

    val hdStreamEnabledToast = isHdEnabled

    private val videoEvents =
        BehaviorSubject.createDefault<Option<RxVideoEvents>>(Option.empty())

    // A null role is reported as Unknown.
    private val clientRole =
        videoEvents.switchIfDefinedOrElseEmpty { events -> events.clientRole }
            .map { role -> if (role != null) role else ClientRole.Unknown }
            .replay(1)
            .refCount()

    private val subscribeSelectedSubject = PublishSubject.create<Pair<String, String>>()

    // Explicit subscribe selections and HD upsell taps share one path; the upsell carries an empty
    // selection. throttleFirst lets through only the first tap in each 500 ms window: taps at 0,
    // 200 and 600 ms pass at 0 and 600. Broadcasters are excluded, and nothing passes until a
    // client role and a streamer profile are known.
    val navigateToSubscribePurchase =
        Observable.merge(
            subscribeSelectedSubject.map { it.toOption() },
            subscribeToWatchInHd.map { Option.empty<Pair<String, String>>() }
        )
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .withLatestFrom(clientRole) { selection, role -> Pair(selection, role) }
            .filter { (_, role) -> role != ClientRole.Broadcaster }
            .map { (selection, _) -> selection }
            .withLatestFrom(currentStreamerProfile.defined()) { selection, profile -> Pair(selection, profile) }

    // A broadcaster selecting subscribe gets this notice instead of navigation.
    val showFeatureNotAvailableWhileBroadcasting =
        subscribeSelectedSubject.withLatestFrom(clientRole) { _, role -> role }
            .filter { it == ClientRole.Broadcaster }
            .toUnit()

    val isStreamerSubscriptionEntryEnabled: Observable<Boolean> =
        isSubscriptionsEnabled.switchIfTrue {
            streamerSubscriptionConfig.map { it.inStreamPlacementEnabled }
        }
            .distinctUntilChanged()

    val streamPromptManagerConfig =
        liveConfig.map { it.streamPromptManagerConfig }
            .distinctUntilChanged()

    val showSubscribeView =
        isStreamerSubscriptionEntryEnabled.switchIfTrueOrElseEmptyOption {
            isViewer.switchIfTrueOrElseEmptyOption {
                isSubscribedToCurrentStreamer.map { !it }
            }
        }

    private val streamerVideoViewConfigCache = SingleItemCache<Any>()

    private val rsvpClicked = PublishSubject.create<Unit>()

    private val rsvpBadgeConfig =
        liveConfig.map { it.rsvpBadgeConfig }
            .replay(1)
            .refCount()

    // Starts hidden, and any error hides the badge.
    val isRsvpBadgeVisible =
        Observable.combineLatest(rsvpBadgeConfig, currentStreamerProfile) { config, profile ->
            config.enabled && !profile.isEmpty()
        }
            .onErrorReturnItem(false)
            .startWith(false)

    val rsvpBadgeImageUrl =
        rsvpBadgeConfig.filter { it.enabled }
            .map { it.imageUrl }

    val showRsvpInfoUrl =
        rsvpClicked.switchMap { rsvpBadgeConfig }
            .filter { it.enabled }
            .switchMap { config ->
                currentStreamerProfile.switchIfDefinedOrElseEmpty {
                    Observable.just(config.infoUrl)
                }
            }

    // scan(false) emits the seed false on subscription, and each toggle then flips it: false,
    // true, false, true. Values are dropped while no broadcast is loaded.
    val toggleSubOnlyChat =
        isSubscriptionsEnabled.switchIfTrueOrEmpty {
            toggleSubscriberOnlyChatSubject
                .scan(false) { enabled, _ -> !enabled }
                .withLatestFrom(currentBroadcast) { enabled, broadcast -> Pair(enabled, broadcast) }
                .filter { (_, broadcast) -> !broadcast.isEmpty() }
                .switchMap { (enabled, _) -> Observable.just(enabled) }
                .replay(1)
                .refCount()
        }

    // Sub-only chat defaults to on for a loaded broadcast outside battle mode. Manual toggles
    // merge in, and the next broadcast or mode emission overrides them.
    val isSubOnlyChatEnabled =
        isSubscriptionsEnabled.switchIfTrue {
            Observable.combineLatest(currentBroadcast.defined(), broadcastMode) { _: SnsVideo, mode: BroadcastMode ->
                mode !is BroadcastMode.Battle
            }
                .mergeWith(toggleSubOnlyChat)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
        }

    // Only the first battles config is used.
    val isBattleTopFansListEnabled =
        battlesConfig.map { it.topFansListEnabled }
            .take(1)

    // Emits only once chatSubject holds a value.
    val chatTypeChangedMessage =
        isSubscriptionsEnabled.switchIfTrueOrEmpty {
            chatSubject.switchIfDefinedOrElseEmpty { isSubOnlyChatEnabled }
        }

    // Each fetch restarts the inventory load. Identical consecutive inventories are skipped, and
    // an error yields an empty list.
    val gesturesProductsFlowable =
        fetchGesturesProductsSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMapFlowable {
                inventoryRepository.getUserInventory()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .distinctUntilChanged()
                    .doOnNext { onUserInventoryLoaded(it) }
                    .map { getGesturesProducts(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(mutableListOf())
            }

    @JvmField
    val showInStreamSubscribeButtonAnimation = inStreamSubscribeButtonAnimationUseCase.getShowAnimation()

    @JvmField
    val showBattlesCooldownSubscribeButtonAnimation = battlesCooldownSubscribeButtonAnimationUseCase.getShowAnimation()

    private val contestantJoinedSubject = PublishSubject.create<Unit>()
    // A contestant joining in NextGuest or NextDate mode forces the front camera. Other modes emit
    // false.
    val shouldForceSwitchStreamerCameraToFront: Observable<Boolean> =
        broadcastMode.switchMap { mode ->
            when (mode) {
                is BroadcastMode.NextGuest,
                is BroadcastMode.NextDate -> contestantJoinedSubject.map { true }
                else -> Observable.just(false)
            }
        }.distinctUntilChanged()

}
