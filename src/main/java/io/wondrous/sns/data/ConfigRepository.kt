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

import unnamed.Observable2

/**
 * Every config except legacyHostConfig is an Observable2, so callers must subscribe to read a
 * value.
 */
interface ConfigRepository {

    val broadcastChatConfig: Observable2<BroadcastChatConfig>

    val broadcasterConfig: Observable2<BroadcasterConfig>

    val faceUnityConfig: Observable2<FaceUnityConfig>

    val videoConfig: Observable2<VideoConfig>

    val videoCallingConfig: Observable2<VideoCallingConfig>

    val safetyConfig: Observable2<SafetyConfig>

    val incentivizedVideoConfig: Observable2<IncentivizedVideoConfig>

    val crossNetworkCompatibilityConfig: Observable2<CrossNetworkCompatibilityConfig>

    val pushNotificationsConfig: Observable2<PushNotificationsConfig>

    @Deprecated("Use LiveConfig.videoFeedConfig instead")
    val feedbackConfig: Observable2<FeedbackConfig>

    val clientEventsConfig: Observable2<ClientEventsConfig>

    val giftsConfig: Observable2<GiftsConfig>

    val levelsConfig: Observable2<LevelsConfig>

    val tiktokConfig: Observable2<TiktokConfig>

    val economyConfig: Observable2<EconomyConfig>

    val feedConfig: Observable2<FeedConfig>

    val contestsConfig: Observable2<ContestsConfig>

    val nextGuestConfig: Observable2<NextGuestConfig>

    val nextDateConfig: Observable2<NextDateConfig>

    val verificationConfig: Observable2<VerificationConfig>

    val instagramConfig: Observable2<InstagramConfig>

    val leaderboardConfig: Observable2<LeaderboardConfig>

    val challengesConfig: Observable2<ChallengesConfig>

    val battlesConfig: Observable2<BattlesConfig>

    val streamerInterfaceConfig: Observable2<StreamerInterfaceConfig>

    val liveVideoAdsConfig: Observable2<LiveVideoAdsConfig>

    val profileConfig: Observable2<ProfileConfig>

    val unlockablesConfig: Observable2<UnlockablesConfig>

    val liveConfig: Observable2<LiveConfig>

    val momentsConfig: Observable2<MomentsConfig>

    val viralityConfig: Observable2<ViralityConfig>

    /**
     * This is the only member read directly, with no subscription. Callers get the value as it is
     * at the moment of access.
     */
    @Deprecated("These should eventually be split up into individual config objects, based on the features they support")
    val legacyHostConfig: LegacyHostAppConfig

    val consumablesConfig: Observable2<ConsumablesConfig>

    val inventoryConfig: Observable2<InventoryConfig>

    val modularProfileConfig: Observable2<ModularProfileConfig>

    /**
     * Its type comes from the profile edit module, while every other config type here comes from
     * io.wondrous.sns.data.config.
     */
    val editProfileConfig: Observable2<ProfileEditModularConfig>

    val faceDetectionConfig: Observable2<FaceDetectionConfig>

    val permissionsConfig: Observable2<PermissionsConfig>

    val socialsConfig: Observable2<SocialsConfig>

    val sharedChatConfig: Observable2<SharedChatConfig>

    val magicMenuConfig: Observable2<MagicMenuConfig>

    val viewersOverflowConfig: Observable2<ViewersOverflowConfig>
}
