package io.wondrous.sns.data.config

import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.model.feed.LiveFeedAction
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.miniprofile.MiniProfileCustomContentEnabledByNetwork
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.profile.roadblock.data.config.ProfileRoadblockConfig
import sns.live.subs.data.StreamPromptConfig
import sns.live.subs.data.StreamerSubscriptionConfig
import sns.vip.data.configs.VipConfig
import sns.vip.data.configs.VipNotificationConfig

/**
 * The settings of the live part that the server config gives: feature flags, limits, links and the
 * configs of the live features, read from the "live" section of the config.
 */
interface LiveConfig {

    // Feed

    val feedTabOrder: List<LiveFeedTab>

    val feedStartActionsOrder: List<LiveFeedAction>

    val feedEndActionsOrder: List<LiveFeedAction>

    val discoverTabTitle: String?

    val battlesTabTitle: String?

    val spotlightTabTitle: String?

    val isOffscreenPrefetch: Boolean

    val startBroadcastButtonEnabled: Boolean

    val announcementsConfig: AnnouncementsConfig

    /**
     * The feed tabs that show the announcements banner; empty when the host app decides.
     */
    val announcementTabs: List<LiveFeedTab>

    val videoFeedConfig: VideoFeedConfig

    val forYouConfig: ForYouConfig

    val livePreviewConfig: LivePreviewConfig

    /**
     * The live preview of the given feed tab.
     */
    fun livePreviewInTabsConfig(tab: LiveFeedTab): LivePreviewInTabsConfig

    val liveFiltersConfig: LiveFiltersConfig

    val trendingSpotlightMarqueeConfig: TrendingSpotlightMarqueeConfig

    val chatListMarqueeConfig: ChatListMarqueeConfig

    val maxToShowFavoriteSuggestion: Int

    val favoritesSearchEnabled: Boolean

    val isFavoriteBlastEnabled: Boolean

    val isStreamDescriptionSearchEnabled: Boolean

    val toolsMenuConfig: ToolsMenuConfig

    val isStreamerToolsMenuEnabled: Boolean

    val streamerToolsMinDiamonds: Long

    // How users are shown

    val isGenderDisplayEnabled: Boolean

    val isLocationDisplayEnabled: Boolean

    val isAgeDisplayEnabled: Boolean

    val isHideIfNotEnoughDataEnabled: Boolean

    // Mini profile and streamer profile

    val isMiniProfileNewDesignEnabled: Boolean

    val miniProfileNewDesignSayHiEnabled: Boolean

    val isSayHiEnabled: Boolean

    val isMiniProfileVipDecorationEnabled: Boolean

    val miniProfileCustomContentEnabledByNetwork: MiniProfileCustomContentEnabledByNetwork

    val miniProfileShowBlockAndReport: Boolean

    /**
     * Whether tapping a photo in the mini profile, or in the streamer profile, opens the gallery.
     */
    val openPhotoGalleryFromMiniProfileEnabled: Boolean

    val openPhotoGalleryFromStreamerProfileEnabled: Boolean

    val isMiniProfileBanEnabled: Boolean

    val isMiniProfileChatConfirmationEnabled: Boolean

    val isMiniProfileStreamerRemoveFromStreamEnabled: Boolean

    val isMiniProfileBouncerRemoveFromStreamEnabled: Boolean

    val streamerCanSendPhotoMessages: Boolean

    val hostAppProfileFromMiniProfileEnabled: Boolean

    val hostAppProfileFromStreamerProfileEnabled: Boolean

    val minViewerExperiencePointsShow: Int

    val minViewerExperiencePointsShowForStreamer: Int

    val minFavoritesToShowInProfile: Int

    val editMyDetailsConfig: EditMyDetailsConfig

    val profileRoadblockConfig: ProfileRoadblockConfig

    // Broadcast

    val heartIcon: SnsHeartIcon

    val heartbeatConfig: HeartbeatConfig

    val loadingScreenDelayInMillis: Long

    val videoProfile: String

    val viewerStreamingConfig: ViewerStreamingConfig

    val broadcastSwipeMultiplePages: Boolean

    val isAutoNextEnabled: Boolean

    val isViewerSharingEnabled: Boolean

    val isUserWarningEnabled: Boolean

    val isOverflowMenuButtonAnimationEnabled: Boolean

    /** The least time between two toasts about gift animations shown in low quality. */
    val loFiAnimationToastCoolDownMillis: Long

    val giftAudioEnabledForViewer: Boolean

    /** Whether gift animations made with Rive are played. */
    val riveEnabled: Boolean

    val isFavoritesCountOnStreamEnabledForBroadcaster: Boolean

    val isFavoritesCountOnStreamEnabledForViewer: Boolean

    val favoritesTooltipConfig: StreamPromptConfig

    val firstTimeBuyerEnabled: Boolean

    val reportConfirmationEnabled: Boolean

    val cameraFlipEnabled: Boolean

    val requirePhotoToStream: Boolean

    val requireFaceToStream: Boolean

    val streamingCooldownCheckEnabled: Boolean

    val channelTokensEnabled: Boolean

    /**
     * The names of the features this version of the app supports, for the incompatible feature
     * check.
     */
    val releasedFeatures: List<String>

    val muteButtonConfig: MuteButtonConfig

    val backgroundPausedConfig: BackgroundPausedConfig

    val liveFaceDetectionConfig: LiveFaceDetectionConfig

    val liveStreamTaggingConfig: StreamTaggingConfig

    val streamDescriptionConfig: StreamDescriptionConfig

    val streamerDetailsConfig: StreamerDetailsConfig

    val broadcastEndConfig: BroadcastEndConfig

    val broadcastEndDeeplinkConfig: BroadcastEndDeeplinkConfig

    val reportStreamConfig: ReportStreamConfig

    val guestStreamingConfig: GuestStreamingConfig

    val multiGuestConfig: MultiGuestConfig

    val diamondMilestonesConfig: DiamondMilestonesConfig

    val goalsConfig: GoalsConfig

    val pollsConfig: PollsConfig

    val spotlightConfig: SpotlightConfig

    val topStreamerConfig: TopStreamerConfig

    val topGifterConfig: TopGifterConfig

    val topFansConfig: TopFansConfig

    val rsvpBadgeConfig: RsvpBadgeConfig

    val scheduledShowsConfig: ScheduledShowsConfig

    val liveOnboardingConfig: LiveOnboardingConfig

    val liveBonusConfig: LiveBonusConfig

    val newGifterBonusConfig: NewGifterBonusConfig

    val giftStreakingConfig: GiftStreakingConfig

    val mysteryWheelDoNotShowEnabled: Boolean

    // Chat

    val publicChatConfig: PublicChatConfig

    val shoutoutsConfig: ShoutoutsConfig

    val joinNotificationsConfig: JoinNotificationsConfig

    val newViewerNotificationsConfig: NewViewerNotificationsConfig

    // Users and moderation

    /**
     * Whether the broadcaster receives the moderation warnings of the stream.
     */
    val isModerationEnabled: Boolean

    val bouncersConfig: BouncersConfig

    val blockConfig: BlockConfig

    val blockUsersListConfig: BlockUsersListConfig

    val streamerHistoryConfig: StreamerHistoryConfig

    val claimCodeConfig: ClaimCodeConfig

    // Economy, VIP and subscriptions

    val paymentTypesOrder: List<PaymentType>

    val paymentTypeDefaultSelected: PaymentType?

    val paypalWebViewUrl: String?

    val creditCardWebViewUrl: String?

    val tabbedRechargeMenuScreenEnabled: Boolean

    val rechargeMenuConfig: RechargeMenuConfig

    val cashRewardUrl: String?

    val vipConfig: VipConfig

    val vipNotificationConfig: VipNotificationConfig

    val streamerSubscriptionConfig: StreamerSubscriptionConfig

    // Links

    val termsOfServiceUrl: String?

    val partnerPolicyUrl: String?

    /**
     * Where feedback from the tools menu goes, e.g. an e-mail address.
     */
    val sendFeedbackDestination: String?
}
