/*
 * Turns the "live" section of the server config into the typed settings of LiveConfig. Each
 * feature object is built from its own sub-container, and its leaves are read with getBoolean,
 * getInt, getString and getStringList. No property caches anything, so every read builds a fresh
 * object from the current container. Shared helpers turn loose config names into enum constants
 * (enumOf, enumList, liveFeedTab), tabs into section keys (tabKey), and strings into durations,
 * gravity and asset URLs. A host app value is used only where a property passes it as the default.
 */
package io.wondrous.sns.data.config.internal

import android.view.Gravity
import io.wondrous.sns.api.tmg.common.TmgDpiResolver
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.api.tmg.web.TmgWebApi
import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.config.AnnouncementsConfig
import io.wondrous.sns.data.config.AudioVolumeIndicationConfig
import io.wondrous.sns.data.config.BackgroundPausedConfig
import io.wondrous.sns.data.config.BlockConfig
import io.wondrous.sns.data.config.BlockDurationsConfig
import io.wondrous.sns.data.config.BlockUsersListConfig
import io.wondrous.sns.data.config.BouncersConfig
import io.wondrous.sns.data.config.BroadcastEndConfig
import io.wondrous.sns.data.config.BroadcastEndDeeplinkConfig
import io.wondrous.sns.data.config.ChatJoinMessageConfig
import io.wondrous.sns.data.config.ChatListMarqueeConfig
import io.wondrous.sns.data.config.ClaimCodeConfig
import io.wondrous.sns.data.config.ClickOnUserDisplay
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.DiamondMilestonesBattlesConfig
import io.wondrous.sns.data.config.DiamondMilestonesConfig
import io.wondrous.sns.data.config.EditMyDetailsConfig
import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.config.ForYouConfig
import io.wondrous.sns.data.config.GenericLivePreviewConfig
import io.wondrous.sns.data.config.GiftStreakingConfig
import io.wondrous.sns.data.config.GoalsConfig
import io.wondrous.sns.data.config.GoalsTargetConfig
import io.wondrous.sns.data.config.GuestMuteConfig
import io.wondrous.sns.data.config.GuestNewStreamerIconConfig
import io.wondrous.sns.data.config.GuestStreamingConfig
import io.wondrous.sns.data.config.JoinNotificationsConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.config.LiveBonusConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveFaceDetectionConfig
import io.wondrous.sns.data.config.LiveFiltersConfig
import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.config.LivePreviewConfig
import io.wondrous.sns.data.config.LivePreviewInTabsConfig
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.MultiGuestConfig
import io.wondrous.sns.data.config.MuteButtonConfig
import io.wondrous.sns.data.config.NewGifterBonusConfig
import io.wondrous.sns.data.config.NewViewerJoinMessageText
import io.wondrous.sns.data.config.NewViewerNotificationsConfig
import io.wondrous.sns.data.config.PollsConfig
import io.wondrous.sns.data.config.PublicChatConfig
import io.wondrous.sns.data.config.RechargeMenuConfig
import io.wondrous.sns.data.config.ReportStreamConfig
import io.wondrous.sns.data.config.ReportStreamLimitations
import io.wondrous.sns.data.config.RsvpBadgeConfig
import io.wondrous.sns.data.config.ScheduledShowsConfig
import io.wondrous.sns.data.config.ShoutoutsConfig
import io.wondrous.sns.data.config.ShoutoutsTooltipConfig
import io.wondrous.sns.data.config.SnsHeartIcon
import io.wondrous.sns.data.config.SpotlightConfig
import io.wondrous.sns.data.config.StreamDescriptionConfig
import io.wondrous.sns.data.config.StreamTaggingConfig
import io.wondrous.sns.data.config.StreamerBonusNotificationConfig
import io.wondrous.sns.data.config.StreamerDetailsConfig
import io.wondrous.sns.data.config.StreamerHistoryConfig
import io.wondrous.sns.data.config.ToolsMenuConfig
import io.wondrous.sns.data.config.ToolsMenuItemType
import io.wondrous.sns.data.config.TopFansConfig
import io.wondrous.sns.data.config.TopGifterConfig
import io.wondrous.sns.data.config.TopStreamerConfig
import io.wondrous.sns.data.config.TrendingSpotlightMarqueeConfig
import io.wondrous.sns.data.config.VideoFeedConfig
import io.wondrous.sns.data.config.VideoFeedbackConfig
import io.wondrous.sns.data.config.ViewerStreamingConfig
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.feed.LiveFeedAction
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.miniprofile.MiniProfileCustomContentEnabledByNetwork
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.subscriptions.InternalSubscriberBadgeUrl
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import io.wondrous.sns.profile.roadblock.data.config.ProfileRoadblockConfig
import sns.live.subs.data.StreamPromptConfig
import sns.live.subs.data.StreamerSubToolsTab
import sns.live.subs.data.StreamerSubsHdStreamConfig
import sns.live.subs.data.StreamerSubsSettings
import sns.live.subs.data.StreamerSubsSettingsConfig
import sns.live.subs.data.StreamerSubscriptionCalcConfig
import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.StreamerSubscriptionIntroConfig
import sns.live.subs.data.SubscribeButtonAnimationConfig
import sns.live.subs.data.SubscriberConfig
import sns.vip.data.configs.VipConfig
import sns.vip.data.configs.VipNotificationConfig
import sns.vip.data.configs.VipUnlockable
import java.util.concurrent.TimeUnit

/**
 * The live config read from the "live" section of the server config. Every property is a getter, so
 * each access reads the container again. A value that is missing takes the default given here; most
 * features default to off. Lists of names (tabs, actions, payment types, menu items) keep the order
 * of the config and drop the names this version does not know.
 *
 * The host app config fills in what the server does not give (favorites prompt, heartbeat, the
 * tools menu feedback address); the economy config resolves relative icon paths; web pages that run
 * under the user's session are signed by [webApi]; the subscriber badge URL is built for the
 * screen density of [dpiResolver].
 */
internal class TmgLiveConfig(
    private val legacyHostConfig: LegacyHostAppConfig,
    private val economyConfig: TmgEconomyConfig,
    private val webApi: TmgWebApi,
    private val config: ConfigContainer = EmptyConfigContainer(),
    private val tmgConverter: TmgConverter,
    private val dpiResolver: TmgDpiResolver
) : LiveConfig {

    /**
     * Every property below starts from this getter, so each read looks the section up again. The
     * constructor's config is the whole document, which profileRoadblockConfig uses directly.
     */
    private val live: ConfigContainer
        get() = config.getContainer(ROOT)

    // Feed

    override val feedTabOrder: List<LiveFeedTab>
        get() = enumList(live.getStringList("feed.tabs.order", DEFAULT_FEED_TABS)) { liveFeedTab(it) }
            .filter { it != LiveFeedTab.UNKNOWN }

    /**
     * Without the key the start actions are empty. Names that enumOf cannot match are dropped, so
     * the result is the config order minus unknown names.
     */
    override val feedStartActionsOrder: List<LiveFeedAction>
        get() = enumList(live.getStringList("feed.actions.start", emptyList())) { enumOf<LiveFeedAction>(it) }

    /**
     * Without the key the end actions are the single name "search", kept only if enumOf finds a
     * LiveFeedAction for it. There is no UNKNOWN filter here because enumList already drops
     * unmatched names.
     */
    override val feedEndActionsOrder: List<LiveFeedAction>
        get() = enumList(live.getStringList("feed.actions.end", DEFAULT_FEED_END_ACTIONS)) { enumOf<LiveFeedAction>(it) }

    /**
     * The three tab titles are passed through as nullable strings with no default.
     */
    override val discoverTabTitle: String?
        get() = live.getString("feed.tabs.discover.title")

    override val battlesTabTitle: String?
        get() = live.getString("feed.tabs.battles.title")

    override val spotlightTabTitle: String?
        get() = live.getString("feed.tabs.spotlight.title")

    override val isOffscreenPrefetch: Boolean
        get() = live.getBoolean("feed.offscreenPrefetch")

    /**
     * Unlike most flags here this defaults to true, so the button shows unless the config turns it
     * off.
     */
    override val startBroadcastButtonEnabled: Boolean
        get() = live.getBoolean("feed.startBroadcastButton.enabled", true)

    override val announcementsConfig: AnnouncementsConfig
        get() = live.getContainer("announcements").let {
            // The scroll interval is read as an Int of milliseconds and then widened, so it cannot
            // exceed Int.MAX_VALUE ms. Without the key it is 5000 ms.
            AnnouncementsConfig(
                bannerScrollIntervalMillis = it.getInt("bannerScrollIntervalMillis", 5000).toLong(),
                modalDisplayEnabled = it.getBoolean("modalDisplayEnabled")
            )
        }

    /**
     * Unknown names become UNKNOWN through liveFeedTab, and the filter removes them together with
     * any literal "unknown" entry, as feedTabOrder does.
     */
    override val announcementTabs: List<LiveFeedTab>
        get() = enumList(live.getStringList("announcements.tabs")) { liveFeedTab(it) }
            .filter { it != LiveFeedTab.UNKNOWN }

    /**
     * Most feed settings fall back to the matching host app value, so the server overrides the
     * host only for keys it sets. The feedback destination uses ?: because getString with a null
     * default can still yield null, and then the host's feedback email is used.
     */
    override val videoFeedConfig: VideoFeedConfig
        get() = live.getContainer("feed").let {
            // streamerAgeEnabledForTabs uses the same UNKNOWN filtering as the tab orders.
            // Distance display has no host fallback.
            VideoFeedConfig(
                isAdvancedFiltersEnabled = it.getBoolean("advancedFiltersEnabled", legacyHostConfig.isAdvancedFiltersEnabled),
                feedbackConfig = VideoFeedbackConfig(
                    isLiveFeedbackModuleEnabled = it.getBoolean("feedback.enabled", legacyHostConfig.isLiveFeedbackModuleEnabled),
                    liveFeedbackModuleDestination = it.getString("feedback.destination", null)
                        ?: legacyHostConfig.liveFeedbackModuleEmail,
                    isLiveFeedbackModuleOnlyForEnglish = it.getBoolean(
                        "feedback.onlyForEnglish",
                        legacyHostConfig.isLiveFeedbackModuleOnlyForEnglish
                    )
                ),
                isStreamerSearchEnabled = it.getBoolean("streamerSearchEnabled", legacyHostConfig.isStreamerSearchEnabled),
                streamerAgeEnabledForTabs = enumList(it.getStringList("streamerAge.tabs")) { name ->
                    liveFeedTab(name)
                }.filter { tab -> tab != LiveFeedTab.UNKNOWN },
                isDistanceDisplayEnabled = it.getBoolean("distanceDisplayEnabled")
            )
        }

    /**
     * previewSizeMode is passed on as a raw string and is not checked against any set of modes.
     */
    override val forYouConfig: ForYouConfig
        get() = live.getContainer("forYou").let {
            ForYouConfig(
                debugRecommendedPillEnabled = it.getBoolean("debugRecommendedPillEnabled"),
                previewEnabled = it.getBoolean("preview.enabled"),
                previewEnabledForSmallScreen = it.getBoolean("preview.enabledForSmallScreen"),
                previewSizeMode = it.getString("preview.sizeMode")
            )
        }

    /**
     * The nested "generic" section is read from the livePreview container, so its keys sit under
     * "livePreview.generic". Both wifi-only flags default to true.
     */
    override val livePreviewConfig: LivePreviewConfig
        get() = live.getContainer("livePreview").let {
            // timeSinceSeenInMillis, nueIntervalInMillis and maxTimePlayingStreams have no
            // explicit default. Each is read as an Int and widened to Long.
            LivePreviewConfig(
                enabled = it.getBoolean("enabled"),
                timeSinceSeenInMillis = it.getInt("timeSinceSeenInMillis").toLong(),
                isNueEnabled = it.getBoolean("nue.enabled"),
                nueIntervalInMillis = it.getInt("nue.intervalInMillis").toLong(),
                onlyShowOnWifi = it.getBoolean("onlyShowOnWifi", true),
                genericLivePreview = it.getContainer("generic").let { generic ->
                    GenericLivePreviewConfig(
                        enabled = generic.getBoolean("enabled"),
                        onlyShowOnWifi = generic.getBoolean("onlyShowOnWifi", true),
                        maxTimePlayingStreams = generic.getInt("maxTimePlayingStreams").toLong()
                    )
                }
            )
        }

    /**
     * Each tab has its own section under "livePreviewInTabs", keyed by the tab's name in lower
     * camel case (e.g. "forYou").
     */
    override fun livePreviewInTabsConfig(tab: LiveFeedTab): LivePreviewInTabsConfig =
        live.getContainer("livePreviewInTabs").getContainer(tabKey(tab)).let {
            // Each tab's section is resolved fresh on every call. maxVideoDuration gets no unit
            // conversion and is only widened to Long.
            LivePreviewInTabsConfig(
                enabled = it.getBoolean("enabled"),
                onlyShowOnWifi = it.getBoolean("onlyShowOnWifi", true),
                maxVideoDuration = it.getInt("maxVideoDuration").toLong()
            )
        }

    /**
     * Gender and orientation filters stay raw strings, with their defaults as nullable strings.
     * Ethnicity names go through enumOf, and unmatched names are dropped.
     */
    override val liveFiltersConfig: LiveFiltersConfig
        get() = live.getContainer("filters").let {
            LiveFiltersConfig(
                interestInEnabled = it.getBoolean("interestInEnabled"),
                nearMyAgeEnabled = it.getBoolean("nearMyAgeEnabled"),
                availableGenderFilters = it.getStringList("gender.available"),
                defaultGenderFilter = it.getString("gender.default"),
                availableOrientationFilters = it.getStringList("orientation.available"),
                defaultOrientationFilter = it.getString("orientation.default"),
                availableEthnicityFilters = enumList(it.getStringList("ethnicity.available")) { name ->
                    enumOf<Ethnicity>(name)
                }
            )
        }

    /**
     * "trending.spotlightMarquee" is passed to getContainer as one dotted path.
     */
    override val trendingSpotlightMarqueeConfig: TrendingSpotlightMarqueeConfig
        get() = live.getContainer("trending.spotlightMarquee").let {
            // Both card types fall back to MEDIUM_SQUARE when the key is missing or names no
            // DiscoverCardType. Through enumOf, "mediumSquare" and "medium_square" both match that
            // constant. The item counts default to 10 visible and 4 minimum.
            TrendingSpotlightMarqueeConfig(
                enabled = it.getBoolean("enabled"),
                cardType = enumOf<DiscoverCardType>(it.getString("cardType")) ?: DiscoverCardType.MEDIUM_SQUARE,
                fullscreenCardType = enumOf<DiscoverCardType>(it.getString("fullscreenCardType"))
                    ?: DiscoverCardType.MEDIUM_SQUARE,
                showTitle = it.getBoolean("showTitle"),
                viewAllLastCardVisible = it.getBoolean("viewAll.lastCardVisible"),
                viewAllHeaderVisible = it.getBoolean("viewAll.headerVisible"),
                maxVisibleItemsCount = it.getInt("maxVisibleItemsCount", 10),
                minItemsCountToShowMarquee = it.getInt("minItemsCountToShowMarquee", 4)
            )
        }

    override val chatListMarqueeConfig: ChatListMarqueeConfig
        get() = live.getContainer("chatListMarquee").let {
            // Defaults are size 10, minCount 3, displaySize 110 and type "trending". The trailing
            // ?: covers a null from getString even though a default is passed.
            ChatListMarqueeConfig(
                enabled = it.getBoolean("enabled"),
                size = it.getInt("size", 10),
                minCount = it.getInt("minCount", 3),
                type = it.getString("type", "trending") ?: "trending",
                headersEnabled = it.getBoolean("headersEnabled"),
                displaySize = it.getInt("displaySize", 110),
                showBattles = it.getBoolean("showBattles"),
                nextDateDecorationEnabled = it.getBoolean("nextDateDecorationEnabled"),
                blindDateEnabled = it.getBoolean("blindDateEnabled"),
                streamerAgeEnabled = it.getBoolean("streamerAgeEnabled"),
                featuredEnabled = it.getBoolean("featuredEnabled"),
                nextGuestEnabled = it.getBoolean("nextGuestEnabled"),
                useForYouEndpointAndHeader = it.getBoolean("useForYouEndpointAndHeader")
            )
        }

    /**
     * The key sits under "feed." but is read straight from the live section. The default is 3.
     */
    override val maxToShowFavoriteSuggestion: Int
        get() = live.getInt("feed.favoriteSuggestion.max", 3)

    override val favoritesSearchEnabled: Boolean
        get() = live.getBoolean("favorites.searchEnabled")

    override val isFavoriteBlastEnabled: Boolean
        get() = live.getBoolean("favorites.blastEnabled")

    override val isStreamDescriptionSearchEnabled: Boolean
        get() = live.getBoolean("search.streamDescriptionEnabled")

    override val toolsMenuConfig: ToolsMenuConfig
        get() = live.getContainer("toolsMenu").let {
            // Both item lists keep config order and drop names with no ToolsMenuItemType. Nothing
            // checks for overlap, so an item may appear in both lists.
            ToolsMenuConfig(
                enabled = it.getBoolean("enabled"),
                items = enumList(it.getStringList("items")) { name -> enumOf<ToolsMenuItemType>(name) },
                overflowItems = enumList(it.getStringList("overflowItems")) { name -> enumOf<ToolsMenuItemType>(name) }
            )
        }

    override val isStreamerToolsMenuEnabled: Boolean
        get() = live.getBoolean("streamerToolsMenu.enabled")

    /**
     * The diamond threshold is read as an Int and widened, so it cannot go above Int.MAX_VALUE.
     */
    override val streamerToolsMinDiamonds: Long
        get() = live.getInt("streamerToolsMenu.minDiamonds").toLong()

    // How users are shown

    override val isGenderDisplayEnabled: Boolean
        get() = live.getBoolean("userDisplay.genderEnabled", true)

    /**
     * Like gender display, location display, age display and the hide-if-not-enough-data rule are
     * on unless the config turns them off.
     */
    override val isLocationDisplayEnabled: Boolean
        get() = live.getBoolean("userDisplay.locationEnabled", true)

    override val isAgeDisplayEnabled: Boolean
        get() = live.getBoolean("userDisplay.ageEnabled", true)

    override val isHideIfNotEnoughDataEnabled: Boolean
        get() = live.getBoolean("userDisplay.hideIfNotEnoughData", true)

    // Mini profile and streamer profile

    override val isMiniProfileNewDesignEnabled: Boolean
        get() = live.getBoolean("miniProfile.newDesignEnabled")

    /**
     * The new design's say-hi flag has its own key and no host fallback, unlike isSayHiEnabled
     * below.
     */
    override val miniProfileNewDesignSayHiEnabled: Boolean
        get() = live.getBoolean("miniProfile.newDesign.sayHiEnabled")

    /**
     * Without the key, the host app's say-hi flag decides.
     */
    override val isSayHiEnabled: Boolean
        get() = live.getBoolean("miniProfile.sayHiEnabled", legacyHostConfig.isSayHiEnabled)

    override val isMiniProfileVipDecorationEnabled: Boolean
        get() = live.getBoolean("miniProfile.vipDecorationEnabled")

    /**
     * The value is chosen by the enum's fromTitle factory from the raw string, which may be null.
     */
    override val miniProfileCustomContentEnabledByNetwork: MiniProfileCustomContentEnabledByNetwork
        get() = MiniProfileCustomContentEnabledByNetwork.fromTitle(live.getString("miniProfile.customContentEnabledByNetwork"))

    /**
     * Block and report are shown by default.
     */
    override val miniProfileShowBlockAndReport: Boolean
        get() = live.getBoolean("miniProfile.showBlockAndReport", true)

    override val openPhotoGalleryFromMiniProfileEnabled: Boolean
        get() = live.getBoolean("miniProfile.openPhotoGalleryEnabled")

    override val openPhotoGalleryFromStreamerProfileEnabled: Boolean
        get() = live.getBoolean("streamerProfile.openPhotoGalleryEnabled")

    override val isMiniProfileBanEnabled: Boolean
        get() = live.getBoolean("miniProfile.banEnabled")

    /**
     * Chat confirmation is on by default; the other mini-profile flags here pass no default.
     */
    override val isMiniProfileChatConfirmationEnabled: Boolean
        get() = live.getBoolean("miniProfile.chatConfirmationEnabled", true)

    override val isMiniProfileStreamerRemoveFromStreamEnabled: Boolean
        get() = live.getBoolean("miniProfile.streamerRemoveFromStreamEnabled")

    override val isMiniProfileBouncerRemoveFromStreamEnabled: Boolean
        get() = live.getBoolean("miniProfile.bouncerRemoveFromStreamEnabled")

    override val streamerCanSendPhotoMessages: Boolean
        get() = live.getBoolean("miniProfile.streamerCanSendPhotoMessages")

    override val hostAppProfileFromMiniProfileEnabled: Boolean
        get() = live.getBoolean("hostAppProfile.fromMiniProfileEnabled")

    override val hostAppProfileFromStreamerProfileEnabled: Boolean
        get() = live.getBoolean("hostAppProfile.fromStreamerProfileEnabled")

    /**
     * Both experience thresholds come from "levels." keys inside the live section, not from the
     * root "levels" section that TmgLevelsConfig reads.
     */
    override val minViewerExperiencePointsShow: Int
        get() = live.getInt("levels.minViewerExperiencePointsShow")

    override val minViewerExperiencePointsShowForStreamer: Int
        get() = live.getInt("levels.minViewerExperiencePointsShowForStreamer")

    override val minFavoritesToShowInProfile: Int
        get() = live.getInt("profile.minFavoritesToShow")

    /**
     * Built over the root config rather than the live section, as a new instance on every read.
     */
    override val profileRoadblockConfig: ProfileRoadblockConfig
        get() = TmgProfileRoadblockConfig(config)

    /**
     * The triggers of the "my details" editor are roadblock triggers named in "editMyDetails.triggers".
     */
    override val editMyDetailsConfig: EditMyDetailsConfig
        get() = live.getContainer("editMyDetails").let {
            // Read once into a local so that every trigger name resolves against the same
            // roadblock config instance.
            val roadblock = profileRoadblockConfig
            EditMyDetailsConfig(
                enabled = it.getBoolean("enabled"),
                triggers = it.getStringList("triggers").map { name -> roadblock.getTrigger(name) }
            )
        }

    // Broadcast

    /**
     * A relative icon path is resolved against the economy's gift base URL.
     */
    override val heartIcon: SnsHeartIcon
        get() = live.getContainer("heartIcon").let {
            // A missing key gives a null icon without touching the base URL. Set values go through
            // assetUrl.
            SnsHeartIcon(
                sender = it.getString("sender")?.let(::assetUrl),
                other = it.getString("other")?.let(::assetUrl)
            )
        }

    /**
     * The host app's heartbeat unless the config sets one.
     */
    override val heartbeatConfig: HeartbeatConfig
        get() = live.getContainer("heartbeat").let {
            // The host heartbeat may be null. With neither host nor config, the result is off,
            // 30000 ms and 30 s, the last being DEFAULT_HEARTBEAT_MS converted to seconds.
            val host = legacyHostConfig.heartbeat
            // rateInMilliseconds is read as an Int and widened. For example, a host rate of 20000
            // and no config key give 20000 ms.
            TmgHeartbeatConfig(
                isEnabled = it.getBoolean("enabled", host?.isEnabled ?: false),
                rateInMilliseconds = it.getInt("rateInMilliseconds", (host?.rateInMilliseconds ?: DEFAULT_HEARTBEAT_MS).toInt()).toLong(),
                incrementInSeconds = it.getInt(
                    "incrementInSeconds",
                    host?.incrementInSeconds ?: TimeUnit.MILLISECONDS.toSeconds(DEFAULT_HEARTBEAT_MS).toInt()
                )
            )
        }

    /**
     * The config gives seconds. For example, 3 gives 3000 ms.
     */
    override val loadingScreenDelayInMillis: Long
        get() = TimeUnit.SECONDS.toMillis(live.getInt("loadingScreenDelayInSeconds").toLong())

    /**
     * The ?: guards a null return even though a default profile is passed.
     */
    override val videoProfile: String
        get() = live.getString("broadcast.videoProfile", DEFAULT_VIDEO_PROFILE) ?: DEFAULT_VIDEO_PROFILE

    override val viewerStreamingConfig: ViewerStreamingConfig
        get() = live.getContainer("viewerStreaming").let {
            // Same pattern as videoProfile, with the viewer default taken from
            // ViewerStreamingConfig.
            ViewerStreamingConfig(
                videoProfile = it.getString("videoProfile", ViewerStreamingConfig.DEFAULT_AGORA_VIDEO_PROFILE)
                    ?: ViewerStreamingConfig.DEFAULT_AGORA_VIDEO_PROFILE,
                isGuidelinesEnabled = it.getBoolean("guidelinesEnabled")
            )
        }

    override val broadcastSwipeMultiplePages: Boolean
        get() = live.getBoolean("broadcast.swipeMultiplePages")

    override val isAutoNextEnabled: Boolean
        get() = live.getBoolean("broadcast.autoNextEnabled")

    /**
     * Viewer sharing follows the host app's stream sharing flag unless the config sets it.
     */
    override val isViewerSharingEnabled: Boolean
        get() = live.getBoolean("broadcast.viewerSharingEnabled", legacyHostConfig.isStreamSharingEnabled)

    override val isUserWarningEnabled: Boolean
        get() = live.getBoolean("userWarning.enabled")

    override val isOverflowMenuButtonAnimationEnabled: Boolean
        get() = live.getBoolean("broadcast.overflowMenuButtonAnimationEnabled")

    /**
     * The config gives seconds, 60 by default, which gives 60000 ms.
     */
    override val loFiAnimationToastCoolDownMillis: Long
        get() = TimeUnit.SECONDS.toMillis(live.getInt("broadcast.loFiAnimationToastCoolDownSeconds", 60).toLong())

    override val giftAudioEnabledForViewer: Boolean
        get() = live.getBoolean("broadcast.giftAudioEnabledForViewer")

    override val riveEnabled: Boolean
        get() = live.getBoolean("broadcast.riveEnabled")

    override val isFavoritesCountOnStreamEnabledForBroadcaster: Boolean
        get() = live.getBoolean("favoritesCountOnStream.broadcaster")

    override val isFavoritesCountOnStreamEnabledForViewer: Boolean
        get() = live.getBoolean("favoritesCountOnStream.viewer")

    /**
     * The host app's favorites prompt unless the config sets one.
     */
    override val favoritesTooltipConfig: StreamPromptConfig
        get() = live.getContainer("favoritesTooltip").let {
            // The host prompt config may be null, and then each field falls to the default
            // instance's value.
            val host = legacyHostConfig.favoritesTooltipConfig
            // A default instance supplies the last-resort value for every field.
            val defaults = StreamPromptConfig()
            // Each field tries the config key, then the host getter, then the default.
            // perStreamRateLimitIntervalSec skips the host step, and the watch length is read from
            // the key "watchDuration".
            StreamPromptConfig(
                enabled = it.getBoolean("enabled", host?.isPromptEnabled() ?: defaults.enabled),
                probabilityOfShowingOnGift = it.getInt(
                    "probabilityOfShowingOnGift",
                    host?.getGiftChanceTrigger() ?: defaults.probabilityOfShowingOnGift
                ),
                probabilityOfShowingOnLongWatch = it.getInt(
                    "probabilityOfShowingOnLongWatch",
                    host?.getWatchingDurationChanceTrigger() ?: defaults.probabilityOfShowingOnLongWatch
                ),
                longWatchDuration = it.getInt(
                    "watchDuration",
                    host?.getWatchingDurationLengthTrigger() ?: defaults.longWatchDuration
                ),
                perUserRateLimitIntervalSec = it.getInt(
                    "perUserRateLimitIntervalSec",
                    host?.getMaximumPromptsInterval() ?: defaults.perUserRateLimitIntervalSec
                ),
                perUserRateLimit = it.getInt("perUserRateLimit", host?.getMaximumPromptsPerBroadcaster() ?: defaults.perUserRateLimit),
                perStreamRateLimitIntervalSec = it.getInt("perStreamRateLimitIntervalSec", defaults.perStreamRateLimitIntervalSec),
                perStreamRateLimit = it.getInt("perStreamRateLimit", host?.getMaximumPrompts() ?: defaults.perStreamRateLimit),
                likesChanceTrigger = it.getInt("likesChanceTrigger", host?.getLikesChanceTrigger() ?: defaults.likesChanceTrigger),
                likesCountTrigger = it.getInt("likesCountTrigger", host?.getLikesCountTrigger() ?: defaults.likesCountTrigger)
            )
        }

    override val firstTimeBuyerEnabled: Boolean
        get() = live.getBoolean("firstTimeBuyer.enabled")

    override val reportConfirmationEnabled: Boolean
        get() = live.getBoolean("report.confirmationEnabled")

    /**
     * Camera flip defaults to on.
     */
    override val cameraFlipEnabled: Boolean
        get() = live.getBoolean("broadcast.cameraFlipEnabled", true)

    override val requirePhotoToStream: Boolean
        get() = live.getBoolean("broadcast.requirePhotoToStream")

    override val requireFaceToStream: Boolean
        get() = live.getBoolean("broadcast.requireFaceToStream")

    override val streamingCooldownCheckEnabled: Boolean
        get() = live.getBoolean("broadcast.streamingCooldownCheckEnabled")

    override val channelTokensEnabled: Boolean
        get() = live.getBoolean("channelTokensEnabled")

    /**
     * Returned as raw strings; nothing here checks them against known features.
     */
    override val releasedFeatures: List<String>
        get() = live.getStringList("releasedFeatures")

    override val muteButtonConfig: MuteButtonConfig
        get() = MuteButtonConfig(enabled = live.getBoolean("muteButton.enabled"))

    override val backgroundPausedConfig: BackgroundPausedConfig
        get() = live.getContainer("backgroundPaused").let {
            // The pause duration is in milliseconds, 60000 by default, read as an Int and widened.
            BackgroundPausedConfig(
                enabled = it.getBoolean("enabled"),
                pauseDuration = it.getInt("pauseDuration", DEFAULT_BACKGROUND_PAUSE_MS).toLong()
            )
        }

    override val liveFaceDetectionConfig: LiveFaceDetectionConfig
        get() = live.getContainer("faceDetection").let {
            // Sampling defaults to 30. The face percentage and the two frame counts have no
            // explicit default.
            LiveFaceDetectionConfig(
                enabled = it.getBoolean("enabled"),
                minimumFacePercentageInFrame = it.getInt("minimumFacePercentageInFrame"),
                sampleRate = it.getInt("sampleRate", 30),
                consecutiveSampledFramesWithoutFace = it.getInt("consecutiveSampledFramesWithoutFace"),
                minFramesWithFaceToResume = it.getInt("minFramesWithFaceToResume")
            )
        }

    override val liveStreamTaggingConfig: StreamTaggingConfig
        get() = live.getContainer("streamTagging").let {
            // Up to 3 selectable tags unless the config sets another number.
            StreamTaggingConfig(
                enabled = it.getBoolean("enabled"),
                maxSelectableTags = it.getInt("maxSelectableTags", 3)
            )
        }

    override val streamDescriptionConfig: StreamDescriptionConfig
        get() = live.getContainer("streamDescription").let {
            // Descriptions are capped at 140 characters by default.
            StreamDescriptionConfig(
                enabled = it.getBoolean("enabled"),
                maxLength = it.getInt("maxLength", 140)
            )
        }

    override val streamerDetailsConfig: StreamerDetailsConfig
        get() = StreamerDetailsConfig(isEnabledInStreamerTools = live.getBoolean("streamerDetails.enabledInStreamerTools"))

    override val broadcastEndConfig: BroadcastEndConfig
        get() = live.getContainer("broadcastEnd").let {
            // Suggestions show the favorite button by default. The viewer's extended end screen
            // allows 4 about lines by default.
            BroadcastEndConfig(
                suggestionsEnabled = it.getBoolean("suggestionsEnabled"),
                showFavoriteButtonInSuggestions = it.getBoolean("showFavoriteButtonInSuggestions", true),
                viewerExtendedEndScreen = BroadcastEndConfig.ExtendedEndScreen(
                    isEnabled = it.getBoolean("viewerExtendedEndScreen.enabled"),
                    aboutMaxLines = it.getInt("viewerExtendedEndScreen.aboutMaxLines", 4)
                )
            )
        }

    override val broadcastEndDeeplinkConfig: BroadcastEndDeeplinkConfig
        get() = live.getContainer("broadcastEndDeeplink").let {
            // The same 4-line default as the extended end screen, read from this section's own
            // key.
            BroadcastEndDeeplinkConfig(
                enabled = it.getBoolean("enabled"),
                aboutMaxLines = it.getInt("aboutMaxLines", 4)
            )
        }

    override val reportStreamConfig: ReportStreamConfig
        get() = live.getContainer("reportStream").let {
            // The keys resolve as "reportStream.extended.*" and
            // "reportStream.extended.limitations.*".
            val extended = it.getContainer("extended")
            val limitations = extended.getContainer("limitations")
            // Missing limits take the values of a fresh ReportStreamLimitations, so they keep the
            // data class's own defaults.
            val defaultLimitations = ReportStreamLimitations()
            // An empty reason list becomes [OTHER], so the list is never empty. The byte limits
            // pass their default through toInt, read an Int and widen it back to Long.
            ReportStreamConfig(
                blockEnabled = it.getBoolean("blockEnabled"),
                extendedReportStream = ExtendedReportStreamConfig(
                    enabled = extended.getBoolean("enabled"),
                    contentPolicyUrl = extended.getString("contentPolicyUrl"),
                    reasonList = extended.getStringList("reasons").map { name -> ReportStreamReason.fromConsul(name) }
                        .ifEmpty { listOf(ReportStreamReason.OTHER) },
                    reportDetailsPageEnabled = extended.getBoolean("reportDetailsPageEnabled"),
                    addTextEnabled = extended.getBoolean("addTextEnabled"),
                    uploadFileEnabled = extended.getBoolean("uploadFileEnabled"),
                    limitations = ReportStreamLimitations(
                        descriptionMaxChars = limitations.getInt("descriptionMaxChars", defaultLimitations.descriptionMaxChars),
                        photoMaxFileSizeInBytes = limitations.getInt(
                            "photoMaxFileSizeInBytes",
                            defaultLimitations.photoMaxFileSizeInBytes.toInt()
                        ).toLong(),
                        videoMaxFileSizeInBytes = limitations.getInt(
                            "videoMaxFileSizeInBytes",
                            defaultLimitations.videoMaxFileSizeInBytes.toInt()
                        ).toLong()
                    ),
                    sexualContentReasonNonNudeTextEnabled = extended.getBoolean("sexualContentReasonNonNudeTextEnabled")
                )
            )
        }

    override val guestStreamingConfig: GuestStreamingConfig
        get() = live.getContainer("guest").let {
            // Guest displays default to ["small"] and follow the host app's guest broadcasting
            // flag unless the config sets it. After conversion, distinct keeps the first of any
            // names that convert to the same display, in config order.
            GuestStreamingConfig(
                isEnabled = it.getBoolean("enabled", legacyHostConfig.isGuestBroadcastingEnabled),
                isGiftingEnabled = it.getBoolean("giftingEnabled"),
                isGiftingDismissAnimationEnabled = it.getBoolean("giftingDismissAnimationEnabled"),
                availableDisplays = it.getStringList("availableDisplays", DEFAULT_GUEST_DISPLAYS)
                    .map { name -> TmgConverter.convertGuestDisplay(name) }
                    .distinct(),
                muteGuest = GuestMuteConfig(streamerEnabled = it.getBoolean("muteGuest.streamerEnabled")),
                newStreamerIcon = GuestNewStreamerIconConfig(
                    enabled = it.getBoolean("newStreamerIcon.enabled"),
                    tooltipEnabled = it.getBoolean("newStreamerIcon.tooltipEnabled")
                ),
                showNewGuestIconDesign = it.getBoolean("showNewGuestIconDesign")
            )
        }

    override val multiGuestConfig: MultiGuestConfig
        get() = live.getContainer("multiGuest").let {
            // The audio section is fetched even when absent, but its values are only used when
            // isSet reports the section present.
            val audio = it.getContainer("audioVolumeIndication")
            // maxGuestCount defaults to 3. The guest mute flag is read from this section, separate
            // from guestStreamingConfig.
            MultiGuestConfig(
                enabled = it.getBoolean("enabled"),
                maxGuestCount = it.getInt("maxGuestCount", 3),
                showTopFansEnabled = it.getBoolean("showTopFansEnabled"),
                viewerGiftIconEnabled = it.getBoolean("viewerGiftIconEnabled"),
                muteGuest = GuestMuteConfig(streamerEnabled = it.getBoolean("muteGuest.streamerEnabled")),
                audioVolumeIndicationConfig = if (it.isSet("audioVolumeIndication")) {
                    // The update interval defaults to 200 and the smooth factor to 3.
                    AudioVolumeIndicationConfig(
                        streamerEnabled = audio.getBoolean("streamerEnabled"),
                        viewerEnabled = audio.getBoolean("viewerEnabled"),
                        updateInterval = audio.getInt("updateInterval", 200),
                        smoothFactor = audio.getInt("smoothFactor", 3)
                    )
                } else {
                    // Without the section the audio config is null rather than filled with
                    // defaults.
                    null
                }
            )
        }

    override val diamondMilestonesConfig: DiamondMilestonesConfig
        get() = live.getContainer("diamondMilestones").let {
            // The seconds stay seconds here and are only widened: modal dismiss 5, screenshot
            // delay 1, battle toast 5 by default.
            DiamondMilestonesConfig(
                enabled = it.getBoolean("enabled"),
                viewerModalAutoDismissInSeconds = it.getInt("viewerModalAutoDismissInSeconds", 5).toLong(),
                screenshotDelayInSeconds = it.getInt("screenshotDelayInSeconds", 1).toLong(),
                battles = DiamondMilestonesBattlesConfig(
                    enabled = it.getBoolean("battles.enabled"),
                    viewerToastAutoDismissInSeconds = it.getInt("battles.viewerToastAutoDismissInSeconds", 5).toLong()
                )
            )
        }

    override val goalsConfig: GoalsConfig
        get() = live.getContainer("goals").let {
            // autoHideDuration has no explicit default and stays an Int.
            GoalsConfig(
                enabled = it.getBoolean("enabled"),
                canCreate = it.getBoolean("canCreate"),
                onboardingTooltipEnabled = it.getBoolean("onboardingTooltipEnabled"),
                streamerMenuTooltipEnabled = it.getBoolean("streamerMenuTooltipEnabled"),
                autoHideDuration = it.getInt("autoHideDuration"),
                diamondsGoalConfig = it.getContainer("diamondsGoal").let { target ->
                    val defaults = GoalsTargetConfig()
                    // Each target field falls back to GoalsTargetConfig's own default.
                    // increaseStepAmountAt stays a list of strings.
                    GoalsTargetConfig(
                        initialStepAmount = target.getInt("initialStepAmount", defaults.initialStepAmount),
                        increaseStepMultiplier = target.getInt("increaseStepMultiplier", defaults.increaseStepMultiplier),
                        increaseStepAmountAt = target.getStringList("increaseStepAmountAt", defaults.increaseStepAmountAt),
                        max = target.getInt("max", defaults.max)
                    )
                }
            )
        }

    override val pollsConfig: PollsConfig
        get() = live.getContainer("polls").let {
            // The three button lists default to LiveVideoButtons' default sorts.
            // autoDismissSeconds defaults to 10, and pollDurationSeconds has no explicit default.
            PollsConfig(
                enabled = it.getBoolean("enabled"),
                variablePricingEnabled = it.getBoolean("variablePricingEnabled"),
                initialVariablePrice = it.getInt("initialVariablePrice", 1),
                streamerButtons = it.getStringList("streamerButtons", LiveVideoButtons.POLLS_STREAMER_BUTTONS_DEFAULT_SORT),
                streamerOverflowButtons = it.getStringList(
                    "streamerOverflowButtons",
                    LiveVideoButtons.POLLS_STREAMER_OVERFLOW_BUTTONS_DEFAULT_SORT
                ),
                streamerSettingsSortOrder = it.getStringList(
                    "streamerSettingsSortOrder",
                    LiveVideoButtons.POLLS_STREAMER_SETTINGS_BUTTONS_DEFAULT_SORT
                ),
                newUiEnabled = it.getBoolean("newUiEnabled"),
                autoDismissSeconds = it.getInt("autoDismissSeconds", 10).toLong(),
                pollDurationSeconds = it.getInt("pollDurationSeconds").toLong()
            )
        }

    override val spotlightConfig: SpotlightConfig
        get() = live.getContainer("spotlight").let {
            // Both times are seconds widened to Long: tooltip 5 and highlight 60 by default.
            SpotlightConfig(
                isEnabled = it.getBoolean("enabled"),
                infoUrl = it.getString("infoUrl"),
                spotlightPlacementPillEnabled = it.getBoolean("spotlightPlacementPillEnabled"),
                vanityPlacementPillEnabled = it.getBoolean("vanityPlacementPillEnabled"),
                scoreIncreasedTooltipEnabled = it.getBoolean("scoreIncreasedTooltip.enabled"),
                scoreIncreasedTooltipShowTimeSeconds = it.getInt("scoreIncreasedTooltip.showTimeSeconds", 5).toLong(),
                highlightRemainingTimeSeconds = it.getInt("highlightRemainingTimeSeconds", 60).toLong()
            )
        }

    override val topStreamerConfig: TopStreamerConfig
        get() = live.getContainer("topStreamer").let {
            // Both values fall back to the host app, so the host's top streamer page is used while
            // learnMoreUrl is unset.
            TopStreamerConfig(
                isEnabled = it.getBoolean("enabled", legacyHostConfig.isTopStreamerEnabled),
                learnMoreUrl = it.getString("learnMoreUrl", legacyHostConfig.topStreamerWebPage)
            )
        }

    override val topGifterConfig: TopGifterConfig
        get() = live.getContainer("topGifter").let {
            TopGifterConfig(
                isFeedCardBadgeEnabled = it.getBoolean("feedCardBadgeEnabled"),
                learnMoreUrl = it.getString("learnMoreUrl")
            )
        }

    override val topFansConfig: TopFansConfig
        get() = live.getContainer("topFans").let {
            // Both top-fans flags fall back to the host app's values.
            TopFansConfig(
                isTopFansInStreamEnabled = it.getBoolean("inStreamEnabled", legacyHostConfig.isTopFansInStreamEnabled),
                isTopFanSectionInStreamerProfileEnabled = it.getBoolean(
                    "streamerProfileSectionEnabled",
                    legacyHostConfig.isTopFanSectionInStreamerProfileEnabled
                )
            )
        }

    override val rsvpBadgeConfig: RsvpBadgeConfig
        get() = live.getContainer("rsvpBadge").let {
            // All URLs are passed on unchanged, without the base joining that heartIcon applies.
            RsvpBadgeConfig(
                enabled = it.getBoolean("enabled"),
                infoUrl = it.getString("infoUrl"),
                infoUrlOwner = it.getString("infoUrlOwner"),
                imageUrl = it.getString("imageUrl"),
                chatImageUrl = it.getString("chatImageUrl")
            )
        }

    override val scheduledShowsConfig: ScheduledShowsConfig
        get() = live.getContainer("scheduledShows").let {
            // Titles default to 1 to 50 characters, and descriptions to at most 250 characters on
            // 5 lines. The show duration is given in minutes, so the default 60 gives 3,600,000
            // ms.
            ScheduledShowsConfig(
                enabled = it.getBoolean("enabled"),
                menuOrder = it.getStringList("menuOrder"),
                createFromShowsTabEnabled = it.getBoolean("createFromShowsTabEnabled"),
                showTitleCharCountMin = it.getInt("showTitleCharCountMin", 1),
                showTitleCharCountMax = it.getInt("showTitleCharCountMax", 50),
                descriptionCharCountMin = it.getInt("descriptionCharCountMin"),
                descriptionCharCountMax = it.getInt("descriptionCharCountMax", 250),
                descriptionLinesCountMax = it.getInt("descriptionLinesCountMax", 5),
                errorHighlighting = it.getBoolean("errorHighlighting"),
                startButtonTimeInMinutes = it.getInt("startButtonTimeInMinutes", 15),
                calendarButtonEnabled = it.getBoolean("calendarButtonEnabled"),
                showDurationInMillis = TimeUnit.MINUTES.toMillis(it.getInt("showDurationInMinutes", 60).toLong()),
                languageFilterEnabled = it.getBoolean("languageFilterEnabled")
            )
        }

    override val liveOnboardingConfig: LiveOnboardingConfig
        get() = live.getContainer("onboarding").let {
            // The legal text gravity goes through gravity(), so only "top" moves it up. The
            // gifting values default to 60, with the interval widened to Long and the live
            // duration kept as an Int.
            LiveOnboardingConfig(
                nueDialogEnabled = it.getBoolean("nueDialog.enabled"),
                nueDialogIsDismissible = it.getBoolean("nueDialog.dismissible", true),
                nueDialogLegalEnabled = it.getBoolean("nueDialog.legal.enabled"),
                nueDialogLegalGravity = gravity(it.getString("nueDialog.legal.gravity")),
                nueDialogLegalPartnerPolicyUrl = it.getString("nueDialog.legal.partnerPolicyUrl"),
                nueDialogLegalLiveTosUrl = it.getString("nueDialog.legal.liveTosUrl"),
                streamerFirstGiftDialogEnabled = it.getBoolean("streamerFirstGiftDialog.enabled"),
                streamerFirstGiftDialogDelaySec = it.getInt("streamerFirstGiftDialog.delaySec").toLong(),
                viewerGiftingEnabled = it.getBoolean("viewerGifting.enabled"),
                viewerGiftingLiveDuration = it.getInt("viewerGifting.liveDuration", 60),
                viewerGiftingTriggerInterval = it.getInt("viewerGifting.triggerInterval", 60).toLong(),
                viewerBattlesGiftingEnabled = it.getBoolean("viewerBattlesGifting.enabled"),
                viewerBattlesGiftingAnimationEnabled = it.getBoolean("viewerBattlesGifting.animationEnabled"),
                viewerBattlesGiftingTooltipDelayInSeconds = it.getInt("viewerBattlesGifting.tooltipDelayInSeconds").toLong()
            )
        }

    override val liveBonusConfig: LiveBonusConfig
        get() = live.getContainer("liveBonus").let {
            // The tab animation repeats 3 times by default. The sparkle duration and popup delay
            // default to 3000 and 2000 and are widened to Long.
            LiveBonusConfig(
                enabled = it.getBoolean("enabled"),
                name = it.getString("name"),
                tabAnimationRepeatCount = it.getInt("tabAnimationRepeatCount", 3),
                sparklesAnimationDuration = it.getInt("sparklesAnimationDuration", 3000).toLong(),
                availablePopupDelay = it.getInt("availablePopupDelay", 2000).toLong()
            )
        }

    override val newGifterBonusConfig: NewGifterBonusConfig
        get() = live.getContainer("newGifterBonus").let {
            // The notification limits live in the nested streamerBonusNotification section.
            val notification = it.getContainer("streamerBonusNotification")
            // Defaults are 3 overlays dismissed after 5 s and 5 toasts per minute dismissed after
            // 3 s. Counts are read as Int and widened where the target is Long.
            NewGifterBonusConfig(
                enabled = it.getBoolean("enabled"),
                inventoryRequireAll = it.getStringList("inventoryRequireAll"),
                streamerBonusNotification = StreamerBonusNotificationConfig(
                    overlayDisplayingCountLimit = notification.getInt("overlayDisplayingCountLimit", 3),
                    overlayAutoDismissTimeInSeconds = notification.getInt("overlayAutoDismissTimeInSeconds", 5).toLong(),
                    toastDisplayingLimitPerMinute = notification.getInt("toastDisplayingLimitPerMinute", 5).toLong(),
                    toastAutoDismissTimeInSeconds = notification.getInt("toastAutoDismissTimeInSeconds", 3).toLong()
                )
            )
        }

    override val giftStreakingConfig: GiftStreakingConfig
        get() = live.getContainer("giftStreaking").let {
            // The config key is "startAfterMillis", with a default of 500. giftsPerSecond defaults
            // to 2.
            GiftStreakingConfig(
                enabled = it.getBoolean("enabled"),
                giftsPerSecond = it.getInt("giftsPerSecond", 2),
                startAfterMills = it.getInt("startAfterMillis", 500).toLong()
            )
        }

    override val mysteryWheelDoNotShowEnabled: Boolean
        get() = live.getBoolean("mysteryWheel.doNotShowEnabled")

    // Chat

    /**
     * The host app's chat limits unless the config sets them.
     */
    override val publicChatConfig: PublicChatConfig
        get() = live.getContainer("publicChat").let {
            // Both thresholds fall back to the host app. The character limit defaults to 140.
            PublicChatConfig(
                duplicateThreshold = it.getInt("duplicateMessageThreshold", legacyHostConfig.duplicateMessageThreshold),
                maxGiftMessages = it.getInt("maxGiftMessagesInChatThreshold", legacyHostConfig.maxGiftMessagesInChatThreshold),
                isGiftMessageSuppressionEnabled = it.getBoolean("giftMessageSuppressionEnabled"),
                characterLimit = it.getInt("characterLimit", DEFAULT_CHAT_CHARACTER_LIMIT)
            )
        }

    override val shoutoutsConfig: ShoutoutsConfig
        get() = live.getContainer("shoutouts").let {
            // Shoutouts follow the host app's flag unless the config sets it. Text length defaults
            // to 1 to 100 characters, with 10 s display and 3 s delay.
            ShoutoutsConfig(
                isEnabled = it.getBoolean("enabled", legacyHostConfig.isShoutoutsEnabled),
                minCharacterCount = it.getInt("minCharacterCount", 1),
                maxCharacterCount = it.getInt("maxCharacterCount", 100),
                displayTimeInSeconds = it.getInt("displayTimeInSeconds", 10),
                delayTimeInSeconds = it.getInt("delayTimeInSeconds", 3),
                tooltipConfig = ShoutoutsTooltipConfig(isEnabled = it.getBoolean("tooltip.enabled"))
            )
        }

    override val joinNotificationsConfig: JoinNotificationsConfig
        get() = live.getContainer("joinNotifications").let {
            JoinNotificationsConfig(
                viewerEnabled = it.getBoolean("viewerEnabled"),
                bouncerEnabled = it.getBoolean("bouncerEnabled"),
                topGifterEnabled = it.getBoolean("topGifterEnabled")
            )
        }

    override val newViewerNotificationsConfig: NewViewerNotificationsConfig
        get() = live.getContainer("newViewerNotifications").let {
            // The join text falls back to JOINED when missing or not a NewViewerJoinMessageText
            // name. Both per-minute caps have no explicit default.
            NewViewerNotificationsConfig(
                enabled = it.getBoolean("enabled"),
                maxPerMinute = it.getInt("maxPerMinute"),
                chatJoinMessage = ChatJoinMessageConfig(
                    enabled = it.getBoolean("chatJoinMessage.enabled"),
                    text = enumOf<NewViewerJoinMessageText>(it.getString("chatJoinMessage.text"))
                        ?: NewViewerJoinMessageText.JOINED,
                    maxPerMinute = it.getInt("chatJoinMessage.maxPerMinute")
                )
            )
        }

    // Users and moderation

    override val isModerationEnabled: Boolean
        get() = live.getBoolean("moderation.enabled")

    override val bouncersConfig: BouncersConfig
        get() = live.getContainer("bouncers").let {
            // An unset or unknown clickOnUserDisplay gives OPEN_MINI_PROFILE.
            BouncersConfig(
                enabled = it.getBoolean("enabled"),
                clickOnUserDisplay = enumOf<ClickOnUserDisplay>(it.getString("clickOnUserDisplay"))
                    ?: ClickOnUserDisplay.OPEN_MINI_PROFILE
            )
        }

    override val blockConfig: BlockConfig
        get() = live.getContainer("block").let {
            // Each list is parsed by durations(). For example, ["15", " 60 ", "forever"] gives
            // [15, 60].
            BlockConfig(
                streamer = BlockDurationsConfig(durations(it.getStringList("streamer.durations"))),
                bouncer = BlockDurationsConfig(durations(it.getStringList("bouncer.durations")))
            )
        }

    override val blockUsersListConfig: BlockUsersListConfig
        get() = live.getContainer("blockUsersList").let {
            BlockUsersListConfig(
                isEnabled = it.getBoolean("enabled"),
                isSearchEnabled = it.getBoolean("searchEnabled"),
                isSortEnabled = it.getBoolean("sortEnabled"),
                isUnblockAllEnabled = it.getBoolean("unblockAllEnabled"),
                isBouncerPillEnabled = it.getBoolean("bouncerPillEnabled"),
                isExpirationPillEnabled = it.getBoolean("expirationPillEnabled")
            )
        }

    override val streamerHistoryConfig: StreamerHistoryConfig
        get() = live.getContainer("streamerHistory").let {
            StreamerHistoryConfig(
                enabled = it.getBoolean("enabled"),
                diamondEarningGuideUrl = it.getString("diamondEarningGuideUrl")
            )
        }

    override val claimCodeConfig: ClaimCodeConfig
        get() = live.getContainer("claimCode").let {
            ClaimCodeConfig(
                assetsBaseUrl = it.getString("assetsBaseUrl"),
                shouldOpenLive = it.getBoolean("shouldOpenLive")
            )
        }

    // Economy, VIP and subscriptions

    override val paymentTypesOrder: List<PaymentType>
        get() = enumList(live.getStringList("payments.typesOrder", DEFAULT_PAYMENT_TYPES)) { enumOf<PaymentType>(it) }

    /**
     * No default: an unset or unknown name gives null.
     */
    override val paymentTypeDefaultSelected: PaymentType?
        get() = enumOf<PaymentType>(live.getString("payments.defaultSelected"))

    override val paypalWebViewUrl: String?
        get() = live.getString("payments.paypalWebViewUrl")

    override val creditCardWebViewUrl: String?
        get() = live.getString("payments.creditCardWebViewUrl")

    /**
     * The flag sits under "rechargeMenu." but is read straight from the live section, apart from
     * rechargeMenuConfig.
     */
    override val tabbedRechargeMenuScreenEnabled: Boolean
        get() = live.getBoolean("rechargeMenu.tabbedScreenEnabled")

    override val rechargeMenuConfig: RechargeMenuConfig
        get() = live.getContainer("rechargeMenu").let {
            RechargeMenuConfig(
                tosLinkEnabled = it.getBoolean("tosLink.enabled"),
                tosLink = it.getString("tosLink.url")
            )
        }

    /**
     * The cash reward page runs under the user's session, so its URL is signed.
     */
    override val cashRewardUrl: String?
        get() = live.getString("cashRewardUrl")?.let { webApi.sign(it) }

    override val vipConfig: VipConfig
        get() = live.getContainer("vip").let {
            // Upsell keys live under "vip.upsell".
            val upsell = it.getContainer("upsell")
            // The recheck period is in hours and the delay in seconds, so the defaults 24 and 5
            // give 86,400,000 ms and 5000 ms.
            TmgVipConfig(
                uiDisabled = it.getBoolean("uiDisabled"),
                vipUpsellConfig = TmgVipUpsellConfig(
                    enabled = upsell.getBoolean("enabled"),
                    recheckPeriodInMillis = TimeUnit.HOURS.toMillis(upsell.getInt("recheckPeriodInHours", 24).toLong()),
                    delayInMillis = TimeUnit.SECONDS.toMillis(upsell.getInt("delayInSeconds", 5).toLong())
                ),
                showProgressInSettings = it.getBoolean("showProgressInSettings"),
                showProgressInRechargeMenu = it.getBoolean("showProgressInRechargeMenu"),
                showRegularBadgeText = it.getBoolean("showRegularBadgeText"),
                showExpirationInBanner = it.getBoolean("showExpirationInBanner"),
                supportEmailEnabled = it.getBoolean("supportEmail.enabled"),
                supportEmail = it.getString("supportEmail.address"),
                guestBoxDecorationEnabled = it.getBoolean("guestBoxDecorationEnabled"),
                multiGuestBoxDecorationEnabled = it.getBoolean("multiGuestBoxDecorationEnabled")
            )
        }

    override val vipNotificationConfig: VipNotificationConfig
        get() = live.getContainer("vipNotification").let {
            // Without a config order, every VipUnlockable is listed in declaration order by its
            // configName. fromConfigNames maps the names back.
            TmgVipNotificationConfig(
                enabled = it.getBoolean("enabled"),
                vipInfoLink = it.getString("infoLink"),
                unlockableOrder = VipUnlockable.fromConfigNames(it.getStringList("unlockableOrder", DEFAULT_VIP_UNLOCKABLES))
            )
        }

    override val streamerSubscriptionConfig: StreamerSubscriptionConfig
        get() = live.getContainer("subscriptions").let {
            // Subscriber placements in stream, on the streamer profile and at stream end default
            // to true. The other subscriber flags pass no default.
            val subscriber = it.getContainer("subscriber")
            // Calculator defaults are currency "USD" and subscribers from 1 to 500 starting at
            // 100, with scale step 1 and size 5. currencyPerSubscription is read as a float with
            // no explicit default.
            val calculator = it.getContainer("calculator")
            // The intro cooldown is configured in minutes, so 30 gives 1,800,000 ms.
            val intro = it.getContainer("intro")
            // Both button cooldowns are configured in seconds, so 45 gives 45,000 ms.
            val button = it.getContainer("subscribeButtonAnimation")
            // Both tab orders fall back to DEFAULT_SUBS_TABS when empty after unknown names are
            // dropped, so a list of only unknown names also gets the default.
            // storeRequestPagesSize replaces 0 or a negative number with 5. The subscribe prompt
            // goes through prompt(), the badge URL pattern is paired with dpiResolver, and the HD
            // profile defaults to "720P".
            StreamerSubscriptionConfig(
                enabled = it.getBoolean("enabled"),
                toolsTabOrder = enumList(it.getStringList("toolsTabOrder")) { name -> enumOf<StreamerSubToolsTab>(name) }
                    .ifEmpty { DEFAULT_SUBS_TABS },
                subscribePrompt = prompt(it.getContainer("subscribePrompt")),
                inStreamTabOrder = enumList(it.getStringList("inStreamTabOrder")) { name -> enumOf<StreamerSubToolsTab>(name) }
                    .ifEmpty { DEFAULT_SUBS_TABS },
                storeRequestPagesSize = it.getInt("storeRequestPagesSize", 5).takeIf { size -> size > 0 } ?: 5,
                subscriberConfig = SubscriberConfig(
                    joinNotificationDecorationEnabled = subscriber.getBoolean("joinNotificationDecorationEnabled"),
                    viewerProfilePlacementEnabled = subscriber.getBoolean("viewerProfilePlacementEnabled"),
                    inStreamPlacementEnabled = subscriber.getBoolean("inStreamPlacementEnabled", true),
                    streamerProfilePlacementEnabled = subscriber.getBoolean("streamerProfilePlacementEnabled", true),
                    endStreamPlacementEnabled = subscriber.getBoolean("endStreamPlacementEnabled", true),
                    badgeInStreamEnabled = subscriber.getBoolean("badgeInStreamEnabled"),
                    battlesCooldownPlacementEnabled = subscriber.getBoolean("battlesCooldownPlacementEnabled")
                ),
                streamerSettings = StreamerSubsSettingsConfig(infoUrl = it.getString("streamerSettings.infoUrl")),
                settingsOrder = enumList(it.getStringList("settingsOrder")) { name -> enumOf<StreamerSubsSettings>(name) }
                    .ifEmpty { StreamerSubscriptionConfig.DEFAULT_SETTINGS_ORDER },
                newSubscriberChatMessageEnabled = it.getBoolean("newSubscriberChatMessageEnabled"),
                badgeUrl = it.getString("badgeUrl")?.let { pattern -> InternalSubscriberBadgeUrl(pattern, dpiResolver) },
                newSubscriberAlertEnabled = it.getBoolean("newSubscriberAlertEnabled"),
                calculatorConfig = StreamerSubscriptionCalcConfig(
                    currencyCode = calculator.getString("currencyCode", "USD") ?: "USD",
                    currencyPerSubscription = calculator.getFloat("currencyPerSubscription"),
                    subscribersMin = calculator.getInt("subscribersMin", 1),
                    subscribersMax = calculator.getInt("subscribersMax", 500),
                    subscribersDefault = calculator.getInt("subscribersDefault", 100),
                    subscribersScaleStep = calculator.getInt("subscribersScaleStep", 1),
                    subscribersScaleSize = calculator.getInt("subscribersScaleSize", 5)
                ),
                subscribersOnlyChatEnabled = it.getBoolean("subscribersOnlyChatEnabled"),
                groupNameInStreamerProfileEnabled = it.getBoolean("groupNameInStreamerProfileEnabled"),
                introConfig = StreamerSubscriptionIntroConfig(
                    enabled = intro.getBoolean("enabled"),
                    cooldownMs = intro.getInt("cooldownMinutes").let { minutes -> TimeUnit.MINUTES.toMillis(minutes.toLong()) }
                ),
                subscribeButtonAnimationConfig = SubscribeButtonAnimationConfig(
                    inStreamEnabled = button.getBoolean("inStream.enabled"),
                    inStreamCooldownMs = TimeUnit.SECONDS.toMillis(button.getInt("inStream.cooldownSeconds").toLong()),
                    battlesCooldownEnabled = button.getBoolean("battlesCooldown.enabled"),
                    battlesCooldownCooldownMs = TimeUnit.SECONDS.toMillis(button.getInt("battlesCooldown.cooldownSeconds").toLong())
                ),
                acknowledgeEligibilityKeyName = it.getString("acknowledgeEligibilityKeyName"),
                subscribableKeyName = it.getString("subscribableKeyName"),
                paydayEnabled = it.getBoolean("paydayEnabled"),
                streamerTosUrl = it.getString("streamerTosUrl"),
                newSubscriberAlertNameLimit = it.getInt("newSubscriberAlertNameLimit", 20),
                withdrawalInfoUrl = it.getString("withdrawalInfoUrl"),
                hdStreamConfig = StreamerSubsHdStreamConfig(
                    enabled = it.getBoolean("hdStream.enabled"),
                    videoProfile = it.getString("hdStream.videoProfile", DEFAULT_HD_VIDEO_PROFILE) ?: DEFAULT_HD_VIDEO_PROFILE
                )
            )
        }

    // Links

    override val termsOfServiceUrl: String?
        get() = live.getString("termsOfServiceUrl")

    override val partnerPolicyUrl: String?
        get() = live.getString("partnerPolicyUrl")

    /**
     * Same fallback as the feed's feedback destination: the host app's email when the key is
     * absent or null.
     */
    override val sendFeedbackDestination: String?
        get() = live.getString("sendFeedbackDestination", null) ?: legacyHostConfig.liveFeedbackModuleEmail

    // Helpers

    private fun prompt(container: ConfigContainer): StreamPromptConfig {
        // Unlike favoritesTooltipConfig, there is no host step; every missing key takes the
        // default instance's value.
        val defaults = StreamPromptConfig()
        // Here the watch length is read from the key "longWatchDuration".
        return StreamPromptConfig(
            enabled = container.getBoolean("enabled", defaults.enabled),
            probabilityOfShowingOnGift = container.getInt("probabilityOfShowingOnGift", defaults.probabilityOfShowingOnGift),
            probabilityOfShowingOnLongWatch = container.getInt(
                "probabilityOfShowingOnLongWatch",
                defaults.probabilityOfShowingOnLongWatch
            ),
            longWatchDuration = container.getInt("longWatchDuration", defaults.longWatchDuration),
            perUserRateLimitIntervalSec = container.getInt("perUserRateLimitIntervalSec", defaults.perUserRateLimitIntervalSec),
            perUserRateLimit = container.getInt("perUserRateLimit", defaults.perUserRateLimit),
            perStreamRateLimitIntervalSec = container.getInt("perStreamRateLimitIntervalSec", defaults.perStreamRateLimitIntervalSec),
            perStreamRateLimit = container.getInt("perStreamRateLimit", defaults.perStreamRateLimit),
            likesChanceTrigger = container.getInt("likesChanceTrigger", defaults.likesChanceTrigger),
            likesCountTrigger = container.getInt("likesCountTrigger", defaults.likesCountTrigger)
        )
    }

    /**
     * Durations are given as numbers in strings; entries that are not numbers are dropped.
     */
    private fun durations(values: List<String>): List<Long> = values.mapNotNull { it.trim().toLongOrNull() }

    /**
     * An absolute URL is kept; a relative path is joined to the gift base URL.
     */
    private fun assetUrl(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) {
            path
        } else {
            // Trimming both sides joins the parts with exactly one slash, so "cdn/gifts/" and
            // "/heart.png" give "cdn/gifts/heart.png".
            economyConfig.giftBaseUrl.trimEnd('/') + "/" + path.trimStart('/')
        }

    /**
     * Unmatched names map to UNKNOWN instead of null, and the tab lists then filter that constant
     * out.
     */
    private fun liveFeedTab(name: String): LiveFeedTab = enumOf<LiveFeedTab>(name) ?: LiveFeedTab.UNKNOWN

    /**
     * "top" or "bottom"; anything else gives the default, bottom.
     */
    private fun gravity(name: String?): Int = when (name?.lowercase()) {
        "top" -> Gravity.TOP
        else -> Gravity.BOTTOM
    }

    /**
     * Lowercases the constant, splits it on underscores and capitalizes each later part. A
     * constant named TOP_LIST would give "topList", and one with no underscore is just lowercased.
     */
    private fun tabKey(tab: LiveFeedTab): String =
        tab.name.lowercase().split('_').mapIndexed { index, part ->
            if (index == 0) part else part.replaceFirstChar { it.uppercase() }
        }.joinToString("")

    /**
     * Keeps input order, drops every name that convert maps to null, and keeps duplicates.
     */
    private inline fun <T> enumList(names: List<String>, convert: (String) -> T?): List<T> =
        names.mapNotNull(convert)

    companion object {

        private const val ROOT = "live"

        // Used both as getString's default and as the fallback when getString returns null.
        private const val DEFAULT_VIDEO_PROFILE = "360P_4"

        private const val DEFAULT_HD_VIDEO_PROFILE = "720P"

        // 30 s. It also sets the default heartbeat increment of 30 seconds through the conversion
        // in heartbeatConfig.
        private const val DEFAULT_HEARTBEAT_MS = 30_000L

        // An Int of milliseconds, because getInt takes it directly as the default.
        private const val DEFAULT_BACKGROUND_PAUSE_MS = 60_000

        private const val DEFAULT_CHAT_CHARACTER_LIMIT = 140

        // These names go through liveFeedTab, so their case need not match the LiveFeedTab
        // constants.
        private val DEFAULT_FEED_TABS = listOf("trending", "nearby", "newest", "following")

        private val DEFAULT_FEED_END_ACTIONS = listOf("search")

        private val DEFAULT_PAYMENT_TYPES = listOf("google")

        private val DEFAULT_GUEST_DISPLAYS = listOf("small")

        // Every VipUnlockable's configName, in declaration order, computed once when the companion
        // loads.
        private val DEFAULT_VIP_UNLOCKABLES = VipUnlockable.values().map { it.configName }

        // Used when a subscription tab order list is empty after unknown names are dropped.
        private val DEFAULT_SUBS_TABS = listOf(StreamerSubToolsTab.SUBSCRIBERS, StreamerSubToolsTab.SETTINGS)

        /**
         * The constant of [T] named like [name], written in any case and with or without
         * underscores ("creditCard", "CREDIT_CARD"); null when [T] has none.
         */
        private inline fun <reified T : Enum<T>> enumOf(name: String?): T? {
            // A null name returns null before any match. Removing underscores and lowercasing both
            // sides makes names that differ only in case or underscores equal.
            val key = name?.replace("_", "")?.lowercase() ?: return null
            // firstOrNull takes the first declared constant. Two constants that reduce to the same
            // key, such as AB and A_B, resolve to the earlier one.
            return enumValues<T>().firstOrNull { it.name.replace("_", "").lowercase() == key }
        }
    }
}
