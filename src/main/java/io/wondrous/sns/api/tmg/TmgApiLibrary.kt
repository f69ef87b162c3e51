/*
 * Gathers, behind one interface, an accessor for each TMG service client together with the objects
 * those clients share, so callers reach every service through a single dependency. The interface
 * declares only what is handed out. How and when each client is built, and whether repeated calls
 * return the same instance, is left to the implementing class. apiFactory exposes the Gson and
 * generator builder, so code can build a service client that has no accessor here from the same
 * two pieces.
 */
package io.wondrous.sns.api.tmg

import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementApi
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi
import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi
import io.wondrous.sns.api.tmg.chat.TmgChatApi
import io.wondrous.sns.api.tmg.claimcode.TmgClaimCodeApi
import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.api.tmg.connect.TmgConnectApi
import io.wondrous.sns.api.tmg.contests.TmgContestApi
import io.wondrous.sns.api.tmg.devicecheck.TmgDeviceCheckApi
import io.wondrous.sns.api.tmg.di.ServerDelayManager
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.api.tmg.events.TmgEventsApi
import io.wondrous.sns.api.tmg.gift.bingo.TmgBingoApi
import io.wondrous.sns.api.tmg.gifts.TmgGiftsApi
import io.wondrous.sns.api.tmg.goals.TmgGoalsApi
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.api.tmg.media.TmgMediaApi
import io.wondrous.sns.api.tmg.media.TmgMediaUploadApi
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi
import io.wondrous.sns.api.tmg.nextguest.TmgNextGuestApi
import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi
import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi
import io.wondrous.sns.api.tmg.polls.TmgPollsApi
import io.wondrous.sns.api.tmg.profile.TmgProfileApi
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi
import io.wondrous.sns.api.tmg.scheduledshows.TmgScheduledShowsApi
import io.wondrous.sns.api.tmg.search.TmgSearchApi
import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi
import io.wondrous.sns.api.tmg.spotlight.TmgSpotlightsApi
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi
import io.wondrous.sns.api.tmg.subscriptions.TmgSubscriptionsApi
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi
import io.wondrous.sns.api.tmg.web.TmgWebApi
import io.wondrous.sns.logger.SnsLogger
import sns.moments.api.tmg.TmgMomentsApi

/**
 * The clients of the TMG services: one Retrofit API per service, the realtime API, and what they
 * share (the economy config, the logger, the server delay, and a factory for further APIs).
 */
interface TmgApiLibrary {

    fun chatApi(): TmgChatApi

    fun userApi(): TmgUserApi

    fun configApi(): TmgConfigApi

    /**
     * Returns the ServerDelayManager rather than a service client; it is one of the shared pieces
     * listed among the APIs.
     */
    fun delayManager(): ServerDelayManager

    fun announcementApi(): TmgAnnouncementApi

    fun inventoryApi(): TmgInventoryApi

    fun notificationsApi(): TmgNotificationsApi

    fun shoutoutApi(): TmgShoutoutApi

    fun profileApi(): TmgProfileApi

    /**
     * This accessor hands out the TmgMetadataApi type, and no metadataApi accessor exists, so code
     * that needs the metadata client must call broadcastApi.
     */
    fun broadcastApi(): TmgMetadataApi

    fun eventsApi(): TmgEventsApi

    fun liveApi(): TmgLiveApi

    /**
     * Five accessors carry a tmg prefix (tmgStreamHistoryApi, tmgEconomyApi, tmgRelationsApi,
     * tmgDeviceCheckApi and tmgLeaderboardsApi) while the others do not, so searching by return
     * type finds a client more reliably than searching by name.
     */
    fun tmgStreamHistoryApi(): TmgStreamHistoryApi

    fun giftsApi(): TmgGiftsApi

    fun battlesApi(): TmgBattlesApi

    fun tmgEconomyApi(): TmgEconomyApi

    fun tmgRelationsApi(): TmgRelationsApi

    fun levelsApi(): TmgLevelsApi

    fun nextDateApi(): TmgNextDateApi

    fun nextGuestApi(): TmgNextGuestApi

    fun paymentsApi(): TmgPaymentsApi

    fun videoCallApi(): TmgVideoCallApi

    fun rewardApi(): TmgRewardApi

    fun pollsApi(): TmgPollsApi

    fun goalsApi(): TmgGoalsApi

    fun videoFeaturesApi(): TmgVideoFeaturesApi

    fun realtimeApi(): TmgRealtimeApi

    fun promotionApi(): TmgPromotionApi

    fun onboardingApi(): TmgOnboardingApi

    fun verificationApi(): TmgVerificationApi

    fun claimCodeApi(): TmgClaimCodeApi

    fun bingoApi(): TmgBingoApi

    fun sharedChatApi(): TmgSharedChatApi

    fun tmgDeviceCheckApi(): TmgDeviceCheckApi

    fun scheduledShowsApi(): TmgScheduledShowsApi

    fun treasureDropApi(): TmgTreasureDropApi

    fun webApi(): TmgWebApi

    fun tmgLeaderboardsApi(): TmgLeaderboardsApi

    fun connectApi(): TmgConnectApi

    fun mediaApi(): TmgMediaApi

    /**
     * mediaApi and mediaUploadApi return two distinct types from the same media package.
     */
    fun mediaUploadApi(): TmgMediaUploadApi

    fun challengesApi(): TmgChallengesApi

    fun searchApi(): TmgSearchApi

    fun spotlightsApi(): TmgSpotlightsApi

    /**
     * Returns the SnsLogger, a member that is not a service client and whose type sits in
     * io.wondrous.sns.logger.
     */
    fun logger(): SnsLogger

    fun contestApi(): TmgContestApi

    /**
     * Returns configuration, not a client, taken from the economy config package beside
     * tmgEconomyApi.
     */
    fun economyConfig(): TmgEconomyConfig

    fun subscriptionsApi(): TmgSubscriptionsApi

    fun apiFactory(): TmgApiFactory

    /**
     * The type of this client comes from the sns.moments.api.tmg package, outside
     * io.wondrous.sns.api.tmg.
     */
    fun momentsApi(): TmgMomentsApi
}
