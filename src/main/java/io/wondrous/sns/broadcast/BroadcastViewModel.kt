/*
 * Runs the live broadcast screen for both the streamer and viewers. It loads a broadcast with its
 * metadata features and opens realtime channels for broadcast updates, likes, favorites, diamonds,
 * bouncer privileges, top fans, the viewer, free gifts and socket metadata, then turns their
 * events into LiveData and Observables for the UI. UI actions come in through public methods that
 * push into Subjects, and reactive chains built during construction combine them with remote
 * config (liveConfig, battlesConfig, streamerSubscriptionConfig and others) to derive mute,
 * battle, HD stream, subscription, tag, spotlight and overflow menu state. subscribeToBroadcast
 * opens the per broadcast channels in subscriptionDisposables, which unsubscribe clears, while
 * work for the whole screen lives in disposables. Shared mutable state, including the features
 * list, broadcastModeSubject, the next date ids, the paging cursor and the live view tracking
 * events, is read and written from these callbacks.
 */
package io.wondrous.sns.broadcast

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.toLiveData
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.event.AudioStateEvent
import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.util.OptionalBoolean
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import com.meetme.utils.rxjava.combineWith
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.emit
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
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.NextBroadcastReason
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
import io.wondrous.sns.broadcast.video.RxVideoEvents
import io.wondrous.sns.challenges.main.data.UserInfo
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
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.ChallengesConfig
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.GoalsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveFaceDetectionConfig
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.RsvpBadgeConfig
import io.wondrous.sns.data.config.SnsHeartIcon
import io.wondrous.sns.data.config.SpotlightConfig
import io.wondrous.sns.data.config.StreamTaggingConfig
import io.wondrous.sns.data.config.TopStreamerConfig
import io.wondrous.sns.data.config.ViewerStreamingConfig
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastEnd
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.exception.UnauthorizedException
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.economy.FaceUnityHelper
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsBroadcastPermissions
import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsDiamond
import io.wondrous.sns.data.model.SnsFavorite
import io.wondrous.sns.data.model.SnsLike
import io.wondrous.sns.data.model.SnsTopFansList
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.SnsFreeGift
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.battles.BattlesMessage
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsBattlesFeature
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.diamondMilestone.DiamondMilestoneMessage
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.goals.SnsGoalsFeature
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.multiguest.metadata.SnsMultiGuestFeature
import io.wondrous.sns.data.model.newGifterBonus.NewGifterBonusMessage
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.realtime.NextDateAcceptedDateMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantEndMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateEndedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateQueueUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateStartedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateUpdatedMessage
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage
import io.wondrous.sns.data.model.polls.Action
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.model.polls.PollUpdateMessage
import io.wondrous.sns.data.model.polls.SnsPollsFeature
import io.wondrous.sns.data.model.spotlight.SnsSpotlightFeature
import io.wondrous.sns.data.model.spotlight.SpotlightRankChangedMessage
import io.wondrous.sns.data.model.spotlight.SpotlightRealtimeMessage
import io.wondrous.sns.data.model.spotlight.SpotlightScoreIncreasedMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videofeatures.SnsHdStreamVideoFeature
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import io.wondrous.sns.data.rx.BroadcastViewResult
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.data.rx.SingleSubscriber
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.feed2.BattleSide
import io.wondrous.sns.gifts.SendGuestGiftParams
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerFirstGiftCooldownUseCase
import io.wondrous.sns.model.UserWarningAcknowledgeData
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.preference.StringListPreference
import io.wondrous.sns.repo.Cache
import io.wondrous.sns.repo.SingleItemCache
import io.wondrous.sns.subscriptions.SubscriberHdStreamPreference
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.SnsFaceUnityAIDownloadManager
import io.wondrous.sns.util.extensions.isNewItemAdded
import io.wondrous.sns.util.rx.ErrorSafeConsumer
import java.util.ArrayDeque
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.JvmField
import sns.collections.orEmpty
import sns.live.subs.data.StreamPromptConfig
import sns.live.subs.data.StreamerSubsHdStreamConfig
import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.SubscriberStatus
import sns.live.subs.data.SubscriptionsRepository
import sns.live.subs.nav.SubscriptionParams
import sns.option.Option
import sns.option.toOption
import sns.tags.data.SnsTagsRepository
import sns.tags.data.TagsSource
import sns.tags.data.model.Tag
import sns.tags.data.model.Tags
import sns.vip.data.SnsVipBadgeSettings
import sns.vip.notification.VipUpgradeNotificationUseCase
import sns.vip.upsell.VipUpsellDialogUseCase
import tmg.broadcast.model.ClientRole
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.util.SnsClock
import io.reactivex.observers.DisposableCompletableObserver
import unnamed.DeferredSource
import unnamed.FaceUnityRenderer
import io.reactivex.Maybe
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import unnamed.StringUtils3
import io.reactivex.subjects.Subject
import io.reactivex.Completable

/**
 * View model holding the business logic and data repositories of a broadcast.
 *
 * View model for the broadcast screen. Most shared streams use replay(1).refCount, so late
 * subscribers get the latest value and the upstream stays connected only while something
 * subscribes.
 */
@Suppress("MemberVisibilityCanBePrivate", "PrivatePropertyName")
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
    private val snsClock: SnsClock,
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

    // Contestant currently on the date. Love meter updates pass only for this participant, and a
    // contestant end message clears it only when both the game id and this user id match.
    private var currentNextDateParticipantId: String? = null
    // Game id that next date realtime messages must match. It is set from a fetched or updated
    // feature and from NEXT_DATE_GAME_STARTED, and resetNextDateStoredData clears it to null.
    private var currentNextDateGameId: String? = null

    // Copied from the first live config only. setPollEnabled can overwrite it afterwards.
    private var isPollEnabled: Boolean = false
    /**
     * Holds at most one Disposable reference at a time and is null when none has been assigned.
     *
     * This stays non-null only while a page fetch is running, and it gates further fetches.
     */
    private var broadcastsFetchDisposable: Disposable? = null
    // Paging cursor for swipe loading. setBroadcastValues seeds it with "0" when the score is
    // empty, and each fetched page replaces it with that page's next score. A null or empty value
    // stops onPageSwipe from fetching more, and a failed fetch sets it to null.
    private var currentPageScore: String? = null
    // Pending face detection tracking timer. Each new event disposes the old one, so only the last
    // event inside one interval gets tracked.
    private var faceEventTimer: Disposable? = null
    // Repeating timer that re-tracks the ongoing end event every 10 seconds. It is replaced each
    // time a start event is initialised and disposed in onCleared.
    private var liveViewBroadcastEndEventRefreshDisposable: Disposable? = null
    // These flags are copied from the first live config in init and can be overwritten by their
    // setters; later config emissions don't reach them.
    private var isBackgroundPauseEnabled: Boolean = false
    private var isReportConfirmationEnabled: Boolean = false
    private var isTabbedAccountRechargeEnabled: Boolean = false
    private var isTopFansInMultiGuestEnabled: Boolean = false
    // Filters passed to every swipe page request. The discover nearby categories send a copy with
    // the nearby marquee location instead.
    private var searchFilters: SnsSearchFilters? = null
    // Last stream description seen. checkIfStreamDescriptionChanged fires its event only when the
    // text differs from this, and setStreamDescription updates it without firing.
    private var streamDescriptionValue: String? = null

    // Filled by the guidelines request started in init. It stays null if that request fails,
    // because its error handler does nothing.
    var guidelineUrl: String? = null
        private set
    // Taken from the first live config's videoProfile unless setBroadcasterVideoEncoderConfig
    // replaces it.
    var broadcasterVideoEncoderConfig: String? = null
        private set
    // Single-use value: consumeVideoChangeReason returns it and resets it to null, so a second
    // read gives null.
    private var lastVideoChangeReason: String? = null
    var broadcastTransitionContext: String? = null
        private set
    // Loaded from the first live config; 0 until then.
    private var loadingScreenDelayInMillis: Long = 0L
    // Picks the repository listing that getNewStreamsFromApi pages through. Null counts as
    // "browse", and "contest_leaderboards" pages through the contest leaderboard instead.
    var broadcastSource: String? = null
        private set
    // Second half of the discover listing key; null counts as "new".
    var broadcastCategory: String? = null
        private set
    // Loaded from the first live config's goals settings, 0 until then.
    var goalsAutoHideDuration: Int = 0
        private set
    /**
     * The start event, end event and correlation info are separate nullable fields, so any
     * combination of them may be null at once. Code that uses one must not assume the others are
     * set.
     *
     * This is set only once the profile wait for a start event has finished.
     */
    private var liveViewBroadcastStartEvent: SnsEventLiveViewBroadcast? = null
    // Built from the start event by convertToLiveViewBroadcastEndEvent and tracked as ongoing
    // every 10 seconds. trackLiveViewBroadcastEndEvent sends the final one and clears it.
    private var liveViewBroadcastEndEvent: SnsEventLiveViewBroadcastEnd? = null
    // Taken from the start event after the profile wait and kept across swipes, so start events
    // rebuilt in updateLiveViewBroadcastStartEventOnSwipeNext reuse it.
    private var liveViewBroadcastEventCorrelationInfo: SnsEventCorrelationInfo? = null

    // False until the first live config arrives. checkBouncers and subscribeToBroadcast read it at
    // call time, so a call made before that skips bouncer work.
    private var bouncersEnabled: Boolean = false
    // Gates swipe paging for every source except contest leaderboards.
    private var broadcastSwipleMultiplePagesEnabled: Boolean = false
    // Sent with the edit description event; null before the first live config.
    private var descriptionMaxLength: Int? = null
    private var firstTimeBuyerEnabled: Boolean = false
    private var goalsEnabled: Boolean = false
    // Cache used by the heartbeatConfig getter. Set from the first live config, or by the getter
    // itself on a later emission.
    private var heartbeatConfigValue: HeartbeatConfig? = null
    // Read once when subscribeToBroadcast runs: the top fans channel opens only if it is already
    // true at that moment.
    var isTopFansInStreamEnabled: Boolean = false
    // Gates swipe paging for the "contest_leaderboards" source; loaded from the first leaderboard
    // config.
    private var swipeLiveContestLeaderboardEnabled: Boolean = false
    // Null until the first live config. checkBroadcastPermissionsForViewerBroadcasting and
    // viewerVideoEncoderConfiguration dereference it with !!, so they must run after that config
    // has arrived.
    private var viewerStreamingConfig: ViewerStreamingConfig? = null

    // Set by checkBouncers(): TRUE when the current user has no bouncers yet
    @JvmField
    var shouldShowBouncerEducationOnNextBlock: OptionalBoolean = OptionalBoolean.DEFAULT

    // Fed by setBattle. battleOption, battleDefined, battleEmpty and the cooldown button state all
    // derive from it.
    private val battleOptionSubject: Subject<Option<SnsBattle>> = PublishSubject.create()
    // Cooldown flag from isBattleInCooldown. shouldUpdateCooldownButtonState starts it as false.
    private val isBattleInCooldownSubject: Subject<Boolean> = PublishSubject.create()
    // Leave events for the left battler. leftStreamerMuteVisible combines this with combineLatest,
    // so that icon emits nothing until this subject has fired at least once.
    private val leftStreamerLeaveBattleSubject: Subject<Unit> = PublishSubject.create()
    // Leave events for the right battler. Like the left one, rightStreamerMuteVisible emits
    // nothing until this has fired once.
    private val rightStreamerLeaveBattleSubject: Subject<Unit> = PublishSubject.create()

    // Public so callers can set the bouncer status for the broadcast; bouncerStatusForBroadcast
    // exposes it read-only.
    val broadcastBouncerStatus = MutableLiveData<OptionalBoolean>()
    // Set by fetchBroadcast on success. fetchedBroadcast maps each new pair into the features list
    // and the video.
    private val broadcastFeaturePair = MutableLiveData<Pair<SnsVideo, List<SnsBroadcastFeature>>>()
    // Latest likes from the likes channel.
    private val broadcastLikesLiveData = MutableLiveData<SnsLike>()
    /**
     * Tracks the most recent diamond from socket data that was sent to the current broadcaster
     */
    private val broadcasterDiamondData = MutableLiveData<SnsDiamond>()
    // Set on a bouncer CREATE event. isBouncerLiveData follows it and turns true for any created
    // bouncer.
    private val createdBouncerLiveData = MutableLiveData<SnsBouncer>()
    /**
     * Tracks the most recent diamond received from socket data
     */
    private val diamondData = MutableLiveData<Int>()
    // Bundles pushed here are tracked as face detection events, skipping one whose toString equals
    // the previous bundle's.
    val faceTrackSubject = PublishSubject.create<Bundle>()
    /**
     * Tracks the favorites metadata from socket data
     */
    private val favoriteData = MutableLiveData<SnsFavorite>()
    // Features of the loaded broadcast. fetchedBroadcast rebuilds it for each new pair, but only
    // while that LiveData is observed. removeFeature trims it, and viewBroadcast and
    // battleFeatureBroadcastId read it.
    private val features = arrayListOf<SnsBroadcastFeature>()
    // Errors from fetchBroadcast other than UnauthorizedException.
    private val fetchedBroadcastErrorLiveData = MutableLiveData<Throwable>()
    /**
     * Tracks the free gift data from socket data
     */
    private val freeGift = MutableLiveData<Any>()
    // True when sendFreeGift completes, false when it fails.
    private val freeGiftSentLiveData = MutableLiveData<Boolean>()
    // Each emission re-reads the gifts flag for viewerTipGiftsEnabled.
    private val generateViewerTipSubject: Subject<Unit> = PublishSubject.create()
    // Each emission starts a new inventory and gesture products load in gesturesProductsFlowable.
    private val fetchGesturesProductsSubject: Subject<Unit> = PublishSubject.create()
    // Holds a goals feature applied by viewBroadcast while goals are enabled; endGoal sets it to
    // null.
    private val goalLiveData = MutableLiveData<SnsGoalsFeature?>()
    // Seconds left before the viewer may stream again, from
    // checkBroadcastPermissionsForViewerBroadcasting.
    private val guestStreamCooldown = MutableLiveData<Any>()
    private val heartIconLiveData = MutableLiveData<SnsHeartIcon>()
    // Bonus messages that passed the gifter bonus config check in onPrivateBroadcastMetadata.
    private val newGifterBonusSubject: Subject<NewGifterBonusMessage> = PublishSubject.create()
    // True after a CREATE event. An UPDATE then sets it to the opposite of isDeleted, and a DELETE
    // sets it to false.
    private val isBouncerLiveData = MediatorLiveData<Boolean>()
    // True once viewBroadcast has initialised a next date feature. While it is true,
    // fetchedBroadcast initialises a newly fetched next date feature right away.
    // resetNextDateStoredData sets it back to false with postValue, so that reset lands on a later
    // main loop pass.
    private val isNextDateInitialised = MutableLiveData<Boolean>()
    // Warning currently shown. Null means none is shown, and sendNextUserWarning takes the next
    // one from the queue only while this is null.
    private val lastUserWarning = MutableLiveData<SnsUserWarning>()
    // Fires when a local video surface is created. mirrorStatus waits for it, and
    // enableDualStreamMode re-emits on each one.
    private val localSurfaceCreatedSubject: Subject<Any> = PublishSubject.create()
    private val magicMenuButtonEnabledLiveData = MutableLiveData<Boolean>()
    private val magicMenuConfigLiveData = MutableLiveData<MagicMenuConfig>()
    // Direct local audio mute values. They pass into localeAudioStreamMuted unchanged.
    private val muteLocaleAudioStreamSubject = PublishSubject.create<Boolean>()
    // Pairs from onUserMuteAudio. The chains read the first value as whether the event belongs to
    // the streamer and the second as the muted state. Being a BehaviorSubject, it hands the last
    // pair to each new subscriber.
    private val muteUserEventSubject: Subject<Pair<Boolean, Boolean>> = BehaviorSubject.create()
    // Reasons for moving to the next broadcast; nextBroadcastEvent pairs each with the auto-next
    // flag.
    private val nextBroadcastReasonSubject = PublishSubject.create<NextBroadcastReason>()

    // The next date LiveData below each hold the latest message of one kind that passed the game
    // id check in onGeneralBroadcastMetadata.
    private val nextDateAcceptedDateMessageLiveData = MutableLiveData<NextDateAcceptedDateMessage?>()
    private val nextDateContestantEndMessageLiveData = MutableLiveData<NextDateContestantEndMessage?>()
    private val nextDateContestantStartMessageLiveData = MutableLiveData<NextDateContestantStartMessage?>()
    // Set to null when the game ends, so observers receive the end as a null value rather than the
    // message itself.
    private val nextDateEndedMessageLiveData = MutableLiveData<NextDateEndedMessage?>()
    private val nextDateLoveMeterUpdatedMessageLiveData = MutableLiveData<NextDateLoveMeterUpdatedMessage?>()
    // Feature set by initNextDateFeature; null when a fetched broadcast has no active next date
    // feature.
    private val nextDateMetadataLiveData = MutableLiveData<SnsNextDateFeature?>()
    private val nextDateQueueUpdatedMessageLiveData = MutableLiveData<NextDateQueueUpdatedMessage?>()
    private val nextDateStartedMessageLiveData = MutableLiveData<NextDateStartedMessage?>()
    private val nextDateUpdatedMessageLiveData = MutableLiveData<NextDateUpdatedMessage?>()

    // Resets streamerUid to the streamer uid and replays the restored mute status after a battle.
    private val onRestoreBroadcastAfterBattle: Subject<Unit> = PublishSubject.create()
    // Guest gift requests from sendGuestGift; sendGuestResponse sends them.
    private val onSendGuestGift: Subject<SendGuestGiftParams> = PublishSubject.create()
    // Polls from created and voted realtime messages and from viewBroadcast. Each one is zipped
    // with a point value lookup in init before it becomes the poll mode.
    private val pollUpdatedEvent: Subject<Poll> = PublishSubject.create()
    // Each page of broadcasts loaded by onPageSwipe; a failed fetch delivers an empty list.
    private val refreshedBroadcasts = MutableLiveData<List<SnsVideo>>()
    // Reports from reportBroadcaster. isExtendedReportEnabled decides where each one goes.
    private val reportBroadcasterSubject = PublishSubject.create<ReportBroadcastData>()
    // Whether to show the rewarded video tooltip, from shouldShowInitializedVideoTooltip.
    private val rewardedVideoTooltipLiveData = MutableLiveData<Any>()
    // Broadcast permissions for the viewer streaming guidelines.
    // checkBroadcastPermissionsForViewerBroadcasting re-posts the held value when guidelines are
    // disabled.
    private val showContentGuidelinesForViewerLiveData = MutableLiveData<Any>()
    private val showDiamondViewSubject = PublishSubject.create<Unit>()
    // Holds a LiveDataEvent carrying the description max length.
    private val showEditDescriptionLiveData = MutableLiveData<Any>()
    // Profile events shown in the host app or as a mini profile, as chosen by showProfile.
    private val showHostAppProfileLiveData = MutableLiveData<Any>()
    private val showMiniProfileLiveData = MutableLiveData<Any>()
    // VIP button clicks; each one starts a VIP badge settings fetch.
    private val showVipSettingsSubject = PublishSubject.create<Boolean>()
    // Fires with the broadcast when its stream description text changes.
    private val streamDescriptionChangedLiveData = MutableLiveData<Any>()
    private val streamerEffectsClickedSubject = PublishSubject.create<Unit>()
    private val streamerSettingsClickedSubject = PublishSubject.create<Unit>()
    // Emitted on each subscribeToBroadcast call, which restarts the streamer overflow config
    // chain.
    private val subscribedToBroadcast = PublishSubject.create<Unit>()
    /**
     * Emits the current tags of the stream
     */
    private val tagsSelectedStreamSubject = BehaviorSubject.create<List<Tag>>()
    // Skips a tag list equal to the one before it.
    private val tagsDistinctSelectedStream = tagsSelectedStreamSubject.distinctUntilChanged()
    // Broadcasts whose tags were clicked; filteredTags resolves their tags.
    private val tagsStreamerClick = PublishSubject.create<SnsVideo>()
    // Toggle requests. Only the first value is used as is; every later one just flips the state in
    // localeAudioStreamMuted.
    private val toggleMuteSubject = PublishSubject.create<Boolean>()
    // true when the viewer overflow menu opens and false when it closes. Only true values mark the
    // menu as shown.
    private val toggleViewerOverflowMenuSubject = PublishSubject.create<Boolean>()
    // Shows or hides battle views; starts as true in showViewsForBattles.
    private val toggleViewsForBattles = PublishSubject.create<Boolean>()
    // Top fans page from fetchTopFans, or an empty list when the request fails.
    private val topFansLiveData = MutableLiveData<List<SnsTopFan>>()
    /**
     * Tracks the current broadcaster's top three fans from socket data
     */
    private val topThreeFans = MutableLiveData<SnsTopFansList>()
    // Fired when fetchBroadcast fails with UnauthorizedException.
    val unauthorizedLiveData = SingleEventLiveData<Void>()
    // (broadcast id, description) pairs; showEditDescriptionError sends each one to the server.
    private val updateDescriptionSubject = PublishSubject.create<Pair<String, String>>()
    // First-in first-out queue of warnings waiting to be shown. Fetched and moderation warnings
    // both join it.
    private val userWarningsQueue = LinkedList<SnsUserWarning>()
    // Latest broadcast from the realtime channel. subscribeToBroadcast compares its objectId to
    // skip subscribing to the same broadcast twice.
    private val videoData = MutableLiveData<SnsVideo>()
    private val viewerData = MutableLiveData<Int>()
    // Picks between the battle and the normal viewer overflow menu. Set by setBattle and
    // battleIsSameException, and read by the overflow menu chains.
    val viewerMenuIsBattleLiveData = MediatorLiveData<Boolean>()
    // Result of viewBroadcast or of the viewer channel, success or failure.
    private val viewerResponseLiveData = MutableLiveData<Any>()
    // Result of the last face detection event; DEFAULT until one arrives.
    internal var faceDetectOptional: OptionalBoolean = OptionalBoolean.DEFAULT
    /** Initial audio stream mute state. */
    private var initialMuteState: OptionalBoolean = OptionalBoolean.DEFAULT
    private val topStreamerBadgeUrl = MutableLiveData<String>()
    private val topStreamerLearnMoreUrl = MutableLiveData<String>()
    // Default order until the first live config replaces it with the polls streamer buttons.
    var pollsStreamerButtonsOrder: List<String> = LiveVideoButtons.POLLS_STREAMER_BUTTONS_DEFAULT_SORT
    // Per broadcast subscriptions. unsubscribe clears them, and the composite stays usable for the
    // next broadcast. It also holds the live view event subscription added in init, so its size is
    // above zero from construction until the first unsubscribe.
    private val subscriptionDisposables = CompositeDisposable()
    // Start events pushed here wait for the current profile before they are stored and tracked.
    private val liveViewBroadcastEventSubject = PublishSubject.create<SnsEventLiveViewBroadcast>()
    // Id of the broadcast viewBroadcast last started; empty again after unsubscribe.
    private val broadcastLoaded = BehaviorSubject.createDefault<Option<String>>(Option.empty())
    // true for the streamer's own broadcast. isViewer and the broadcaster-only or viewer-only
    // chains derive from it.
    val isBroadcasterSubject = PublishSubject.create<Boolean>()
    // Empty until subscribeToBroadcast. Each realtime broadcast event updates it and unsubscribe
    // empties it. Many chains switch on it, so they restart for each broadcast.
    private val currentBroadcastSubject = BehaviorSubject.createDefault<Option<SnsVideo>>(Option.empty())
    val currentBroadcast: Observable<Option<SnsVideo>> = currentBroadcastSubject
    // Each click flips the sub-only chat state in toggleSubOnlyChat.
    private val toggleSubscriberOnlyChatSubject = PublishSubject.create<Unit>()
    // Chat from subscribeToChat; chatTypeChangedMessage reads it.
    private val chatSubject = BehaviorSubject.createDefault<Option<SnsChat>>(Option.empty())
    // true for the left battler's challenges, false for the right.
    private val battleChallengesClickedSubject = PublishSubject.create<Boolean>()
    // Views visibility flag combined into the mute icon and challenges placement; both treat it as
    // true until set.
    private val setViewsVisibilitySubject = PublishSubject.create<Boolean>()
    private val showLeftBattlerGiftMenuSubject = PublishSubject.create<Unit>()
    private val showRightBattlerGiftMenuSubject = PublishSubject.create<Unit>()
    // Broadcast ids to check; isBroadcastInactive loads each one.
    private val isBroadcastLifeSubject: Subject<String> = PublishSubject.create()
    // Whether the broadcast carries the HD stream feature. A fetched feature or viewBroadcast sets
    // it true, and VIDEO_FEATURE_ENABLED or DISABLED messages for "hdStream" toggle it. It starts
    // as false.
    private val hdStreamFeatureEnabledSubject = BehaviorSubject.createDefault(false)

    // hide() exposes these subjects as plain Observables, so callers can only observe them.
    val showLeftBattlerGiftMenu: Observable<Unit> = showLeftBattlerGiftMenuSubject.hide()
    val showRightBattlerGiftMenu: Observable<Unit> = showRightBattlerGiftMenuSubject.hide()

    // Battles applied by viewBroadcast from a battles feature, and empty options from resetBattle.
    private val setBattleSubject = PublishSubject.create<Option<SnsBattle>>()
    val battle: Observable<Option<SnsBattle>> = setBattleSubject.hide()

    // Starts with an empty option so that withLatestFrom and combineLatest users have a value
    // before any battle is set. replay(1) hands the latest battle to late subscribers.
    val battleOption: Observable<Option<SnsBattle>> = battleOptionSubject
            .hide()
            .startWith(Option.empty<SnsBattle>())
            .replay(1)
            .refCount()

    // Only defined battles, unwrapped; the mute and subscription chains read the battlers' ids
    // from it.
    @JvmField
    val battleDefined = battleOption
            .defined()
            .replay(1)
            .refCount()

    // Emits Unit each time no battle is set, including the initial empty one.
    // spotlightRealtimeMessage only needs it to have emitted once.
    @JvmField
    val battleEmpty = battleOption.filter { it.isEmpty() }.toUnit().replay(1).refCount()

    // Realtime metadata of the current broadcast. It switches to the new broadcast's stream on
    // each change and emits nothing while no broadcast is set. share() lets diamondMilestone
    // subscribers use one connection.
    private val broadcastMetadata =
        currentBroadcast.switchIfDefinedOrElseEmpty { currentBroadcast ->
            metadataRepository.broadcastMetadata(currentBroadcast.objectId)
                .toObservable()
        }
            .share()

    // Streamer details of the current broadcast, wrapped in an option; empty while no broadcast is
    // set.
    internal val currentStreamerProfile = currentBroadcast.map { it.orNull()?.userDetails.toOption() }.replay(1).refCount()

    // Face effects config shared by the magic menu check and streamerVideoViewConfig.
    private var faceUnityConfig = configRepository.faceUnityConfig
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()

    // Compared with the left battler's id to tell which side the current user plays.
    internal val currentUserId = snsProfileRepository.currentUserId()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    // Exceptions passed to onForceVerification, exposed by shouldForceVerification.
    private val forceVerificationSubject = PublishSubject.create<LiveForceVerificationException>()

    private val incompatibleTypeSubject = PublishSubject.create<String>()
    // Each incompatible feature type is mapped through the use case, and getIncompatible exposes
    // the results. flatMap lets several lookups run at once.
    private val incompatibleTypeObservable = incompatibleTypeSubject.flatMap {
        incompatibleFeatureUseCase.execute(it)
    }

    // Remote live config loaded on the io scheduler and shared; replay(1) gives late subscribers
    // the latest config.
    private val liveConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    private val battlesConfig = configRepository.battlesConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    // The feature flag is read once, at construction.
    private val isSubscriptionsActive =
        Observable.just(snsNewFeatures.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS))

    // Combines the feature flag with the remote config's enabled flag. The lambda reads
    // streamerSubscriptionConfig, which is declared further down; that works because the lambda
    // runs at subscription time, after construction has finished.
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

    // Whether per-user mute events are handled. When false, mute events instead drive the
    // broadcast-wide mute icon through broadcastMuteEventFiltered.
    private val isMuteEnabled =
        liveConfig.map { it.muteButtonConfig.enabled }
            .replay(1)
            .refCount()

    // Restarts for each subscribed broadcast and each mode change, then loads the streamer
    // overflow config for that mode. The lambda reads broadcastMode, declared further down, at
    // subscription time. The mute side effects below run only while streamerConfig or
    // streamerSettings is observed.
    private val streamerConfigObservable = subscribedToBroadcast
            .switchMap { broadcastMode }
            .switchMap { mode ->
                streamerButtonsUseCase.getStreamerOverflowConfig(mode).doOnNext { config ->
                    when (mode) {
                        is BroadcastMode.Battle -> {
                            // With the streamer option hidden during a battle, the local audio is
                            // forced unmuted.
                            if (!config.showStreamerOption) {
                                muteLocaleAudioStreamSubject.onNext(false)
                            }
                        }
                        else -> {
                            // With the streamer option hidden outside a battle, the local audio is
                            // forced muted.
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

    // Max tag count sent with each tag list in tagsShow.
    private val maxSelectableTags = streamTaggingConfig
            .map { it.maxSelectableTags }
            .subscribeOn(Schedulers.io())

    // Tags are enabled only when both the STREAM_TAGGING feature flag and the remote tagging
    // config allow them.
    @JvmField
    val tagsEnabled = streamTaggingConfig.map {
        snsNewFeatures.isActive(SnsFeature.STREAM_TAGGING) && it.enabled
    }

    // For a clicked broadcast, keeps the known tags whose id is in that broadcast's streamTags, in
    // the order of allTags. Each click starts its own tags request with flatMap, so the results of
    // overlapping clicks are all delivered.
    private val filteredTags = tagsStreamerClick.flatMap { broadcast ->
        val streamTags = broadcast.streamTags.orEmpty()
        allTags.map { tags -> tags.filter { streamTags.contains(it.id) } }
    }

    // Pairs each tag list with the latest max count. Lists that arrive before the first max count
    // are dropped by withLatestFrom.
    @JvmField
    val tagsShow = filteredTags.withLatestFrom(maxSelectableTags) { tags, max ->
        Pair(tags, max)
    }

    private val viewersOverflowConfig = configRepository.viewersOverflowConfig

    // Sort order of the viewer overflow menu without the "vip" item when the VIP UI is disabled.
    // It is recomputed whenever either config emits.
    private val viewersOverflowConfigDeDuped = Observable.combineLatest(
        viewersOverflowConfig,
        liveConfig
    ) { config, liveConfig ->
        filterOverflowMenuItems(config.sortOrder, liveConfig)
    }
        .subscribeOn(Schedulers.io())
        .share()
    // Same filtering for the battle variant of the viewer overflow menu.
    private val battlesViewerOverflowConfigDeDuped = Observable.combineLatest(
        battlesConfig,
        liveConfig
    ) { config, liveConfig ->
        filterOverflowMenuItems(config.battlesViewersOverflowButtons, liveConfig)
    }
        .subscribeOn(Schedulers.io())
        .share()

    // Looks up the product matching the poll's diamonds per vote. The result only sets the pace of
    // the zip in init; its value is never read.
    private val pointValueOfPoll =
        pollUpdatedEvent.flatMap {
            pollsRepository.getProductByDiamonds(it.diamondsPerVote.toFloat())
                .subscribeOn(Schedulers.io())
                .toObservable()
        }

    init {
        // Zip pairs the nth poll with the nth lookup to finish and keeps the poll, so polls become
        // the broadcast mode in arrival order, each once a lookup has returned. A lookup error
        // reaches the empty error handler and ends this subscription.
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

    // Switches the LiveData source whenever viewerMenuIsBattleLiveData changes, and emits nothing
    // before that LiveData has a value.
    private val viewersOverflowMenuSort: LiveData<List<String>> = viewerMenuIsBattleLiveData.switchMap { isBattleMode ->
        when (isBattleMode) {
            true -> battlesViewerOverflowConfigDeDuped.toLiveDataStream()
            false -> viewersOverflowConfigDeDuped.toLiveDataStream()
        }
    }

    // Reads viewerMenuIsBattleLiveData again to pick which pair of preferences to update. It emits
    // true when the menu icon should draw attention.
    private val viewersOverflowMenuFromUser = viewersOverflowMenuSort.map { sort ->
        when (viewerMenuIsBattleLiveData.value == true) {
            true -> onOverflowMenuUpdate(sort, battlesViewerOverflowMenuItemsPreference, battlesViewerOverflowMenuShownPreference)
            false -> onOverflowMenuUpdate(sort, viewerOverflowMenuItemsPreference, viewerOverflowMenuShownPreference)
        }
    }

    // Only "opened" events pass. Each one marks the matching menu as shown (its button stops
    // pulsing), and this runs only while observed.
    private val viewerOverflowMenuVisibleSubject = toggleViewerOverflowMenuSubject
        .filter { opened -> opened }
        .toLiveDataStream()
        .map {
            // Marks the menu that is open now as shown.
            when (viewerMenuIsBattleLiveData.value == true) {
                true -> battlesViewerOverflowMenuShownPreference.set(true)
                false -> viewerOverflowMenuShownPreference.set(true)
            }
            // false tells viewersOverflowMenuVisible that there is nothing unseen left.
            return@map false
        }

    // Holds the latest value of either source: true from a sort update with unseen items, false
    // once the menu has been opened.
    private val viewersOverflowMenuVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(viewersOverflowMenuFromUser) { value = it }
        addSource(viewerOverflowMenuVisibleSubject) { value = it }
    }

    private val battlesOverflowMenuButtonAnimationEnabledLiveData =
        liveConfig.map { it.isOverflowMenuButtonAnimationEnabled }.toLiveDataStream()

    // Animates only when the config enables it and the menu has unseen items; a null from either
    // source counts as false.
    val viewerOverflowMenuIconAnimationLiveData = CompositeLiveData.zip(
        false,
        battlesOverflowMenuButtonAnimationEnabledLiveData,
        viewersOverflowMenuVisible
    ) { enabled, show ->
        enabled == true && show == true
    }
    val streamerOverflowMenuIconAnimationLiveData = streamerOverflowMenuIconUseCase.streamerOverflowMenuIconAnimation.toLiveDataStream()
    val streamerOverflowIconAnimationEnabledLiveData = streamerOverflowMenuIconUseCase.isOverflowMenuIconAnimationEnabled.toLiveDataStream()

    // These flags read whether the active viewer overflow sort lists the given option, and follow
    // it as it switches between battle and normal menus.
    val isLeaderboardEnabledForViewer = viewersOverflowMenuSort.map { sort ->
        sort.contains(ViewersOverflowConfig.OPTION_LEADERBOARD)
    }

    val isVipSettingsEnabledForViewer = viewersOverflowMenuSort.map { sort ->
        sort.contains(ViewersOverflowConfig.OPTION_VIP_SETTINGS)
    }

    // Each click fetches the VIP badge settings, using default settings when the repository
    // returns null. A new click drops a fetch still running, because of switchMap.
    val showVipSettings = showVipSettingsSubject
        .switchMap {
            profileRepository.getVipBadgeSettings()
                .map { it ?: SnsVipBadgeSettings() }
                .subscribeOn(Schedulers.io())
                .map { LiveDataEvent(it) }
                .toObservable()
        }

    val isConsumablesOverflowMenuItemEnabledForViewer = viewersOverflowMenuSort.map { sort ->
        sort.contains(ViewersOverflowConfig.OPTION_CONSUMABLES)
    }

    // The option must be in the sort and the challenges config must be enabled. challengesConfig
    // is declared further down and is read inside the switchMap lambda, after construction.
    val isChallengesOverflowMenuItemEnabledForViewer = viewersOverflowMenuSort.map { sort ->
        sort.contains(ViewersOverflowConfig.OPTION_CHALLENGES_FEATURE)
    }.switchMap { contains ->
        challengesConfig.map { config ->
            config.enabled && contains
        }.toLiveDataStream()
    }

    init {
        // Any created bouncer marks the current user as a bouncer, whatever the event's value.
        isBouncerLiveData.addSource(createdBouncerLiveData) {
            isBouncerLiveData.value = true
        }
        // Starts as false, so fetchedBroadcast doesn't initialise next date until viewBroadcast
        // has.
        isNextDateInitialised.value = false
    }

    /**
     * Holds the fetched broadcast
     */
    val fetchedBroadcast: LiveData<SnsVideo?> = broadcastFeaturePair.map {
        // The list is rebuilt from scratch for each fetched pair, so features removed earlier come
        // back if the server still reports them.
        features.clear()
        // Tracks whether a next date feature was kept, so the metadata can be cleared when none
        // was.
        var filledDateFeatures = false
        it.second.forEach { feature ->
            val unsupportedAction = feature.unsupportedActionByNetwork(appSpecifics.getAppDefinition()!!.businessId)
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
                // Next date counts only with the NEXT_DATE flag on. Without it the feature falls
                // through to the incompatible check.
                feature is SnsNextDateFeature && snsNewFeatures.isActive(SnsFeature.NEXT_DATE) -> {
                    features.add(feature)
                    // Next date may already be initialised, so initialise this feature now
                    if (isNextDateInitialised.value == true) {
                        initNextDateFeature(feature)
                    }
                    filledDateFeatures = true
                }
                // Next guest features are neither kept nor checked for incompatibility.
                feature is SnsNextGuestFeature -> Unit
                // Multi guest counts only with the MULTI_GUEST flag on; otherwise it falls through
                // to the incompatible check.
                feature is SnsMultiGuestFeature && snsNewFeatures.isActive(SnsFeature.MULTI_GUEST) -> {
                    features.add(feature)
                }
                feature is SnsSpotlightFeature -> {
                    // Publishes the spotlight rank as soon as the broadcast is fetched.
                    spotlightRankSubject.onNext(feature.rank)
                    features.add(feature)
                }
                feature is SnsHdStreamVideoFeature -> {
                    features.add(feature)
                    // Marks the broadcast as HD capable for the viewer quality toggle.
                    hdStreamFeatureEnabledSubject.onNext(true)
                }
                // Reached only by features no earlier case accepted.
                unsupportedAction == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN -> {
                    incompatibleTypeSubject.onNext(feature.type)
                    // An incompatible feature ends the whole mapping. Observers get null instead
                    // of the video, features added so far stay in the list, and later features are
                    // not processed.
                    return@map null
                }
            }
        }

        // No next date feature was kept, so its metadata is cleared.
        if (filledDateFeatures.not()) {
            // No active next date feature in this broadcast
            nextDateMetadataLiveData.value = null
        }

        // The video is the value observers receive.
        it.first
    }

    init {
        // Zip pairs the first value of each config source, and each later pair in order. The magic
        // menu config is posted to its LiveData from the io thread as a side effect.
        disposables += Observable.zip(faceUnityConfig, configRepository.magicMenuConfig) { faceUnityConfig, magicMenuConfig ->
            magicMenuConfigLiveData.postValue(magicMenuConfig)
            // Example: face effects enabled, magic menu enabled and Build.MODEL on the blacklist
            // give false. Any error also ends as false through onErrorReturnItem.
            return@zip faceUnityConfig.enabled && magicMenuConfig.enabled && !faceUnityConfig.blacklistedDevices.contains(Build.MODEL)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(false)
            .subscribe { enabled ->
                magicMenuButtonEnabledLiveData.value = enabled
            }

        // Only the first live config is copied into these plain fields; later config emissions
        // don't reach them.
        disposables += liveConfig
            .observeOn(AndroidSchedulers.mainThread())
            .firstElement()
            .subscribe { config ->
                heartIconLiveData.value = config.heartIcon
                loadingScreenDelayInMillis = config.loadingScreenDelayInMillis
                firstTimeBuyerEnabled = config.firstTimeBuyerEnabled
                isReportConfirmationEnabled = config.reportConfirmationEnabled
                broadcastSwipleMultiplePagesEnabled = config.broadcastSwipeMultiplePages
                bouncersEnabled = config.bouncersConfig.enabled
                heartbeatConfigValue = config.heartbeatConfig
                isTopFansInStreamEnabled = config.topFansConfig.isTopFansInStreamEnabled
                isTopFansInMultiGuestEnabled = config.multiGuestConfig.showTopFansEnabled
                // Needs both the config flag and the TABBED_ACCOUNT_RECHARGE feature flag.
                isTabbedAccountRechargeEnabled = config.tabbedRechargeMenuScreenEnabled &&
                    snsNewFeatures.isActive(SnsFeature.TABBED_ACCOUNT_RECHARGE)
                descriptionMaxLength = config.streamDescriptionConfig.maxLength
                viewerStreamingConfig = config.viewerStreamingConfig
                broadcasterVideoEncoderConfig = config.videoProfile
                isPollEnabled = config.pollsConfig.enabled
                pollsStreamerButtonsOrder = config.pollsConfig.streamerButtons
                goalsAutoHideDuration = config.goalsConfig.autoHideDuration
                isBackgroundPauseEnabled = config.backgroundPausedConfig.enabled
                goalsEnabled = config.goalsConfig.enabled
            }

        // Only the first leaderboard config is read.
        disposables += configRepository.leaderboardConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstElement()
            .subscribe { config ->
                swipeLiveContestLeaderboardEnabled = config.liveConstestsSwipeEnabled
            }

        // appName must be non-null for the guidelines url request.
        disposables += videoRepository.getGuidelinesUrl(appSpecifics.getAppDefinition()!!.appName)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { url -> guidelineUrl = url },
                { }
            )
    }

    // Pairs each next-broadcast reason with the latest auto-next flag. combineLatest waits for
    // both, so a reason that arrives before the config is held and sent once the config arrives.
    // LATEST backpressure keeps only the newest event when the observer lags.
    val nextBroadcastEvent = Observable.combineLatest(
        nextBroadcastReasonSubject.observeOn(Schedulers.io()),
        liveConfig.map { it.isAutoNextEnabled }
    ) { reason, autoNextEnabled ->
        Pair(reason, autoNextEnabled)
    }
        .map { LiveDataEvent(it) }
        .toFlowable(BackpressureStrategy.LATEST)
        .subscribeOn(Schedulers.io())
        .toLiveData()

    // Whether viewers may share the stream, as a LiveData that follows the live config.
    val isViewerSharingEnabled = liveConfig.map { it.isViewerSharingEnabled }.toLiveDataStream()

    // Emits only failures, each wrapped in a LiveDataEvent. A new update cancels one still
    // running, because of switchMapMaybe, and success emits nothing.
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

    // These expose the use case's gift audio and hearts states as LiveData.
    val giftAudioState = streamerSettingsMenuUseCase.giftAudioStatus.toLiveDataStream()

    // Subscribed again on each request by the two chains below.
    private val giftsEnabled = configRepository.economyConfig
        .map { economyConfig -> economyConfig.isGiftsEnabled }

    // Each tip request re-reads whether gifts are enabled and delivers the value on the main
    // thread.
    val viewerTipGiftsEnabled = generateViewerTipSubject
        .switchMap {
            giftsEnabled.observeOn(AndroidSchedulers.mainThread())
        }

    // Each visibility check re-reads whether gifts are enabled; a newer check replaces an older
    // one.
    val showDiamondView: Observable<Boolean> =
        showDiamondViewSubject
            .switchMap {
                giftsEnabled.observeOn(AndroidSchedulers.mainThread())
            }

    val heartsStatus = streamerSettingsMenuUseCase.heartsStatus.toLiveDataStream()

    // Emits the mirror setting only after a local surface exists, and again each time a surface is
    // created.
    val mirrorStatus: Observable<Boolean> = Observable.combineLatest(
        localSurfaceCreatedSubject,
        streamerSettingsMenuUseCase.mirrorStatus
    ) { _: Any, mirror: Boolean -> mirror }

    // Uses the settings order of the latest streamer overflow config. Clicks before any config has
    // arrived are dropped by withLatestFrom.
    val streamerSettings = streamerSettingsClickedSubject
        .withLatestFrom(streamerConfigObservable) { _, config -> config }
        .switchMap {
            streamerSettingsMenuUseCase.getStreamerSettings(it.streamerSettingsSortOrder)
        }
        .toLiveDataStream()

    // Each click reloads the effects list; a new click replaces a load still running.
    val streamerEffects = streamerEffectsClickedSubject
        .switchMap {
            streamerEffectsMenuUseCase.streamerEffects
        }
        .toLiveDataStream()

    // Direct values pass unchanged. Toggles go through scan: the first toggle value seeds the
    // state and each later toggle flips it, whatever its value. Example: toggles true, true, true
    // give true, false, true. The scan keeps its own state, so direct values don't feed back into
    // it.
    private val localeAudioStreamMuted = muteLocaleAudioStreamSubject
        .mergeWith(toggleMuteSubject.scan { muted: Boolean, _: Boolean -> !muted })
        .replay(1)
        .refCount()

    // LiveData view of the local mute state; isLocaleAudioStreamMuted reads its value.
    val localeAudioStreamMuteStatus = localeAudioStreamMuted.toLiveDataStream()

    // With per-user mute off, each mute event's muted flag becomes the broadcast-wide mute, and
    // local mute changes are merged in. Events that arrive before isMuteEnabled has emitted are
    // dropped.
    private val broadcastMuteEventFiltered = muteUserEventSubject
        .withLatestFrom(isMuteEnabled) { event, muteEnabled -> Pair(event, muteEnabled) }
        .filter { (_, muteEnabled) -> !muteEnabled }
        .map { (event, _) -> event.second }
        .mergeWith(localeAudioStreamMuted)

    // withLatestFrom(battleOption) only holds values back until battleOption has emitted, which
    // happens at once because of its startWith.
    private val isBroadcastMuted = broadcastMuteEventFiltered
        .withLatestFrom(battleOption) { muted, _ -> muted }

    // Whether the current user is the left battler: compares their id with the left streamer's
    // user id for each defined battle.
    private val isCurrentUserLeftUserInBattle = Observable.combineLatest(currentUserId, battleDefined) { userId, battle ->
        Pair(userId, battle)
    }
        .map { it.first == it.second.leftStreamer.userId }
        .replay(1)
        .refCount()

    // With per-user mute on, keeps the whole (is streamer, muted) pair for the left and right
    // chains.
    private val userMuteEventFiltered = muteUserEventSubject
        .withLatestFrom(isMuteEnabled) { event, muteEnabled -> Pair(event, muteEnabled) }
        .filter { (_, muteEnabled) -> muteEnabled }
        .map { it.first }
        .replay(1)
        .refCount()

    // Muted flags of events that belong to the streamer.
    private val streamerMuteStopped = userMuteEventFiltered
        .filter { (isStreamer, _) -> isStreamer }
        .map { (_, muted) -> muted }

    // Left side mute: the streamer's own mute events, plus the local audio mute while the current
    // user is the left battler.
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

    // Muted flags of events from anyone but the streamer.
    private val nonStreamerMuteStopped = userMuteEventFiltered
        .filter { (isStreamer, _) -> !isStreamer }
        .map { (_, muted) -> muted }

    // Right side mute: non-streamer events, plus the local audio mute while the current user is
    // not the left battler.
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

    // Battle views count as shown until a toggle says otherwise.
    private val showViewsForBattles = toggleViewsForBattles.startWith(true)

    // Pairs each left mute state with the left battler's user id.
    private val leftStreamerMuteWithStreamerId = isLeftStreamerMuted
        .withLatestFrom(battleDefined) { muted, battle -> Pair(muted, battle.leftStreamer.userId) }

    // Pairs each right mute state with the right battler's user id.
    private val rightStreamerMuteWithStreamerId = isRightStreamerMuted
        .withLatestFrom(battleDefined) { muted, battle -> Pair(muted, battle.rightStreamer.userId) }

    // On a restore after a battle with per-user mute on, emits whether either battler was last
    // muted. Example: left (true, id) and right (false, id) give true. Both sides must have
    // emitted before; otherwise the restore is dropped.
    private val restoredMuteStatusAfterBattle = Observable.combineLatest(isMuteEnabled, onRestoreBroadcastAfterBattle) { muteEnabled, restored ->
        Pair(muteEnabled, restored)
    }
        .filter { (muteEnabled, _) -> muteEnabled }
        .map { it.second }
        .withLatestFrom(leftStreamerMuteWithStreamerId, rightStreamerMuteWithStreamerId) { _, left, right ->
            left.first || right.first
        }

    // Visible only while muted and the views are shown; distinctUntilChanged drops repeated
    // values.
    @JvmField
    val isMuteIconVisible: Observable<Boolean> = Observable.combineLatest(
        isBroadcastMuted.mergeWith(restoredMuteStatusAfterBattle),
        setViewsVisibilitySubject.startWith(true)
    ) { shouldMute, showViews -> shouldMute && showViews }
        .distinctUntilChanged()

    // Left mute icon: shown while the left battler is muted and battle views are shown.
    // leftStreamerLeaveBattleSubject must have fired once before anything is emitted.
    @JvmField
    val leftStreamerMuteVisible: Observable<Boolean> = Observable.combineLatest(
        isLeftStreamerMuted,
        showViewsForBattles,
        leftStreamerLeaveBattleSubject
    ) { shouldMute, showViewForBattle, _ -> shouldMute && showViewForBattle }
        .distinctUntilChanged()

    // Right mute icon, with the same rules as the left one and its own leave subject.
    @JvmField
    val rightStreamerMuteVisible: Observable<Boolean> = Observable.combineLatest(
        isRightStreamerMuted,
        showViewsForBattles,
        rightStreamerLeaveBattleSubject
    ) { shouldMute, showViewForBattle, _ -> shouldMute && showViewForBattle }
        .distinctUntilChanged()

    // The onboarding cooldown hook sees each gift request first. A newer request drops the result
    // of a send still pending, because of switchMap. On success the params are emitted, and
    // toResult wraps the outcome.
    private val sendGuestResponse =
        onSendGuestGift
            .doOnNext(SendGuestResponseOnboarding(viewerFirstGiftCooldownUseCase))
            .switchMap { params ->
                sendGuestBroadcasterGift(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap { Single.just(params) }
                    .toObservable()
                    .toResult()
            }

    // Failures from sendGuestResponse.
    val sendGiftError = sendGuestResponse.error()

    // Runs only while the VIP UI and VIP notifications are enabled. An error turns into TIER_NONE,
    // which the filter then drops, so an error ends the stream without emitting.
    val showVipUpgradeNotification =
        liveConfig.filter { !it.vipConfig.uiDisabled && it.vipNotificationConfig.enabled }
            .switchMap {
                vipUpgradeNotificationUseCase.vipUpgradeNotification
            }
            .onErrorResumeNext(
                Observable.just(SnsBadgeTier.TIER_NONE)
            )
            .filter {
                it != SnsBadgeTier.TIER_NONE
            }
            .subscribeOn(Schedulers.io())

    val showVipUpsell = vipUpsellDialogUseCase.showVipUpsell

    // Tooltips follow the streamer buttons order of each streamer config.
    val streamerTooltips =
        streamerConfig.switchMap {
            LiveDataUtils.toLiveDataStream(streamerTooltipsUseCase.execute(it.streamerButtonsSortOrder))
        }

    // Pairs each report with the current extended-report flag. It is shared so both branches below
    // see the same pairing, and reports that arrive before the first live config are dropped.
    private val isExtendedReportEnabled =
        reportBroadcasterSubject.withLatestFrom(liveConfig) { reportBroadcastData, liveConfig ->
            reportBroadcastData to liveConfig.reportStreamConfig.extendedReportStream.enabled
        }
            .share()

    // With extended reporting enabled, the use case handles the report; a newer report replaces
    // one still running.
    val reportBroadcaster =
        isExtendedReportEnabled
            .filter { (_, extendedReportEnabled) -> extendedReportEnabled }
            .map { (reportBroadcastData, _) -> reportBroadcastData }
            .switchMap { reportData ->
                reportBroadcasterUseCase.report(reportData)
            }

    // Without extended reporting, the report goes to showReportReasons for the reasons list.
    val showReportReasons =
        isExtendedReportEnabled
            .filter { (_, extendedReportEnabled) -> !extendedReportEnabled }
            .map { it.first }

    val isViewerExtendedEndScreenEnabled =
        liveConfig.map { it.broadcastEndConfig.viewerExtendedEndScreen.isEnabled }

    // Gated in turn by subscriptions being enabled, the battles cooldown placement config and the
    // viewer role; distinctUntilChanged drops repeats.
    val isBattlesCooldownPlacementEnabled =
        isSubscriptionsEnabled
            .switchIfTrue {
                streamerSubscriptionConfig.map { it.subscriberConfig.battlesCooldownPlacementEnabled }
            }
            .switchIfTrue { isViewer }
            .distinctUntilChanged()

    // Subscription status for the left battler, reloaded when the battle changes; a null status
    // counts as not subscribed.
    val isSubscribedToLeftStreamer: Observable<Boolean> =
        isBattlesCooldownPlacementEnabled.switchIfTrue {
            battleOption.switchIfDefinedOrElseEmpty { battle ->
                subscriptionsRepository.subscriberStatus(battle.leftStreamer.userId)
            }
                .map { it?.subscribed == true }
        }

    // Same as the left side, for the right battler's user id.
    val isSubscribedToRightStreamer: Observable<Boolean> =
        isBattlesCooldownPlacementEnabled.switchIfTrue {
            battleOption.switchIfDefinedOrElseEmpty { battle ->
                subscriptionsRepository.subscriberStatus(battle.rightStreamer.userId)
            }
                .map { it?.subscribed == true }
        }

    init {
        // Starts handling start events before any can be pushed into the subject.
        addLiveViewBroadcastEventSubscriptionDisposable()

        // Consecutive bundles with the same toString are tracked once.
        disposables += faceTrackSubject
            .distinctUntilChanged { bundle: Bundle -> bundle.toString() }
            .subscribe {
                tracker.track(TrackingEvent.LIVE_FACE_DETECTION_EVENT, it)
            }
    }

    // For each defined battle, emits the cooldown flag whenever the cooldown or either
    // subscription status changes. combineLatest needs both statuses to have emitted once; the
    // cooldown starts as false.
    var shouldUpdateCooldownButtonState: Observable<Boolean> =
        battleOptionSubject.switchIfDefinedOrElseEmpty {
            Observable.combineLatest(
                isBattleInCooldownSubject.startWith(false),
                isSubscribedToLeftStreamer,
                isSubscribedToRightStreamer
            ) { inCooldown, _, _ -> inCooldown }
        }

    // Loads the broadcast for each check and emits only when it is no longer active. A newer check
    // cancels a load still running.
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

    // Starts in Default mode; updateBroadcastMode, setBattle, endPoll and poll messages replace
    // it.
    var broadcastModeSubject: BehaviorSubject<BroadcastMode> = BehaviorSubject.createDefault(BroadcastMode.Default)

    // Drops a mode equal to the current one and replays the latest to new subscribers.
    val broadcastMode = broadcastModeSubject
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    // Outside battle mode, and while diamond milestones are enabled, forwards milestone messages
    // from the broadcast metadata; a battle or a disabled config stops the forwarding.
    val diamondMilestone = Observable.combineLatest(liveConfig, broadcastMode) { liveConfig: LiveConfig, mode: BroadcastMode ->
        when (mode) {
            is BroadcastMode.Battle -> false
            else -> liveConfig.diamondMilestonesConfig.enabled
        }
    }.switchIfTrueOrEmpty { broadcastMetadata.ofType(DiamondMilestoneMessage::class.java) }

    // Flips the broadcaster flag and drops repeats.
    internal val isViewer = isBroadcasterSubject.map { isBroadcaster -> !isBroadcaster }.distinctUntilChanged()

    val challengesConfig = configRepository.challengesConfig
        .replay(1)
        .refCount()

    val spotlightConfig: Observable<SpotlightConfig> =
        liveConfig.map { it.spotlightConfig }
            .replay(1)
            .refCount()

    // Shared subscription config; the subscription chains above read it lazily inside lambdas.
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

    // Spotlight rank from the fetched feature, viewBroadcast, realtime messages and
    // resetSpotlightRank.
    private val spotlightRankSubject = PublishSubject.create<Int>()
    // View-controlled pill visibility, from onSetSpotlightVisible.
    val onSpotlightPillVisible = PublishSubject.create<Boolean>()
    val spotlightRank: Observable<Int> = spotlightRankSubject.hide()
    // Subscriber names from onNewSubscriberAlert, trimmed in newSubscriberAlert.
    val newSubscriberAlertSubject = PublishSubject.create<String>()

    // Realtime user metadata of the current streamer; it switches when the streamer changes.
    private val userMetadata =
        currentStreamerProfile.switchFlowableIfDefinedOrElseEmpty { streamerValue ->
            metadataRepository.userMetadata(streamerValue.tmgUserId)
        }
            .replay(1)
            .refCount()

    // Spotlight messages from the streamer's user metadata while spotlight is enabled.
    // subscribeToBroadcast merges them into the general metadata handler.
    val spotlightMessage =
        spotlightEnabled.switchFlowableIfTrueOrEmpty {
            userMetadata.ofType(SpotlightRealtimeMessage::class.java)
        }

    private val alertNameLimit =
        streamerSubscriptionConfig.map { it.newSubscriberAlertNameLimit }
            .replay(1)
            .refCount()

    // Cuts names longer than the limit and appends an ellipsis: with limit 5, "abcdefghij" becomes
    // "abcde…" and "abc" is kept. Names that arrive before the first config are dropped.
    val newSubscriberAlert: Observable<String> = newSubscriberAlertSubject.withLatestFrom(
        alertNameLimit
    ) { name, limit ->
        if (name.length > limit) name.take(limit) + "\u2026" else name
    }

    // Combines the rank being above zero, the pill not being hidden by the view (treated as shown
    // until told otherwise) and the placement config.
    val spotlightPillVisible = latestAllTrue(
        spotlightRankSubject.map { rank -> rank > 0 },
        onSpotlightPillVisible.startWith(true),
        spotlightPillEnabled
    )

    // Emits Unit when the rank drops to zero, for example after resetSpotlightRank.
    val spotlightMessageQueueClean = spotlightRankSubject.map { rank -> rank == 0 }.filter { it }.toUnit()

    // Combines the live placement config, the viewer role and the broadcast mode with the views
    // visibility flag, and drops repeats.
    val challengesLivePlacementVisible =
        challengesConfig.map { it.livePlacementEnabled }
            .switchIfTrue { isViewer }
            .switchIfTrue { broadcastMode.map { mode -> mode is BroadcastMode.Battle } }
            .combineWith(setViewsVisibilitySubject) { placementEnabled, showViews -> placementEnabled && showViews }
            .distinctUntilChanged()

    val challengeLiveViewClicked = PublishSubject.create<Unit>()
    // On a challenge click, emits the current streamer's user id; clicks made while no streamer is
    // known are dropped.
    val openOtherUserChallenges =
        challengeLiveViewClicked.withLatestFrom(currentStreamerProfile) { _, optionalUserDetails ->
            optionalUserDetails
        }
            .filter { !it.isEmpty() }
            .map { it.get().tmgUserId }

    // Battle placement needs the config flag and the viewer role.
    val challengesBattlesPlacementVisible =
        challengesConfig.map { it.battlesPlacementEnabled }
            .switchIfTrue { isViewer }
            .distinctUntilChanged()

    // Builds the user info for the clicked side of the current battle and emits only defined
    // results.
    val openBattlerChallenges =
        battleChallengesClickedSubject.withLatestFrom(battleOption) { isLeft, battle ->
            BroadcastViewModelOpenBattlerChallengesUserInfo(isLeft, battle)
        }
            .defined()

    val spotlightRealtimeMessageSubject = PublishSubject.create<RealtimeMessage>()
    // Forwards spotlight messages once battleEmpty has emitted; messages that arrive before that
    // are dropped.
    val spotlightRealtimeMessage = spotlightRealtimeMessageSubject.withLatestFrom(battleEmpty) { message, _ ->
        message
    }

    // For each broadcast, folds following flags into an Option<FollowState>, starting from the
    // empty seed that scan emits first. A broadcast without user details gives a single empty
    // option, and repository errors end the inner stream without an error.
    private val followStateFromRepository = currentBroadcast.switchMap { option ->
        option.orNull()?.userDetails?.let { userDetails ->
            snsProfileRepository.isFollowing(userDetails.tmgUserId)
                .onErrorResumeNext(
                    Observable.empty()
                )
                .scan(Option.empty<FollowState>()) { old, isFollowing -> FollowStateMerger(old, isFollowing) }
        } ?: Observable.just(Option.empty())
    }
    // Only viewers get a following state; distinctUntilChanged drops repeats.
    internal val followingState = isViewer
        .switchIfTrueOrElseEmptyOption {
            followStateFromRepository
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    // Defined subscriber statuses mapped to their subscribed flag. subscriberStatus is declared
    // below and is read inside the lambda, after construction.
    internal val isSubscribedToCurrentStreamer =
        isSubscriptionsEnabled.switchIfTrue {
            subscriberStatus.defined().map { it.subscribed }
        }
            .replay(1)
            .refCount()

    // Empty option while no streamer profile is known; otherwise the repository status for the
    // streamer, wrapped as an option.
    val subscriberStatus =
        currentStreamerProfile.switchIfDefinedOrElseEmptyOption {
            subscriptionsRepository.subscriberStatus(it.tmgUserId)
                .map { status -> status.toOption() }
        }
            .replay(1)
            .refCount()

    // Only a follow made after the first known state triggers a FAVORITE prompt; the initial state
    // is skipped.
    val subscriptionTooltipPromptFollowTriggers =
        followingState.filter { !it.isEmpty() && it.get().following && !it.get().initial }
            .map { TooltipPromptTrigger.FAVORITE }

    val subscriptionTooltipPromptTriggers = PublishSubject.create<TooltipPromptTrigger>()

    // Emits the use case's value only when the following state is known (not empty) at that
    // moment; a new broadcast restarts it.
    val showFavoritesNotificationsSnackbar =
        currentBroadcast.distinctUntilChanged()
            .switchIfDefinedOrElseEmpty {
                notificationsUseCase.showFavoriteNotificationsTooltip
            }
            .withLatestFrom(followingState) { currentBroadcast, followingState ->
                currentBroadcast to followingState
            }
            .filter { (_, followingState) -> !followingState.isEmpty() }
            .map { it.first }

    // Hide requests from the use case while a broadcast is set.
    val hideFavoritesNotificationsSnackbar =
        currentBroadcast.switchIfDefinedOrElseEmpty {
            notificationsUseCase.hideFavoriteNotificationsTooltip
        }

    // For each trigger, waits for the subscriptions config to be enabled outside battle mode and
    // for the viewer to be unsubscribed, then takes the first prompt. Errors complete with no
    // prompt, and a new trigger replaces one still waiting.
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
                        isSubscribedToCurrentStreamer.filter { !it }.switchMap { streamerTooltipPrompt(this@BroadcastViewModel, trigger)() }
                    }
                    .onErrorComplete()
                    .firstElement()
            }

    val checkSubscriptionsTooltipPromptTriggers = PublishSubject.create<String>()
    // Emits the trigger string once the viewer is found to be subscribed; a new trigger replaces
    // one still waiting.
    val trackTooltipPromptInteraction =
        checkSubscriptionsTooltipPromptTriggers
            .switchMapMaybe { trigger ->
                isSubscribedToCurrentStreamer
                    .filter { it }
                    .map { trigger }
                    .firstElement()
            }

    private val onBattleSvCreatedSubject = PublishSubject.create<BattleRemoteSvCreated>()

    // Video uid showing this broadcast's streamer. It starts as UID_STREAMER and returns to it
    // after a restore, or takes the uid of a battle surface created for this broadcast.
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

    // For surfaces created for other broadcasts, that is the battle opponent, pairs their uid with
    // the HD config flag.
    private val enableBattleOpponentStreamInHd =
        currentBroadcast.switchIfDefinedOrElseEmpty { broadcast ->
            onBattleSvCreatedSubject
                .filter { it.broadcastId != broadcast.objectId }
                .switchMap { created -> isHdStreamEnabled.map { enabled -> Pair(created.uid, enabled) } }
        }

    private val onNewSubscriberSubject = PublishSubject.create<Unit>()

    // The repository's answer, plus a single true on the first new subscriber.
    private val isStreamerHasSubscribers =
        isSubscriptionsEnabled.switchIfTrue {
            subscriptionsRepository.hasSubscribers()
                .mergeWith(onNewSubscriberSubject.take(1).map { true })
        }

    private val hdStreamConfig =
        streamerSubscriptionConfig.map { it.hdStreamConfig }
            .replay(1)
            .refCount()

    // HD needs subscriptions enabled and the HD config enabled; repeats are dropped.
    internal val isHdStreamEnabled =
        isSubscriptionsEnabled.switchIfTrue {
            hdStreamConfig.map { it.enabled }
        }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    // Read when the current broadcast emits; changing it later only affects the next broadcast
    // emission.
    internal val savedIsDualStreamModeEnabled = AtomicBoolean(false)

    // Broadcasters only; emits the saved flag for each defined broadcast.
    private val isDualStreamModeEnabled =
        isBroadcasterSubject.switchIfTrueOrEmpty {
            currentBroadcast.switchIfDefinedOrElseEmpty {
                Observable.just(savedIsDualStreamModeEnabled.get())
            }
        }

    // Dual stream is on only when enabled and the streamer has subscribers. It is re-emitted each
    // time a local surface is created, starting with Unit so the first value needs no surface, and
    // it carries both video profiles.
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

    // For viewers only: the broadcast must carry the HD feature and the HD config must be enabled.
    val isHdStreamQualityToggleVisible =
        isBroadcasterSubject.switchIfFalseOrElseEmpty {
            Observable.combineLatest(hdStreamFeatureEnabledSubject, isHdStreamEnabled) { featureEnabled, configEnabled ->
                featureEnabled && configEnabled
            }
                .switchIfTrue { isViewer }
        }

    // Pairs each toggle with whether the viewer is subscribed. It is shared so that the subscriber
    // and non-subscriber branches see the same pairing.
    private val toggleHdStreamQuality =
        toggleHdStreamQualitySubject.withLatestFrom(isSubscribedToCurrentStreamer) { isEnabled, isSubscriber ->
            Pair(isEnabled, isSubscriber)
        }
            .replay(1)
            .refCount()

    // Toggles from subscribers pass while a streamer profile is known; a newer toggle replaces the
    // older one.
    internal val isHdEnabled =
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

    // Non-subscribers who toggle HD are sent to the purchase flow instead.
    val subscribeToWatchInHd =
        toggleHdStreamQuality
            .filter { (_, isSubscriber) -> !isSubscriber }
            .toUnit()

    // For viewers, pairs the streamer's video uid with HD being on: config, feature and
    // subscription must all be true. It is recomputed whenever any of them changes.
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

    // While the HD config is enabled, maps each (uid, hd) pair from the opponent stream and from
    // the viewer's own choice to HIGH or LOW.
    val remoteVideoStreamType =
        isHdStreamEnabled.switchIfTrueOrEmpty {
            Observable.merge(enableBattleOpponentStreamInHd, isHdEnabledForViewer)
                .map { (uid, hd) ->
                    Pair(uid, if (hd) VideoStreamer.StreamType.HIGH else VideoStreamer.StreamType.LOW)
                }
        }

    val hdStreamEnabledToast = isHdEnabled

    // Video events from setVideoEvents; empty until set.
    private val videoEvents =
        BehaviorSubject.createDefault<Option<RxVideoEvents>>(Option.empty())

    // The client role of the latest video events; a null role becomes Unknown.
    private val clientRole =
        videoEvents.switchIfDefinedOrElseEmpty { events -> events.clientRole.toObservable() }
            .map { role -> if (role != null) role else ClientRole.Unknown }
            .replay(1)
            .refCount()

    private val subscribeSelectedSubject = PublishSubject.create<Pair<String, String>>()

    // Merges explicit subscribe selections with HD upsell requests (an empty option), ignores
    // repeats within 500 ms, drops them while the client is the broadcaster, and needs a streamer
    // profile. An empty selection becomes the HD purchase params.
    val navigateToSubscribePurchase =
        Observable.merge(
            subscribeSelectedSubject.map { it.toOption() },
            subscribeToWatchInHd.map { Option.empty<Pair<String, String>>() }
        )
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .withLatestFrom(clientRole) { selection, role -> Pair(selection, role) }
            .filter { (_, role) -> role != ClientRole.Broadcaster }
            .map { (selection, _) -> selection }
            .withLatestFrom(currentStreamerProfile.defined()) { selection, profile ->
                BroadcastViewModelNavigateToSubscribePurchaseParams(selection.orNull() ?: BroadcastViewModelNavigateToSubscribePurchaseHd(Unit), profile)
            }

    // Broadcaster counterpart: a subscribe click while broadcasting shows a notice instead. It is
    // not throttled.
    val showFeatureNotAvailableWhileBroadcasting =
        subscribeSelectedSubject.withLatestFrom(clientRole) { _, role -> role }
            .filter { it == ClientRole.Broadcaster }
            .toUnit()

    // In-stream subscribe entry needs subscriptions enabled and the in-stream placement config;
    // repeats are dropped.
    val isStreamerSubscriptionEntryEnabled: Observable<Boolean> =
        isSubscriptionsEnabled.switchIfTrue {
            streamerSubscriptionConfig.map { it.subscriberConfig.inStreamPlacementEnabled }
        }
            .distinctUntilChanged()

    // Maps each live config to the prompt manager config and drops repeats.
    val streamPromptManagerConfig =
        liveConfig.map(streamPromptManagerConfigOf)
            .distinctUntilChanged()

    // Only while the in-stream entry is enabled; otherwise an empty option.
    val showSubscribeView =
        isStreamerSubscriptionEntryEnabled.switchIfTrueOrElseEmptyOption {
            // offered where the viewer can subscribe: not subscribed yet, to a subscribable streamer
            isViewer.switchIfTrueOrElseEmptyOption(SubscribeViewOption(this))
        }

    // Holds the first successfully generated video view config for reuse.
    private val streamerVideoViewConfigCache = SingleItemCache<StreamerVideoViewConfig>()

    private val rsvpClicked = PublishSubject.create<Unit>()

    private val rsvpBadgeConfig =
        liveConfig.map { it.rsvpBadgeConfig }
            .replay(1)
            .refCount()

    // Starts as false. An enabled config and a known streamer show the badge, and errors turn into
    // false.
    val isRsvpBadgeVisible =
        Observable.combineLatest(rsvpBadgeConfig, currentStreamerProfile) { config, profile ->
            config.enabled && !profile.isEmpty()
        }
            .onErrorReturnItem(false)
            .startWith(false)

    // Only enabled configs pass, and their imageUrl must then be non-null.
    val rsvpBadgeImageUrl =
        rsvpBadgeConfig.filter { it.enabled }
            .map { it.imageUrl!! }

    // For each click, emits the info url while a streamer is known; a null url emits nothing.
    val showRsvpInfoUrl =
        rsvpClicked.switchMap { rsvpBadgeConfig }
            .filter { it.enabled }
            .switchMap { config ->
                currentStreamerProfile.switchIfDefinedOrElseEmpty {
                    Observable.fromIterable(listOfNotNull(config.infoUrl))
                }
            }

    // scan(false) emits the seed false on subscription, and each toggle then flips it: false,
    // true, false, true. Values are dropped while no broadcast is loaded; each toggle is sent to
    // the server (SubOnlyChatToggle), and a failed one reverts it.
    val toggleSubOnlyChat =
        isSubscriptionsEnabled.switchIfTrueOrEmpty {
            // replay(1).refCount shares the latest toggle result with isSubOnlyChatEnabled.
            toggleSubscriberOnlyChatSubject
                .scan(false) { enabled, _ -> !enabled }
                .withLatestFrom(currentBroadcast) { enabled, broadcast -> Pair(enabled, broadcast) }
                .filter { (_, broadcast) -> !broadcast.isEmpty() }
                .switchMap { (enabled, broadcast) -> SubOnlyChatToggle(this)(broadcast to enabled) }
                .replay(1)
                .refCount()
        }

    // Sub-only chat follows the loaded broadcast's own setting, off in battle mode. Manual toggles
    // merge in, and the next broadcast or mode emission overrides them.
    val isSubOnlyChatEnabled =
        isSubscriptionsEnabled.switchIfTrue {
            Observable.combineLatest(currentBroadcast.defined(), broadcastMode, BroadcastViewModelIsSubOnlyChatEnabled)
                .mergeWith(toggleSubOnlyChat)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
        }

    // Only the first battles config value is used.
    val isBattleTopFansListEnabled =
        battlesConfig.map { it.topFansListEnabled }
            .take(1)

    // Emits only once chatSubject holds a value: the broadcast's own sub-only chat flag, from its first enabled value on.
    val chatTypeChangedMessage =
        isSubscriptionsEnabled.switchIfTrueOrEmpty {
            chatSubject.switchIfDefinedOrElseEmpty { ChatTypeChangedMessageMapper(this)(it) }
        }

    // Each fetch request reloads the inventory. Each distinct inventory runs the reloader side
    // effect and forces a reload of gesture products for the face effects category, and errors
    // give an empty list.
    val gesturesProductsFlowable =
        fetchGesturesProductsSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap {
                inventoryRepository.getUserInventory()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .distinctUntilChanged()
                    .doOnNext { GesturesProductsReloader(this)(it) }
                    .switchMap { giftsRepository.forceReloadOfGesturesProducts(it, FaceUnityHelper.getFaceUnityCategory()) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(mutableListOf())
            }

    @JvmField
    val showInStreamSubscribeButtonAnimation = inStreamSubscribeButtonAnimationUseCase.showAnimation

    @JvmField
    val showBattlesCooldownSubscribeButtonAnimation = battlesCooldownSubscribeButtonAnimationUseCase.showAnimation

    private val contestantJoinedSubject = PublishSubject.create<Unit>()
    // In next guest or next date mode, a joined contestant forces the front camera; other modes
    // emit false. Repeats are dropped.
    val shouldForceSwitchStreamerCameraToFront: Observable<Boolean> =
        broadcastMode.switchMap { mode ->
            when (mode) {
                is BroadcastMode.NextGuest,
                is BroadcastMode.NextDate -> contestantJoinedSubject.map { true }
                else -> Observable.just(false)
            }
        }.distinctUntilChanged()

    companion object {
        // Log tag; some calls pass the same text directly.
        private const val TAG = "BroadcasterViewModel"
        private const val BROADCAST_SWIPE_LOAD_THRESHOLD = 5
        private const val DEFAULT_PAGE_SIZE = 20

        // Public entry points that forward to the subscription and init handlers.

        @JvmStatic
        fun subscribeToBroadcastLambda129Bridge(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            subscribeToBroadcastLambda129(model, event, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda99Bridge(model: BroadcastViewModel, message: RealtimeMessage, error: RuntimeException) {
            subscribeToBroadcastLambda99(model, message, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda128Bridge(model: BroadcastViewModel, event: Event<*>) {
            subscribeToBroadcastLambda128(model, event)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda119Bridge(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            subscribeToBroadcastLambda119(model, event, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda102Bridge(model: BroadcastViewModel, message: RealtimeMessage, error: RuntimeException) {
            subscribeToBroadcastLambda102(model, message, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda98Bridge(model: BroadcastViewModel, message: RealtimeMessage) {
            subscribeToBroadcastLambda98(model, message)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda124Bridge(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            subscribeToBroadcastLambda124(model, event, error)
        }

        @JvmStatic
        fun initLambda48Bridge(flag: Boolean, otherFlag: Boolean): Boolean {
            return initLambda48(flag, otherFlag)
        }

        @JvmStatic
        fun initLambda89Bridge(bundle: Bundle): Boolean {
            return initLambda89(bundle)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda107Bridge(warning: SnsUserWarning, error: RuntimeException) {
            subscribeToBroadcastLambda107(warning, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda139Bridge(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            subscribeToBroadcastLambda139(model, event, error)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda113Bridge(model: BroadcastViewModel, event: Event<*>) {
            subscribeToBroadcastLambda113(model, event)
        }

        @JvmStatic
        fun subscribeToBroadcastLambda134Bridge(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            subscribeToBroadcastLambda134(model, event, error)
        }

        // The handlers behind the bridges: each does what the matching consumer in
        // subscribeToBroadcast does.

        @JvmStatic
        private fun subscribeToBroadcastLambda98(model: BroadcastViewModel, message: RealtimeMessage) {
            model.onGeneralBroadcastMetadata(message)
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda99(model: BroadcastViewModel, message: RealtimeMessage, error: RuntimeException) {
            model.socketLogger.trackRealtimeError(error)
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda102(model: BroadcastViewModel, message: RealtimeMessage, error: RuntimeException) {
            model.socketLogger.trackRealtimeError(error)
        }

        /**
         * A failure inside the moderation warning consumer is dropped without being tracked.
         */
        @JvmStatic
        private fun subscribeToBroadcastLambda107(warning: SnsUserWarning, error: RuntimeException) {
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda113(model: BroadcastViewModel, event: Event<*>) {
            // The cast accepts null, but an event value of another type throws ClassCastException
            // here.
            model.videoData.value = event.value as SnsVideo?
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda119(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            model.socketLogger.trackRealtimeError(error)
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda124(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            model.socketLogger.trackRealtimeError(error)
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda128(model: BroadcastViewModel, event: Event<*>) {
            model.onBroadcastDiamonds(event)
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda129(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            model.socketLogger.trackRealtimeError(error)
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda134(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            model.socketLogger.trackRealtimeError(error)
        }

        @JvmStatic
        private fun subscribeToBroadcastLambda139(model: BroadcastViewModel, event: Event<*>, error: RuntimeException) {
            model.socketLogger.trackRealtimeError(error)
        }

        // Adapters that invoke a function value and return its result as the expected type.

        @JvmStatic
        private fun getHeartbeatConfigLambda176(function: (Any?) -> Any?, input: Any?): HeartbeatConfig? {
            return function.invoke(input) as HeartbeatConfig?
        }

        @JvmStatic
        private fun getHeartbeatConfigLambda177(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun getIsFavoriteCountEnabledLambda150(function: (Any?) -> Any?, input: Any?): Pair<*, *>? {
            return function.invoke(input) as Pair<*, *>?
        }

        @JvmStatic
        private fun getIsGoalsEnabledLambda182(function: (Any?) -> Any?, input: Any?): GoalsConfig? {
            return function.invoke(input) as GoalsConfig?
        }

        @JvmStatic
        private fun getIsGoalsEnabledLambda183(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun getIsTopStreamerEnabledLambda179(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun getNewStreamsForContestLambda157(function: (Any?) -> Any?, input: Any?): List<*>? {
            return function.invoke(input) as List<*>?
        }

        @JvmStatic
        private fun getSelectedStreamTagsLambda4(function: (Any?) -> Any?, input: Any?): Boolean {
            // The non-null cast throws when the function returns null, unlike the nullable casts
            // in the other adapters.
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun getSelectedStreamTagsLambda5(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            // The type argument of ObservableSource is erased, so this checks only the outer type.
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun getSelectedStreamTagsLambda6(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda12(function: (Any?) -> Any?, input: Any?): StreamTaggingConfig? {
            return function.invoke(input) as StreamTaggingConfig?
        }

        @JvmStatic
        private fun initLambda13(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda14(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda15(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda16(function: (Any?) -> Any?, input: Any?): Int? {
            return function.invoke(input) as Int?
        }

        @JvmStatic
        private fun initLambda17(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda18(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda19(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda20(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): List<*>? {
            return function.invoke(first, second) as List<*>?
        }

        @JvmStatic
        private fun initLambda21(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): List<*>? {
            return function.invoke(first, second) as List<*>?
        }

        @JvmStatic
        private fun initLambda22(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda23(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Poll? {
            return function.invoke(first, second) as Poll?
        }

        @JvmStatic
        private fun initLambda24(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda25(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda26(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda27(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        // True only when both values are present and true.
        @JvmStatic
        private fun initLambda28(first: Boolean?, second: Boolean?): Boolean {
            return first != null && second != null && first && second
        }

        @JvmStatic
        private fun initLambda29(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda30(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Boolean? {
            return function.invoke(first, second) as Boolean?
        }

        @JvmStatic
        private fun initLambda31(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda32(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda33(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda34(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda35(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda36(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda37(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): NextBroadcastEvent? {
            return function.invoke(first, second) as NextBroadcastEvent?
        }

        @JvmStatic
        private fun initLambda38(function: (Any?) -> Any?, input: Any?): LiveDataEvent<*>? {
            return function.invoke(input) as LiveDataEvent<*>?
        }

        @JvmStatic
        private fun initLambda39(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda40(function: (Any?) -> Any?, input: Any?): DeferredSource<*>? {
            return function.invoke(input) as DeferredSource<*>?
        }

        @JvmStatic
        private fun initLambda41(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda42(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda43(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda44(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Boolean? {
            return function.invoke(first, second) as Boolean?
        }

        @JvmStatic
        private fun initLambda45(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): StreamerOverflowConfig? {
            return function.invoke(first, second) as StreamerOverflowConfig?
        }

        @JvmStatic
        private fun initLambda46(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda47(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        // Only the first value decides the result; the second is ignored.
        @JvmStatic
        private fun initLambda48(flag: Boolean, otherFlag: Boolean): Boolean {
            return !flag
        }

        @JvmStatic
        private fun initLambda49(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda50(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda51(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda52(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Boolean? {
            return function.invoke(first, second) as Boolean?
        }

        @JvmStatic
        private fun initLambda53(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda54(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda55(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda56(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda57(function: (Any?) -> Any?, input: Any?): AudioStateEvent? {
            return function.invoke(input) as AudioStateEvent?
        }

        @JvmStatic
        private fun initLambda58(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda59(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda60(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda61(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda62(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda63(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda64(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda65(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda66(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda67(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda68(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda69(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda70(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda71(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda72(function: (Any?) -> Any?, input: Any?): SnsVideo? {
            return function.invoke(input) as SnsVideo?
        }

        @JvmStatic
        private fun initLambda73(function: (Any?, Any?, Any?) -> Any?, first: Any?, second: Any?, third: Any?): Boolean? {
            return function.invoke(first, second, third) as Boolean?
        }

        @JvmStatic
        private fun initLambda74(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Boolean? {
            return function.invoke(first, second) as Boolean?
        }

        @JvmStatic
        private fun initLambda75(function: (Any?, Any?, Any?) -> Any?, first: Any?, second: Any?, third: Any?): Boolean? {
            return function.invoke(first, second, third) as Boolean?
        }

        @JvmStatic
        private fun initLambda76(function: (Any?, Any?, Any?) -> Any?, first: Any?, second: Any?, third: Any?): Boolean? {
            return function.invoke(first, second, third) as Boolean?
        }

        @JvmStatic
        private fun initLambda77(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }

        @JvmStatic
        private fun initLambda78(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda79(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda80(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda81(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda82(function: (Any?, Any?) -> Any?, first: Any?, second: Any?): Pair<*, *>? {
            return function.invoke(first, second) as Pair<*, *>?
        }

        @JvmStatic
        private fun initLambda83(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda84(function: (Any?) -> Any?, input: Any?): ReportBroadcastData? {
            return function.invoke(input) as ReportBroadcastData?
        }

        @JvmStatic
        private fun initLambda85(function: (Any?) -> Any?, input: Any?): ObservableSource<*>? {
            return function.invoke(input) as ObservableSource<*>?
        }

        @JvmStatic
        private fun initLambda86(function: (Any?) -> Any?, input: Any?): Boolean {
            return function.invoke(input) as Boolean
        }

        @JvmStatic
        private fun initLambda87(function: (Any?) -> Any?, input: Any?): ReportBroadcastData? {
            return function.invoke(input) as ReportBroadcastData?
        }

        @JvmStatic
        private fun initLambda88(function: (Any?) -> Any?, input: Any?): Boolean? {
            return function.invoke(input) as Boolean?
        }

        @JvmStatic
        private fun initLambda89(bundle: Bundle): Boolean {
            // getBoolean returns false when the bundle has no "no_face" key.
            return bundle.getBoolean("no_face")
        }

        @JvmStatic
        private fun initLambda90(function: (Any?) -> Any?, input: Any?) {
            function.invoke(input)
        }
    }

    /**
     * Adding, removing or reordering entries changes ordinal() and the order of values(). Anything
     * stored or compared by ordinal would then point at a different trigger.
     *
     * These are the reasons passed to onSubscriptionTooltipEligible for a subscription tooltip to
     * be shown.
     */
    enum class TooltipPromptTrigger {
        FAVORITE,
        GIFT,
        LIKES,
        LONG_WATCH
    }

    // Starts as "0" and is replaced by setBroadcastValues, which may set it to null; null makes
    // contest paging return nothing.
    private var currentContestId: String? = "0"

    private fun addLiveViewBroadcastEventSubscriptionDisposable() {
        // Held in subscriptionDisposables, which unsubscribe clears.
        subscriptionDisposables +=
            liveViewBroadcastEventSubject
                .switchMapSingle { broadcast ->
                    // waits for the current profile before the start event is used
                    snsProfileRepository.getCurrentProfile().subscribeOn(Schedulers.io()).filterValue()
                        .firstOrError()
                        .map { broadcast }
                }
                .subscribe { broadcast ->
                    liveViewBroadcastStartEvent = broadcast
                    // Kept so that swipe rebuilds of the start event carry the same correlation
                    // info.
                    liveViewBroadcastEventCorrelationInfo = broadcast.detailedSourceInfo?.correlationInfo
                    // Tracks the start event and starts the end event refresh.
                    onLiveViewBroadcastStartEventInitialized()
                }
    }

    private fun freshenLiveViewBroadcastEndEvent() {
        // Tracks an ongoing snapshot of the end event.
        updateLiveViewBroadcastEndEvent()
    }

    // The end event gets its own copies of the broadcast and source info; parts that are null stay
    // null.
    private fun convertToLiveViewBroadcastEndEvent(startEvent: SnsEventLiveViewBroadcast) =
        SnsEventLiveViewBroadcastEnd(startEvent.broadcastInfo?.copy(), startEvent.detailedSourceInfo?.copy())

    // Keeps the order and drops every "vip" entry while the VIP UI is disabled. Example:
    // [leaderboard, vip, consumables] with uiDisabled gives [leaderboard, consumables].
    private fun filterOverflowMenuItems(
        menuItems: List<String>,
        config: LiveConfig
    ): List<String> {
        val filteredItems = mutableListOf<String>()
        menuItems.forEach { itemName ->
            if (itemName == "vip" && config.vipConfig.uiDisabled) {
                // No-op. Don't add VIP
            } else {
                filteredItems.add(itemName)
            }
        }
        return filteredItems
    }

    // Routes each source alias to its repository listing with 20 and the current cursor; unknown
    // sources browse. Example: "trending_ng" calls getTrendingBroadcasts(cursor, 20, null,
    // filters).
    private fun getNewStreamsFromApi(): Flowable<ScoredCollection<VideoItem>> {
        // A null source counts as browse.
        val broadcastSource = this.broadcastSource ?: "browse"
        // A null cursor is sent as "0".
        val currentPageScore = this.currentPageScore ?: "0"
        when (broadcastSource) {
            "trending",
            "trendingND",
            "trending_ng",
            "trending_bd" -> {
                return videoRepository.getTrendingBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
            "following",
            "following_suggestions",
            "following_ng",
            "following_bd",
            "followingND" -> {
                return videoRepository.getFollowingBroadcasts(
                    currentPageScore,
                    20,
                    searchFilters
                )
            }
            "discover" -> {
                // Discover listings also depend on broadcastCategory.
                return getNewStreamsFromApiForDiscoverBroadcasts(
                    currentPageScore,
                    broadcastSource,
                    searchFilters
                )
            }
            "new",
            "new_ng",
            "new_bd",
            "newND" -> {
                return videoRepository.getFreshBroadcasts(
                    currentPageScore,
                    20,
                    searchFilters
                )
            }
            "nearby",
            "nearby_bd",
            "nearby_ng",
            "nearbyND" -> {
                return videoRepository.getNearbyBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
            "end_stream_screen_suggestion" -> {
                return videoRepository.getStreamerSuggestions(
                    currentPageScore,
                    20,
                    searchFilters
                )
            }
            "chatMarquee", "chatMarqueeND", "chat_marquee_bd", "chat_marquee_ng" -> {
                // Marquee listings take 20 before the cursor.
                return videoRepository.getMarqueeBroadcasts(
                    20,
                    currentPageScore,
                    searchFilters
                )
            }
            "nd_hot", "bd_hot", "nd_near_me", "bd_near_me" -> {
                // Next date listings come from the next date repository call.
                return videoRepository.getNextDateBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
            "nearbyMarquee",
            "nearbyMarqueeND",
            "nearby_marquee_ng",
            "nearby_marquee_bd" -> {
                return videoRepository.getNearbyMarqueeBroadcasts(
                    20,
                    currentPageScore,
                    searchFilters
                )
            }
            else -> {
                return videoRepository.getBrowseBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
        }
    }

    // Builds "discover_<category>" and sends the category id to getDiscoverBroadcastsBySource; the
    // nearby categories replace the filters' location first. Unknown categories fall back to
    // browse. Example: a null category gives "discover_new".
    private fun getNewStreamsFromApiForDiscoverBroadcasts(
        currentPageScore: String,
        broadcastSource: String,
        searchFilters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>> {
        // A null category counts as "new".
        val categoryId = broadcastCategory ?: "new"
        when (broadcastSource + "_" + categoryId) {
            "discover_new" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_hotDates" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_forYou" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_following" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_nextDate" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_trending" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    searchFilters
                )
            }
            "discover_nearby" -> {
                // Reads the field this.searchFilters rather than the parameter; both hold the same
                // value when called from getNewStreamsFromApi.
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    updateFiltersLocation(this.searchFilters)
                )
            }
            "discover_nearbyMarqueeDates" -> {
                return videoRepository.getDiscoverBroadcastsBySource(
                    currentPageScore,
                    20,
                    categoryId,
                    updateFiltersLocation(this.searchFilters)
                )
            }
            else -> {
                return videoRepository.getBrowseBroadcasts(
                    currentPageScore,
                    20,
                    null,
                    searchFilters
                )
            }
        }
    }

    // Loads one leaderboard page, moves the cursor to nextCursor, and turns each entry's most
    // recent broadcast into a broadcast object only if it is active; the rest are dropped. A null
    // contest id gives an empty Flowable.
    private fun getNewStreamsForContest(): Flowable<List<SnsVideo>> {
        return if (currentContestId == null) {
            Flowable.empty()
        } else {
            return contestsRepository.getContestLeaderboard(
                currentContestId!!,
                20,
                currentPageScore
            )
                .map { viewersLeaderboard ->
                    currentPageScore = viewersLeaderboard.nextCursor
                    // Entries without a recent broadcast, or with an inactive one, become null and
                    // are dropped by mapNotNull.
                    viewersLeaderboard.items
                        .mapNotNull { item ->
                            item.userDetails.userBroadcastDetails?.mostRecentBroadcast?.let { mostRecentBroadcast ->
                                if (mostRecentBroadcast.isActive) {
                                    videoRepository.createBroadcastObject(mostRecentBroadcast.id)
                                } else null
                            }
                        }
                }
                .toFlowable(BackpressureStrategy.LATEST)
        }
    }

    // Fires only on a change: stored "a" with broadcast "b" fires and stores "b"; a second "b"
    // does nothing.
    private fun checkIfStreamDescriptionChanged(broadcast: SnsVideo) {
        if (streamDescriptionValue != broadcast.streamDescription) {
            streamDescriptionValue = broadcast.streamDescription
            streamDescriptionChangedLiveData.value = LiveDataEvent(broadcast)
        }
    }

    // Handles the bouncer events from the privileges channel.
    private fun handleBouncer(bouncerEvent: Event<SnsBouncer>) {
        val bouncer = bouncerEvent.value
            when (bouncerEvent.status) {
                Event.Status.CREATE -> createdBouncerLiveData.value = bouncer
            // An UPDATE with a null value is ignored.
            Event.Status.UPDATE -> if (bouncer != null) isBouncerLiveData.value = !bouncer.isDeleted
            Event.Status.DELETE -> isBouncerLiveData.value = false
            else -> {}
        }
    }

    // Resets the stored ids, publishes the feature and remembers its game id. If a contestant is
    // on the date, it stores their id and publishes a start message built from the feature.
    private fun initNextDateFeature(nextDateFeature: SnsNextDateFeature) {
        resetNextDateStoredData()
        nextDateMetadataLiveData.value = nextDateFeature
        currentNextDateGameId = nextDateFeature.gameData.gameId
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "NextDate current gameId: $currentNextDateGameId")
        }
        nextDateFeature.contestantData?.let {
            currentNextDateParticipantId = it.userNetworkId
            nextDateContestantStartMessageLiveData.value = NextDateContestantStartMessage(nextDateFeature.gameData.gameId, it)
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "NextDate current participantId: $currentNextDateParticipantId")
            }
        }
    }

    // Not subscribed gives false; subscribed viewers get their saved HD preference for this
    // streamer.
    internal fun isHdInitiallyEnabled(streamerId: String): Observable<Boolean> {
        return subscriptionsRepository.status(streamerId)
            .map { it.subscribed }
            .switchIfTrue {
                subscriberHdStreamPreference.get(streamerId)
            }
    }

    // Always returns true, so every retry(predicate) using it resubscribes after each error; it
    // only logs in debug builds.
    internal fun logErrorAndRetry(throwable: Throwable): Boolean {
        if (appSpecifics.isDebugging) {
            Log.e(TAG, "Broadcast error", throwable)
        }
        return true
    }

    // Returns false when the config is disabled or the renderer fails to initialise.
    private fun maybeInitializeFaceUnity(context: Context, config: FaceUnityConfig): Boolean {
        val isInitialized =
            if (config.enabled) {
                // The license key is Base64 decoded when present; bundles come from the download
                // directory.
                val initResult = FaceUnityRenderer.getInstance().initialize(
                    context,
                    config.licenseKey?.let { Base64.decode(it, Base64.DEFAULT) },
                    faceUnityLoadManager.getDownloadBundlesDir(config.bundles)
                )
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Initialize FaceUnity: ${if (initResult) "success" else "failed"}")
                }
                initResult
            } else {
                if (appSpecifics.isDebugging) {
                    Log.v(TAG, "FaceUnity is not enabled")
                }
                false
            }

        return isInitialized
    }

    // Error messages are logged and tracked, and next guest and battles messages are ignored here.
    // Spotlight application messages are also forwarded to spotlightRealtimeMessageSubject before
    // the type switch, and next date messages are dropped unless their game id matches.
    private fun onGeneralBroadcastMetadata(event: RealtimeMessage) {

        if (event is ErrorMessage) {
            val (error) = event
            if (appSpecifics.isDebugging) {
                Log.e(TAG, "Received an error message from the socket", error)
            }
            socketLogger.trackRealtimeEventError(event, error)
            return
        }

        if (event is NextGuestRealtimeMessage) {
            return
        }

        if (event is BattlesMessage) {
            return
        }

        // The application name is compared ignoring case.
        if (event.application.equals("spotlights", ignoreCase = true)) {
            spotlightRealtimeMessageSubject.onNext(event)
        }

        when (event.type) {
            MessageType.NEXT_DATE_GAME_STARTED -> when {
                // With the flag on, the started game becomes the current one.
                this.snsNewFeatures.isActive(SnsFeature.NEXT_DATE) -> {
                    (event as NextDateStartedMessage)
                    this.currentNextDateGameId = (event).nextDateGameData.gameId
                    nextDateStartedMessageLiveData.value = event
                }
                // Without the NEXT_DATE flag, a start message can still bring up the incompatible
                // screen.
                event.incompatibleAction == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN -> incompatibleTypeSubject.onNext(
                    event.application
                )
            }
            MessageType.NEXT_DATE_GAME_UPDATED -> {
                event as NextDateUpdatedMessage
                // TextUtils.equals treats two nulls as equal, so with no game stored, only
                // messages with a null game id pass.
                if (!TextUtils.equals(currentNextDateGameId, event.nextDateGameData.gameId)) {
                    return
                }
                nextDateUpdatedMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_GAME_ENDED -> {
                val (gameId) = event as NextDateEndedMessage
                if (!TextUtils.equals(currentNextDateGameId, gameId)) {
                    return
                }
                // The game has ended: ids are cleared, null is published as the end, and the next
                // date feature leaves the list.
                resetNextDateStoredData()
                nextDateEndedMessageLiveData.value = null
                removeFeature(SnsNextDateFeature::class.java)
            }
            MessageType.NEXT_DATE_QUEUE_UPDATED -> {
                event as NextDateQueueUpdatedMessage
                if (!TextUtils.equals(currentNextDateGameId, event.gameId)) {
                    return
                }
                nextDateQueueUpdatedMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_START_AS_CONTESTANT -> {
                event as NextDateContestantStartMessage
                if (!TextUtils.equals(currentNextDateGameId, event.gameId)) {
                    return
                }
                currentNextDateParticipantId = event.data.userNetworkId
                nextDateContestantStartMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_END_AS_CONTESTANT -> {
                event as NextDateContestantEndMessage
                // The contestant end needs both the game id and the current participant to match.
                if (!(TextUtils.equals(currentNextDateGameId, event.gameId)
                                && TextUtils.equals(currentNextDateParticipantId, event.userNetworkId))) {
                    return
                }
                currentNextDateParticipantId = null
                nextDateContestantEndMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_MATCH -> {
                event as NextDateAcceptedDateMessage
                if (!TextUtils.equals(currentNextDateGameId, event.gameId)) {
                    return
                }
                nextDateAcceptedDateMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_LOVE_METER_UPDATED -> {
                event as NextDateLoveMeterUpdatedMessage
                if (!TextUtils.equals(currentNextDateGameId, event.gameId)) {
                    return
                }
                // Love meter updates need a current participant whose id matches the message.
                currentNextDateParticipantId?.let { participantId ->
                    if (TextUtils.equals(participantId, event.participantId)) {
                        nextDateLoveMeterUpdatedMessageLiveData.value = event
                    }
                }
            }
            // Created and voted polls go through the point value zip in init.
            MessageType.POLL_CREATED, MessageType.POLL_VOTED -> pollUpdatedEvent.onNext((event as PollUpdateMessage).poll)
            MessageType.POLL_ENDED -> {
                val endedPoll = (event as PollUpdateMessage).poll
                // The ended poll is marked END and goes straight to the mode, without the point
                // value lookup.
                endedPoll.action = Action.END
                updateBroadcastMode(BroadcastMode.Poll(endedPoll))
            }

            MessageType.SPOTLIGHTS_RANK_CHANGED -> {
                val rank = (event as SpotlightRankChangedMessage).rank
                spotlightRankSubject.onNext(rank)
            }

            MessageType.SPOTLIGHTS_SCORE_INCREASED -> {
                spotlightRankSubject.onNext((event as SpotlightScoreIncreasedMessage).rank)
            }
            MessageType.VIDEO_FEATURE_ENABLED -> {
                // "hdStream" messages only set the HD feature flag. A "multiGuest" message is
                // ignored while the flag is active; any other application shows the incompatible
                // screen when its action says so.
                if ("hdStream".equals(event.application, ignoreCase = true)) {
                    hdStreamFeatureEnabledSubject.onNext(true)
                    return
                }
                if ("multiGuest".equals(event.application, ignoreCase = true)
                        && snsNewFeatures.isActive(SnsFeature.MULTI_GUEST)) return

                if (event.getIncompatibleActionByNetwork(appSpecifics.getAppDefinition()!!.businessId)
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    incompatibleTypeSubject.onNext(event.application)
                }
            }
            MessageType.VIDEO_FEATURE_DISABLED -> {
                // Same rules as enabling, with the HD feature flag turned off.
                if ("hdStream".equals(event.application, ignoreCase = true)) {
                    hdStreamFeatureEnabledSubject.onNext(false)
                    return
                }
                if ("multiGuest".equals(event.application, ignoreCase = true)
                        && snsNewFeatures.isActive(SnsFeature.MULTI_GUEST)
                ) return
                if (event.getIncompatibleActionByNetwork(appSpecifics.getAppDefinition()!!.businessId)
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    incompatibleTypeSubject.onNext(event.application)
                }
            }
            MessageType.UNKNOWN -> {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Unhandled general stream message: " + event.type + ", " + event)
                }
                // Unknown types can still trigger the incompatible screen.
                if (event.getIncompatibleActionByNetwork(appSpecifics.getAppDefinition()!!.businessId)
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    incompatibleTypeSubject.onNext(event.application)
                }
            }
            else -> {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Unhandled general stream message: " + event.type + ", " + event)
                }
                if (event.getIncompatibleActionByNetwork(appSpecifics.getAppDefinition()!!.businessId)
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    incompatibleTypeSubject.onNext(event.application)
                }
            }
        }
    }

    // Derives the end event, tracks the start, tracks an ongoing end snapshot at once, and
    // restarts the 10 second refresh. Nothing happens while no start event is set.
    private fun onLiveViewBroadcastStartEventInitialized() {
        val liveViewBroadcastStartEvent = liveViewBroadcastStartEvent
        if (liveViewBroadcastStartEvent != null) {
            liveViewBroadcastEndEvent = convertToLiveViewBroadcastEndEvent(liveViewBroadcastStartEvent)
            tracker.track(
                TrackingEvent.LIVE_VIEW_BROADCAST_DETAILED,
                liveViewBroadcastStartEvent.toBundle("broadcast_view_event_info")
            )
            freshenLiveViewBroadcastEndEvent()
            startTrackLiveViewBroadcastEndEventRefreshInterval()
        }
    }

    // Persists the items; a newly added item resets the show preference.
    private fun onOverflowMenuUpdate(
        items: List<String>,
        itemsPreference: StringListPreference,
        showPreference: BooleanPreference
    ): Boolean {
        // Compares the new items with the stored ones before overwriting them.
        val newItemAdded = isNewItemAdded(items, itemsPreference.get())
        itemsPreference.set(items)
        if (newItemAdded) {
            showPreference.set(false)
        }
        // true when a new item was added or the menu has not been marked shown.
        return newItemAdded || !showPreference.get()
    }

    // Only NEW_GIFTER_BONUS is handled. Each one waits for the first live config and is forwarded
    // only if the bonus is enabled, adding one more disposable to disposables per message.
    @Throws(RuntimeException::class)
    private fun onPrivateBroadcastMetadata(event: RealtimeMessage) {
        if (event is ErrorMessage) {
            val (throwable) = event
            if (appSpecifics.isDebugging) {
                Log.e("BroadcasterViewModel", "Received an error message from the socket", throwable)
            }
            socketLogger.trackRealtimeEventError(event, throwable)
            return
        }

        when (event.type) {
            MessageType.NEW_GIFTER_BONUS -> {
                disposables += liveConfig
                    .map { it.newGifterBonusConfig.enabled }
                    .firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isGifterBonusEnabled ->
                        if (isGifterBonusEnabled) {
                            newGifterBonusSubject.onNext(event as NewGifterBonusMessage)
                        }
                    }
            }

            else -> {
                if (appSpecifics.isDebugging) {
                    Log.i(
                        "BroadcasterViewModel",
                        "Unhandled private stream message: ${event.type}, $event"
                    )
                }
            }
        }
    }

    // Removes entries whose exact class equals the given one; subclasses stay.
    private fun removeFeature(tClass: Class<*>) {
        val iterator = features.iterator()
        while (iterator.hasNext()) {
            if (tClass == iterator.next().javaClass) {
                iterator.remove()
            }
        }
    }

    // Sends the guest gift with the product's id and purchase value and the params' text and
    // tracking info.
    private fun sendGuestBroadcasterGift(params: SendGuestGiftParams): Single<Boolean> {
        return giftsRepository.sendGuestBroadcasterGift(
            params.product.id,
            params.guestUserId(),
            params.broadcastId,
            params.product.purchaseValue,
            params.customizableText,
            params.productTrackingInfo
        )
    }

    // Shows one warning at a time: the next is taken only once acknowledgeMessage has cleared the
    // shown one. pollFirst gives null on an empty queue.
    private fun sendNextUserWarning() {
        if (lastUserWarning.value != null) {
            return
        }
        lastUserWarning.value = userWarningsQueue.pollFirst()
    }

    private fun onModerationWarning(warning: SnsUserWarning) {
        // A moderation warning joins the same queue as the fetched warnings.
        userWarningsQueue.add(warning)
        sendNextUserWarning()
    }

    // Disposing the old timer first keeps a single timer running; the first refresh comes 10
    // seconds after the start.
    private fun startTrackLiveViewBroadcastEndEventRefreshInterval() {
        liveViewBroadcastEndEventRefreshDisposable?.dispose()
        liveViewBroadcastEndEventRefreshDisposable = Observable.interval(10L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe { freshenLiveViewBroadcastEndEvent() }
    }

    /**
     * Restarts the timer that tracks the latest face detection result after the configured sample interval.
     */
    private fun triggerFaceTrackingTimer(
        event: FaceDetectionEvent,
        broadcastId: String,
        currentFrameRate: Int,
        config: LiveFaceDetectionConfig
    ) {
        val faceDetected = event.isFaceDetected
        faceDetectOptional = OptionalBoolean.from(faceDetected)
        // Percent of the first face, cut to an Int; faces must be non-empty whenever a face is
        // detected.
        val facePercent = if (faceDetected) event.faces[0].percent.toInt() else 0
        faceEventTimer?.dispose()
        faceEventTimer = null
        // The delay is sampleRate divided by the frame rate in whole seconds: sampleRate 60 at 30
        // fps gives 2 seconds, and integer division makes 20 at 30 fps give 0. A frame rate of 0
        // throws ArithmeticException.
        faceEventTimer = Observable.timer((config.sampleRate / currentFrameRate).toLong(), TimeUnit.SECONDS)
            .subscribe {
                tracker.track(TrackingEvent.LIVE_FACE_DETECTION, Bundle().apply {
                    putString("broadcast_id", broadcastId)
                    putBoolean("face_detected", faceDetected)
                    putInt("face_percent", facePercent)
                    putInt("sample_rate", config.sampleRate)
                })
            }
    }

    /**
     * Tracks the detailed end of the live view, then restarts the view duration.
     */
    private fun updateLiveViewBroadcastEndEvent(ongoing: Boolean = true) {
        // Nothing is tracked while no end event is set.
        val liveViewBroadcastEndEvent = this.liveViewBroadcastEndEvent
        if (liveViewBroadcastEndEvent != null) {
            liveViewBroadcastEndEvent.setOngoing(ongoing)
            val bundle = liveViewBroadcastEndEvent.toBundle("broadcast_view_event_info")
            tracker.track(TrackingEvent.LIVE_VIEW_BROADCAST_DETAILED_END, bundle)
            // Restarts the duration counted for the next snapshot.
            liveViewBroadcastEndEvent.updateViewDuration()
        }
    }

    // Completes after publishing the broadcast's known tags once; a failed tags request publishes
    // an empty list.
    private fun updateStreamTags(video: SnsVideo): Completable {
        val streamTags = video.streamTags.orEmpty()
        return allTags.take(1L)
            .map { allTags -> allTags.filter { tag -> streamTags.contains(tag.id) } }
            .doOnNext { tags -> tagsSelectedStreamSubject.onNext(tags) }
            .ignoreElements()
    }

    // Clears the shown warning and shows the next before the server call. The call is retried up
    // to three more times and its outcome is ignored.
    fun acknowledgeMessage(data: UserWarningAcknowledgeData) {
        lastUserWarning.setValue(null)
        sendNextUserWarning()
        profileRepository.acknowledgeMessage(data.warningId, data.type, data.source, data.referenceId)
            .subscribeOn(Schedulers.io())
            .retry(3L)
            .subscribe(SingleSubscriber.stub())
    }

    fun battleIsSameException() {
        viewerMenuIsBattleLiveData.setValue(true)
    }

    fun broadcastLoaded(): Observable<Option<String>> {
        return broadcastLoaded.distinctUntilChanged()
    }

    // Sends the opposite of currentlyFollowing; errors are swallowed.
    fun changeFollowingStatus(
        @TmgUserId userId: String,
        broadcastId: String?,
        currentlyFollowing: Boolean,
        followSource: String?
    ) {
        disposables += snsProfileRepository.follow(userId, !currentlyFollowing, followSource, broadcastId)
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    // Bouncers disabled gives FALSE at once. Otherwise an empty result, or an error, gives TRUE
    // and any bouncer gives FALSE. The value stays as it was until the request returns.
    fun checkBouncers() {
        if (!bouncersEnabled) {
            shouldShowBouncerEducationOnNextBlock = OptionalBoolean.FALSE
            return
        }
        disposables += profileRepository.getCurrentUser()
            .flatMap { bouncerRepository.getBouncers(it!!.objectId, null, 1) }
            .map { it.items }
            .onErrorReturnItem(emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                shouldShowBouncerEducationOnNextBlock =
                    if (result.isEmpty()) OptionalBoolean.TRUE else OptionalBoolean.FALSE
            }
    }

    // With guidelines disabled and permissions already loaded, the held permissions are re-posted;
    // otherwise they are fetched again.
    fun checkBroadcastPermissionsForViewerBroadcasting() {
        val value = showContentGuidelinesForViewerLiveData.value
        val viewerStreamingGuidelinesEnabled = viewerStreamingConfig!!.isGuidelinesEnabled
        if (!viewerStreamingGuidelinesEnabled && value != null) {
            showContentGuidelinesForViewerLiveData.value = value
        } else {
            disposables += videoRepository.getUserBroadcastPermissions(appSpecifics.getAppDefinition()!!.appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { permissions ->
                    // Seconds left until the viewer may stream again
                    val cooldown = permissions.canStreamTimestampInSeconds -
                        TimeUnit.MILLISECONDS.toSeconds(snsClock.currentTime())
                    // Example: a timestamp of 1000 s and a clock at 940 s leave 60, shown as a
                    // cooldown when guidelines are enabled; 0 or less shows the permissions.
                    if (cooldown > 0L && viewerStreamingGuidelinesEnabled) {
                        guestStreamCooldown.value = cooldown
                    } else {
                        showContentGuidelinesForViewerLiveData.value = permissions
                    }
                }
        }
    }

    fun checkDiamondVisibility() {
        showDiamondViewSubject.onNext(Unit)
    }

    // Fetched warnings join the queue behind any already waiting; errors add nothing.
    fun checkForUserWarning() {
        disposables += profileRepository.getWarnings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(emptyList())
            .subscribe { list ->
                userWarningsQueue.addAll(list.orEmpty())
                sendNextUserWarning()
            }
    }

    fun checkIsBroadcastActive(broadcastId: String) {
        isBroadcastLifeSubject.onNext(broadcastId)
    }

    fun clearBroadcastMetadataCache(broadcastId: String) {
        metadataRepository.clearBroadcastMetadataCache(broadcastId)
    }

    fun consumeVideoChangeReason(): String? {
        val lastVideoChangeReason = this.lastVideoChangeReason
        this.lastVideoChangeReason = null
        return lastVideoChangeReason
    }

    // Opens the editor with the configured max length, which is null before the config arrives.
    fun editDescriptionClicked() {
        showEditDescriptionLiveData.value = LiveDataEvent(descriptionMaxLength)
    }

    // Hides the goal and drops the goals feature.
    fun endGoal() {
        goalLiveData.value = null
        removeFeature(SnsGoalsFeature::class.java)
    }

    // Drops the polls feature and returns to Default mode.
    fun endPoll() {
        removeFeature(SnsPollsFeature::class.java)
        updateBroadcastMode(BroadcastMode.Default)
    }

    // Loads the broadcast, publishing its tags first, and its metadata in parallel; both must
    // succeed.
    fun fetchBroadcast(broadcastId: String) {
        val broadcast = videoRepository
            .getBroadcast(broadcastId)
            .flatMap {
                updateStreamTags(it).toSingleDefault(it)
            }
            .subscribeOn(Schedulers.io())
        val metadata = metadataRepository
            .getBroadcastMetadata(broadcastId)
            .subscribeOn(Schedulers.io())
        // Success feeds broadcastFeaturePair, which fetchedBroadcast unpacks.
        // UnauthorizedException fires unauthorizedLiveData, and other errors go to
        // fetchedBroadcastErrorLiveData.
        disposables += Single.zip(
            broadcast,
            metadata,
            BiFunction { video: SnsVideo, metadataResponse: BroadcastMetadataResponse -> video to metadataResponse })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair -> broadcastFeaturePair.value = Pair(pair.first, pair.second.features) },
                { throwable ->
                    if (throwable is UnauthorizedException) {
                        unauthorizedLiveData.call()
                    } else {
                        fetchedBroadcastErrorLiveData.value = throwable
                    }
                })
    }

    fun fetchGesturesList() {
        fetchGesturesProductsSubject.emit()
    }

    // Errors give an empty list.
    fun fetchTopFans(broadcastId: String, score: String, pageSize: Int) {
        disposables += videoRepository.getTopFans(broadcastId, score, pageSize)
            .onErrorReturnItem(ArrayList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items -> topFansLiveData.setValue(items) }
    }

    fun generateViewerTip() {
        generateViewerTipSubject.onNext(Unit)
    }

    // Each access makes a new tags request; errors become an empty list.
    val allTags: Observable<List<Tag>>
        get() = tagsRepository.getTags(TagsSource.VIDEO)
            .onErrorReturnItem(emptyList())

    // Left streamer's broadcast id from the first battles feature; null without one.
    val battleFeatureBroadcastId: String?
        get() {
            for (feature in features) {
                if (feature is SnsBattlesFeature) {
                    return feature.battle.leftStreamer.broadcastId
                }
            }
            return null
        }

    val bouncerStatus: LiveData<Boolean>
        get() = isBouncerLiveData

    val bouncerStatusForBroadcast: LiveData<OptionalBoolean>
        get() = broadcastBouncerStatus

    val broadcastData: LiveData<SnsVideo>
        get() = LiveDataUtils.toNonNull(videoData)

    val broadcastDiamonds: LiveData<Int>
        get() = diamondData

    val broadcastFavorites: LiveData<SnsFavorite>
        get() = LiveDataUtils.toNonNull(favoriteData)

    val broadcastFreeGift: LiveData<Any>
        get() = freeGift

    val broadcastLikes: LiveData<SnsLike>
        get() = LiveDataUtils.toNonNull(broadcastLikesLiveData)

    val broadcastTopFans: LiveData<SnsTopFansList>
        get() = LiveDataUtils.toNonNull(topThreeFans)

    val broadcastViewer: LiveData<Int>
        get() = viewerData

    val broadcasterDiamonds: LiveData<SnsDiamond>
        get() = LiveDataUtils.toNonNull(broadcasterDiamondData)

    val fetchedBroadcastError: LiveData<Throwable>
        get() = fetchedBroadcastErrorLiveData

    val freeGiftSent: LiveData<Boolean>
        get() = freeGiftSentLiveData

    val gesturesProducts: LiveData<List<GestureProduct>>
        get() = LiveDataUtils.toLiveDataStream(gesturesProductsFlowable)

    val goal: LiveData<SnsGoalsFeature?>
        get() = goalLiveData

    val heartIcon: LiveData<SnsHeartIcon>
        get() = heartIconLiveData

    // Served from the cached value once the live config has delivered it
    val heartbeatConfig: Observable<HeartbeatConfig>
        get() {
            // Served from the cache once a config has been seen.
            val heartbeatConfigValue = this.heartbeatConfigValue
            return if (heartbeatConfigValue != null) {
                Observable.just(heartbeatConfigValue)
            } else {
                // Before caching, each subscriber waits for the live config, and every emission
                // overwrites the cache.
                liveConfig
                    .map { it.heartbeatConfig }
                    .doOnNext { config ->
                        if (appSpecifics.isDebugging) {
                            Log.i("BroadcasterViewModel", "Cached Heartbeat Config")
                        }
                        this.heartbeatConfigValue = config
                    }
            }
        }

    fun getIncompatible(): LiveData<Int> {
        return LiveDataUtils.toLiveDataStream(incompatibleTypeObservable)
    }

    // Null until a streamer config has been emitted while observed.
    fun getLastKnownStreamerButtonsOrder(): List<String>? {
        return streamerConfig.value?.streamerButtonsSortOrder
    }

    fun getLeftStreamerMuteVisible(): Observable<Boolean> {
        return leftStreamerMuteVisible
    }

    fun getLoadingScreenDelayInMillis(): Long {
        return loadingScreenDelayInMillis
    }

    fun getNewBouncerCreated(): LiveData<*> {
        return createdBouncerLiveData
    }

    fun getViewerStreamCooldown(): LiveData<*> {
        return guestStreamCooldown
    }

    fun getUserWarning(): LiveData<*> {
        return lastUserWarning
    }

    fun getMagicMenuButtonEnabled(): LiveData<Boolean> {
        return magicMenuButtonEnabledLiveData
    }

    fun getMagicMenuConfig(): LiveData<MagicMenuConfig> {
        return magicMenuConfigLiveData
    }

    fun getNextDateAcceptedDateMessage(): LiveData<*> {
        return nextDateAcceptedDateMessageLiveData
    }

    fun getNextDateContestantEndMessage(): LiveData<*> {
        return nextDateContestantEndMessageLiveData
    }

    fun getNextDateContestantStartMessage(): LiveData<*> {
        return nextDateContestantStartMessageLiveData
    }

    fun getNextDateEndedMessage(): LiveData<*> {
        return nextDateEndedMessageLiveData
    }

    fun getNextDateLoveMeterUpdatedMessage(): LiveData<*> {
        return nextDateLoveMeterUpdatedMessageLiveData
    }

    fun getNextDateMetadata(): LiveData<*> {
        return nextDateMetadataLiveData
    }

    fun getNextDateQueueUpdatedMessage(): LiveData<*> {
        return nextDateQueueUpdatedMessageLiveData
    }

    fun getNextDateStartedMessage(): LiveData<*> {
        return nextDateStartedMessageLiveData
    }

    fun getNextDateUpdatedMessage(): LiveData<*> {
        return nextDateUpdatedMessageLiveData
    }

    fun getRefreshedBroadcastsRequest(): LiveData<*> {
        return refreshedBroadcasts
    }

    fun getRewardedVideoTooltip(): LiveData<*> {
        return rewardedVideoTooltipLiveData
    }

    fun getRightStreamerMuteVisible(): Observable<Boolean> {
        return rightStreamerMuteVisible
    }

    fun getShowContentGuidelinesForViewer(): LiveData<*> {
        return showContentGuidelinesForViewerLiveData
    }

    fun getShowEditDescription(): LiveData<*> {
        return showEditDescriptionLiveData
    }

    fun getShowHostAppProfile(): LiveData<*> {
        return showHostAppProfileLiveData
    }

    fun getShowMiniProfile(): LiveData<*> {
        return showMiniProfileLiveData
    }

    fun getStreamDescriptionChanged(): LiveData<*> {
        return streamDescriptionChangedLiveData
    }

    fun getStreamerConfig(): LiveData<StreamerOverflowConfig> {
        return streamerConfig
    }

    fun getTopFans(): LiveData<List<SnsTopFan>> {
        return topFansLiveData
    }

    fun getUnauthorized(): LiveData<Void> {
        return unauthorizedLiveData
    }

    fun getViewerResponse(): LiveData<*> {
        return viewerResponseLiveData
    }

    fun getViewersOverflowMenuSort(): LiveData<*> {
        return viewersOverflowMenuSort
    }

    // While tagging is enabled, emits changed non-empty tag lists; the BehaviorSubject replays the
    // last list to new subscribers.
    fun getSelectedStreamTags(): Observable<List<Tag>> {
        return tagsEnabled
            .filter { it }
            .switchMap { tagsDistinctSelectedStream }
            .filter { it.isNotEmpty() }
    }

    // (for broadcaster, for viewer) favorites count flags from each live config.
    val isFavoriteCountEnabled: Observable<Pair<Boolean, Boolean>>
        get() = liveConfig.map { cfg ->
            Pair<Boolean, Boolean>(cfg.isFavoritesCountOnStreamEnabledForBroadcaster, cfg.isFavoritesCountOnStreamEnabledForViewer)
        }

    val isGoalsEnabled: Observable<Boolean>
        get() = liveConfig.map { cfg -> cfg.goalsConfig }
            .map { goalConfig -> goalConfig.enabled }

    val isTopStreamerEnabled: Observable<Boolean>
        get() = topStreamerConfig.map { it.isEnabled }

    fun getTopStreamerBadgeUrl(): MutableLiveData<*> {
        return topStreamerBadgeUrl
    }

    fun getTopStreamerLearnMoreUrl(): MutableLiveData<*> {
        return topStreamerLearnMoreUrl
    }

    // Connected while at least one stream subscription is held
    val isConnected: Boolean
        get() = subscriptionDisposables.size() > 0

    // false while the mute status has no value.
    val isLocaleAudioStreamMuted: Boolean
        get() = localeAudioStreamMuteStatus.value ?: false

    // Needs viewerStreamingConfig to be loaded first.
    val viewerVideoEncoderConfiguration: String?
        get() = viewerStreamingConfig!!.videoProfile

    /**
     * Returns the metrics synchronously from the repository, unlike the Single-based profile
     * lookups.
     */
    fun getMetrics(broadcastId: String): BroadcastMetrics {
        return metadataRepository.getBroadcastMetrics(broadcastId)
    }

    fun getMiniProfile(parseUserId: String, broadcastId: String?): Single<SnsMiniProfile> {
        return profileRepository.getMiniProfile(parseUserId, broadcastId)
    }

    fun getMiniProfileFromNetworkUserId(@TmgUserId userId: String): Single<SnsMiniProfile> {
        return profileRepository.getMiniProfileFromNetworkUserId(userId, null)
    }

    fun getNewGifterBonus(): Observable<NewGifterBonusMessage> {
        return newGifterBonusSubject.hide()
    }

    fun giftAudioClicked() {
        streamerSettingsMenuUseCase.onToggleGiftAudio()
    }

    // true only when the magic menu button is enabled and the config lists "touchUp".
    fun hasTouchUp(): Boolean {
        val magicMenuEnabled = magicMenuButtonEnabledLiveData.value == true
        val config: MagicMenuConfig? = magicMenuConfigLiveData.value
        return magicMenuEnabled && config != null && config.enabled && config.order.contains("touchUp")
    }

    fun isBackgroundPauseEnabled(): Boolean {
        return isBackgroundPauseEnabled
    }

    fun isBattleInCooldown(isInCooldown: Boolean) {
        isBattleInCooldownSubject.onNext(isInCooldown)
    }

    fun isMuteIconVisible(): Observable<Boolean> {
        return isMuteIconVisible
    }

    fun isPollEnabled(): Boolean {
        return isPollEnabled
    }

    fun isReportConfirmationEnabled(): Boolean {
        return isReportConfirmationEnabled
    }

    fun isTabbedAccountRechargeEnabled(): Boolean {
        return isTabbedAccountRechargeEnabled
    }

    fun isTopFansInMultiGuestEnabled(): Boolean {
        return isTopFansInMultiGuestEnabled
    }

    fun getShowInStreamSubscribeButtonAnimation(): Observable<Unit> {
        return showInStreamSubscribeButtonAnimation
    }

    fun getShowBattlesCooldownSubscribeButtonAnimation(): Observable<BattleSide> {
        return showBattlesCooldownSubscribeButtonAnimation
    }

    fun leftStreamerLeaveBattle(leave: Boolean) {
        leftStreamerLeaveBattleSubject.onNext(Unit)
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

    // The base call runs first; then per broadcast subscriptions, next date state and the three
    // timers are dropped.
    override fun onCleared() {
        if (appSpecifics.isDebugging) {
            Log.v("BroadcasterViewModel", "onCleared")
        }
        super.onCleared()

        unsubscribe()
        // Also posts false to isNextDateInitialised.
        resetNextDateStoredData()

        broadcastsFetchDisposable?.dispose()
        broadcastsFetchDisposable = null

        faceEventTimer?.dispose()
        faceEventTimer = null

        liveViewBroadcastEndEventRefreshDisposable?.dispose()
        liveViewBroadcastEndEventRefreshDisposable = null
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

    // Feeds the subscriber flag for dual stream and the use case's new subscriber handling.
    fun onNewSubscriberAdded() {
        onNewSubscriberSubject.emit()
        streamerButtonsUseCase.onNewSubscriberAdded()
    }

    fun onNewSubscriberAlert(name: String) {
        newSubscriberAlertSubject.onNext(name)
    }

    fun onNextBroadcastReason(reason: NextBroadcastReason) {
        nextBroadcastReasonSubject.onNext(reason)
    }

    // Replaces the stored game id and sets the participant to the feature's contestant, or null
    // without one.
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

    // Loads the next page when five or fewer pages remain, no fetch is running and a cursor is
    // set. Example: page 16 of 20 leaves 4 and fetches; page 10 leaves 10 and doesn't. Contest
    // sources need the contest swipe flag, others the multiple pages flag.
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
                !TextUtils.isEmpty(currentPageScore)) {

            if (appSpecifics.isDebugging) {
                Log.v("BroadcasterViewModel", "Nearing end of pages to swipe between, loading more for source $broadcastSource")
            }

            // Clears the selected tags before loading more broadcasts.
            tagsSelectedStreamSubject.onNext(listOf())

            val newStreamsEventStream = if ("contest_leaderboards" == broadcastSource) {
                // An empty page while a cursor is still set triggers one more fetch; the second
                // result is passed on as it is. The cursor checked here is the one the first fetch
                // just stored.
                getNewStreamsForContest().switchMap {
                    if (it.isNotEmpty() || currentPageScore == null) {
                        Flowable.just(it)
                    } else {
                        // If an empty list is returned mid-stream then try again.
                        getNewStreamsForContest()
                    }
                }
            } else {
                // The cursor moves to the collection's score and items are unwrapped to videos.
                getNewStreamsFromApi()
                        .map {
                            // Update current score here from the fetched collection
                            currentPageScore = it.score
                            it.items.map { it.video }
                        }
            }

            // The disposable doubles as the in-flight flag and doOnTerminate clears it.
            // onErrorReturn turns a failure into an empty page and a null cursor, which stops
            // later paging.
            broadcastsFetchDisposable = newStreamsEventStream
                    .onErrorReturn {
                        if (appSpecifics.isDebugging) {
                            Log.e("BroadcasterViewModel", "Error fetching video for swiping", it)
                        }
                        // set to null so we know we've hit the end on next pass
                        currentPageScore = null
                        listOf<SnsVideo>()
                    }
                    .doOnTerminate {
                        broadcastsFetchDisposable = null
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { refreshedBroadcasts.value = it }
        }
    }

    fun onPrepareNotificationsTooltip(isFollowing: Boolean) {
        notificationsUseCase.onPrepareNotificationsTooltip(isFollowing)
    }

    fun onRestoreBroadcastAfterBattle(snsVideo: SnsVideo) {
        onRestoreBroadcastAfterBattle.onNext(Unit)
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

    fun onShowTags(): Observable<Pair<List<Tag>, Int>> {
        return tagsEnabled.filter { it }.switchMap { this.tagsShow }
    }

    fun onStreamTagsClicked(video: SnsVideo) {
        tagsStreamerClick.onNext(video)
    }

    fun onStreamerEffectsClicked() {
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

    // Sends the tag ids. On success the tags are published; on failure the selection is cleared.
    fun onTagsUpdated(tags: List<Tag>, broadcastId: String) {
        disposables += videoRepository.updateBroadcast(broadcastId, null, Tags.mapTagIds(tags))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    tagsSelectedStreamSubject.onNext(tags)
                }, {
                    tagsSelectedStreamSubject.onNext(listOf())
                })
    }

    fun onToggleViewsForBattles(visible: Boolean) {
        toggleViewsForBattles.onNext(visible)
    }

    fun onTopStreamerBadgeClicked() {
        disposables += topStreamerConfig
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    topStreamerBadgeUrl.value = it.learnMoreUrl
                }
    }
    fun onTopStreamerLearnMoreClicked() {
        disposables += topStreamerConfig
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    topStreamerLearnMoreUrl.value = it.learnMoreUrl
                }
    }

    // With a change reason, rebuilds the start event for the new broadcast. The start event is
    // then pushed through the profile wait set up in
    // addLiveViewBroadcastEventSubscriptionDisposable.
    fun onTrackLiveViewBroadcastStartEvent(broadcastId: String?, videoChangeReason: String?) {
        updateLiveViewBroadcastStartEventOnSwipeNext(broadcastSource, broadcastId, videoChangeReason)
        liveViewBroadcastStartEvent?.let(liveViewBroadcastEventSubject::onNext)
    }

    fun onUserMuteAudio(muted: AudioStateEvent) {
        // Both flags come from helpers that inspect the audio event.
        muteUserEventSubject.onNext(Pair(isStreamerUid(muted), isStreamerMuteStopped(muted)))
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
    fun resetBattle() = setBattleSubject.onNext(Option.empty())
    // Sets the paging and tracking context before swipe loading. A score that StringUtils3.isEmpty
    // reports empty becomes "0".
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
        this.currentPageScore = if (StringUtils3.isEmpty(score)) "0" else score
        this.currentContestId = contestId
        this.searchFilters = filters

    }

    fun streamerOverflowMenuIconAnimation(): LiveData<Boolean> {
        return streamerOverflowMenuIconAnimationLiveData
    }

    fun streamerOverflowIconAnimationEnabled(): LiveData<Boolean> = streamerOverflowIconAnimationEnabledLiveData
    fun reportBroadcaster(video: SnsVideo, source: String?) {
        // userDetails must be non-null.
        reportBroadcasterSubject.onNext(ReportBroadcastData(video.objectId, video.userDetails!!, source))
    }

    fun showVipSettings(): Observable<LiveDataEvent<SnsVipBadgeSettings>> {
        return showVipSettings
    }

    fun showReportReasons(): Observable<ReportBroadcastData> {
        return showReportReasons
    }

    fun shouldShowDiamondView(): Observable<Boolean> {
        return showDiamondView
    }

    // Re-sends the current mute status so chains fed by the subject see it again; false when there
    // is no status yet.
    fun restoreLocaleAudioStream() {
        muteLocaleAudioStreamSubject.onNext(isLocaleAudioStreamMuted)
    }

    fun setInitialMuteState(isMuted: Boolean) {
        this.initialMuteState = OptionalBoolean.from(isMuted)
    }

    fun setBroadcasterVideoEncoderConfig(broadcasterVideoEncoderConfig: String?) {
        this.broadcasterVideoEncoderConfig = broadcasterVideoEncoderConfig
    }
    fun setVideoEvents(events: RxVideoEvents?) {
        videoEvents.onNext(events.toOption())
    }

    fun subscribeSelected(userAndSource: Pair<String, String>) {
        subscribeSelectedSubject.onNext(userAndSource)
    }
    fun setLoadingScreenDelayInMillis(loadingScreenDelayInMillis: Long) {
        this.loadingScreenDelayInMillis = loadingScreenDelayInMillis
    }
    fun setReportConfirmationEnabled(isReportConfirmationEnabled: Boolean) {
        this.isReportConfirmationEnabled = isReportConfirmationEnabled
    }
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
        rightStreamerLeaveBattleSubject.onNext(Unit)
    }

    fun resetSpotlightRank() {
        spotlightRankSubject.onNext(0)
    }

    fun setBackgroundPauseEnabled(isBackgroundPauseEnabled: Boolean) {
        this.isBackgroundPauseEnabled = isBackgroundPauseEnabled
    }

    // Publishes the battle, switches the viewer menu to its battle variant and sets the mode. An
    // empty option returns to Default mode, which replaces a poll or any other mode.
    fun setBattle(option: Option<SnsBattle>) {
        battleOptionSubject.onNext(option)
        val isBattle = option.isDefined()
        viewerMenuIsBattleLiveData.value = isBattle
        updateBroadcastMode(if (isBattle) BroadcastMode.Battle else BroadcastMode.Default)
    }

    fun setTopFansInMultiGuestEnabled(isTopFansInMultiGuestEnabled: Boolean) {
        this.isTopFansInMultiGuestEnabled = isTopFansInMultiGuestEnabled
    }

    fun setGuidelineUrl(guidelineUrl: String?) {
        this.guidelineUrl = guidelineUrl
    }

    fun resetNextDateStoredData() {
        // postValue applies false on a later main loop pass, while the ids below are cleared at
        // once.
        isNextDateInitialised.postValue(false)
        currentNextDateParticipantId = null
        currentNextDateGameId = null
    }

    fun setPollEnabled(isPollEnabled: Boolean) {
        this.isPollEnabled = isPollEnabled
    }

    // Completion posts true and an error posts false.
    fun sendFreeGift(orderId: String) {
        disposables += giftsRepository.sendFreeGift(orderId)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableCompletableObserver() {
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

    // Shows the rewarded video tooltip when the user registered on an earlier day (counted in
    // whole days), the config is enabled and amount is below the spotlight score.
    fun shouldShowInitializedVideoTooltip(amount: Int) {
        val userRegistrationObservable = appSpecifics.getUserRegistrationDay()
            .subscribeOn(Schedulers.computation())

        val incentivizedVideoConfigObservable =
            configRepository.incentivizedVideoConfig
            .subscribeOn(Schedulers.computation())

        // Example: registration day 100, today day 101, amount 40 and spotlight score 50 give
        // true. Errors give false.
        disposables += Single.zip(userRegistrationObservable.firstOrError(), incentivizedVideoConfigObservable.firstOrError())
            { userRegistrationDay, incentivizedVideoConfig ->

                val qualifiesForExperiment =
                    (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS) > userRegistrationDay.time / DateUtils.DAY_IN_MILLIS
                val isFeatureEnabled = incentivizedVideoConfig.enabled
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

    // Errors default to showing the host app profile.
    fun showProfile(details: SnsUserDetails) {
        val socialNetwork = details.socialNetwork.name()
        disposables += configRepository
            .crossNetworkCompatibilityConfig
            .map { it.shouldHostAppDisplayProfile(socialNetwork) }
            .onErrorReturnItem(true)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { shouldShowProfile ->
                if(shouldShowProfile) {
                    showHostAppProfileLiveData.postValue(LiveDataEvent(details))
                } else {
                    showMiniProfileLiveData.postValue(LiveDataEvent(details))
                }
            }
    }

    fun shouldForceVerification(): Observable<LiveForceVerificationException> {
        return forceVerificationSubject
    }

    // A cached config is returned without touching the renderer. Otherwise the first face effects
    // config decides whether the renderer initialises. A failure returns a default config, which
    // is not cached because doOnSuccess runs before onErrorReturnItem.
    fun streamerVideoViewConfig(context: Context): Single<StreamerVideoViewConfig> {
        val generateSurfaceViewConfig = faceUnityConfig.firstOrError()
            .map { faceUnityConfig ->
                val isInitialized = maybeInitializeFaceUnity(context, faceUnityConfig)
                return@map StreamerVideoViewConfig(isInitialized)
            }
            .doOnSuccess { streamerVideoViewConfigCache.put(it) }
            .onErrorReturnItem(StreamerVideoViewConfig())
        // a cached config wins; otherwise one is generated and cached
        return Maybe.defer { streamerVideoViewConfigCache.get()?.let { Maybe.just(it) } ?: Maybe.empty() }
            .switchIfEmpty(generateSurfaceViewConfig)
    }

    // Returns early for the same broadcast while connected. Otherwise it resets battle state,
    // publishes the role and the broadcast, and opens the realtime channels in
    // subscriptionDisposables. It does not clear earlier channels; unsubscribe does.
    fun subscribeToBroadcast(
        broadcast: SnsVideo,
        viewer: SnsVideoViewer?,
        isBroadcasting: Boolean
    ) {
        // Don't resubscribe if we're already subscribed to this broadcast and connected
        val current = videoData.value
        if (current != null && current.objectId == broadcast.objectId && isConnected) {
            if (appSpecifics.isDebugging) {
                Log.w("BroadcasterViewModel", "Already subscribed to broadcast, ignoring")
            }
            return
        }
        // Clears the battle from any earlier broadcast before the new one is published.
        resetBattle()
        subscribedToBroadcast.onNext(Unit)
        isBroadcasterSubject.onNext(isBroadcasting)
        currentBroadcastSubject.onNext(broadcast.toOption())
        checkIfStreamDescriptionChanged(broadcast)

        val broadcastId = broadcast.objectId
        val broadcasterDetails = broadcast.userDetails
        val broadcasterParseUser = broadcasterDetails?.user

        // Spotlight messages from the streamer's user metadata join this stream, so one handler
        // processes both. Exceptions thrown by the handler go to the second lambda, and stream
        // errors to the error callback.
        subscriptionDisposables += metadataRepository.broadcastMetadata(broadcastId)
            .mergeWith(spotlightMessage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ErrorSafeConsumer.safeConsumer({ metadata: RealtimeMessage ->
                    onGeneralBroadcastMetadata(metadata)
                }, { _: RealtimeMessage, error: RuntimeException ->
                    socketLogger.trackRealtimeError(error)
                })
            ) {
                if (appSpecifics.isDebugging) {
                    Log.w("BroadcasterViewModel", "Error found with broadcast metadata", it)
                }
                socketLogger.trackRealtimeError(it)
            }

        subscriptionDisposables += metadataRepository.privateBroadcastMetadata(broadcastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ErrorSafeConsumer.safeConsumer({ metadata: RealtimeMessage ->
                    onPrivateBroadcastMetadata(metadata)
                }, { _: RealtimeMessage, error: RuntimeException ->
                    socketLogger.trackRealtimeError(error)
                })
            ) {
                if (appSpecifics.isDebugging) {
                    Log.w(
                        "BroadcasterViewModel",
                        "Error found with private broadcast metadata",
                        it
                    )
                }
                socketLogger.trackRealtimeError(it)
            }

        if (isBroadcasting && broadcasterDetails != null) {
            // Only the streamer gets moderation warnings, and only after a live config with
            // moderation enabled. Each such config starts another moderation stream because of
            // flatMap.
            subscriptionDisposables += liveConfig
                    .filter { it.isModerationEnabled }
                    .toFlowable(BackpressureStrategy.LATEST)
                    .flatMap { metadataRepository.moderationMessages(broadcasterDetails.tmgUserId) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            ErrorSafeConsumer.safeConsumer({ warning: SnsUserWarning ->
                                onModerationWarning(warning)
                            }, { _: SnsUserWarning, _: RuntimeException -> })
                    ) {
                        if (appSpecifics.isDebugging) {
                            Log.w("BroadcasterViewModel", "Error found with moderation messages", it)
                        }
                        socketLogger.trackRealtimeError(it)
                    }
        }

        // Channel Broadcast Observable
        subscriptionDisposables += broadcastRepository.subscribeToBroadcast(broadcastId)
                .retry { throwable -> logErrorAndRetry(throwable) }
                .filter { event -> event.value != null }
                .flatMap { event -> updateStreamTags(event.value!!).andThen(Flowable.just(event)) }
                .doOnNext { event -> currentBroadcastSubject.onNext(event.value.toOption()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ErrorSafeConsumer.safeConsumer({ event: Event<SnsVideo> ->
                            videoData.value = event.value
                            // The broadcast channel retries after every error and skips null
                            // events. Each broadcast first publishes its tags and updates
                            // currentBroadcastSubject before the hop to the main thread, then
                            // lands here.
                            checkIfStreamDescriptionChanged(event.value!!)
                        }, { _: Event<SnsVideo>, error: RuntimeException ->
                            socketLogger.trackRealtimeError(error)
                        })
                ) { socketLogger.trackRealtimeError(it) }

        // Channel Likes
        subscriptionDisposables += broadcastRepository.subscribeToBroadcastLikes(broadcastId)
                .retry { throwable -> logErrorAndRetry(throwable) }
                .filter { event -> event.value != null }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ErrorSafeConsumer.safeConsumer({ event: Event<*> ->
                            onBroadcastLikes(event)
                        }, { _: Event<*>, error: RuntimeException ->
                            socketLogger.trackRealtimeError(error)
                        })
                ) { socketLogger.trackRealtimeError(it) }

        // Channel Favorites
        if (broadcasterParseUser != null) {
            // Favorites need the broadcaster's user; without it this channel is not opened.
            subscriptionDisposables += broadcastRepository.subscribeToBroadcastFavorites(broadcastId, broadcasterParseUser.objectId)
                    .retry { throwable -> logErrorAndRetry(throwable) }
                    .filter { event -> event.value != null }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            ErrorSafeConsumer.safeConsumer({ event: Event<*> ->
                                onBroadcastFavorites(event)
                            }, { _: Event<*>, error: RuntimeException ->
                                socketLogger.trackRealtimeError(error)
                            })
                    ) { socketLogger.trackRealtimeError(it) }
        }

        // Broadcast Diamonds
        subscriptionDisposables += broadcastRepository.subscribeToBroadcastDiamonds(broadcastId)
                .retry { throwable -> logErrorAndRetry(throwable) }
                .filter { event -> event.value != null }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ErrorSafeConsumer.safeConsumer({ event: Event<*> ->
                            onBroadcastDiamonds(event)
                        }, { _: Event<*>, error: RuntimeException ->
                            socketLogger.trackRealtimeError(error)
                        })
                ) { socketLogger.trackRealtimeError(it) }

        // Channel Bouncer Privileges
        // Not showing privileges if broadcasting
        if (bouncersEnabled && !isBroadcasting && broadcasterParseUser != null) {
            // The consumer hands the event to handleBouncer and re-emits the current video so its
            // observers re-apply the bouncer privileges. Nothing is re-emitted while videoData is empty.
            subscriptionDisposables += profileRepository.getCurrentUser()
                    .toFlowable()
                    .flatMap { currentUser ->
                        val isBouncer = bouncerRepository.isBouncer(currentUser!!.objectId, broadcasterParseUser.objectId)
                                .subscribeOn(Schedulers.io())
                                .onErrorReturnItem(false)
                                .toFlowable()
                                .doOnNext { bouncer ->
                                    if (bouncer && appSpecifics.isDebugging) {
                                        Log.d("BroadcasterViewModel", "Current user is a bouncer in $broadcastId")
                                    }
                                }
                                .filter { bouncer -> bouncer }
                                .map { Event(SnsBouncer { false }, Event.Status.UPDATE) }
                        // The isBouncer check comes first. When it is true, a synthetic UPDATE
                        // event goes to handleBouncer before the privileges channel events, and
                        // errors from the check count as not a bouncer.
                        broadcastRepository.subscribeToBroadcastBouncerPrivileges(broadcastId, currentUser).startWith(isBouncer)
                    }
                    .retry { throwable -> logErrorAndRetry(throwable) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.safeConsumer({ event: Event<SnsBouncer> ->
                        handleBouncer(event)
                        videoData.value?.let { snsVideo ->
                            videoData.value = snsVideo
                        }
                    }, { _: Event<SnsBouncer>, error: RuntimeException ->
                        socketLogger.trackRealtimeError(error)
                    })) { socketLogger.trackRealtimeError(it) }
        }

        // Channel Top Fans
        if (isTopFansInStreamEnabled) {
            // Errors become an event carrying the throwable, and then the stream ends;
            // onBroadcastTopFans ignores that event because it holds no fan list.
            subscriptionDisposables += broadcastRepository.subscribeToBroadcastTopFans(broadcastId)
                    .map<Event<*>> { it }
                    .onErrorReturn { error -> Event(error, Event.Status.UNKNOWN) }
                    .filter { event -> event.value != null }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            ErrorSafeConsumer.safeConsumer({ event: Event<*> ->
                                onBroadcastTopFans(event)
                            }, { _: Event<*>, error: RuntimeException ->
                                socketLogger.trackRealtimeError(error)
                            })
                    ) { socketLogger.trackRealtimeError(it) }
        }

        if (!isBroadcasting) {
            // Viewers register the view; errors are ignored.
            subscriptionDisposables += metadataRepository.viewBroadcast()
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()

            // Notifications get the broadcast id only for viewers.
            notificationsUseCase.setBroadcastId(broadcastId)
        }

        subscribeToViewer(viewer, broadcastId, isBroadcasting)
    }

    // Realtime counters of the broadcast. Each event carries the latest value of its channel.
    private fun onBroadcastLikes(event: Event<*>) {
        (event.value as? SnsLike)?.let { broadcastLikesLiveData.value = it }
    }

    private fun onBroadcastFavorites(event: Event<*>) {
        (event.value as? SnsFavorite)?.let { favoriteData.value = it }
    }

    private fun onBroadcastDiamonds(event: Event<*>) {
        (event.value as? SnsDiamond)?.let { broadcasterDiamondData.value = it }
    }

    // The top fans channel also delivers its errors as events; only fan lists are kept.
    private fun onBroadcastTopFans(event: Event<*>) {
        (event.value as? SnsTopFansList)?.let { topThreeFans.value = it }
    }

    fun subscribeToChat(chat: SnsChat?) {
        chatSubject.onNext(chat.toOption())
    }

    // Without a viewer, no channels are opened. Viewer events become success results in
    // viewerResponseLiveData, and handler failures become failure results.
    fun subscribeToViewer(viewer: SnsVideoViewer?, broadcastId: String, isBroadcasting: Boolean) {
        viewer ?: return
        subscriptionDisposables.add(
            broadcastRepository.subscribeToBroadcastViewer(broadcastId, viewer.objectId)
                .retry { throwable -> logErrorAndRetry(throwable) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ErrorSafeConsumer.safeConsumer(
                        { viewerJoinedEvent: Event<SnsVideoViewer> ->
                            val result: Result<BroadcastViewResult> = Result.success(BroadcastViewResult(
                                viewerJoinedEvent.value,
                                broadcastId
                            ))
                            viewerResponseLiveData.value = result
                        },
                        { _: Event<SnsVideoViewer>, throwable: RuntimeException ->
                            socketLogger.trackRealtimeException(throwable) { messageType = "subscribeToBroadcastViewer" }
                            viewerResponseLiveData.value = Result.fail<BroadcastViewResult>(throwable)
                        })
                ) { socketLogger.trackRealtimeError(it) })

        if (!isBroadcasting) {
            // Viewers also subscribe to free gift events while free gifts are enabled; those
            // events are only logged.
            subscriptionDisposables.add(
                configRepository.economyConfig
                    .filter { it.isFreeGiftsEnabled }
                    .flatMap {
                        broadcastRepository.subscribeToBroadcastFreeGift(broadcastId, viewer.objectId)
                            .toObservable()
                            .retry(::logErrorAndRetry)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ErrorSafeConsumer.safeConsumer(
                            { freeGiftEvent: Event<SnsFreeGift> ->
                                if (appSpecifics.isDebugging) {
                                    Log.v(TAG, "free gift event: $freeGiftEvent")
                                }
                            },
                            { _: Event<SnsFreeGift>, throwable: RuntimeException ->
                                socketLogger.trackRealtimeException(throwable) { messageType = "subscribeToBroadcastFreeGift" }
                            })
                    ) { socketLogger.trackRealtimeError(it) })

        }
    }

    fun subscribersOnlyChatClicked() {
        toggleSubscriberOnlyChatSubject.onNext(Unit)
    }

    fun toggleHdStreamQuality(enable: Boolean) {
        toggleHdStreamQualitySubject.onNext(enable)
    }

    // The first call after setInitialMuteState sends the opposite of that state and clears it.
    // Later calls send true, which the scan in localeAudioStreamMuted flips against its last
    // state. Example: initially muted, the first toggle sends false (unmuted).
    fun toggleMute() {
        if (!initialMuteState.isDefault) {
            val isMuted = initialMuteState.isTrue
            initialMuteState = OptionalBoolean.DEFAULT
            toggleMuteSubject.onNext(!isMuted)
        } else {
            toggleMuteSubject.onNext(true)
        }
    }

    // Uses the face detection settings of the first live config; a disabled config skips the
    // timer.
    fun trackFaceEvents(event: FaceDetectionEvent, broadcastId: String, currentFrameRate: Int) {
        disposables.add(
            liveConfig.map { it.liveFaceDetectionConfig }
                .firstElement()
                .filter { config -> config.enabled }
                .subscribeOn(Schedulers.io())
                .subscribe { config -> triggerFaceTrackingTimer(event, broadcastId, currentFrameRate, config) })
    }

    // Sends a final, non-ongoing end event and forgets both events. The refresh timer keeps
    // running but then finds no end event.
    fun trackLiveViewBroadcastEndEvent() {
        updateLiveViewBroadcastEndEvent(ongoing = false)

        liveViewBroadcastStartEvent = null
        liveViewBroadcastEndEvent = null
    }

    // Empties the current broadcast and the loaded id, then disposes every per broadcast
    // subscription.
    fun unsubscribe() {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "unsubscribe")
        }
        currentBroadcastSubject.onNext(Option.empty())
        broadcastLoaded.onNext(Option.empty())
        subscriptionDisposables.clear()
    }

    fun unsubscribeFromChat() = chatSubject.onNext(Option.empty())

    fun updateBroadcastMode(mode: BroadcastMode) {
        broadcastModeSubject.onNext(mode)
    }

    /**
     * Null filters give null. Otherwise a copy is returned with only the location
     * replaced.
     */
    fun updateFiltersLocation(filters: SnsSearchFilters?) =
        filters?.copy(location = appSpecifics.nearbyMarqueeLocation)

    // The reason maps to a derivative: "_swipe", "_autonext" or "_next", otherwise the previous
    // event's derivative. A null reason changes nothing.
    fun updateLiveViewBroadcastStartEventOnSwipeNext(
        source: String?,
        broadcastId: String?,
        videoChangeReason: String?
    ) {
        if (videoChangeReason == null) {
            return
        }

        val derivative = when (videoChangeReason) {
            "_swipe" ->
                SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.SWIPE.derivativeName
            "_autonext" ->
                SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.AUTONEXT.derivativeName
            "_next" ->
                SnsEventLiveViewBroadcastBody.DetailedSourceInfo.Derivative.NEXT.derivativeName
            else ->
                liveViewBroadcastStartEvent?.detailedSourceInfo?.derivative
        }

        // The source is reduced by substring in order, so "trending_for_you" gives "for_you" and
        // "new_bd" gives "new"; other sources stay as given.
        val sourceType = source?.let {
            when {
                it.contains("for_you") -> "for_you"
                it.contains("trending") -> "trending"
                it.contains("following") -> "following"
                it.contains("nearby") -> "nearby"
                it.contains("new") -> "new"
                else -> source
            }
        }

        // The correlation info is carried over from the first start event.
        liveViewBroadcastStartEvent = SnsEventLiveViewBroadcast(
            SnsEventLiveViewBroadcastBody.BroadcastInfo(broadcastId),
            SnsEventLiveViewBroadcastBody.DetailedSourceInfo(
                source = sourceType,
                derivative = derivative,
                correlationInfo = liveViewBroadcastEventCorrelationInfo
            )
        )
        liveViewBroadcastEndEvent = convertToLiveViewBroadcastEndEvent(liveViewBroadcastStartEvent!!)
        onLiveViewBroadcastStartEventInitialized()
    }

    fun updateStreamDescription(broadcastId: String, description: String) {
        updateDescriptionSubject.onNext(Pair(broadcastId, description))
    }

    // Broadcasters reload only when the magic menu button is enabled; viewers always reload.
    fun updateUnlockablesProducts(isBroadcaster: Boolean) {
        if (isBroadcaster && magicMenuButtonEnabledLiveData.value != true) {
            return
        }

        inventoryRepository.forceReload()
    }

    // Registers the view with one retry, mapping errors to a result, then applies the stored
    // features and posts the result. broadcastLoaded is set at once, before the request returns.
    fun viewBroadcast(broadcastId: String, source: String?, videoChangeReason: String?) {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "Viewing broadcast $broadcastId with source: $source")
        }

        lastVideoChangeReason = videoChangeReason

        disposables += videoRepository.viewBroadcast(broadcastId, source)
            .map { Result.success(BroadcastViewResult(it, broadcastId)) }
            .onErrorResumeNext { ViewBroadcastErrorMapper(it) }
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { broadcastViewResult ->
                features.forEach { feature ->
                    when (feature) {
                        is SnsBattlesFeature -> {
                            // The battle from the feature becomes the current battle.
                            setBattleSubject.onNext(feature.battle.toOption())
                        }
                        is SnsNextDateFeature -> {
                            if (snsNewFeatures.isActive(SnsFeature.NEXT_DATE)) {
                                // Next date is applied only with the NEXT_DATE flag on.
                                initNextDateFeature(feature)
                                isNextDateInitialised.value = true

                                if (appSpecifics.isDebugging) {
                                    Log.v(TAG, "viewBroadcast: mIsNextDateInitialised true")
                                }
                            }
                        }
                        is SnsPollsFeature -> {
                            // Goes through the point value zip before it becomes the poll mode.
                            pollUpdatedEvent.onNext(feature.poll)
                        }

                        is SnsSpotlightFeature -> {
                            spotlightRankSubject.onNext(feature.rank)
                        }

                        is SnsGoalsFeature -> {
                            // Goals are shown only while the goals config is enabled.
                            if (goalsEnabled) {
                                goalLiveData.value = feature
                            }
                        }
                        is SnsHdStreamVideoFeature -> {
                            hdStreamFeatureEnabledSubject.onNext(true)
                        }
                        else -> {
                        }
                    }
                }

                viewerResponseLiveData.value = broadcastViewResult
            }

        broadcastLoaded.onNext(broadcastId.toOption())
    }

    fun viewerOverflowMenuIconAnimation(): LiveData<Boolean> = viewerOverflowMenuIconAnimationLiveData

    // A battle video surface: its uid, streamer and broadcast. The broadcast id tells the own
    // stream from the opponent's.
    internal data class BattleRemoteSvCreated(
        val uid: Int,
        val streamerId: String,
        val broadcastId: String
    )

    // subscriptionTooltipPromptFollowTriggers ignores states marked initial.
    data class FollowState(
        val following: Boolean,
        val initial: Boolean
    )

    // Prompt configs for favorites and subscriptions, derived from the live config.
    data class StreamPromptManagerConfig(
            val favoritesConfig: StreamPromptConfig,
            val subscriptionsConfig: StreamPromptConfig)

    // A tooltip prompt: its trigger, the streamer id and whether the viewer follows them.
    data class TooltipPrompt(
            val trigger: TooltipPromptTrigger,
            val streamerId: String,
            val isFollowing: Boolean)
}
