package io.wondrous.sns.data.tmg.converter

import io.wondrous.sns.api.tmg.economy.model.ConsumablesResponseItem
import io.wondrous.sns.api.tmg.economy.model.UnlockablesResponseItem
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.consumables.ConsumablesBoost
import io.wondrous.sns.data.consumables.ConsumablesSpotlight
import io.wondrous.sns.data.consumables.ConsumablesMysteryBox
import io.wondrous.sns.data.consumables.ConsumablesKey
import io.wondrous.sns.data.consumables.boost.ConsumablesBoostDetails
import io.wondrous.sns.data.consumables.spotlight.SpotlightDetails
import io.wondrous.sns.data.consumables.mysterybox.MysteryBoxDetails
import io.wondrous.sns.data.model.gifts.ProductOption
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UnlockableProductData
import io.wondrous.sns.data.model.UnlockableProductState
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.GestureProductData
import java.io.File
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.ProductOptions
import com.google.gson.Gson
import com.google.gson.JsonNull
import io.wondrous.sns.api.tmg.sharedchat.model.TmgApiSharedChatMessage
import io.wondrous.sns.api.tmg.sharedchat.model.TmgSharedMessageType
import io.wondrous.sns.data.model.sharedchat.GiftSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.ImageLikeSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.SharedChatMessage
import io.wondrous.sns.data.model.sharedchat.StickerSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.TextSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.UnknownSharedChatMessage
import sns.data.db.sharedchat.TmgDbSharedChatMessage
import sns.data.db.sharedchat.TmgSharedChatConversation
import sns.data.db.sharedchat.TmgSharedChatWithData
import sns.data.db.profile.ProfileEntity
import io.wondrous.sns.data.model.sharedchat.SharedChatConversation
import io.wondrous.sns.data.model.sharedchat.InboxRequestData
import io.wondrous.sns.data.messages.TmgRealtimeSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.SharedChatRealtimeMessage
import io.wondrous.sns.api.tmg.common.TmgDpiResolver
import io.wondrous.sns.api.tmg.di.ServerDelayManager
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize
import io.wondrous.sns.api.tmg.web.TmgWebApi
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.ChallengesConfig
import io.wondrous.sns.data.config.ClientEventsConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.config.FaceUnityConfig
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
import io.wondrous.sns.data.config.PushNotificationsConfig
import io.wondrous.sns.data.config.SafetyConfig
import io.wondrous.sns.data.config.SocialsConfig
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.config.TiktokConfig
import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.config.ViralityConfig
import io.wondrous.sns.data.config.internal.TmgBattlesConfig
import io.wondrous.sns.data.config.internal.TmgChallengesConfig
import io.wondrous.sns.data.config.internal.TmgClientEventsConfig
import io.wondrous.sns.data.config.internal.TmgConsumablesConfig
import io.wondrous.sns.data.config.internal.TmgContestConfig
import io.wondrous.sns.data.config.internal.TmgCrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.internal.TmgEconomyConfig as TmgEconomyDataConfig
import io.wondrous.sns.data.config.internal.TmgFaceDetectionConfig
import io.wondrous.sns.data.config.internal.TmgFaceUnityConfig
import io.wondrous.sns.data.config.internal.TmgGiftsConfig
import io.wondrous.sns.data.config.internal.TmgIncentivizedVideoConfig
import io.wondrous.sns.data.config.internal.TmgInstagramConfig
import io.wondrous.sns.data.config.internal.TmgInventoryConfig
import io.wondrous.sns.data.config.internal.TmgLeaderboardConfig
import io.wondrous.sns.data.config.internal.TmgLevelsConfig
import io.wondrous.sns.data.config.internal.TmgLiveConfig
import io.wondrous.sns.data.config.internal.TmgLiveVideoAdsConfig
import io.wondrous.sns.data.config.internal.TmgModularProfileConfig
import io.wondrous.sns.data.config.internal.TmgMomentsConfig
import io.wondrous.sns.data.config.internal.TmgNextDateConfig
import io.wondrous.sns.data.config.internal.TmgNextGuestConfig
import io.wondrous.sns.data.config.internal.TmgPermissionsConfig
import io.wondrous.sns.data.config.internal.TmgPushNotificationsConfig
import io.wondrous.sns.data.config.internal.TmgSafetyConfig
import io.wondrous.sns.data.config.internal.TmgSocialsConfig
import io.wondrous.sns.data.config.internal.TmgStreamerInterfaceConfig
import io.wondrous.sns.data.config.internal.TmgTiktokConfig
import io.wondrous.sns.data.config.internal.TmgUnlockablesConfig
import io.wondrous.sns.data.config.internal.TmgVerificationConfig
import io.wondrous.sns.data.config.internal.TmgVideoCallingConfig
import io.wondrous.sns.data.config.internal.TmgVideoConfig
import io.wondrous.sns.data.config.internal.TmgViewersOverflowConfig
import io.wondrous.sns.data.config.internal.TmgViralityConfig
import io.wondrous.sns.data.TmgMagicMenuConfig
import io.wondrous.sns.data.api.converter.CommonConverter
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.subscriptions.model.TmgPayday
import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.api.tmg.announcement.model.TmgAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgContestAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgShowAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgUserAnnouncement
import io.wondrous.sns.api.tmg.announcement.model.TmgWebLinkAnnouncement
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.announcement.Announcement
import io.wondrous.sns.data.model.announcement.ContestAnnouncement
import io.wondrous.sns.data.model.announcement.FeedbackAnnouncement
import io.wondrous.sns.data.model.announcement.ShowAnnouncement
import io.wondrous.sns.data.model.announcement.UserAnnouncement
import io.wondrous.sns.data.model.announcement.WebLinkAnnouncement
import sns.option.Option
import java.util.concurrent.TimeUnit
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SnsLocation
import sns.live.subs.data.payday.Payday
import sns.live.subs.data.payday.Wallet
import io.wondrous.sns.data.model.GestureType
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.economy.ProductUrl
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.util.SnsClock
import android.graphics.Color
import io.wondrous.sns.api.tmg.challenges.catalog.TmgChallenge
import io.wondrous.sns.api.tmg.challenges.model.TmgChallengeProgress
import io.wondrous.sns.api.tmg.claimcode.model.TmgClaimCodeResponse
import io.wondrous.sns.api.tmg.contests.model.TmgContest
import io.wondrous.sns.api.tmg.economy.model.TmgPollVoteProduct
import io.wondrous.sns.api.tmg.economy.model.TmgProductAward
import io.wondrous.sns.api.tmg.economy.model.TmgProductPromotion
import io.wondrous.sns.api.tmg.economy.model.TmgProductRequirements
import io.wondrous.sns.api.tmg.leaderboards.model.LeaderBoardPillType
import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelResponse
import io.wondrous.sns.api.tmg.notifications.model.TmgPushNotificationsSetting
import io.wondrous.sns.api.tmg.notifications.model.TmgPushNotificationsSettings
import io.wondrous.sns.api.tmg.profile.model.TmgProfile
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto
import io.wondrous.sns.api.tmg.profile.model.TmgRelations
import io.wondrous.sns.api.tmg.profile.model.TmgVerificationBadge
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import io.wondrous.sns.api.tmg.profile.response.TmgProfileCounters
import io.wondrous.sns.api.tmg.profile.response.TmgSocialMedia
import io.wondrous.sns.api.tmg.relations.model.TmgBlockedUserData
import io.wondrous.sns.api.tmg.scheduledshows.model.TmgScheduledShow
import io.wondrous.sns.api.tmg.scheduledshows.response.TmgScheduledShowsUserInfoResponse
import io.wondrous.sns.api.tmg.shoutouts.response.TmgShoutoutConfigResponse
import io.wondrous.sns.api.tmg.shoutouts.response.TmgShoutoutResponse
import io.wondrous.sns.data.challenges.UserChallenge
import io.wondrous.sns.data.challenges.catalog.Challenge
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.data.challenges.progress.ChallengeStatus
import io.wondrous.sns.data.challenges.realtime.ChallengeCompletedMessage
import io.wondrous.sns.data.challenges.realtime.ChallengesProgressChangedMessage
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.contests.SnsContestDiamondAward
import io.wondrous.sns.data.contests.SnsContestPlacementInMode
import io.wondrous.sns.data.contests.SnsContestState
import io.wondrous.sns.data.contests.SnsContestStyle
import io.wondrous.sns.data.contests.SnsContestUserType
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.messages.TmgChallengeCompletedMessage
import io.wondrous.sns.data.messages.TmgChallengesProgressChangedMessage
import io.wondrous.sns.data.messages.TmgGoalUpdateMessage
import io.wondrous.sns.data.messages.TmgPollUpdateMessage
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksAnswersPayload
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksAnswersResponse
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksLikePayload
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksMatchesResponse
import io.wondrous.sns.api.tmg.toppicks.model.TmgTopPicksQuestionsResponse
import io.wondrous.sns.data.model.toppicks.TopPicksAnswer
import io.wondrous.sns.data.model.toppicks.TopPicksAnswers
import io.wondrous.sns.data.model.toppicks.TopPicksMatches
import io.wondrous.sns.data.model.toppicks.TopPicksNewAnswer
import io.wondrous.sns.data.model.toppicks.TopPicksQuestion
import io.wondrous.sns.data.model.toppicks.TopPicksQuestions
import io.wondrous.sns.data.model.goals.Goal
import io.wondrous.sns.data.model.goals.GoalTarget
import io.wondrous.sns.data.model.goals.GoalUpdateMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.CovidVaccinationStatus
import io.wondrous.sns.data.model.Education
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.HasChildren
import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.data.model.LookingFor
import io.wondrous.sns.data.model.MeetPreference
import io.wondrous.sns.data.model.Orientation
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.Religion
import io.wondrous.sns.data.model.Shoutout
import io.wondrous.sns.data.model.ShoutoutConfig
import io.wondrous.sns.data.model.Smoker
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsBlockFilterType
import io.wondrous.sns.data.model.SnsBlockType
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.model.SnsCounters
import io.wondrous.sns.data.model.SnsProductPromotion
import io.wondrous.sns.data.model.SnsRelations
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.data.model.SnsPillType
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVerificationBadge
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.claimcode.ClaimCodeAward
import io.wondrous.sns.data.model.claimcode.ClaimCodeInfo
import io.wondrous.sns.data.model.gifts.ProductAward
import io.wondrous.sns.data.model.gifts.ProductRequirement
import io.wondrous.sns.data.model.gifts.ProductRequirements
import io.wondrous.sns.data.model.levels.Boost
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.model.polls.PollUpdateMessage
import io.wondrous.sns.data.model.polls.PollVoteProduct
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsGlobalSetting
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSenderControl
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUpdateSource
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUserSetting
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.data.model.scheduledshows.ScheduledShowsUserInfo
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.tmg.TmgFullyQualifiedProductUrl
import sns.live.subs.data.SubscriberBadgeUrl
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import io.wondrous.sns.api.tmg.exception.TmgGuidelineViolationException
import io.wondrous.sns.api.tmg.exception.giftorders.TmgAccountLockedException
import io.wondrous.sns.api.tmg.exception.giftorders.TmgInsufficientBalanceException
import io.wondrous.sns.api.tmg.exception.giftorders.TmgInvalidGiftException
import io.wondrous.sns.api.tmg.exception.giftorders.TmgLimitExceededException
import io.wondrous.sns.api.tmg.exception.giftorders.TmgServiceUnavailableException
import io.wondrous.sns.api.tmg.exception.scheduledshows.BadRequestEnum
import io.wondrous.sns.api.tmg.exception.scheduledshows.ScheduledShowsLimitsEnum
import io.wondrous.sns.api.tmg.exception.scheduledshows.TmgScheduledShowBadRequestException
import io.wondrous.sns.api.tmg.exception.scheduledshows.TmgScheduledShowsLimitExceptions
import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgLevelListResponse
import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropCatalog
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.GuidelineViolationException
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.LimitExceededException
import io.wondrous.sns.data.exception.OperationForbiddenException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.UnauthorizedException
import io.wondrous.sns.data.exception.giftorders.AccountLockedException
import io.wondrous.sns.data.exception.giftorders.GiftInvalidException
import io.wondrous.sns.data.exception.scheduledshows.AdvancedSchedulingException
import io.wondrous.sns.data.exception.scheduledshows.AlreadyScheduledException
import io.wondrous.sns.data.exception.scheduledshows.DailyShowLimitException
import io.wondrous.sns.data.exception.scheduledshows.InvalidDateException
import io.wondrous.sns.data.exception.scheduledshows.InvalidTimeException
import io.wondrous.sns.data.exception.scheduledshows.NotEligibleDescriptionException
import io.wondrous.sns.data.exception.scheduledshows.NotEligibleRankException
import io.wondrous.sns.data.exception.scheduledshows.NotEligibleTitleException
import io.wondrous.sns.data.exception.scheduledshows.ScheduledShowsCompositeException
import io.wondrous.sns.data.exception.scheduledshows.ScheduledShowsException
import io.wondrous.sns.data.exception.scheduledshows.WeeklyShowLimitException
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.data.model.levels.LevelRewardItem
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption
import io.wondrous.sns.data.model.userids.TmgUserId as TmgUserIdAnnotation
import retrofit2.HttpException
import sns.data.db.profile.LocationEntity
import sns.data.db.profile.ProfilePartial
import sns.data.db.profile.ProfilePhotoEntity
import sns.data.db.profile.VerificationBadgeEntity
import java.net.HttpURLConnection
import io.wondrous.sns.api.tmg.promotion.model.TmgPromotionInfoResponse
import io.wondrous.sns.data.messages.TmgPromotionsLiveBonusMessage
import io.wondrous.sns.data.model.promotion.Promotion
import io.wondrous.sns.data.model.promotion.PromotionStatus
import io.wondrous.sns.data.model.promotion.PromotionsLiveBonusMessage
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallData
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallSettingsResponse
import io.wondrous.sns.data.messages.TmgVideoCallGiftMessage
import io.wondrous.sns.data.messages.TmgVideoCallMessage
import io.wondrous.sns.data.messages.TmgVideoCallResponseMessage
import io.wondrous.sns.data.model.videocall.VideoCallAcceptCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallCancelMessage
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallEndMessage
import io.wondrous.sns.data.model.videocall.VideoCallGift
import io.wondrous.sns.data.model.videocall.VideoCallGiftRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallLeaveMessage
import io.wondrous.sns.data.model.videocall.VideoCallRejectMessage
import io.wondrous.sns.data.model.videocall.VideoCallSettingsResponse
import io.wondrous.sns.data.model.videocall.VideoCallState
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.api.tmg.spotlight.model.TmgSpotlightsDetailsResponse
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.messages.TmgSpotlightRankChangedMessage
import io.wondrous.sns.data.messages.TmgSpotlightScoreIncreasedMessage
import io.wondrous.sns.data.model.spotlight.SpotlightDetailsItem
import io.wondrous.sns.data.model.spotlight.SpotlightRankChangedMessage
import io.wondrous.sns.data.model.spotlight.SpotlightScoreIncreasedMessage
import io.wondrous.sns.data.model.spotlight.SpotlightsDetails
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import io.wondrous.sns.data.messages.TmgLevelsBoostActivatedMessage
import io.wondrous.sns.data.messages.TmgLevelsPointsChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsViewerLevelChangedMessage
import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerPointsChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerPointsChangedMessage
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsNextGuestFeature
import io.wondrous.sns.api.tmg.nextguest.model.TmgNextGuestContestantData
import io.wondrous.sns.api.tmg.nextguest.model.TmgNextGuestGameData
import io.wondrous.sns.api.tmg.nextguest.response.TmgNextGuestFeatureStatusResponse
import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.NextGuestContestantData
import io.wondrous.sns.data.model.nextguest.NextGuestGameData
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamer
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsNextDateFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsPollsFeature
import io.wondrous.sns.data.model.polls.SnsPollsFeature
import io.wondrous.sns.api.tmg.nextdate.model.TmgNextDateContestantData
import io.wondrous.sns.api.tmg.nextdate.model.TmgSnsNextDate
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.battles.BattleState
import io.wondrous.sns.data.model.battles.BattleStreamer
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsBattlesFeature
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.metadata.SnsUnknownFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData
import io.wondrous.sns.data.messages.TmgGuestSettingsChangedMessage
import io.wondrous.sns.data.messages.TmgUserWarningMessage
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.broadcast.guest.GuestSettings
import io.wondrous.sns.data.model.broadcast.guest.GuestSettingsChangedMessage
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreakDefinitionsResponse
import io.wondrous.sns.api.tmg.battles.response.TagsResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattleSkipResponse
import io.wondrous.sns.api.tmg.battles.response.TmgBattlesSearchResponse
import io.wondrous.sns.data.battles.TagResolver
import io.wondrous.sns.data.model.battles.BattleSkipResponse
import io.wondrous.sns.data.model.battles.BattleStreakDefinition
import io.wondrous.sns.data.messages.TmgBattleCreatedMessageWithTag
import io.wondrous.sns.data.messages.TmgBattleEndMessage
import io.wondrous.sns.data.messages.TmgBattleChallengeMessage
import io.wondrous.sns.data.model.battles.BattleChallengeCancelledMessage
import io.wondrous.sns.data.model.battles.BattleChallengeMessage
import io.wondrous.sns.data.messages.TmgBattleRealtimeMessage
import io.wondrous.sns.data.messages.TmgBattleStartMessage
import io.wondrous.sns.data.messages.TmgBattlesBroadcastMessage
import io.wondrous.sns.data.model.battles.BattleStreamerInfo
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage
import io.wondrous.sns.data.messages.TmgBattleStatusMessage
import io.wondrous.sns.data.messages.TmgBattleVoteMessage
import io.wondrous.sns.data.model.battles.BattleCreatedMessage
import io.wondrous.sns.data.model.battles.BattleEndMessage
import io.wondrous.sns.data.model.battles.BattleEndReason
import io.wondrous.sns.data.model.battles.BattleStartMessage
import io.wondrous.sns.data.model.battles.BattleStatusMessage
import io.wondrous.sns.data.model.battles.BattleStatusMeta
import io.wondrous.sns.data.model.battles.BattleVote
import io.wondrous.sns.data.model.battles.BattleVoteMessage
import io.wondrous.sns.data.model.battles.Battler
import io.wondrous.sns.data.model.battles.BattlesSnipeInfo
import io.wondrous.sns.data.model.battles.BattlesStreakInfo
import io.wondrous.sns.data.model.battles.VoteTotal
import io.wondrous.sns.data.messages.TmgNextDateAcceptedDateMessage
import io.wondrous.sns.data.messages.TmgNextDateContestantEndMessage
import io.wondrous.sns.data.messages.TmgNextDateContestantStartMessage
import io.wondrous.sns.data.messages.TmgNextDateEndedMessage
import io.wondrous.sns.data.messages.TmgNextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextDateMessage
import io.wondrous.sns.data.messages.TmgNextDateQueueUpdatePersonalMessage
import io.wondrous.sns.data.messages.TmgNextDateQueueUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextDateStartedMessage
import io.wondrous.sns.data.messages.TmgNextDateUpdatedMessage
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage
import io.wondrous.sns.data.model.nextdate.NextDateUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateAcceptedDateMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantEndMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateEndedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateQueueUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateQueueUpdatedPersonalMessage
import io.wondrous.sns.data.messages.TmgNextGuestContestantEndMessage
import io.wondrous.sns.data.messages.TmgNextGuestContestantStartMessage
import io.wondrous.sns.data.messages.TmgNextGuestEndedMessage
import io.wondrous.sns.data.messages.TmgNextGuestFavoritesUpdatePersonalMessage
import io.wondrous.sns.data.messages.TmgNextGuestQueueUpdateMessage
import io.wondrous.sns.data.messages.TmgNextGuestQueueUpdatePersonalMessage
import io.wondrous.sns.data.messages.TmgNextGuestRealtimeMessage
import io.wondrous.sns.data.messages.TmgNextGuestStartedMessage
import io.wondrous.sns.data.messages.TmgNextGuestUpdatedMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantEndMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestEndedMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestFavoriteUpdatedPersonalMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestQueueUpdatedMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestQueueUpdatedPersonalMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestStartedMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestUpdatedMessage
import io.wondrous.sns.api.tmg.subscriptions.model.TmgSubscriberPublic
import io.wondrous.sns.api.tmg.subscriptions.model.TmgSubscriptionPublic
import io.wondrous.sns.api.tmg.subscriptions.response.TmgSubsSubscribersResponse
import sns.live.subs.data.SnsSubscription
import sns.live.subs.data.SubscriberPrivateUser
import sns.live.subs.data.SubscriberPublicUser
import sns.live.subs.data.SubscribersPage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns what the TMG API and the server config give into the data models of the live part.
 *
 * The config converters wrap the shared config container in the Tmg* config of each feature; the
 * other converters map API models field by field. [gson] is the one the API client parses with,
 * for payloads that arrive as raw JSON; [delayManager] gives the offset to the server's clock;
 * [tmgDpiResolver] picks the image sizes for this screen; [productUrl] builds gift asset URLs.
 */
@Singleton
class TmgConverter @Inject constructor(
    private val tracker: SnsLogger,
    private val delayManager: ServerDelayManager,
    private val tmgDpiResolver: TmgDpiResolver,
    val gson: Gson,
    private val clock: SnsClock,
    private val productUrl: ProductUrl
) {

    // Configs

    fun convertLiveConfig(
        legacyHostConfig: LegacyHostAppConfig,
        economyConfig: TmgEconomyConfig,
        webApi: TmgWebApi,
        config: ConfigContainer
    ): LiveConfig = TmgLiveConfig(legacyHostConfig, economyConfig, webApi, config, this, tmgDpiResolver)

    /**
     * Each config converter here builds a new wrapper over the given container on every call and
     * keeps nothing, so a caller that wants one shared instance per config has to hold it itself.
     */
    fun convertBattlesConfig(config: ConfigContainer): BattlesConfig = TmgBattlesConfig(config)

    /**
     * Challenges, client events and most of the wrappers below get nothing but the container.
     */
    fun convertChallengesConfig(config: ConfigContainer): ChallengesConfig = TmgChallengesConfig(config)

    fun convertClientEventsConfig(config: ConfigContainer): ClientEventsConfig = TmgClientEventsConfig(config)

    /**
     * The consumables config also gets the image size folder, which the other wrappers here are
     * not given.
     */
    fun convertConsumablesConfig(config: ConfigContainer, productImageSize: TmgProductImageSize): ConsumablesConfig =
        TmgConsumablesConfig(config, productImageSize)

    /**
     * The contest settings, read from the container once.
     */
    internal fun convertContestConfig(config: TmgContestConfig): ContestsConfig = ContestsConfig(
        enabled = config.enabled,
        streamerPlacementEnabled = config.streamerPlacementEnabled,
        viewerPlacementEnabled = config.viewerPlacementEnabled,
        battlesPlacementEnabled = config.battlesPlacementEnabled,
        viewerContestsPlacementEnabled = config.viewerContestsPlacementEnabled,
        viewerContestsBattlesPlacementEnabled = config.viewerContestsBattlesPlacementEnabled,
        streamShowNextTimeMs = config.streamShowNextTimeMs,
        diamondsToNextPlaceEnabled = config.diamondsToNextPlaceEnabled,
        diamondsToNextPlaceTimeMs = config.diamondsToNextPlaceTimeMs,
        resultsPopupInStreamEnabled = config.resultsPopupInStreamEnabled,
        contestsCacheTtl = config.contestsCacheTtl
    )

    fun convertCrossNetworkCompatibilityConfig(config: ConfigContainer): CrossNetworkCompatibilityConfig =
        TmgCrossNetworkCompatibilityConfig(config)

    /**
     * The wrapper takes the legacy host config first, the reverse of this method's parameters; the
     * gifts converter does the same, while face unity keeps the method's order.
     */
    fun convertEconomyConfig(config: ConfigContainer, legacyHostConfig: LegacyHostAppConfig): EconomyConfig =
        TmgEconomyDataConfig(legacyHostConfig, config)

    fun convertFaceDetectionConfig(config: ConfigContainer): FaceDetectionConfig = TmgFaceDetectionConfig(config)

    fun convertFaceUnityConfig(config: ConfigContainer, legacyHostConfig: LegacyHostAppConfig): FaceUnityConfig =
        TmgFaceUnityConfig(config, legacyHostConfig)

    /**
     * Legacy host config first, as for the economy config.
     */
    fun convertGiftsConfig(config: ConfigContainer, legacyHostConfig: LegacyHostAppConfig): GiftsConfig =
        TmgGiftsConfig(legacyHostConfig, config)

    fun convertIncentivizedVideo(config: ConfigContainer): IncentivizedVideoConfig = TmgIncentivizedVideoConfig(config)

    fun convertInstagramConfig(config: ConfigContainer): InstagramConfig = TmgInstagramConfig(config)

    fun convertInventoryConfig(config: ConfigContainer): InventoryConfig = TmgInventoryConfig(config)

    /**
     * Here the method's own parameters already come legacy host config first, in the wrapper's
     * order.
     */
    fun convertLeaderboardConfig(legacyHostConfig: LegacyHostAppConfig, config: ConfigContainer): LeaderboardConfig =
        TmgLeaderboardConfig(legacyHostConfig, config)

    fun convertLevelsConfig(config: ConfigContainer): LevelsConfig = TmgLevelsConfig(config)

    fun convertLiveVideoAdsConfig(config: ConfigContainer): LiveVideoAdsConfig = TmgLiveVideoAdsConfig(config)

    fun convertMagicMenuConfig(config: ConfigContainer): MagicMenuConfig = TmgMagicMenuConfig(config)

    fun convertProfileModuleConfig(config: ConfigContainer): ModularProfileConfig = TmgModularProfileConfig(config)

    fun convertMomentsConfig(config: ConfigContainer): MomentsConfig = TmgMomentsConfig(config)

    fun convertNextDateConfig(config: ConfigContainer): NextDateConfig = TmgNextDateConfig(config)

    fun convertNextGuestConfig(config: ConfigContainer): NextGuestConfig = TmgNextGuestConfig(config)

    fun convertPermissionsConfig(config: ConfigContainer): PermissionsConfig = TmgPermissionsConfig(config)

    fun convertPushNotificationsConfig(config: ConfigContainer): PushNotificationsConfig = TmgPushNotificationsConfig(config)

    fun convertSafetyConfig(config: ConfigContainer): SafetyConfig = TmgSafetyConfig(config)

    fun convertSocialsConfig(config: ConfigContainer): SocialsConfig = TmgSocialsConfig(config)

    fun convertStreamerInterfaceConfig(config: ConfigContainer): StreamerInterfaceConfig = TmgStreamerInterfaceConfig(config)

    fun convertTiktokConfig(config: ConfigContainer): TiktokConfig = TmgTiktokConfig(config)

    fun convertUnlockablesConfig(config: ConfigContainer): UnlockablesConfig = TmgUnlockablesConfig(config)

    /**
     * Verification also gets the web API, passed through as it is.
     */
    fun convertVerificationConfig(config: ConfigContainer, webApi: TmgWebApi): VerificationConfig =
        TmgVerificationConfig(config, webApi)

    fun convertVideoCallingConfig(config: ConfigContainer): VideoCallingConfig = TmgVideoCallingConfig(config)

    fun convertVideoConfig(config: ConfigContainer): VideoConfig = TmgVideoConfig(config)

    fun convertViewersOverflowConfig(config: ConfigContainer): ViewersOverflowConfig = TmgViewersOverflowConfig(config)

    fun convertViralityConfig(config: ConfigContainer): ViralityConfig = TmgViralityConfig(config)

    // Announcements

    /**
     * The announcements of the live feed, with their banners in the size of this screen. Shows
     * and users that are not valid user ids and announcements of unknown types are left out. When
     * the feedback module is on, its announcement comes last.
     */
    fun convertAnnouncements(
        announcements: List<TmgAnnouncement>,
        feedbackDestination: Option<String>
    ): List<Announcement> {
        // Read once before the loop, so every banner of one call uses the same density bucket and
        // the resolver's dpi is read a single time.
        val sizeBucket = sizeBucket()
        // Show and user announcements drop out when TmgUserId.from rejects their user id, because
        // the let then yields null. Any announcement subclass not listed reaches else and drops
        // out too, so three announcements with one such give two. Show times arrive in seconds, so
        // a start of 90 becomes 90_000 ms.
        val converted = announcements.mapNotNull { announcement ->
            when (announcement) {
                is TmgContestAnnouncement -> ContestAnnouncement(
                    id = announcement.id,
                    bannerImageUrl = announcement.details.getBannerImageUrlForSize(sizeBucket),
                    contestId = announcement.details.contestId,
                    webPageUrl = announcement.details.webPageUrl
                )
                is TmgShowAnnouncement -> TmgUserId.from(announcement.details.userId)?.let { userId ->
                    ShowAnnouncement(
                        id = announcement.id,
                        bannerImageUrl = announcement.details.getBannerImageUrlForSize(sizeBucket),
                        showStartTimeMillis = TimeUnit.SECONDS.toMillis(announcement.details.showStartTime),
                        showEndTimeMillis = TimeUnit.SECONDS.toMillis(announcement.details.showEndTime),
                        userId = userId,
                        webPageUrl = announcement.details.webPageUrl
                    )
                }
                is TmgUserAnnouncement -> TmgUserId.from(announcement.details.userId)?.let { userId ->
                    UserAnnouncement(
                        id = announcement.id,
                        bannerImageUrl = announcement.details.getBannerImageUrlForSize(sizeBucket),
                        userId = userId
                    )
                }
                is TmgWebLinkAnnouncement -> WebLinkAnnouncement(
                    id = announcement.id,
                    bannerImageUrl = announcement.details.getBannerImageUrlForSize(sizeBucket),
                    webPageUrl = announcement.details.webPageUrl
                )
                else -> null
            }
        }
        // The feedback announcement is appended after the filtered list, so it is always last;
        // with an empty Option the converted list itself is returned.
        return feedbackDestination.orNull()?.let { converted + FeedbackAnnouncement(it) } ?: converted
    }

    /**
     * The image size bucket of this screen's density, as the asset URLs name it.
     */
    private fun sizeBucket(): String = TmgProductImageSize.fromDeviceDensity(tmgDpiResolver.dpi).value

    // Users

    fun convertGender(apiValue: String?): Gender = CommonConverter.genderFromApi(apiValue)

    /**
     * A user's location; NONE when the API gives none.
     */
    fun convertLocation(location: TmgLocation?): SnsLocation =
        location?.let { SnsLocation(country = it.country, state = it.state, city = it.city) } ?: SnsLocation.NONE

    // Economy

    /**
     * The balances a purchase or vote left the user with; null when the response carries none.
     */
    fun convertCurrencies(balances: List<TmgCurrencyBalance>?): List<CurrencyBalance>? =
        balances?.map { CurrencyBalance(currencyCode = it.currency, balance = it.balance) }

    /**
     * The single-balance form of convertCurrencies: null in gives null out, otherwise currency and
     * balance are copied.
     */
    fun convertCurrencyOrNull(balance: TmgCurrencyBalance?): CurrencyBalance? =
        balance?.let { CurrencyBalance(currencyCode = it.currency, balance = it.balance) }

    /**
     * The streamer's next subscriptions payout, with the account it is paid into.
     */
    fun convertToPayday(payday: TmgPayday): Payday =
        Payday(account = Wallet(currency = payday.account.currency, balance = payday.account.balance), nextPayout = payday.nextPayout)

    // Profiles

    /**
     * The short profile a list embeds, as a profile.
     */
    fun convertProfile(profile: TmgProfile): Profile = Profile(
        networkUserId = profile.networkUserId,
        network = profile.network,
        firstName = profile.firstName,
        lastName = profile.lastName,
        displayName = profile.displayName,
        age = profile.age,
        gender = profile.gender?.let { convertGender(it) },
        searchGender = profile.searchGender?.let { CommonConverter.searchGenderFromApi(it) },
        location = profile.location?.let { convertLocation(it) },
        profileImages = profile.images?.map { convertProfilePhoto(it) },
        verificationBadges = convertVerificationBadges(profile.verificationBadges),
        languages = profile.languages?.map { Locale.forLanguageTag(it) },
        lastSeen = profile.lastSeen?.let { TimeUnit.SECONDS.toMillis(it) } ?: 0L,
        isOfficial = profile.isOfficial == true,
        relations = convertRelations(profile.relations)
    )

    /**
     * A user's full profile. Values the client does not know (of gender, orientation, religion,
     * ...) are left out.
     */
    fun convertProfileResponse(profile: ProfileResponse): Profile = Profile(
        networkUserId = profile.networkUserId,
        network = profile.network,
        firstName = profile.firstName,
        lastName = profile.lastName,
        displayName = profile.displayName,
        age = profile.age,
        height = profile.height,
        birthDate = profile.birthDate?.let { TimeUnit.SECONDS.toMillis(it) },
        gender = profile.gender?.let { convertGender(it) },
        searchGender = profile.searchGender?.let { CommonConverter.searchGenderFromApi(it) },
        about = profile.about,
        liveAbout = profile.liveAbout,
        interestedIn = enumFromApi<InterestedIn>(profile.interestedIn),
        location = profile.location?.let { convertLocation(it) },
        profileImages = profile.images?.map { convertProfilePhoto(it) },
        verificationBadges = convertVerificationBadges(profile.verificationBadges),
        showLocation = profile.privacySettings?.showLocation,
        showGdprData = profile.privacySettings?.showGdprData,
        languages = profile.languages?.map { Locale.forLanguageTag(it) },
        lastSeen = profile.lastSeen?.let { TimeUnit.SECONDS.toMillis(it) } ?: 0L,
        isOfficial = profile.isOfficial,
        covidVaccinationStatus = enumFromApi<CovidVaccinationStatus>(profile.covidVaccinationStatus),
        meetPreference = enumFromApi<MeetPreference>(profile.meetPreference),
        religion = enumFromApi<Religion>(profile.religion),
        hasChildren = enumFromApi<HasChildren>(profile.hasChildren),
        smoker = enumFromApi<Smoker>(profile.smoker),
        education = enumFromApi<Education>(profile.education),
        bodyTypes = profile.bodyType.orEmpty().mapNotNull { enumFromApi<BodyType>(it) },
        ethnicity = profile.ethnicity.orEmpty().mapNotNull { enumFromApi<Ethnicity>(it) },
        lookingFor = profile.lookingFor.orEmpty().mapNotNull { enumFromApi<LookingFor>(it) },
        interests = profile.interests.orEmpty().mapNotNull { enumFromApi<Interest>(it) },
        relations = convertRelations(profile.relations),
        orientation = enumFromApi<Orientation>(profile.orientation),
        relationshipStatus = profile.relationshipStatus,
        isOnline = profile.isOnline,
        isDeleted = profile.isDeleted
    )

    /**
     * A profile of a list of users (favorites, fans); the same as [convertProfileResponse].
     */
    fun convertSnsUserDetails(profile: ProfileResponse): SnsUserDetails = convertProfileResponse(profile)

    /**
     * The profiles of a batch response that loaded; failed lookups are left out.
     */
    fun convertTmgBatchProfiles(profiles: List<TmgBatchProfile>): List<Profile> =
        profiles.mapNotNull { batchProfile -> batchProfile.body?.takeIf { batchProfile.status == 200 } }
            .map { convertProfileResponse(it) }

    /**
     * A streamer's totals, with the battle wins that come from elsewhere; zeros when the profile
     * has none.
     */
    fun convertSnsCounters(counters: TmgProfileCounters?, battleWins: Int): SnsCounters = SnsCounters(
        lifeTimeDiamonds = counters?.lifetimeDiamonds ?: 0,
        weekDiamonds = counters?.weekDiamonds ?: 0,
        totalFollowers = counters?.followers ?: 0,
        totalBattleWins = battleWins
    )

    /**
     * The social media accounts of a profile; null when social media is off. Platforms the user
     * linked no account on are kept only when [includeEmptyPlatforms] is set, and deep links only
     * when the config allows them.
     */
    fun convertToSocialMediaInfoOrNull(
        socialMedia: List<TmgSocialMedia>?,
        config: SocialsConfig,
        includeEmptyPlatforms: Boolean
    ): List<SocialMediaInfo>? {
        // Returns null, not an empty list, when the feature is off or the profile gives no list;
        // an empty list therefore means the list was present but nothing survived the filter.
        if (!config.enabled || socialMedia == null) return null
        // With includeEmptyPlatforms false every kept entry has a non-blank name, so isValid is
        // always true; with it set, blank entries stay and are marked invalid. For instance, one
        // account named "a" and one with a blank name give one item without the flag, and two with
        // it, the second having isValid false.
        return socialMedia
            .filter { includeEmptyPlatforms || !it.userName.isNullOrBlank() }
            .map {
                // Only the deep link depends on the config; the web link is always kept.
                SocialMediaInfo(
                    platform = it.platform,
                    userName = it.userName,
                    httpLinkUrl = it.httpLinkUrl,
                    deepLinkUrl = it.deepLinkUrl.takeIf { config.isDeepLinksEnabled },
                    isValid = !it.userName.isNullOrBlank()
                )
            }
    }

    /**
     * A blocked user of the blocked users list, with the bouncer who blocked them when a bouncer
     * did ([bouncerProfile] is null when the bouncer's profile did not load).
     */
    fun convertSnsBlockedUser(
        profile: ProfileResponse,
        blockData: TmgBlockedUserData,
        bouncerProfile: ProfileResponse?
    ): SnsBlockedUser {
        // The full profile conversion is run to reuse the model's derived square picture and full
        // name.
        val user = convertProfileResponse(profile)
        // No creator id means the block has no bouncer, whatever its type says.
        val bouncerId = blockData.createdByUserId
        // blockedAt and expiresAt arrive in seconds and become Dates in milliseconds; a missing
        // expiry stays null.
        return SnsBlockedUser(
            userId = profile.userId,
            icon = user.profilePicSquare,
            fullName = user.fullName,
            blockedAt = Date(TimeUnit.SECONDS.toMillis(blockData.blockedAt)),
            blockType = if (bouncerId == null || blockData.blockType == BLOCK_TYPE_SELF) {
                // Self also when a creator is recorded but the block type equals the API string of
                // SnsBlockFilterType.SELF.
                SnsBlockType.Self
            } else {
                // bouncerId is non-null in this branch; the name is null when the bouncer's
                // profile did not load, and is built from first and last name only.
                SnsBlockType.Bouncer(
                    name = bouncerProfile?.let { Profiles.formatFullName(it.firstName, it.lastName) },
                    userId = bouncerId
                )
            },
            expiresAt = blockData.expiresAt?.let { Date(TimeUnit.SECONDS.toMillis(it)) }
        )
    }

    /**
     * A user's photos; none when the user has none.
     */
    fun convertPhotos(photos: List<TmgProfilePhoto>?): List<ProfilePhoto> = photos.orEmpty().map { convertProfilePhoto(it) }

    /**
     * Shared by profiles, next date and next guest contestants and subscribers, so a change here
     * reaches all of them.
     */
    private fun convertProfilePhoto(photo: TmgProfilePhoto): ProfilePhoto =
        ProfilePhoto(square = photo.square, large = photo.large)

    /**
     * Missing relations give SnsRelations with its default values rather than null.
     */
    private fun convertRelations(relations: TmgRelations?): SnsRelations =
        relations?.let {
            SnsRelations(
                following = it.following,
                blocked = it.blocked,
                isLikable = it.isLikable,
                hasConversation = it.hasConversation,
                canSendMessage = it.canSendMessage
            )
        } ?: SnsRelations()

    /**
     * Badges of types the server leaves out read as unknown, which do not count as verified.
     */
    private fun convertVerificationBadges(badges: List<TmgVerificationBadge>?): List<SnsVerificationBadge> =
        badges.orEmpty().map {
            // Grant times arrive in seconds, so 1_500 becomes 1_500_000 ms.
            SnsVerificationBadge(
                type = it.type ?: SnsVerificationBadge.TYPE_UNKNOWN,
                grantTypestamp = TimeUnit.SECONDS.toMillis(it.grantTimestamp)
            )
        }

    // Leaderboards

    /**
     * A leaderboard entry, with the subscriber badge of the user drawn from [badgeUrl] when given.
     */
    fun convertLeaderboardItem(
        item: TmgLeaderboardItem,
        badgeUrl: SubscriberBadgeUrl?,
        pillType: LeaderBoardPillType? = null
    ): SnsTopFansLeaderboardViewer =
        SnsTopFansLeaderboardViewer(
            userDetails = convertProfile(item.profile),
            score = item.score,
            position = item.position,
            subsBadgeType = item.subscriptionBadge,
            badgeUrl = badgeUrl,
            pillType = pillType?.let { SnsPillType.valueOf(it.name) } ?: SnsPillType.DIAMONDS
        )

    // Contests

    fun convertContest(contest: TmgContest): SnsContest {
        // details and its style are read without null checks, so the API model must supply both
        // for every contest.
        val details = contest.details
        // style feeds SnsContestStyle below; winners and the image and site URLs are copied as
        // they are.
        val style = details.style
        // Each colour goes through color, so a missing or invalid primary, secondary, stroke or
        // text colour becomes 0. A missing tertiary colour becomes -1, the int of opaque white
        // (0xFFFFFFFF), while a present but invalid one still becomes 0. An unknown placement mode
        // reads as ALL, start and end times go from seconds to milliseconds, and missing awards,
        // networks or sweet spots become empty lists.
        return SnsContest(
            id = contest.id,
            name = contest.name,
            networks = contest.networks.orEmpty(),
            startTimeMs = TimeUnit.SECONDS.toMillis(contest.startTime),
            endTimeMs = TimeUnit.SECONDS.toMillis(contest.endTime),
            timeLeftToShowTimerMs = TimeUnit.SECONDS.toMillis(details.timeLeftToShowTimer),
            streamMinStartPosition = details.streamMinStartPosition,
            userType = convertContestUserType(contest.userType),
            style = SnsContestStyle(
                bannerImageUrl = style.bannerImageUrl,
                logoImageUrl = style.logoImageUrl,
                siteUrl = style.siteUrl,
                primaryColor = color(style.primaryColor),
                secondaryColor = color(style.secondaryColor),
                positionStrokeColor = color(style.positionStrokeColor),
                winners = style.winners,
                textColor = color(style.textColor),
                tertiaryColor = style.tertiaryColor?.let { color(it) } ?: -1
            ),
            awards = details.awards.orEmpty().map { SnsContestDiamondAward(it.value) },
            state = convertContestState(contest.state),
            sweetSpotPositions = details.sweetSpotPositions.orEmpty(),
            showPlacementInMode = enumFromApi<SnsContestPlacementInMode>(details.showPlacementInMode)
                ?: SnsContestPlacementInMode.ALL
        )
    }

    /**
     * FINALIZED once the contest's results are final ("finalized"); CREATED otherwise.
     */
    fun convertContestState(state: String?): SnsContestState =
        enumFromApi<SnsContestState>(state) ?: SnsContestState.CREATED

    /**
     * The inverse of convertContestUserType: the enum name in lower case, so STREAMER is sent as
     * "streamer", which enumFromApi reads back ignoring case.
     */
    fun convertContestUserTypeToApiUserType(userType: SnsContestUserType): String =
        userType.name.lowercase(Locale.ROOT)

    /**
     * Contests for viewers say "viewer"; any other value means a streamers' contest.
     */
    private fun convertContestUserType(userType: String?): SnsContestUserType =
        enumFromApi<SnsContestUserType>(userType) ?: SnsContestUserType.STREAMER

    // Claim codes

    /**
     * What a redeemed code gave; award images come from [assetsBaseUrl] (none without it), named by
     * the award's currency or SKU.
     */
    fun convertClaimCode(response: TmgClaimCodeResponse, assetsBaseUrl: String?): ClaimCodeInfo {
        // Images need a base URL; without one the asset builder is null and every award's imageUrl
        // is null.
        val assets = assetsBaseUrl?.let { TmgFullyQualifiedProductUrl(it, productImageSize()) }
        // alreadyRedeemed is copied as it is; the awards are built below.
        return ClaimCodeInfo(
            awards = response.awards.orEmpty().mapNotNull { convertProductAward(it) }.map {
                // Awards of an unknown kind are dropped first. The image is named by currency,
                // which for a product award holds its SKU (see convertProductAward), so product
                // awards get images named by SKU.
                ClaimCodeAward(currency = it.currency, amount = it.amount, imageUrl = assets?.imageUrl(it.currency))
            },
            alreadyRedeemed = response.alreadyRedeemed
        )
    }

    /**
     * An award of a currency or of a product by SKU; null for an award of a kind the client does
     * not know.
     */
    fun convertProductAward(award: TmgProductAward): ProductAward? = when (award) {
        is TmgProductAward.Currency -> ProductAward(currency = award.currency, amount = award.amount)
        is TmgProductAward.Product -> ProductAward(currency = award.sku, amount = award.amount)
        is TmgProductAward.Unknown -> null
    }

    // Challenges

    /**
     * The challenge catalog; images come from [baseUrl] (none without it).
     */
    fun convertChallengesCatalog(catalog: List<TmgChallenge>, baseUrl: String?): List<Challenge> {
        // Built once per call with this screen's image folder; null without a base URL, which
        // leaves every productImageUrl null.
        val assets = baseUrl?.let { TmgFullyQualifiedProductUrl(it, productImageSize()) }
        // Categories become a set, so duplicates collapse. An unknown group reads as VIEWER, and
        // the end time goes from seconds to milliseconds. Purchase and exchange are both read
        // without null checks, so every challenge must have them.
        return catalog.map { challenge ->
            Challenge(
                id = challenge.id,
                productSku = challenge.sku,
                name = challenge.name,
                categories = challenge.categories.orEmpty().toSet(),
                requirements = convertProductRequirements(challenge.requirements),
                group = ChallengeGroup.fromApiValue(challenge.group) ?: ChallengeGroup.VIEWER,
                completionAmount = challenge.completionAmount,
                endTimeMills = TimeUnit.SECONDS.toMillis(challenge.endTime),
                isIntendedForOnboarding = challenge.isIntendedForOnboarding,
                purchaseValue = CurrencyAmount(challenge.purchase.currency, challenge.purchase.price),
                exchangeValue = CurrencyAmount(challenge.exchange.currency, challenge.exchange.price),
                productImageUrl = assets?.imageUrl(challenge.imageName),
                humanReadableCost = formatCost(challenge.purchase.price),
                prizeName = challenge.prizeName,
                autoClaim = challenge.autoClaim,
                awards = challenge.awards.orEmpty().mapNotNull { convertProductAward(it) }
            )
        }
    }

    /**
     * The user's challenges: each catalog challenge the user has progress on, in catalog order.
     */
    fun convertUserChallenges(catalog: List<Challenge>, progress: List<TmgChallengeProgress>): List<UserChallenge> {
        // associateBy keeps the last entry when progress lists one challenge twice.
        val progressById = progress.associateBy { it.challengeId }
        // Walking the catalog, not the progress, keeps catalog order and drops progress on
        // challenges the catalog lacks.
        return catalog.mapNotNull { challenge ->
            progressById[challenge.id]?.let {
                // A missing or unknown status reads as ACTIVE.
                UserChallenge(
                    challenge = challenge,
                    currentAmount = it.progressAmount,
                    status = enumFromApi<ChallengeStatus>(it.status) ?: ChallengeStatus.ACTIVE
                )
            }
        }
    }

    /**
     * A realtime message of the challenges application; only completed and progress messages come
     * here.
     */
    fun convertChallengesRealtimeMessage(message: TmgRealtimeMessage): RealtimeMessage = when (message) {
        is TmgChallengeCompletedMessage -> ChallengeCompletedMessage(message.challengeId)
        is TmgChallengesProgressChangedMessage -> ChallengesProgressChangedMessage(
            challengeId = message.challengeId,
            previousAmount = message.previousAmount,
            currentAmount = message.currentAmount
        )
        else -> throw IllegalArgumentException("Not a challenges message: ${message.type}")
    }

    // Top picks

    fun convertTopPicksAnswers(response: TmgTopPicksAnswersResponse): TopPicksAnswers = TopPicksAnswers(
        userId = response.userId,
        answers = response.answers.map {
            // A missing creation time stays null; otherwise seconds become a Date in milliseconds.
            TopPicksAnswer(it.id, it.questionId, it.text, it.createdAt?.let { seconds -> Date(TimeUnit.SECONDS.toMillis(seconds)) })
        }
    )

    /**
     * Questions keep id, text and category; the minimum answer count and the selection are copied
     * unchanged.
     */
    fun convertTopPicksQuestions(response: TmgTopPicksQuestionsResponse): TopPicksQuestions = TopPicksQuestions(
        minimumAnswers = response.minimumAnswers,
        questions = response.questions.map { TopPicksQuestion(it.id, it.text, it.category) },
        selection = response.selection
    )

    /**
     * Each match keeps the user id and its matching answers.
     */
    fun convertTopPicksMatches(response: TmgTopPicksMatchesResponse): TopPicksMatches =
        TopPicksMatches(response.matches.map { TopPicksMatches.Match(it.userId, it.matchingAnswers) })

    /**
     * Each new answer is sent as its question id and text.
     */
    fun convertToTopPicksAnswerPayload(answers: List<TopPicksNewAnswer>): TmgTopPicksAnswersPayload =
        TmgTopPicksAnswersPayload(answers.map { TmgTopPicksAnswersPayload.Answer(it.questionId, it.text) })

    /**
     * Arguments are passed by position, so their order must match the payload's constructor; the
     * return type is inferred from it.
     */
    fun convertToTopPicksLikePayload(answerId: String, userId: String, comment: String?, source: String?) =
        TmgTopPicksLikePayload(answerId, userId, comment, source)

    /**
     * A goal update of a broadcast, with the goal as it stands after the change.
     */
    fun convertGoalUpdateMessage(message: TmgGoalUpdateMessage): GoalUpdateMessage = GoalUpdateMessage(
        message.type,
        Goal(
            id = message.goal.id,
            title = message.goal.title,
            goalTarget = GoalTarget(message.goal.goal.type, message.goal.goal.amount),
            amountReached = message.goal.amountReached
        )
    )

    // Polls

    /**
     * A poll vote product; null when it has no price in diamonds to give the streamer.
     */
    fun convertTmgPollVoteProduct(product: TmgPollVoteProduct): PollVoteProduct? =
        product.exchange.takeIf { it.price > 0f }?.let {
            // Products whose exchange price is 0 or below are left out: an exchange of 0f gives
            // null, and one of 5f gives a product with exchangePrice 5f. The purchase price and
            // currency are copied as they are.
            PollVoteProduct(
                productId = product.id,
                purchasePrice = product.purchase.price,
                currency = product.purchase.currency,
                exchangePrice = it.price
            )
        }

    // Push notifications

    fun convertPushNotificationsSettingsBody(body: TmgPushNotificationsSettings): PushNotificationsSettingsData =
        PushNotificationsSettingsData(
            globalSetting = PushNotificationsGlobalSetting(name = body.name, enabled = body.enabled),
            items = body.items.orEmpty().map {
                // A missing item list gives settings with no items; the global setting is always
                // built from the body's name and flag.
                PushNotificationsUserSetting(name = it.name, enabled = it.enabled, senderId = it.senderId)
            }
        )

    /**
     * The source goes out as its enum name in lower case; items are copied field by field.
     */
    fun convertToPushNotificationsSettingsBody(
        sender: PushNotificationsSenderControl,
        globalEnabled: Boolean,
        items: List<PushNotificationsUserSetting>,
        source: PushNotificationsUpdateSource
    ): TmgPushNotificationsSettings = TmgPushNotificationsSettings(
        name = sender.senderName,
        enabled = globalEnabled,
        items = items.map { TmgPushNotificationsSetting(name = it.name, senderId = it.senderId, enabled = it.enabled) },
        source = source.name.lowercase(Locale.ROOT)
    )

    // Scheduled shows

    fun convertScheduledShow(show: TmgScheduledShow): ScheduledShow {
        // The embedded streamer profile is optional; without it the streamer's names and photo are
        // null and the ids below fall back to streamerId.
        val streamer = show.streamer?.let { convertProfile(it) }
        // Without a profile, the network is the part of streamerId before ":user:", so
        // "net:user:42" gives "net", and an id without that marker is used whole. The TMG id is
        // then streamerId itself, and the network user id comes from UserIds. A missing or
        // unmatched badge tier reads as TIER_NONE.
        return ScheduledShow(
            id = show.id,
            streamerId = show.streamerId,
            startTimestamp = show.startTimestamp,
            title = show.title,
            description = show.description,
            category = show.category,
            streamerFirstName = streamer?.firstName,
            streamerLastName = streamer?.lastName,
            streamerProfilePhotoUrl = streamer?.profilePicSquare,
            isTopStreamer = show.isTopStreamer,
            isTopGifter = show.isTopGifter,
            // A show without a tier has none (the list binds the top gifter badge of every show).
            badgeTier = show.badgeTier?.let { tier -> SnsBadgeTier.values().firstOrNull { it.tier == tier } } ?: SnsBadgeTier.TIER_NONE,
            broadcastId = show.broadcast?.id,
            isBroadcastActive = show.broadcast?.isActive == true,
            isLive = show.isLive,
            isSubscribed = show.isSubscribed,
            isStreamerFavorite = show.isStreamerFavorite,
            streamerNetworkId = streamer?.networkUserId ?: UserIds.getNetworkUserId(show.streamerId),
            streamerSocialNetworkName = streamer?.network ?: show.streamerId.substringBefore(":user:"),
            streamerTmgUserId = streamer?.tmgUserId ?: show.streamerId
        )
    }

    /**
     * Copies the weekly count and the weekly limit.
     */
    fun convertScheduledShowsUserInfo(info: TmgScheduledShowsUserInfoResponse): ScheduledShowsUserInfo =
        ScheduledShowsUserInfo(
            weeklyScheduledShowsCount = info.weeklyScheduledShowsCount,
            weeklyLimit = info.weeklyLimit
        )

    // Shoutouts

    fun convertShoutoutConfig(config: TmgShoutoutConfigResponse): ShoutoutConfig = ShoutoutConfig(config.productId)

    fun convertShoutout(shoutout: TmgShoutoutResponse): Shoutout = Shoutout(shoutout.shoutoutId)

    // Broadcast features

    /**
     * A feature of a broadcast's metadata. A battle gets its [tag] (resolved by the caller) and its
     * round times moved by [deltaSeconds], the offset of this device's clock to the server's.
     * Features this client has no model for become an unknown feature of their type.
     */
    fun convertFeature(feature: TmgSnsBroadcastFeature, tag: SnsTag?, deltaSeconds: Long): SnsBroadcastFeature {
        // The feature's own action, IGNORE when missing or unknown, which also backs up a next
        // date payload that names none.
        val action = UnsupportedFeatureAction.from(feature.incompatibleAction) ?: UnsupportedFeatureAction.IGNORE
        // A next date payload's action wins over the feature's. Next guest features are handed
        // whole to convertToSnsNextGuestFeature, which works out the action the same way. Feature
        // types without a model keep their type and action, so the action still reaches the
        // client.
        return when (feature) {
            is TmgSnsBattleFeature -> SnsBattlesFeature(convertBattle(feature.battle, tag, deltaSeconds), feature.type, action)
            is TmgSnsNextDateFeature -> SnsNextDateFeature(
                gameData = convertNextDateGameData(feature.payload.nextDateGame),
                contestantData = convertNextDateContestantData(feature.payload.participantInfo),
                queueCount = feature.payload.queueCount,
                type = feature.type,
                unsupportedAction = UnsupportedFeatureAction.from(feature.payload.incompatibleAction) ?: action
            )
            is TmgSnsNextGuestFeature -> convertToSnsNextGuestFeature(feature)
            is TmgSnsPollsFeature -> SnsPollsFeature(feature.poll, feature.type, action)
            else -> SnsUnknownFeature(feature.type, action)
        }
    }

    /**
     * A battle; the first streamer is the left one (the challenged), the second the right one (the
     * challenger). Round times are server epoch seconds, moved by [deltaSeconds] to this device's
     * clock.
     */
    fun convertBattle(battle: TmgSnsBattle, tag: SnsTag?, deltaSeconds: Long): SnsBattle {
        // Streamers beyond the second are ignored.
        val left = battle.streamers.getOrNull(0)
        // getOrNull instead of indexing, so a short list ends in the IllegalArgumentException
        // below.
        val right = battle.streamers.getOrNull(1)
        // Fewer than two streamers throw IllegalArgumentException, with a message telling none
        // from one. Round times are shifted by adding deltaSeconds, so a start of 1_000 with a
        // delta of -3 becomes 997; duration and cooldown are not shifted.
        return SnsBattle(
            battleId = battle.battleId,
            tag = tag,
            state = BattleState.from(battle.state),
            leftStreamer = convertBattleStreamer(left ?: throw IllegalArgumentException("Battle ${battle.battleId} has no streamers")),
            rightStreamer = convertBattleStreamer(right ?: throw IllegalArgumentException("Battle ${battle.battleId} has one streamer")),
            roundStartTime = battle.roundStartTime + deltaSeconds,
            roundEndTime = battle.roundEndTime + deltaSeconds,
            roundDurationSeconds = battle.roundDurationSeconds,
            cooldownSeconds = battle.cooldownSeconds,
            leftStreakCount = left.streakCount,
            rightStreakCount = right.streakCount
        )
    }

    /**
     * A page of active battles; each battle's tag is resolved by [tags]. Battles that can't be
     * read (fewer than two streamers) are left out.
     */
    fun convertBattleSearchResponseToCollection(response: TmgBattlesSearchResponse?, tags: TagResolver): ScoredCollection<SnsBattle> =
        ScoredCollection(
            response?.battles.orEmpty().mapNotNull { battle ->
                if (battle.streamers.size < 2) null
                else convertBattle(battle, tags.from(battle.tag), delayManager.calculateAverageDeltaInSeconds())
            },
            response?.nextCursor
        )

    /**
     * The battle tags the server knows.
     */
    fun convertTagsResponse(response: TagsResponse?): List<SnsTag> = response?.tags.orEmpty().map {
        // Arguments are passed by position in SnsTag's order. Missing allowed features become an
        // empty list, and a null response gives no tags.
        SnsTag(it.name, it.displayName, it.score, it.suggested, it.authorized, it.allowedFeatures.orEmpty())
    }

    /**
     * The skips left to the streamer, and why they are unlimited, if they are.
     */
    fun convertBattleSkip(response: TmgBattleSkipResponse?): BattleSkipResponse = BattleSkipResponse(
        count = response?.count ?: 0,
        reason = enumFromApi<BattleSkipResponse.UnlimitedSkipsReason>(response?.unlimitedSkipsReason)
    )

    /**
     * A null response or list gives an empty list; number and animation are copied per definition.
     */
    fun convertBattlesStreakDefinitions(response: TmgBattleStreakDefinitionsResponse?): List<BattleStreakDefinition> =
        response?.definitions.orEmpty().map { BattleStreakDefinition(it.number, it.animation) }

    /**
     * A realtime message of the battles application. A created battle must have had its tag
     * resolved first (TmgBattleCreatedMessageWithTag); the messages without a data model of their
     * own pass as they are.
     */
    fun convertBattlesRealtimeMessage(message: TmgBattleRealtimeMessage): RealtimeMessage = when (message) {
        is TmgBattleCreatedMessageWithTag -> message.originalMessage.let { created ->
            BattleCreatedMessage(
                SnsBattle(
                    battleId = created.battleId,
                    tag = message.convertedTag,
                    state = BattleState.CREATED,
                    leftStreamer = convertBattleStreamer(created.streamers[0]),
                    rightStreamer = convertBattleStreamer(created.streamers[1]),
                    roundStartTime = 0,
                    roundEndTime = 0,
                    roundDurationSeconds = created.roundDurationSeconds,
                    cooldownSeconds = created.cooldownSeconds,
                    leftStreakCount = created.streamers[0].streakCount,
                    rightStreakCount = created.streamers[1].streakCount
                )
            )
        }
        is TmgBattleStartMessage -> BattleStartMessage(message.roundEndTime + delayManager.calculateAverageDeltaInSeconds())
        is TmgBattleVoteMessage -> BattleVoteMessage(
            userId = message.userId,
            voterId = message.voterId,
            vote = BattleVote(message.vote.productId, message.vote.value),
            winningId = message.winningId,
            voteTotals = message.voteTotals.map { VoteTotal(it.userId, it.total) }
        )
        is TmgBattleStatusMessage -> {
            // Reads the first two streamers by index, so a status with fewer than two throws
            // IndexOutOfBoundsException rather than the IllegalArgumentException of convertBattle.
            // Times and votes are copied without the server offset.
            val meta = BattleStatusMeta(
                tag = message.tag,
                battleId = message.battleId,
                timeRemaining = message.timeRemaining,
                battleEndTime = message.battleEndTime,
                leftBattler = message.streamers[0].let { Battler(it.broadcastId, it.userId, it.streamClientId, it.votes) },
                rightBattler = message.streamers[1].let { Battler(it.broadcastId, it.userId, it.streamClientId, it.votes) },
                disqualifiedUserId = message.disqualifiedUserId,
                streak = message.streak?.let { BattlesStreakInfo(it.count, it.milestoneReached, it.busterUserId) },
                snipe = message.snipe?.let { BattlesSnipeInfo(it.sniperUserId, it.battlerUserId) }
            )
            // A winner id makes a Winner; no winner id makes a Tie around the same meta.
            message.winnerId?.let { BattleStatusMessage.Winner(it, meta) } ?: BattleStatusMessage.Tie(meta)
        }
        is TmgBattleEndMessage -> BattleEndMessage(
            message.battleId,
            enumFromApi<BattleEndReason>(message.reason) ?: BattleEndReason.UNKNOWN
        )
        is TmgBattleChallengeMessage -> if (message.type == MessageType.BATTLE_CANCEL_CHALLENGE) {
            // One class carries both challenge types, so the type picks cancelled or new.
            BattleChallengeCancelledMessage(message.challengeId)
        } else {
            // A missing challenger id becomes "".
            BattleChallengeMessage(message.challengeId, message.challengerId.orEmpty(), message.tag, message.roundDurationSeconds, message.winsCount)
        }
        is TmgBattlesBroadcastMessage -> BattlesBroadcastMessage(
            message.battleId,
            message.streamIds.map { BattleStreamerInfo(it.userId, it.battleStreamClientId, it.originalStreamClientId, it.lifetimeDiamondsEarned) },
            message.roundStartTimeEpochInSeconds + delayManager.calculateAverageDeltaInSeconds()
        )
        else -> message
    }

    /**
     * Used by convertBattle and the created-battle message. Without an embedded profile, the
     * streamer gets a partial Profile holding only its user id as networkUserId and an empty
     * network.
     */
    private fun convertBattleStreamer(streamer: TmgBattleStreamer): BattleStreamer = BattleStreamer(
        broadcastId = streamer.broadcastId,
        userId = streamer.userId,
        streamClientId = streamer.streamClientId,
        winsCount = streamer.winsCount,
        lifetimeDiamondsEarned = streamer.lifetimeDiamondsEarned,
        votes = streamer.votes,
        profile = streamer.profile?.let { convertProfile(it) }
            ?: Profile(networkUserId = streamer.userId, network = "", isPartialProfile = true),
        topFans = streamer.topFans.orEmpty().map {
            // Each top fan's profile is required and converted in full; rank is the fan's
            // position.
            SnsTopFan(tmgId = it.userId, rank = it.position, userDetails = convertProfile(it.profile))
        },
        subscribable = streamer.subscribable
    )

    // Next date

    fun convertNextDateGameData(game: TmgSnsNextDate): SnsNextDateGameData = SnsNextDateGameData(
        gameId = game.gameId,
        lat = game.lat,
        lon = game.lon,
        targetGender = game.targetGender?.let { CommonConverter.genderFromApi(it) },
        targetAgeFrom = game.targetAgeFrom,
        targetAgeTo = game.targetAgeTo,
        maxDistanceInKm = game.maxDistanceInKm,
        isBlindDateEnabled = game.isBlindDateEnabled,
        gameBadges = game.gameBadges
    )

    /**
     * The current contestant of a next date game; null when there is none.
     */
    fun convertNextDateContestantData(data: TmgNextDateContestantData?): SnsNextDateContestantData? = data?.let {
        // Without images the photo is a pair of nulls. A missing love meter rating reads 0f, and
        // the full name is built from first and last name.
        SnsNextDateContestantData(
            userNetworkId = it.userNetworkId,
            streamClientId = it.streamClientId.toInt(),
            timeLeftSeconds = it.timeLeftSeconds,
            firstName = it.firstName,
            fullName = Profiles.formatFullName(it.firstName, it.lastName),
            image = it.images?.firstOrNull()?.let { photo -> convertProfilePhoto(photo) } ?: ProfilePhoto(null, null),
            dateMatch = it.dateMatch,
            loveMeterRating = it.loveMeterRating ?: 0f,
            availableVotes = it.availableVotes,
            oneVoteInPercents = it.oneVoteInPercents,
            gameBadges = it.gameBadges
        )
    }

    /**
     * A realtime message of the next date game; messages of a type this client does not know pass
     * as they are.
     */
    fun convertNextDateRealtimeMessage(message: TmgNextDateMessage): RealtimeMessage = when (message) {
        is TmgNextDateStartedMessage -> NextDateStartedMessage(convertNextDateGameData(message.nextDateGame))
        is TmgNextDateUpdatedMessage -> NextDateUpdatedMessage(convertNextDateGameData(message.nextDateGame))
        is TmgNextDateEndedMessage -> NextDateEndedMessage(message.gameId)
        is TmgNextDateQueueUpdatedMessage -> NextDateQueueUpdatedMessage(message.gameId, message.queueCount)
        is TmgNextDateQueueUpdatePersonalMessage -> NextDateQueueUpdatedPersonalMessage(message.gameId, message.numberInQueue)
        is TmgNextDateContestantStartMessage -> NextDateContestantStartMessage(
            message.gameId,
            convertNextDateContestantData(message.participantInfo)!!
        )
        is TmgNextDateContestantEndMessage -> NextDateContestantEndMessage(
            gameId = message.gameId,
            userNetworkId = message.userNetworkId,
            streamClientId = message.streamClientId.toInt(),
            reason = NextDateContestantEndReason.from(message.reason),
            currentRound = message.currentRound,
            datedRound = message.datedRound
        )
        is TmgNextDateAcceptedDateMessage -> NextDateAcceptedDateMessage(
            message.gameId,
            SnsNextDateAcceptedDateUsers(message.images.broadcaster?.square, message.images.participant?.square)
        )
        is TmgNextDateLoveMeterUpdatedMessage -> NextDateLoveMeterUpdatedMessage(
            message.gameId, message.participantId, message.loveMeterRating
        )
        else -> message
    }

    // Next guest

    /**
     * The next guest game of a broadcast, from its metadata feature.
     */
    fun convertToSnsNextGuestFeature(feature: TmgSnsNextGuestFeature): SnsNextGuestFeature = SnsNextGuestFeature(
        gameData = convertNextGuestGameData(feature.payload.gamePreference),
        contestantData = feature.payload.participantInfo?.let { convertNextGuestContestantData(it) },
        queueCount = feature.payload.queueCount,
        type = feature.type,
        unsupportedAction = UnsupportedFeatureAction.from(feature.payload.incompatibleAction)
            ?: UnsupportedFeatureAction.from(feature.incompatibleAction) ?: UnsupportedFeatureAction.IGNORE
    )

    /**
     * The next guest game of a broadcast, from the game status; null when no game runs.
     */
    fun convertToSnsNextGuestFeature(status: TmgNextGuestFeatureStatusResponse): SnsNextGuestFeature? =
        status.gamePreference?.let { game ->
            SnsNextGuestFeature(
                gameData = convertNextGuestGameData(game),
                contestantData = status.participantInfo?.let { convertNextGuestContestantData(it) },
                queueCount = status.queueCount,
                type = NEXT_GUEST_FEATURE,
                unsupportedAction = UnsupportedFeatureAction.from(status.incompatibleAction) ?: UnsupportedFeatureAction.IGNORE
            )
        }

    /**
     * A realtime message of the next guest game; messages of a type this client does not know
     * pass as they are.
     */
    fun convertNextGuestRealtimeMessage(message: TmgNextGuestRealtimeMessage): RealtimeMessage = when (message) {
        is TmgNextGuestStartedMessage -> NextGuestStartedMessage(
            message.gamePreference.gameId, convertNextGuestGameData(message.gamePreference), message.incompatibleAction
        )
        is TmgNextGuestUpdatedMessage -> NextGuestUpdatedMessage(
            message.gamePreference.gameId, convertNextGuestGameData(message.gamePreference)
        )
        is TmgNextGuestEndedMessage -> NextGuestEndedMessage(message.gameId)
        is TmgNextGuestQueueUpdateMessage -> NextGuestQueueUpdatedMessage(message.gameId, message.queueCount)
        is TmgNextGuestQueueUpdatePersonalMessage -> NextGuestQueueUpdatedPersonalMessage(message.gameId, message.numberInQueue)
        is TmgNextGuestFavoritesUpdatePersonalMessage -> NextGuestFavoriteUpdatedPersonalMessage(message.gameId, message.isFavorite)
        is TmgNextGuestContestantStartMessage -> NextGuestContestantStartMessage(
            message.gameId, convertNextGuestContestantData(message.participantInfo)
        )
        is TmgNextGuestContestantEndMessage -> NextGuestContestantEndMessage(
            gameId = message.gameId,
            userNetworkId = message.userNetworkId,
            streamClientId = message.streamClientId.toInt(),
            reason = NextDateContestantEndReason.from(message.reason)
        )
        else -> message
    }

    /**
     * Only the game id and the repeat rule are kept.
     */
    private fun convertNextGuestGameData(game: TmgNextGuestGameData): NextGuestGameData =
        NextGuestGameData(game.gameId, NextGuestAllowRepeats.from(game.allowRepeats))

    /**
     * The next guest contestant carries fewer fields than the next date one; its name and photo
     * are built the same way.
     */
    private fun convertNextGuestContestantData(data: TmgNextGuestContestantData): NextGuestContestantData =
        NextGuestContestantData(
            userNetworkId = data.userNetworkId,
            streamClientId = data.streamClientId.toInt(),
            timeLeftSeconds = data.timeLeftSeconds,
            firstName = data.firstName,
            fullName = Profiles.formatFullName(data.firstName, data.lastName),
            image = data.images?.firstOrNull()?.let { convertProfilePhoto(it) } ?: ProfilePhoto(null, null)
        )

    // Levels

    /**
     * A user's levels, resolved against the level catalog; a track with no level there is null.
     */
    fun convertUserLevelProfile(profile: TmgUserLevelProfileResponse, catalog: LevelCatalog): UserLevelProfile =
        UserLevelProfile(
            streamer = profile.streamer?.let { convertUserLevel(it, catalog.streamer) },
            viewer = profile.viewer?.let { convertUserLevel(it, catalog.viewer) }
        )

    /**
     * Null without a level profile or a catalog to resolve it against.
     */
    fun convertUserLevelProfileOrNull(profile: TmgUserLevelProfileResponse?, catalog: LevelCatalog?): UserLevelProfile? =
        if (profile == null || catalog == null) null else convertUserLevelProfile(profile, catalog)

    /**
     * The user's level and the one after it (the same at the top); null when the catalog lacks
     * the user's level.
     */
    private fun convertUserLevel(level: TmgUserLevelResponse, levels: List<Level>): UserLevel? {
        // Sorted by Level's own ordering, which therefore decides which level counts as next.
        val sorted = levels.sorted()
        // indexOfFirst gives -1 when no level has the id.
        val index = sorted.indexOfFirst { it.id == level.levelId }
        // A level id the catalog lacks gives null for the whole track, not an error.
        if (index < 0) return null
        // Estimated server time in milliseconds: the device time plus the offset in seconds, so
        // 10_000 ms with an offset of 2 s gives 12_000. Every boost of this level gets the same
        // stamp.
        val serverTimestamp = clock.currentTime() + TimeUnit.SECONDS.toMillis(delayManager.calculateAverageDeltaInSeconds())
        // At the top level there is no next one, so the current level is used: with three levels
        // and the user at index 2, both current and next are the third.
        return UserLevel(
            totalPoints = level.totalPoints,
            currentLevel = sorted[index],
            nextLevel = sorted.getOrElse(index + 1) { sorted[index] },
            activeBoosts = level.activeBoosts.orEmpty().map {
                // The boost's end date is copied unchanged, next to the estimated server time it
                // was read at.
                Boost(productSku = it.productSku, endDate = it.endDate, serverTimestamp = serverTimestamp)
            }
        )
    }

    // Products

    fun convertProductRequirements(requirements: TmgProductRequirements?): ProductRequirements =
        ProductRequirements(
            self = requirements?.self?.let {
                // Missing requirements give a default ProductRequirement; present ones keep their
                // SKUs as a set, with duplicates collapsed.
                ProductRequirement(skus = it.skus.orEmpty().toSet(), subscriptionRequired = it.subscriptionRequired)
            } ?: ProductRequirement()
        )

    /**
     * The promotion label of a product; UNDEFINED without one or for a type the client does not
     * know.
     */
    fun convertProductPromotion(promotion: TmgProductPromotion?): SnsProductPromotion {
        // No promotion gives UNDEFINED, with the other fields at their defaults.
        if (promotion == null) return SnsProductPromotion(SnsProductPromotion.TYPE.UNDEFINED)
        // Missing colours default to white text on a transparent background. A present but
        // unparsable colour comes from color as 0, which is fully transparent.
        return SnsProductPromotion(
            type = enumFromApi<SnsProductPromotion.TYPE>(promotion.type) ?: SnsProductPromotion.TYPE.UNDEFINED,
            text = promotion.text,
            textColor = promotion.textColor?.let { color(it) } ?: Color.WHITE,
            backgroundColor = promotion.backgroundColor?.let { color(it) } ?: Color.TRANSPARENT
        )
    }

    /**
     * The consumables of the catalog with their assets under [productUrl]; each holds quantity 0
     * until [matchConsumablesWithInventory] gives it the user's count. A mystery box animates hi-fi
     * only where the device can play it ([canPlayHiFi]).
     */
    fun convertConsumables(items: List<ConsumablesResponseItem>, productUrl: ProductUrl, canPlayHiFi: Boolean): List<ConsumablesProduct> =
        items.map { item ->
            val base = ConsumablesProduct(
                id = item.id,
                productSku = item.sku,
                name = item.name,
                description = item.description,
                productImageUrl = productUrl.imageUrl(item.imageName),
                productThumbnailUrl = productUrl.thumbnailUrl(item.thumbnailName),
                quantity = 0,
                categories = item.categories.orEmpty(),
                categoryType = enumFromApi<ConsumablesProductCategoryType>(item.categoryType) ?: ConsumablesProductCategoryType.VIEWER,
                promotion = convertProductPromotion(item.promotion),
                purchaseValue = CurrencyAmount(item.purchase.currency, item.purchase.price),
                exchangeValue = CurrencyAmount(item.exchange.currency, item.exchange.price),
                humanReadableCost = formatCost(item.purchase.price),
                upsellText = item.upsellText
            )
            // The details pick the subclass, and details of any other kind leave the plain
            // product; productUrl here is the parameter, which shadows the injected field. Mystery
            // box options are keyed by id, keeping the last of any repeated id, and unknown awards
            // are dropped. The animation URL is empty when the box names none or hi-fi cannot
            // play.
            when (val details = item.details) {
                is ConsumablesResponseItem.Details.Boost -> ConsumablesBoost(base, ConsumablesBoostDetails(
                    boostType = enumFromApi<ConsumablesBoostType>(details.boostType) ?: ConsumablesBoostType.NOT_DEFINED,
                    isMultiUse = details.isMultiUse,
                    boostValue = details.boostValue,
                    boostDuration = details.boostDuration
                ))
                is ConsumablesResponseItem.Details.Spotlight -> ConsumablesSpotlight(base, SpotlightDetails(details.duration))
                is ConsumablesResponseItem.Details.MysteryBox -> ConsumablesMysteryBox(base, MysteryBoxDetails(
                    ProductOptions(details.options.orEmpty().associate { option -> option.id to ProductOption(option.id, option.name, null,
                        option.weight, productUrl.thumbnailUrl(option.thumbnailName), option.awards.orEmpty().mapNotNull { convertProductAward(it) }) }),
                    details.animationName?.takeIf { canPlayHiFi }?.let { productUrl.lottieUrl(it) }.orEmpty()
                ))
                else -> base
            }
        }

    /**
     * The consumables again, each with the quantity of its SKU that [inventory] holds.
     */
    fun matchConsumablesWithInventory(consumables: List<ConsumablesProduct>, inventory: UserInventory): List<ConsumablesProduct> =
        consumables.map { product ->
            val base = ConsumablesProduct(
                product.id, product.productSku, product.name, product.description, product.productImageUrl,
                product.productThumbnailUrl, inventory.getQuantity(product.productSku), product.categories,
                product.categoryType, product.promotion, product.purchaseValue, product.exchangeValue,
                product.humanReadableCost, product.upsellText
            )
            // Each known subclass is rebuilt around the new base with its own details, so it keeps
            // its kind; any other subclass comes back as a plain ConsumablesProduct. The base
            // constructor takes its arguments by position, so their order must follow
            // ConsumablesProduct's.
            when (product) {
                is ConsumablesBoost -> ConsumablesBoost(base, product.boostDetails)
                is ConsumablesSpotlight -> ConsumablesSpotlight(base, product.spotlightDetails)
                is ConsumablesMysteryBox -> ConsumablesMysteryBox(base, product.details)
                is ConsumablesKey -> ConsumablesKey(base)
                else -> base
            }
        }

    /**
     * The unlockable products (masks, backgrounds) of the catalog: unlocked when [inventory] holds
     * their SKU or they require nothing it lacks, hidden when not visible, locked otherwise. An
     * asset already downloaded under [workingDir] is pointed at.
     */
    fun convertUnlockables(items: List<UnlockablesResponseItem>, inventory: UserInventory, workingDir: String): List<UnlockableProduct> =
        items.map { item ->
            val requirements = convertProductRequirements(item.requirements)
            // Hidden, Unlocked and Locked are tried in that order.
            val state = when {
                // Checked first, so a hidden item stays hidden even when the user owns it.
                !item.isVisible -> UnlockableProductState.Hidden
                // Owning the SKU unlocks; otherwise holding any one required SKU unlocks. With
                // requirements {"a","b"} and "b" in the inventory the item is unlocked; with no
                // required SKUs and the item not owned it is locked.
                item.sku in inventory.skus ||
                    (requirements.self.skus.isNotEmpty() && inventory.hasAny(requirements.self.skus)) -> UnlockableProductState.Unlocked
                else -> UnlockableProductState.Locked()
            }
            // Assets come from the injected productUrl. Without availability the item is live from
            // 0 and never expires (Long.MAX_VALUE). The downloaded path checks the disk for
            // workingDir/assetName on the calling thread and is null until that file exists.
            // Purchasable follows the item's active flag.
            UnlockableProductData(
                id = item.id,
                purchaseValue = CurrencyAmount(item.purchase.currency, item.purchase.price),
                exchangeValue = CurrencyAmount(item.exchange.currency, item.exchange.price),
                productImageUrl = productUrl.imageUrl(item.imageName),
                productSku = item.sku,
                displayName = item.name,
                productUrl = item.assetName?.let { productUrl.formatUrl(productUrl.baseUrl, it) }.orEmpty(),
                lockedProductImageUrl = productUrl.thumbnailUrl(item.thumbnailName).orEmpty(),
                liveDate = item.availability?.startTime ?: 0L,
                expirationDate = item.availability?.endTime ?: Long.MAX_VALUE,
                tags = item.categories.orEmpty().toSet(),
                requirements = requirements,
                isPurchasable = item.isActive,
                state = state,
                pathToDownloadedSource = item.assetName?.let { File(workingDir, it) }?.takeIf { it.exists() }?.absolutePath,
                humanReadableCost = formatCost(item.purchase.price)
            )
        }

    /**
     * The gestures of the catalog, as [convertUnlockables] gives them, of the kinds the client
     * knows (by the gesture name among the categories or the SKU).
     */
    fun convertGestures(items: List<UnlockablesResponseItem>, inventory: UserInventory, workingDir: String): List<GestureProduct> =
        convertUnlockables(items, inventory, workingDir).mapNotNull { product ->
            (product.tags + product.productSku).firstNotNullOfOrNull { toGestureType(it) }
                ?.let { GestureProductData(it, product) }
        }

    /**
     * A price as the menus show it: grouped digits, no decimals for whole amounts.
     */
    private fun formatCost(price: Float): String = NumberFormat.getInstance(Locale.getDefault()).format(price)

    /**
     * The image size folder of this screen's density.
     */
    private fun productImageSize(): TmgProductImageSize = TmgProductImageSize.fromDeviceDensity(tmgDpiResolver.dpi)

    /**
     * A colour written as "#RRGGBB" or "#AARRGGBB"; 0 when missing or not a colour.
     */
    private fun color(value: String?): Int =
        value?.removePrefix("#")?.toLongOrNull(16)?.let { if (value.length <= 7) (it or 0xFF000000) else it }?.toInt() ?: 0

    /**
     * The constant an API value names, ignoring case and with dashes read as underscores; null for
     * no value or one no constant names.
     */
    private inline fun <reified T : Enum<T>> enumFromApi(value: String?): T? {
        // Trims and reads dashes as underscores, so " not-set " becomes "not_set", which then
        // matches NOT_SET ignoring case; a null value gives null.
        val name = value?.trim()?.replace('-', '_') ?: return null
        // A linear scan of the constants; the first whose name matches wins, and an empty or
        // unmatched string gives null.
        return enumValues<T>().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    // Errors

    /**
     * The app's exception for an API error: refused gift orders, missing funds or limits by their
     * own exceptions, HTTP errors by status, anything else wrapped. A locked account says whether
     * it is the gift's recipient ([giftRecipient]) that is locked.
     */
    @JvmOverloads
    fun convertApiExceptions(throwable: Throwable, @TmgUserIdAnnotation giftRecipient: String? = null): SnsException = when (throwable) {
        is SnsException -> throwable
        is TmgInsufficientBalanceException -> InsufficientBalanceException(throwable)
        is TmgInvalidGiftException -> GiftInvalidException()
        is TmgLimitExceededException -> LimitExceededException(throwable)
        is TmgAccountLockedException -> AccountLockedException(giftRecipientLocked = throwable.userId == giftRecipient)
        is TmgServiceUnavailableException -> TemporarilyUnavailableException(throwable)
        is TmgGuidelineViolationException -> GuidelineViolationException()
        is HttpException -> when (throwable.code()) {
            // By status: 401 gives UnauthorizedException with the code, and 402 gives the same
            // missing-funds exception as a balance error. 403 gives forbidden, 404 not found and
            // 503 temporarily unavailable. Any other code, 500 for one, gives a plain SnsException
            // wrapping the HTTP error.
            HttpURLConnection.HTTP_UNAUTHORIZED -> UnauthorizedException(throwable.code())
            HttpURLConnection.HTTP_PAYMENT_REQUIRED -> InsufficientBalanceException(throwable)
            HttpURLConnection.HTTP_FORBIDDEN -> OperationForbiddenException(throwable)
            HttpURLConnection.HTTP_NOT_FOUND -> ApiNotFoundException(throwable)
            HttpURLConnection.HTTP_UNAVAILABLE -> TemporarilyUnavailableException(throwable)
            else -> SnsException(throwable)
        }
        else -> SnsException(throwable)
    }

    /**
     * The scheduled shows exception for a refused show: each refused field or limit by its own
     * exception, several at once in a composite. Other errors are returned as they are.
     */
    fun convertScheduledShowsException(throwable: Throwable): Throwable {
        // Only the two scheduled show exceptions are converted; any other throwable leaves the
        // function here unchanged.
        val exceptions: List<ScheduledShowsException> = when (throwable) {
            is TmgScheduledShowBadRequestException -> throwable.exceptions.orEmpty().mapNotNull {
                // The cast to a nullable enum lets the when list a null branch and stay
                // exhaustive; entries without a type are dropped. Advanced scheduling errors carry
                // the week count, 0 when missing.
                when (it.type as BadRequestEnum?) {
                    null -> null
                    BadRequestEnum.START_TIME_INVALID -> InvalidTimeException()
                    BadRequestEnum.START_DATE_INVALID -> InvalidDateException()
                    BadRequestEnum.NOT_ELIGIBLE_TITLE -> NotEligibleTitleException()
                    BadRequestEnum.NOT_ELIGIBLE_DESCRIPTION -> NotEligibleDescriptionException()
                    BadRequestEnum.ADVANCED_SCHEDULING -> AdvancedSchedulingException(it.weeks ?: 0)
                }
            }
            is TmgScheduledShowsLimitExceptions -> throwable.exceptions.orEmpty().mapNotNull {
                // As above; limit errors carry the reset timestamp, 0 when missing.
                when (it.type as ScheduledShowsLimitsEnum?) {
                    null -> null
                    ScheduledShowsLimitsEnum.DAILY_LIMIT -> DailyShowLimitException(it.limitResetsTimestamp ?: 0L)
                    ScheduledShowsLimitsEnum.WEEKLY_LIMIT -> WeeklyShowLimitException(it.limitResetsTimestamp ?: 0L)
                    ScheduledShowsLimitsEnum.NOT_ELIGIBLE_RANK -> NotEligibleRankException()
                    ScheduledShowsLimitsEnum.ALREADY_SCHEDULED -> AlreadyScheduledException()
                }
            }
            else -> return throwable
        }
        // Exactly one error is returned as itself; none or several go into a composite, so a
        // response whose entries all lack a type gives a composite with an empty list.
        return exceptions.singleOrNull() ?: ScheduledShowsCompositeException(exceptions)
    }

    // Levels

    /**
     * The streamer and viewer levels, each sorted by the points they need; images and animations
     * come from [baseUrl] (none without it).
     */
    fun convertLevelCatalog(catalog: TmgLevelCatalogResponse, baseUrl: String?): LevelCatalog {
        // One asset builder serves both tracks; without a base URL all image and animation URLs
        // are null.
        val assets = baseUrl?.let { TmgFullyQualifiedProductUrl(it, productImageSize()) }
        return LevelCatalog(
            streamer = convertLevels(catalog.streamer, assets),
            viewer = convertLevels(catalog.viewer, assets)
        )
    }

    /**
     * A level whose group is missing from the list shows in no group.
     */
    private fun convertLevels(list: TmgLevelListResponse, assets: ProductUrl?): List<Level> {
        // Groups are keyed by id, keeping the last of any repeated id; a bad hex colour becomes 0,
        // and a missing secondary one null.
        val groups = list.groups.associate {
            it.id to LevelGroup(
                id = it.id,
                name = it.localizedName,
                tintColor = color(it.hexColor),
                secondaryTintColor = it.secondaryHexColor?.let { hex -> color(hex) },
                decoration = LevelGroup.DecorationType.from(it.decoration),
                isHidden = it.isHidden,
                displayInChat = it.displayInChat
            )
        }
        // A level whose group id is not listed gets LevelGroup.NONE; the result is sorted by
        // Level's own ordering, the same one convertUserLevel sorts by.
        return list.levels.map {
            // Asset fields are null without a builder; each reward keeps its name, with its image
            // under the same base.
            Level(
                id = it.id,
                name = it.name,
                shortName = it.shortName,
                pointsRequired = it.pointsRequired,
                group = groups[it.groupId] ?: LevelGroup.NONE,
                isHidden = it.isHidden,
                visibleInChat = it.visibleInChat,
                smallImageUrl = assets?.imageUrl(it.smallImageName),
                mediumImageUrl = assets?.imageUrl(it.mediumImageName),
                levelUpAnimationUrl = assets?.lottieUrl(it.levelUpAnimationName),
                rewardsUnlocked = it.rewards.orEmpty().map { reward ->
                    LevelRewardItem(name = reward.name, imageUrl = assets?.imageUrl(reward.imageName))
                }
            )
        }.sorted()
    }

    // Treasure drops

    fun convertTreasureDropCatalog(catalog: TmgTreasureDropCatalog): TreasureDropCatalog =
        TreasureDropCatalog(
            options = catalog.options.map { TreasureDropOption(id = it.id, amount = it.amount, winners = it.winners) }
        )

    // Shared chat

    /**
     * A chat member as the local database stores it.
     */
    fun convertToMember(profile: TmgProfile): ProfilePartial = ProfilePartial(
        userId = profile.userId,
        network = profile.network,
        firstName = profile.firstName,
        lastName = profile.lastName,
        age = profile.age,
        gender = profile.gender?.let { convertGender(it) },
        searchGender = profile.searchGender?.let { CommonConverter.searchGenderFromApi(it) },
        location = profile.location?.let { LocationEntity(country = it.country, state = it.state, city = it.city) },
        profilePhotos = profile.images?.map { ProfilePhotoEntity(square = it.square, large = it.large) },
        verificationBadges = profile.verificationBadges?.map {
            // Badge types left out read as unknown, and grant times go from seconds to
            // milliseconds, as in convertVerificationBadges; missing badges stay null here rather
            // than empty.
            VerificationBadgeEntity(
                type = it.type ?: SnsVerificationBadge.TYPE_UNKNOWN,
                grantDate = TimeUnit.SECONDS.toMillis(it.grantTimestamp)
            )
        },
        languages = profile.languages?.map { Locale.forLanguageTag(it) },
        lastSeen = profile.lastSeen?.let { TimeUnit.SECONDS.toMillis(it) },
        isOfficial = profile.isOfficial
    )

    /**
     * A message of a shared chat as the local database stores it: its kind by its api name and its
     * body as sent; the server gives the time in seconds.
     */
    fun convertSharedChatMessageForDatabase(request: TmgApiSharedChatMessage, conversationId: String): TmgDbSharedChatMessage =
        TmgDbSharedChatMessage(
            id = request.id,
            conversationId = conversationId,
            senderId = request.senderId,
            type = request.type.apiValue,
            lastMessageTimeStamp = Date(TimeUnit.SECONDS.toMillis(request.timestamp)),
            body = request.body ?: JsonNull.INSTANCE
        )

    /**
     * The conversation of a realtime shared chat message as the local database stores it, with
     * the given count and read state; a new request is stored as a request.
     */
    fun convertSharedChatRealtime(message: TmgRealtimeSharedChatMessage, messageCount: Int, isRead: Boolean): TmgSharedChatConversation =
        TmgSharedChatConversation(
            id = message.conversationId,
            name = message.sharedChatData.conversationName,
            lastMessageId = message.message.id,
            timestamp = Date(TimeUnit.SECONDS.toMillis(message.message.timestamp)),
            isRequest = message.sharedChatData.isNewRequest,
            isRead = isRead,
            matched = Date(TimeUnit.SECONDS.toMillis(message.message.timestamp)),
            messageCount = messageCount,
            forDelete = false
        )

    /**
     * A message of a shared chat by its kind, with the fields of its body.
     */
    fun convertSharedChatMessage(message: TmgApiSharedChatMessage, conversationId: String): SharedChatMessage {
        // Only an object body is read; a missing body, an array or a primitive leaves every field
        // null.
        val body = message.body?.takeIf { it.isJsonObject }?.asJsonObject
        // A nested object or array under a name gives null; primitives give their text.
        fun field(name: String): String? = body?.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        val timestamp = Date(TimeUnit.SECONDS.toMillis(message.timestamp))
        // Exhaustive over the enum: a new message type needs a branch here and in the database
        // overload below.
        return when (message.type) {
            // A missing text becomes "", while the other kinds keep missing fields as null.
            TmgSharedMessageType.TEXT -> TextSharedChatMessage(message.id, conversationId, message.senderId, timestamp, field("text").orEmpty())
            TmgSharedMessageType.IMAGE_LIKE -> ImageLikeSharedChatMessage(message.id, conversationId, message.senderId, timestamp, field("imageUrl"), field("text"))
            // A gift message carries only the gift id, and a sticker only its URL.
            TmgSharedMessageType.GIFT -> GiftSharedChatMessage(message.id, conversationId, message.senderId, timestamp, field("giftId"))
            TmgSharedMessageType.STICKER -> StickerSharedChatMessage(message.id, conversationId, message.senderId, timestamp, field("stickerUrl"))
            TmgSharedMessageType.UNKNOWN -> UnknownSharedChatMessage(message.id, conversationId, message.senderId, timestamp)
        }
    }

    /**
     * A message of a shared chat as the local database stores it, by its kind's api name, with the
     * fields of its body.
     */
    fun convertSharedChatMessage(message: TmgDbSharedChatMessage): SharedChatMessage {
        // The stored body is never null (JsonNull when the API sent none), and JsonNull is not an
        // object, so every field reads null for it.
        val body = message.body.takeIf { it.isJsonObject }?.asJsonObject
        fun field(name: String): String? = body?.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        // The inverse of storing request.type.apiValue; a stored name that no type has reads as
        // UNKNOWN.
        val type = TmgSharedMessageType.values().firstOrNull { it.apiValue == message.type } ?: TmgSharedMessageType.UNKNOWN
        // Stored as a Date already, so there is no unit conversion here, unlike the API overload.
        val timestamp = message.lastMessageTimeStamp
        return when (type) {
            // Same field reading as the API overload, with the conversation id taken from the
            // stored row.
            TmgSharedMessageType.TEXT -> TextSharedChatMessage(message.id, message.conversationId, message.senderId, timestamp, field("text").orEmpty())
            TmgSharedMessageType.IMAGE_LIKE -> ImageLikeSharedChatMessage(message.id, message.conversationId, message.senderId, timestamp, field("imageUrl"), field("text"))
            TmgSharedMessageType.GIFT -> GiftSharedChatMessage(message.id, message.conversationId, message.senderId, timestamp, field("giftId"))
            TmgSharedMessageType.STICKER -> StickerSharedChatMessage(message.id, message.conversationId, message.senderId, timestamp, field("stickerUrl"))
            TmgSharedMessageType.UNKNOWN -> UnknownSharedChatMessage(message.id, message.conversationId, message.senderId, timestamp)
        }
    }

    /**
     * A conversation of the shared chat as the local database holds it, with the stored profile of
     * its participant and its last message; a conversation matched at time 0 is not matched.
     */
    fun convertToSharedChatConversation(data: TmgSharedChatWithData): SharedChatConversation =
        SharedChatConversation(
            id = data.convo.id,
            name = data.convo.name,
            profile = convertProfileEntity(data.participants.first()),
            lastMessage = convertSharedChatMessage(data.lastMessage),
            isRead = data.convo.isRead,
            isMatched = data.convo.matched.time > 0L,
            inboxRequestData = InboxRequestData(isRequest = data.convo.isRequest, messageCount = data.convo.messageCount)
        )

    /**
     * A profile as the local database stores it. Values the client does not know are left out.
     */
    fun convertProfileEntity(profile: ProfileEntity): Profile = Profile(
        networkUserId = UserIds.getNetworkUserId(profile.userId),
        network = profile.network,
        firstName = profile.firstName,
        lastName = profile.lastName,
        displayName = profile.displayName,
        age = profile.age,
        height = profile.height,
        birthDate = profile.birthDate,
        gender = profile.gender,
        searchGender = profile.searchGender,
        about = profile.about,
        liveAbout = profile.liveAbout,
        interestedIn = enumFromApi<InterestedIn>(profile.interestedIn),
        location = profile.location?.let {
            // Coordinates only when both latitude and longitude are stored; one alone gives none.
            SnsLocation(
                country = it.country,
                state = it.state,
                city = it.city,
                coordinates = if (it.latitude != null && it.longitude != null) SnsLocation.Coordinates(it.latitude, it.longitude) else null
            )
        },
        profileImages = profile.profilePhotos?.map { ProfilePhoto(square = it.square, large = it.large) },
        verificationBadges = profile.verificationBadges.orEmpty().map {
            // Stored grant dates are already milliseconds, unlike the API's seconds.
            SnsVerificationBadge(type = it.type, grantTypestamp = it.grantDate)
        },
        showLocation = profile.showLocation,
        showGdprData = profile.showGdprData,
        languages = profile.languages,
        lastSeen = profile.lastSeen ?: 0L,
        isOfficial = profile.isOfficial == true,
        covidVaccinationStatus = enumFromApi<CovidVaccinationStatus>(profile.covidVaccinationStatus),
        religion = enumFromApi<Religion>(profile.religion),
        hasChildren = enumFromApi<HasChildren>(profile.hasChildren),
        smoker = enumFromApi<Smoker>(profile.smoker),
        education = enumFromApi<Education>(profile.education),
        bodyTypes = profile.bodyTypes.orEmpty().mapNotNull { enumFromApi<BodyType>(it) },
        ethnicity = profile.ethnicity.orEmpty().mapNotNull { enumFromApi<Ethnicity>(it) },
        lookingFor = profile.lookingFor.orEmpty().mapNotNull { enumFromApi<LookingFor>(it) },
        interests = profile.interests.orEmpty().mapNotNull { enumFromApi<Interest>(it) },
        relations = SnsRelations(
            following = profile.relations?.following ?: false,
            blocked = profile.relations?.blocked ?: false
        ),
        orientation = enumFromApi<Orientation>(profile.orientation)
    )

    // Promotions

    /**
     * The user's state in a promotion; a status the client does not know counts as finished.
     */
    fun convertPromotion(promotion: TmgPromotionInfoResponse): Promotion = Promotion(
        status = enumFromApi<PromotionStatus>(promotion.status) ?: PromotionStatus.COMPLETED,
        requiredDurationMs = promotion.requirements.orEmpty().maxOfOrNull { TimeUnit.SECONDS.toMillis(it.minimumDuration) } ?: 0L,
        awardAmount = promotion.award?.amount ?: 0
    )

    /**
     * A realtime message of the promotions application; only live bonus payments come here.
     */
    fun convertPromotionsRealtimeMessage(message: TmgRealtimeMessage): RealtimeMessage = when (message) {
        is TmgPromotionsLiveBonusMessage -> PromotionsLiveBonusMessage(convertCurrencies(message.balances).orEmpty(), message.reward?.amount ?: 0)
        else -> throw IllegalArgumentException("Not a promotions message: ${message.type}")
    }

    /**
     * A realtime message as the subscribers of its feature read it: the messages of the
     * applications with their own data model are converted (see the convert*RealtimeMessage
     * functions); the others are already what their subscribers read and pass as they are.
     */
    fun convertRealtimeMessage(message: TmgRealtimeMessage): RealtimeMessage = when (message) {
        is TmgVideoCallMessage -> convertVideoCallRealtimeMessage(message)
        is TmgChallengeCompletedMessage, is TmgChallengesProgressChangedMessage -> convertChallengesRealtimeMessage(message)
        is TmgPromotionsLiveBonusMessage -> convertPromotionsRealtimeMessage(message)
        is TmgGoalUpdateMessage -> convertGoalUpdateMessage(message)
        is TmgPollUpdateMessage -> PollUpdateMessage(message.type, message.poll, message.userId, message.totalDiamonds)
        is TmgBattleRealtimeMessage -> convertBattlesRealtimeMessage(message)
        is TmgNextDateMessage -> convertNextDateRealtimeMessage(message)
        is TmgNextGuestRealtimeMessage -> convertNextGuestRealtimeMessage(message)
        is TmgSpotlightRankChangedMessage -> SpotlightRankChangedMessage(message.rank)
        is TmgSpotlightScoreIncreasedMessage -> SpotlightScoreIncreasedMessage(message.rank, message.scoreIncrement, message.spotlightRequester)
        is TmgGuestSettingsChangedMessage -> GuestSettingsChangedMessage(GuestSettings(convertGuestDisplay(message.settings?.display)))
        is TmgRealtimeSharedChatMessage -> SharedChatRealtimeMessage(
            message.conversationId,
            convertSharedChatMessage(message.message, message.conversationId),
            convertProfile(message.sharedChatData.profile),
            message.sharedChatData.isNewRequest
        )
        else -> message
    }

    // Levels

    /**
     * A realtime message of the levels application; level changes are resolved against [levels],
     * the streamer or viewer catalog the message belongs to.
     */
    fun convertLevelsRealtimeMessage(message: TmgRealtimeMessage, levels: List<Level>): RealtimeMessage = when (message) {
        is TmgLevelsStreamerLevelChangedMessage -> LevelsStreamerLevelChangedMessage(
            newLevel = findLevel(levels, message.newLevelId),
            previousLevel = message.previousLevelId?.let { id -> levels.firstOrNull { it.id == id } }
        )
        is TmgLevelsViewerLevelChangedMessage -> LevelsViewerLevelChangedMessage(
            newLevel = findLevel(levels, message.newLevelId),
            previousLevel = message.previousLevelId?.let { id -> levels.firstOrNull { it.id == id } },
            reference = enumFromApi<MessageReferenceType>(message.reference) ?: MessageReferenceType.UNKNOWN
        )
        is TmgLevelsPointsChangedMessage -> if (message.type == MessageType.LEVELS_STREAMER_SP_CHANGED) {
            // One message class carries streamer and viewer point changes, so the type decides.
            // Only the viewer message keeps a reference, UNKNOWN when missing or unknown.
            LevelsStreamerPointsChangedMessage(message.newPoints, message.previousPoints)
        } else {
            LevelsViewerPointsChangedMessage(
                newPoints = message.newPoints,
                previousPoints = message.previousPoints,
                reference = enumFromApi<MessageReferenceType>(message.reference) ?: MessageReferenceType.UNKNOWN
            )
        }
        is TmgLevelsBoostActivatedMessage -> LevelsBoostActivatedMessage(
            type = message.type,
            productSku = message.productSku,
            boostType = enumFromApi<ConsumablesBoostType>(message.boostType) ?: ConsumablesBoostType.NOT_DEFINED,
            categoryType = enumFromApi<ConsumablesProductCategoryType>(message.categoryType)
                ?: if (message.type == MessageType.LEVELS_STREAMER_BOOST_ACTIVATED) ConsumablesProductCategoryType.STREAMER
                else ConsumablesProductCategoryType.VIEWER,
            boostDuration = message.boostDuration,
            productImageUrl = message.productImageUrl
        )
        else -> throw IllegalArgumentException("Not a levels message: ${message.type}")
    }

    /**
     * The new level must be in the catalog or this throws; a missing previous level reads as null
     * instead.
     */
    private fun findLevel(levels: List<Level>, id: String): Level =
        levels.firstOrNull { it.id == id } ?: throw IllegalArgumentException("Level $id is not in the catalog")

    // Subscriptions

    /**
     * A subscriber of the current streamer; the duration is how long they have been subscribed.
     */
    fun convertSubscriberPublic(subscriber: TmgSubscriberPublic, badgeUrl: SubscriberBadgeUrl?): SubscriberPrivateUser =
        SubscriberPrivateUser(
            userId = subscriber.userId,
            subscription = convertSubscriptionPublic(subscriber.subscription),
            badgeType = subscriber.subscription.badge?.type,
            badgeUrl = badgeUrl
        )

    /**
     * A page of the current streamer's subscribers, with their profiles.
     */
    fun convertSubscribers(response: TmgSubsSubscribersResponse, badgeUrl: SubscriberBadgeUrl?): SubscribersPage =
        SubscribersPage(
            subscribers = response.items.map { subscriber ->
                SubscriberPublicUser(
                    userId = subscriber.userId,
                    subscription = convertSubscriptionPublic(subscriber.subscription),
                    badgeType = subscriber.subscription.badge?.type,
                    badgeUrl = badgeUrl,
                    isFavorited = subscriber.profile.relations?.let { convertRelations(it).following } ?: false,
                    firstName = subscriber.profile.firstName,
                    lastName = subscriber.profile.lastName,
                    profileImage = subscriber.profile.images?.firstOrNull()?.let { convertProfilePhoto(it) } ?: ProfilePhoto(null, null)
                )
            },
            total = response.total,
            nextCursor = response.nextCursor
        )

    /**
     * How long ago the subscription was created, by the injected clock and clamped at 0: with the
     * clock at 10_000 and createdAt 12_000 it is 0, and without createdAt it is 0. createdAt must
     * be in the clock's unit.
     */
    private fun convertSubscriptionPublic(subscription: TmgSubscriptionPublic): SnsSubscription =
        SnsSubscription(duration = subscription.createdAt?.let { (clock.currentTime() - it).coerceAtLeast(0L) } ?: 0L)

    // Spotlights

    /**
     * A streamer's spotlight details; the score images are paths under the consumables assets
     * [baseUrl].
     */
    fun convertSpotlightsDetails(response: TmgSpotlightsDetailsResponse, baseUrl: String): SpotlightsDetails =
        SpotlightsDetails(
            rank = response.rank,
            pointsTilNextRank = response.pointsTilNextRank,
            pointsTilFirstRank = response.pointsTilFirstRank,
            score = response.score,
            items = ScoredCollection(
                response.items.map {
                    // Slashes at the joint are trimmed, so exactly one separates base and path:
                    // "base/" and "/img.png" give "base/img.png". loadedAtMs is read from the
                    // clock for each item.
                    SpotlightDetailsItem(
                        userId = it.profile.networkUserId,
                        profile = convertProfile(it.profile),
                        scoreImageUrl = baseUrl.trimEnd('/') + "/" + it.spotlightDetails.scoreImagePath.trimStart('/'),
                        expireInMs = it.spotlightDetails.expireInMs,
                        loadedAtMs = clock.currentTime()
                    )
                },
                response.nextCursor
            )
        )

    /**
     * A moderation warning for the user.
     */
    fun convertUserWarnMessage(message: TmgUserWarningMessage): SnsUserWarning = SnsUserWarning(
        warningId = message.warningId,
        title = message.title,
        body = message.body,
        source = message.source,
        referenceId = message.referenceId,
        type = message.type
    )

    // Video calls

    /**
     * A video call; the current user is the caller when [asCaller], else the callee, which picks
     * the local and the remote stream client ids.
     */
    fun convertVideoCallResponse(data: TmgVideoCallData, asCaller: Boolean = false): VideoCallData = VideoCallData(
        channelName = data.channelName,
        callerId = data.callerId,
        calleeId = data.calleeId,
        state = convertVideoCallState(data.state),
        remoteUserId = (if (asCaller) data.streamClientId?.callee else data.streamClientId?.caller) ?: 0,
        localUserId = (if (asCaller) data.streamClientId?.caller else data.streamClientId?.callee) ?: 0,
        token = data.token,
        tokenExpiration = data.tokenExpiration,
        publicKey = data.publicKey
    )

    /**
     * Only the incoming-calls flag and the opt-out time are kept.
     */
    fun convertVideoCallSettingsResponse(response: TmgVideoCallSettingsResponse): VideoCallSettingsResponse =
        VideoCallSettingsResponse(response.acceptIncomingCalls, response.optOutUntil)

    /**
     * The call state an API value names ("canceled" with one l); NONE for anything else.
     */
    private fun convertVideoCallState(state: String?): VideoCallState = when (state?.lowercase(Locale.US)) {
        "dialing" -> VideoCallState.DIALING
        "accepted" -> VideoCallState.ACCEPTED
        "rejected" -> VideoCallState.REJECTED
        "canceled", "cancelled" -> VideoCallState.CANCELLED
        else -> VideoCallState.NONE
    }

    /**
     * A realtime message of the video call application. Accept, reject and timeout messages reach
     * the caller; the others reach the callee.
     */
    fun convertVideoCallRealtimeMessage(message: TmgRealtimeMessage): RealtimeMessage = when (message) {
        is TmgVideoCallGiftMessage -> VideoCallGiftRealtimeMessage(VideoCallGift(message.payload.id))
        is TmgVideoCallResponseMessage -> {
            // The call payload that every response type shares.
            val p = message.payload
            // Accept, reject and timeout reach the caller, so for them local is the caller's
            // stream client and remote the callee's; for the other types it is the reverse.
            val asCaller = message.type == MessageType.VIDEO_CALL_ACCEPT_CALL ||
                message.type == MessageType.VIDEO_CALL_REJECT || message.type == MessageType.VIDEO_CALL_TIMEOUT
            // Unlike convertVideoCallResponse, the stream client ids are read without null checks,
            // and no token, expiry or key is set, so those take VideoCallData's defaults.
            val data = VideoCallData(
                channelName = p.channelName,
                callerId = p.callerId,
                calleeId = p.calleeId,
                state = convertVideoCallState(p.state),
                remoteUserId = if (asCaller) p.streamClientId.callee else p.streamClientId.caller,
                localUserId = if (asCaller) p.streamClientId.caller else p.streamClientId.callee
            )
            // A response message whose type has no model here is returned unchanged; gift messages
            // are matched by their own class first and never reach this branch.
            when (message.type) {
                MessageType.VIDEO_CALL_CALL -> VideoCallCallMessage(data)
                MessageType.VIDEO_CALL_ACCEPT_CALL -> VideoCallAcceptCallMessage(data)
                MessageType.VIDEO_CALL_CANCEL -> VideoCallCancelMessage(data)
                MessageType.VIDEO_CALL_REJECT -> VideoCallRejectMessage(data)
                MessageType.VIDEO_CALL_TIMEOUT -> VideoCallTimeoutMessage(data)
                MessageType.VIDEO_CALL_LEAVE -> VideoCallLeaveMessage(data)
                MessageType.VIDEO_CALL_END -> VideoCallEndMessage(data)
                else -> message
            }
        }
        else -> throw IllegalArgumentException("Not a video call message: ${message.type}")
    }

    /**
     * BLOCK_TYPE_SELF is computed once from the enum. The two converters are static for Java
     * callers and compare trimmed values ignoring case, so a null value matches nothing: it gives
     * SMALL from convertGuestDisplay and null from toGestureType.
     */
    companion object {

        /**
         * The block type of a user the current user blocked themselves (see [toApiValue]).
         */
        private val BLOCK_TYPE_SELF = SnsBlockFilterType.SELF.toApiValue()

        /**
         * The feature type of the next guest game.
         */
        private const val NEXT_GUEST_FEATURE = "nextGuest"

        /**
         * The guest display an API or config value names ("small", "medium", "large"); SMALL for
         * anything else.
         */
        @JvmStatic
        fun convertGuestDisplay(value: String?): GuestDisplay =
            GuestDisplay.values().firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: GuestDisplay.SMALL

        /**
         * The gesture a config or API value names, or null for none.
         */
        @JvmStatic
        fun toGestureType(value: String?): GestureType? =
            GestureType.values().firstOrNull { it.apiValue.equals(value?.trim(), ignoreCase = true) }
    }
}
