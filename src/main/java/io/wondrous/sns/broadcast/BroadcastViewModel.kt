package io.wondrous.sns.broadcast

import androidx.lifecycle.d
import androidx.lifecycle.e

import com.meetme.broadcast.VideoStreamer
import com.meetme.util.OptionalBoolean
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.battles.prefs.BattlesViewerOverflowMenuItemsPreference
import io.wondrous.sns.battles.prefs.BattlesViewerOverflowMenuShownPreference
import io.wondrous.sns.broadcast.settingsMenu.StreamerEffectsMenuUseCase
import io.wondrous.sns.broadcast.settingsMenu.StreamerSettingsMenuUseCase
import io.wondrous.sns.broadcast.streamerButtons.StreamerButtonsUseCase
import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowMenuIconUseCase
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
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.RsvpBadgeConfig
import io.wondrous.sns.data.config.SpotlightConfig
import io.wondrous.sns.data.config.TopStreamerConfig
import io.wondrous.sns.data.config.ViewerStreamingConfig
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastEnd
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.diamondMilestone.DiamondMilestoneMessage
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.spotlight.SpotlightRealtimeMessage
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.BattleSide
import io.wondrous.sns.repo.Cache
import io.wondrous.sns.subscriptions.SubscriberHdStreamPreference
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.SnsFaceUnityAIDownloadManager
import java.util.Deque
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.JvmField
import sns.live.subs.data.StreamerSubsHdStreamConfig
import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.SubscriberStatus
import sns.live.subs.data.SubscriptionsRepository
import sns.live.subs.nav.SubscriptionParams
import sns.option.Option
import sns.tags.data.SnsTagsRepository
import sns.tags.data.model.Tag
import sns.vip.data.SnsVipBadgeSettings

import tmg.broadcast.model.ClientRole

import unnamed.BehaviorSubject
import unnamed.Clock
import unnamed.CompositeDisposable
import unnamed.Disposable
import unnamed.Flowable
import unnamed.MutableLiveData
import unnamed.Single
import unnamed.Subject

/**
 * Every lateinit property here must be assigned before its first read. Reading one earlier throws
 * UninitializedPropertyAccessException, and a lateinit property can never hold null. The nullable
 * properties start out null instead, and their readers must handle that state.
 */
class BroadcastViewModel : RxViewModel() {

    companion object {
        private const val TAG = "BroadcasterViewModel"
        /**
         * These are compile-time constants, so each use site gets the literal (5 or 20) copied in.
         * Code that reads them must be recompiled to pick up a change.
         */
        private const val BROADCAST_SWIPE_LOAD_THRESHOLD = 5
        private const val DEFAULT_PAGE_SIZE = 20
    }

    /**
     * Adding, removing or reordering entries changes ordinal() and the order of values(). Anything
     * stored or compared by ordinal would then point at a different trigger.
     */
    enum class TooltipPromptTrigger {
        FAVORITE,
        GIFT,
        LIKES,
        LONG_WATCH
    }

    /**
     * Both start null and are assigned separately, so one may be non-null while the other is still
     * null. Readers must check each on its own.
     */
    private var currentNextDateParticipantId: String? = null
    private var currentNextDateGameId: String? = null

    private lateinit var snsClock: Clock

    private lateinit var snsNewFeatures: SnsFeatures

    /**
     * This and the other Boolean flags below default to false, so each one reads as off until
     * something assigns it.
     */
    private var firstTimeBuyerEnabled: Boolean = false

    private var isPollEnabled: Boolean = false

    private var bouncersEnabled: Boolean = false
    private var broadcastSwipleMultiplePagesEnabled: Boolean = false
    /**
     * Holds at most one Disposable reference at a time and is null when none has been assigned.
     */
    private var broadcastsFetchDisposable: Disposable? = null
    private var currentPageScore: String? = null
    private var faceEventTimer: Disposable? = null
    private var isBackgroundPauseEnabled: Boolean = false
    private var isReportConfirmationEnabled: Boolean = false
    private var isTabbedAccountRechargeEnabled: Boolean = false
    private var isTopFansInMultiGuestEnabled: Boolean = false
    private var isTopFansInStreamEnabled: Boolean = false
    private var searchFilters: SnsSearchFilters? = null
    private var swipeLiveContestLeaderboardEnabled: Boolean = false

    /**
     * internal means any class in the same module can read or reassign this, not only this one. It
     * is still lateinit, so it must be set before first use.
     */
    internal lateinit var videoRepository: VideoRepository

    private lateinit var bouncerRepository: BouncerRepository

    private lateinit var contestsRepository: ContestsRepository

    private lateinit var pollsRepository: PollsRepository

    private lateinit var relationsRepository: RelationsRepository

    private lateinit var socketLogger: BroadcastSocketLogger

    private lateinit var streamerButtonsUseCase: StreamerButtonsUseCase

    private lateinit var streamerEffectsMenuUseCase: StreamerEffectsMenuUseCase

    private lateinit var streamerSettingsMenuUseCase: StreamerSettingsMenuUseCase

    internal lateinit var streamerOverflowMenuIconUseCase: StreamerOverflowMenuIconUseCase

    private lateinit var inStreamSubscribeButtonAnimationUseCase: InStreamSubscribeButtonAnimationUseCase

    private lateinit var battlesCooldownSubscribeButtonAnimationUseCase: BattlesCooldownSubscribeButtonAnimationUseCase

    internal lateinit var subscriptionsRepository: SubscriptionsRepository

    internal lateinit var subscriberHdStreamPreference: SubscriberHdStreamPreference

    private lateinit var pollsStreamerButtonsOrder: List<String>

    private lateinit var appSpecifics: SnsAppSpecifics
    private lateinit var tracker: SnsTracker
    private lateinit var profileRepository: ProfileRepository
    private lateinit var snsProfileRepository: SnsProfileRepository
    private lateinit var inventoryRepository: InventoryRepository
    private lateinit var broadcastRepository: BroadcastRepository
    internal lateinit var giftsRepository: GiftsRepository
    internal lateinit var metadataRepository: MetadataRepository
    private lateinit var notificationsUseCase: BroadcastNotificationsUseCase
    private lateinit var tagsRepository: SnsTagsRepository
    private lateinit var configRepository: ConfigRepository
    private lateinit var faceUnityLoadManager: SnsFaceUnityAIDownloadManager
    private lateinit var rxTransformer: RxTransformer
    private lateinit var battlesViewerOverflowMenuShownPreference: BattlesViewerOverflowMenuShownPreference
    private lateinit var battlesViewerOverflowMenuItemsPreference: BattlesViewerOverflowMenuItemsPreference
    private lateinit var viewerOverflowMenuShownPreference: ViewerOverflowMenuShownPreference
    private lateinit var viewerOverflowMenuItemsPreference: ViewerOverflowMenuItemsPreference
    /**
     * internal, and nullable on top of whatever OptionalBoolean itself carries. Null here means
     * the property was never assigned, which is a separate state from any OptionalBoolean value.
     */
    internal var faceDetectOptional: OptionalBoolean? = null
    private var initialMuteState: OptionalBoolean? = null
    private var streamDescriptionValue: String? = null
    private var viewerStreamingConfig: ViewerStreamingConfig? = null
    private var heartbeatConfigValue: HeartbeatConfig? = null
    private var guidelineUrl: String? = null
    private var currentContestId: String? = null
    private var broadcasterVideoEncoderConfig: String? = null
    private var lastVideoChangeReason: String? = null
    private var descriptionMaxLength: Int? = null
    @JvmField
    var shouldShowBouncerEducationOnNextBlock: OptionalBoolean? = null
    private var broadcastTransitionContext: String? = null
    private var loadingScreenDelayInMillis: Long = 0L
    private var broadcastSource: String? = null
    private var broadcastCategory: String? = null
    private var goalsEnabled: Boolean = false
    private var goalsAutoHideDuration: Int = 0

    private lateinit var battleOptionSubject: Subject<Option<SnsBattle>>
    private lateinit var isBattleInCooldownSubject: Subject<Option<SnsBattle>>
    private lateinit var leftStreamerLeaveBattleSubject: Subject<Unit>
    private lateinit var rightStreamerLeaveBattleSubject: Subject<Unit>

    /**
     * With a star-projected MutableLiveData<*>, readers only get Any?. Setting a value needs a
     * cast, because the type argument is unknown at this declaration.
     */
    internal lateinit var broadcastBouncerStatus: MutableLiveData<*>
    private lateinit var broadcastFeaturePair: MutableLiveData<*>
    private lateinit var broadcastLikesLiveData: MutableLiveData<*>
    private lateinit var broadcasterDiamondData: MutableLiveData<*>
    /**
     * Unlike its star-projected neighbours, this one is fully typed, so the compiler checks the
     * String and Boolean it carries.
     */
    private lateinit var createdBouncerLiveData: MutableLiveData<Pair<String, Boolean>>
    private lateinit var diamondData: MutableLiveData<*>
    internal lateinit var faceTrackSubject: PublishSubject<Boolean>
    private lateinit var favoriteData: MutableLiveData<*>
    /**
     * A lateinit List has no empty default. It must be assigned, even as emptyList(), before
     * anything iterates it.
     */
    private lateinit var features: List<SnsBroadcastFeature>
    /**
     * The element type is nullable, so a null can be set and observers must accept it alongside
     * real errors.
     */
    private lateinit var fetchedBroadcastErrorLiveData: MutableLiveData<Throwable?>
    private lateinit var freeGift: MutableLiveData<*>
    private lateinit var freeGiftSentLiveData: MutableLiveData<*>
    private lateinit var generateViewerTipSubject: Subject<Boolean>
    private lateinit var fetchGesturesProductsSubject: Subject<Unit>
    private lateinit var goalLiveData: MutableLiveData<*>
    private lateinit var guestStreamCooldown: MutableLiveData<Boolean>
    private lateinit var heartIconLiveData: MutableLiveData<*>
    private lateinit var newGifterBonusSubject: Subject<Unit>
    private lateinit var isBouncerLiveData: e<Boolean>
    private lateinit var isNextDateInitialised: MutableLiveData<*>
    private lateinit var lastUserWarning: MutableLiveData<*>
    private lateinit var localSurfaceCreatedSubject: Subject<Unit>
    private lateinit var magicMenuButtonEnabledLiveData: MutableLiveData<*>
    private lateinit var magicMenuConfigLiveData: MutableLiveData<*>
    private lateinit var muteLocaleAudioStreamSubject: PublishSubject<Boolean>
    private lateinit var muteUserEventSubject: Subject<*>
    private lateinit var nextBroadcastReasonSubject: PublishSubject<*>
    private lateinit var nextDateAcceptedDateMessageLiveData: MutableLiveData<*>
    private lateinit var nextDateContestantEndMessageLiveData: MutableLiveData<*>
    private lateinit var nextDateContestantStartMessageLiveData: MutableLiveData<*>
    private lateinit var nextDateEndedMessageLiveData: MutableLiveData<*>
    private lateinit var nextDateLoveMeterUpdatedMessageLiveData: MutableLiveData<*>
    private lateinit var nextDateMetadataLiveData: MutableLiveData<*>
    private lateinit var nextDateQueueUpdatedMessageLiveData: MutableLiveData<*>
    private lateinit var nextDateStartedMessageLiveData: MutableLiveData<*>
    private lateinit var nextDateUpdatedMessageLiveData: MutableLiveData<*>
    private lateinit var onRestoreBroadcastAfterBattle: Subject<Unit>
    private lateinit var onSendGuestGift: Subject<Int>
    private lateinit var pollUpdatedEvent: Subject<*>
    private lateinit var refreshedBroadcasts: MutableLiveData<*>
    private lateinit var reportBroadcasterSubject: PublishSubject<Unit>
    private lateinit var rewardedVideoTooltipLiveData: MutableLiveData<Boolean>
    private lateinit var showContentGuidelinesForViewerLiveData: MutableLiveData<*>
    private lateinit var showDiamondViewSubject: Subject<Boolean>
    private lateinit var showEditDescriptionLiveData: MutableLiveData<Boolean>
    private lateinit var showHostAppProfileLiveData: MutableLiveData<*>
    private lateinit var showMiniProfileLiveData: MutableLiveData<*>
    private lateinit var showVipSettingsSubject: Subject<String>
    /**
     * Holds String?, so observers can receive null as well as a description.
     */
    private lateinit var streamDescriptionChangedLiveData: MutableLiveData<String?>
    private lateinit var streamerEffectsClickedSubject: PublishSubject<Unit>
    /**
     * Integer here is java.lang.Integer, and the second element of the pair may be null. Consumers
     * must handle a missing number rather than unbox it blindly.
     */
    private lateinit var streamerSettingsClickedSubject: Subject<Pair<Boolean, Integer?>>
    private lateinit var subscribedToBroadcast: Subject<SnsVideo>
    private lateinit var tagsSelectedStreamSubject: Subject<List<Tag>>
    private lateinit var tagsDistinctSelectedStream: Single<List<Tag>>
    private lateinit var tagsStreamerClick: PublishSubject<Int>
    private lateinit var toggleMuteSubject: PublishSubject<Boolean>
    private lateinit var toggleViewerOverflowMenuSubject: Subject<Boolean>
    private lateinit var toggleViewsForBattles: Subject<Boolean>
    private lateinit var topFansLiveData: MutableLiveData<*>
    private lateinit var topThreeFans: MutableLiveData<*>
    /**
     * Void? admits only null, so these events carry no payload; only the fact that one was emitted
     * matters.
     */
    private lateinit var unauthorizedLiveData: SingleEventLiveData<Void?>
    private lateinit var updateDescriptionSubject: PublishSubject<String>
    /**
     * java.util.Deque allows inserting and removing at both ends. Warnings come out in arrival
     * order only if producers and consumers keep to opposite ends consistently.
     */
    private lateinit var userWarningsQueue: Deque<SnsUserWarning>
    private lateinit var videoData: MutableLiveData<*>
    private lateinit var viewerData: MutableLiveData<*>
    private lateinit var viewerMenuIsBattleLiveData: e<Pair<Boolean, Boolean>>
    private lateinit var viewerResponseLiveData: MutableLiveData<*>
    /**
     * Both URL holders are typed String?, so null is a legal value that observers must handle.
     */
    private lateinit var topStreamerBadgeUrl: MutableLiveData<String?>
    private lateinit var topStreamerLearnMoreUrl: MutableLiveData<String?>
    private lateinit var subscriptionDisposables: CompositeDisposable
    private lateinit var liveViewBroadcastEventSubject: PublishSubject<Pair<SnsEventLiveViewBroadcast, SnsEventCorrelationInfo>>
    /**
     * The start event, end event and correlation info are separate nullable fields, so any
     * combination of them may be null at once. Code that uses one must not assume the others are
     * set.
     */
    private var liveViewBroadcastStartEvent: SnsEventLiveViewBroadcast? = null
    private var liveViewBroadcastEndEvent: SnsEventLiveViewBroadcastEnd? = null
    private var liveViewBroadcastEventCorrelationInfo: SnsEventCorrelationInfo? = null
    private lateinit var broadcastLoaded: Subject<Unit>
    private lateinit var isBroadcasterSubject: Subject<Boolean>
    private lateinit var currentBroadcastSubject: Subject<SnsVideo>
    private lateinit var currentBroadcast: Single<Option<SnsVideo>>
    private lateinit var toggleSubscriberOnlyChatSubject: PublishSubject<Unit>
    private lateinit var chatSubject: Subject<Boolean>
    private lateinit var battleChallengesClickedSubject: PublishSubject<Boolean>
    private lateinit var setViewsVisibilitySubject: Subject<Boolean>
    private lateinit var showLeftBattlerGiftMenuSubject: Subject<Unit>
    private lateinit var showRightBattlerGiftMenuSubject: Subject<Unit>
    private lateinit var isBroadcastLifeSubject: PublishSubject<Boolean>
    private lateinit var hdStreamFeatureEnabledSubject: BehaviorSubject<Boolean>
    private lateinit var showLeftBattlerGiftMenu: Single<Unit>
    private lateinit var showRightBattlerGiftMenu: Single<Unit>
    private lateinit var setBattleSubject: PublishSubject<SnsBattle>
    private lateinit var battle: Single<Option<SnsBattle>>
    private lateinit var battleOption: Single<Option<SnsBattle>>
    private lateinit var battleDefined: Single<SnsBattle>
    internal lateinit var battleEmpty: Single<Unit>
    private lateinit var broadcastMetadata: Single<RealtimeMessage>
    internal lateinit var currentStreamerProfile: Single<Option<SnsUserDetails>>
    private lateinit var faceUnityConfig: Single<FaceUnityConfig>
    internal lateinit var currentUserId: Single<String>
    private lateinit var forceVerificationSubject: PublishSubject<Unit>
    private lateinit var incompatibleTypeSubject: Subject<Int>
    private lateinit var incompatibleTypeObservable: Single<Int>
    private lateinit var liveConfig: Single<LiveConfig>
    private lateinit var battlesConfig: Single<BattlesConfig>
    private lateinit var isSubscriptionsActive: Single<Boolean>
    private lateinit var isSubscriptionsEnabled: Single<Boolean>
    private lateinit var streamerConfig: d<*>
    private lateinit var tagsEnabled: Single<Boolean>
    private lateinit var tagsShow: Single<Pair<List<Tag>, Int>>
    private lateinit var viewersOverflowMenuSort: d<*>
    private lateinit var viewerOverflowMenuIconAnimationLiveData: d<*>
    private lateinit var streamerOverflowMenuIconAnimationLiveData: d<*>
    private lateinit var streamerOverflowIconAnimationEnabledLiveData: d<*>
    private lateinit var isLeaderboardEnabledForViewer: d<*>
    private lateinit var isVipSettingsEnabledForViewer: d<*>
    private lateinit var showVipSettings: Single<LiveDataEvent<SnsVipBadgeSettings>>
    private lateinit var isConsumablesOverflowMenuItemEnabledForViewer: d<*>
    private lateinit var isChallengesOverflowMenuItemEnabledForViewer: d<*>
    private lateinit var fetchedBroadcast: d<*>
    private lateinit var nextBroadcastEvent: d<*>
    private lateinit var isViewerSharingEnabled: d<*>
    private lateinit var showEditDescriptionError: d<*>
    private lateinit var giftAudioState: d<*>
    private lateinit var viewerTipGiftsEnabled: Single<Boolean>
    private lateinit var showDiamondView: Single<Boolean>
    private lateinit var heartsStatus: d<*>
    private lateinit var mirrorStatus: Single<Boolean>
    private lateinit var streamerSettings: d<*>
    private lateinit var streamerEffects: d<*>
    private lateinit var localeAudioStreamMuteStatus: d<*>
    private lateinit var isMuteIconVisible: Single<Boolean>
    private lateinit var leftStreamerMuteVisible: Single<Boolean>
    private lateinit var rightStreamerMuteVisible: Single<Boolean>
    private lateinit var sendGiftError: Single<Throwable>
    private lateinit var showVipUpgradeNotification: Single<SnsBadgeTier>
    private lateinit var showVipUpsell: Single<Unit>
    private lateinit var streamerTooltips: d<*>
    private lateinit var reportBroadcaster: Single<Boolean>
    private lateinit var showReportReasons: Single<ReportBroadcastData>
    private lateinit var isViewerExtendedEndScreenEnabled: Single<Boolean>
    private lateinit var isBattlesCooldownPlacementEnabled: Single<Boolean>
    private lateinit var isSubscribedToLeftStreamer: Single<Boolean>
    private lateinit var isSubscribedToRightStreamer: Single<Boolean>
    private lateinit var shouldUpdateCooldownButtonState: Single<Boolean>
    private lateinit var isBroadcastInactive: Single<Boolean>
    private lateinit var topStreamerConfig: Single<TopStreamerConfig>
    private lateinit var broadcastModeSubject: Subject<BroadcastMode>
    private lateinit var broadcastMode: Single<BroadcastMode>
    private lateinit var diamondMilestone: Single<DiamondMilestoneMessage>
    private lateinit var isViewer: Single<Boolean>
    private lateinit var challengesConfig: Single<ChallengesConfig>
    private lateinit var spotlightConfig: Single<SpotlightConfig>
    private lateinit var streamerSubscriptionConfig: Single<StreamerSubscriptionConfig>
    private lateinit var spotlightEnabled: Single<Boolean>
    private lateinit var spotlightPillEnabled: Single<Boolean>
    private lateinit var spotlightRankSubject: Subject<Int>
    private lateinit var onSpotlightPillVisible: PublishSubject<Boolean>
    private lateinit var spotlightRank: Single<Int>
    private lateinit var newSubscriberAlertSubject: Subject<String>
    private lateinit var userMetadata: Flowable<RealtimeMessage>
    private lateinit var spotlightMessage: Flowable<SpotlightRealtimeMessage>
    private lateinit var alertNameLimit: Single<Int>
    private lateinit var newSubscriberAlert: Single<String>
    private lateinit var spotlightPillVisible: Single<Boolean>
    private lateinit var spotlightMessageQueueClean: Single<Unit>
    private lateinit var challengesLivePlacementVisible: Single<Boolean>
    private lateinit var challengeLiveViewClicked: PublishSubject<Unit>
    private lateinit var openOtherUserChallenges: Single<UserInfo>
    private lateinit var challengesBattlesPlacementVisible: Single<Boolean>
    private lateinit var openBattlerChallenges: Single<UserInfo>
    private lateinit var spotlightRealtimeMessageSubject: PublishSubject<RealtimeMessage>
    private lateinit var spotlightRealtimeMessage: Single<RealtimeMessage>
    private lateinit var followStateFromRepository: Single<Option<FollowState>>
    private lateinit var followingState: Single<Option<FollowState>>
    internal lateinit var isSubscribedToCurrentStreamer: Single<Boolean>
    private lateinit var subscriberStatus: Single<Option<SubscriberStatus>>
    private lateinit var subscriptionTooltipPromptFollowTriggers: Single<TooltipPromptTrigger>
    private lateinit var subscriptionTooltipPromptTriggers: PublishSubject<TooltipPromptTrigger>
    private lateinit var showFavoritesNotificationsSnackbar: Single<BroadcastNotificationsToast>
    private lateinit var hideFavoritesNotificationsSnackbar: Single<Unit>
    private lateinit var showSubscriptionTooltipPrompt: Single<TooltipPrompt>
    private lateinit var checkSubscriptionsTooltipPromptTriggers: PublishSubject<Unit>
    private lateinit var trackTooltipPromptInteraction: Single<String>
    private lateinit var onBattleSvCreatedSubject: PublishSubject<Int>
    private lateinit var streamerUid: Single<Int>
    private lateinit var enableBattleOpponentStreamInHd: Single<Pair<Int, Boolean>>
    private lateinit var onNewSubscriberSubject: PublishSubject<Unit>
    private lateinit var isStreamerHasSubscribers: Single<Boolean>
    private lateinit var hdStreamConfig: Single<StreamerSubsHdStreamConfig>
    internal lateinit var isHdStreamEnabled: Single<Boolean>
    /**
     * AtomicBoolean makes each get and set atomic and visible across threads, but lateinit means
     * the instance itself must be assigned first. A read followed by a dependent write still needs
     * compareAndSet or getAndSet to avoid losing an update made in between.
     */
    internal lateinit var savedIsDualStreamModeEnabled: AtomicBoolean
    private lateinit var isDualStreamModeEnabled: Single<Boolean>
    private lateinit var enableDualStreamMode: Single<DualStreamMode>
    private lateinit var toggleHdStreamQualitySubject: PublishSubject<Unit>
    private lateinit var isHdStreamQualityToggleVisible: Single<Boolean>
    private lateinit var toggleHdStreamQuality: Single<Pair<Boolean, Boolean>>
    internal lateinit var isHdEnabled: Single<Boolean>
    private lateinit var subscribeToWatchInHd: Single<Unit>
    private lateinit var isHdEnabledForViewer: Single<Pair<Int, Boolean>>
    private lateinit var hdStreamQualityEnabled: Single<Boolean>
    private lateinit var remoteVideoStreamType: Single<Pair<Int, VideoStreamer.StreamType>>
    private lateinit var hdStreamEnabledToast: Single<Boolean>
    private lateinit var videoEvents: BehaviorSubject<*>
    private lateinit var clientRole: Single<ClientRole>
    private lateinit var subscribeSelectedSubject: PublishSubject<Unit>
    private lateinit var navigateToSubscribePurchase: Single<SubscriptionParams>
    private lateinit var showFeatureNotAvailableWhileBroadcasting: Single<Unit>
    private lateinit var isStreamerSubscriptionEntryEnabled: Single<Boolean>
    private lateinit var streamPromptManagerConfig: Single<StreamPromptManagerConfig>
    private lateinit var showSubscribeView: Single<Option<Boolean>>
    private lateinit var streamerVideoViewConfigCache: Cache<StreamerVideoViewConfig>
    private lateinit var rsvpClicked: PublishSubject<Unit>
    private lateinit var rsvpBadgeConfig: Single<RsvpBadgeConfig>
    private lateinit var isRsvpBadgeVisible: Single<Boolean>
    private lateinit var rsvpBadgeImageUrl: Single<String>
    private lateinit var showRsvpInfoUrl: Single<String>
    private lateinit var toggleSubOnlyChat: Single<Boolean>
    private lateinit var isSubOnlyChatEnabled: Single<Boolean>
    private lateinit var isBattleTopFansListEnabled: Single<Boolean>
    private lateinit var chatTypeChangedMessage: Single<Boolean>
    private lateinit var gesturesProductsFlowable: Flowable<List<GestureProduct>>
    private lateinit var showInStreamSubscribeButtonAnimation: Single<Unit>
    private lateinit var showBattlesCooldownSubscribeButtonAnimation: Single<BattleSide>
    private lateinit var contestantJoinedSubject: PublishSubject<Unit>
    private lateinit var shouldForceSwitchStreamerCameraToFront: Single<Boolean>

}
