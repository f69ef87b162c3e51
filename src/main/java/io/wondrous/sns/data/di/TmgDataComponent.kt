/*
 * Declares the repositories built on the TMG API and config libraries, and the Builder that takes
 * their inputs: a Context, the legacy host app config, the SnsEconomy, the TmgApiLibrary and,
 * optionally, a config library and a token manager. Every accessor returns a type for which
 * SnsDataComponent.Builder has a setter, so its results can be handed to that builder one by one.
 * It offers no channel token manager accessor, although its Builder takes one.
 */
package io.wondrous.sns.data.di

import android.content.Context
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.selvetor.config.TmgConfigLibrary
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.data.AnnouncementRepository
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.BingoRepository
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ClaimCodeRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ConnectRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.GoalsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.MediaRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.NextGuestRepository
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.PromotionRepository
import io.wondrous.sns.data.PurchaseInfoRepository
import io.wondrous.sns.data.PushNotificationsRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.ScheduledShowsRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.SettingsRepository
import io.wondrous.sns.data.SharedChatRepository
import io.wondrous.sns.data.ShoutoutsRepository
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.SpotlightsRepository
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.TreasureDropRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.economy.SnsEconomy
import sns.live.subs.data.SubscriptionsRepository
import sns.moments.data.MomentsRepository

/**
 * The repositories backed by the TMG services (see DaggerTmgDataComponent), built from the TMG
 * API and config libraries.
 */
interface TmgDataComponent {

    /**
     * Accessor names here often carry Repo or Repository suffixes that SnsDataComponent's setters
     * lack, e.g. announcementRepo() matches announcements() by type.
     */
    fun announcementRepo(): AnnouncementRepository

    fun battlesRepo(): BattlesRepository

    fun bingoRepo(): BingoRepository

    fun challengesRepository(): ChallengesRepository

    fun claimCodeRepository(): ClaimCodeRepository

    fun configRepo(): ConfigRepository

    fun connectRepository(): ConnectRepository

    fun contestRepo(): ContestsRepository

    fun eventsRepo(): EventsRepository

    fun giftsRepo(): GiftsRepository

    fun goalsRepository(): GoalsRepository

    fun inventoryRepository(): InventoryRepository

    fun levelRepository(): LevelRepository

    fun mediaRepository(): MediaRepository

    fun metadataRepository(): MetadataRepository

    fun momentsRepository(): MomentsRepository

    fun nextDateRepository(): NextDateRepository

    fun nextGuestRepository(): NextGuestRepository

    fun paymentsRepository(): PaymentsRepository

    fun pollsRepository(): PollsRepository

    /**
     * Returns SnsProfileRepository, matching the profile(SnsProfileRepository) overload of
     * SnsDataComponent.Builder, not the ProfileRepository one.
     */
    fun profileRepo(): SnsProfileRepository

    fun promotionRepository(): PromotionRepository

    fun purchaseInfoRepo(): PurchaseInfoRepository

    fun pushNotificationsRepository(): PushNotificationsRepository

    fun relationsRepo(): RelationsRepository

    fun rewardRepository(): RewardRepository

    fun scheduledShowsRepository(): ScheduledShowsRepository

    fun searchRepository(): SearchRepository

    fun settingsRepository(): SettingsRepository

    fun sharedChatRepository(): SharedChatRepository

    fun shoutoutsRepo(): ShoutoutsRepository

    /**
     * Shares its type with the Builder's snsEconomy() input.
     */
    fun snsEconomy(): SnsEconomy

    fun snsLeaderboardsRepo(): SnsLeaderboardsRepository

    fun spotlightsRepository(): SpotlightsRepository

    fun streamHistoryRepository(): StreamHistoryRepository

    fun subscriptionsRepository(): SubscriptionsRepository

    fun treasureDropRepository(): TreasureDropRepository

    fun videoCallRepo(): VideoCallRepository

    /**
     * context, hostAppConfig, snsEconomy and tmgApi take non-nullable values; only tmgConfig and
     * tokenManager accept null.
     */
    interface Builder {

        fun context(context: Context): Builder

        fun hostAppConfig(hostAppConfig: LegacyHostAppConfig): Builder

        fun snsEconomy(snsEconomy: SnsEconomy): Builder

        fun tmgApi(tmgApi: TmgApiLibrary): Builder

        /**
         * Optional: the config library; without it the API's config service is used.
         */
        fun tmgConfig(tmgConfig: TmgConfigLibrary?): Builder

        /**
         * Optional: the manager of channel tokens.
         */
        fun tokenManager(tokenManager: ChannelTokenManager?): Builder

        /**
         * Yields the component whose accessors supply most of SnsDataComponent.Builder's setters.
         */
        fun build(): TmgDataComponent
    }
}
