/*
 * Collects the remote configuration the app reads, one typed property per feature area such as
 * battles, gifts, video, chat, profile, economy and moments, so a feature can depend on just the
 * slice it needs.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.BroadcastChatConfig
import io.wondrous.sns.data.config.BroadcasterConfig
import io.wondrous.sns.data.config.ChallengesConfig
import io.wondrous.sns.data.config.ClientEventsConfig
import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.FeedConfig
import io.wondrous.sns.data.config.FeedbackConfig
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.config.InstagramConfig
import io.wondrous.sns.data.config.InventoryConfig
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveVideoAdsConfig
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.ModularProfileConfig
import io.wondrous.sns.data.config.MomentsConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.NextGuestConfig
import io.wondrous.sns.data.config.PermissionsConfig
import io.wondrous.sns.data.config.ProfileConfig
import io.wondrous.sns.data.config.PushNotificationsConfig
import io.wondrous.sns.data.config.SafetyConfig
import io.wondrous.sns.data.config.SharedChatConfig
import io.wondrous.sns.data.config.PodcoinPromoConfig
import io.wondrous.sns.data.config.SocialsConfig
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.config.TiktokConfig
import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.config.ViralityConfig

import sns.profile.edit.config.ProfileEditModularConfig

import io.reactivex.Observable

/**
 * Every config except legacyHostConfig is an Observable, so callers must subscribe to read a
 * value.
 */
interface ConfigRepository {

    /**
     * Chat settings here and in sharedChatConfig are separate streams, so a feature needing both
     * must subscribe to each.
     */
    val broadcastChatConfig: Observable<BroadcastChatConfig>

    val broadcasterConfig: Observable<BroadcasterConfig>

    val faceUnityConfig: Observable<FaceUnityConfig>

    val videoConfig: Observable<VideoConfig>

    val videoCallingConfig: Observable<VideoCallingConfig>

    val safetyConfig: Observable<SafetyConfig>

    val incentivizedVideoConfig: Observable<IncentivizedVideoConfig>

    val crossNetworkCompatibilityConfig: Observable<CrossNetworkCompatibilityConfig>

    val pushNotificationsConfig: Observable<PushNotificationsConfig>

    /**
     * Deprecated in favor of the videoFeedConfig inside LiveConfig; existing readers still compile
     * but get a warning, and new code should subscribe to liveConfig instead.
     */
    @Deprecated("Use LiveConfig.videoFeedConfig instead")
    val feedbackConfig: Observable<FeedbackConfig>

    val clientEventsConfig: Observable<ClientEventsConfig>

    val giftsConfig: Observable<GiftsConfig>

    val levelsConfig: Observable<LevelsConfig>

    val tiktokConfig: Observable<TiktokConfig>

    val economyConfig: Observable<EconomyConfig>

    val feedConfig: Observable<FeedConfig>

    val contestsConfig: Observable<ContestsConfig>

    val nextGuestConfig: Observable<NextGuestConfig>

    val nextDateConfig: Observable<NextDateConfig>

    val verificationConfig: Observable<VerificationConfig>

    val instagramConfig: Observable<InstagramConfig>

    val leaderboardConfig: Observable<LeaderboardConfig>

    val challengesConfig: Observable<ChallengesConfig>

    val battlesConfig: Observable<BattlesConfig>

    val streamerInterfaceConfig: Observable<StreamerInterfaceConfig>

    val liveVideoAdsConfig: Observable<LiveVideoAdsConfig>

    val profileConfig: Observable<ProfileConfig>

    val unlockablesConfig: Observable<UnlockablesConfig>

    /**
     * Per the deprecation note on feedbackConfig, this config also carries the video feed
     * settings.
     */
    val liveConfig: Observable<LiveConfig>

    val momentsConfig: Observable<MomentsConfig>

    val viralityConfig: Observable<ViralityConfig>

    /**
     * Read as a plain value, not a stream, so it returns the config at once and cannot notify of
     * later changes; it is deprecated without a single replacement, pending a split into
     * per-feature configs.
     */
    @Deprecated("These should eventually be split up into individual config objects, based on the features they support")
    val legacyHostConfig: LegacyHostAppConfig

    /**
     * Consumables and inventory have separate streams, so code that needs both has to combine the
     * two.
     */
    val consumablesConfig: Observable<ConsumablesConfig>

    val inventoryConfig: Observable<InventoryConfig>

    /**
     * modularProfileConfig and editProfileConfig are separate streams for viewing and editing a
     * profile; the edit config type comes from the profile edit package rather than the shared
     * config package.
     */
    val modularProfileConfig: Observable<ModularProfileConfig>

    val editProfileConfig: Observable<ProfileEditModularConfig>

    val faceDetectionConfig: Observable<FaceDetectionConfig>

    val permissionsConfig: Observable<PermissionsConfig>

    val socialsConfig: Observable<SocialsConfig>

    val sharedChatConfig: Observable<SharedChatConfig>

    val magicMenuConfig: Observable<MagicMenuConfig>

    val viewersOverflowConfig: Observable<ViewersOverflowConfig>

    /**
     * As with every stream here except legacyHostConfig, a value is only available after
     * subscribing.
     */
    val podcoinPromoConfig: Observable<PodcoinPromoConfig>
}
