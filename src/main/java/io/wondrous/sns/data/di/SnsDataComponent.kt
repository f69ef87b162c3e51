/*
 * Declares every live-part dependency a consumer can ask for, the Builder that receives the host
 * app's implementations, and a DataModule that adapts two optional Builder inputs. Most accessors
 * have a Builder setter of the same type, though the names often differ. Three accessors have no
 * such setter. tagsRepository() matches the return type of DataModule.providesTagsRepository,
 * which takes the map given to tagsDataSource(). channelTokenManager() matches
 * providesTokenManager, which takes the nullable manager given to tokenManager(). useCases() has
 * no input among the setters.
 */
package io.wondrous.sns.data.di

import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.NoOpTokenManager
import io.wondrous.sns.data.AnnouncementRepository
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.BingoRepository
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.ClaimCodeRepository
import io.wondrous.sns.data.CompositeTagsRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ConnectRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.FaceMaskRepository
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.GoalsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.LeaderboardRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.MediaRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.NextGuestRepository
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.ProfileRepository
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
import io.wondrous.sns.data.UpcomingShowsRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.economy.SnsEconomy
import sns.live.subs.data.SubscriptionsRepository
import sns.moments.data.MomentsRepository
import sns.tags.data.SnsTagsDataSource
import sns.tags.data.SnsTagsRepository
import sns.tags.data.TagsSource

/**
 * Hands out the repositories of the live part. The host app builds it once (see
 * DaggerSnsDataComponent.builder()) with the repositories it implements, and the feature components
 * depend on it.
 */
interface SnsDataComponent {

    /**
     * Pairs with the Builder's announcements() setter. Several accessor and setter pairs differ in
     * name (contests/contest, promotions/promotion, spotlights/spotlightsRepository), so match
     * them by type, not by name.
     */
    fun announcement(): AnnouncementRepository

    fun battles(): BattlesRepository

    fun bingoRepo(): BingoRepository

    /**
     * No TmgDataComponent accessor returns this type, and the same holds for broadcast, chat,
     * faceMask, follow, leaderboard, parseProfile, upcomingShows, video and videoGuest, so these
     * must come from another source.
     */
    fun bouncer(): BouncerRepository

    fun broadcast(): BroadcastRepository

    fun challenges(): ChallengesRepository

    /**
     * No setter takes a non-null manager. The type matches DataModule.providesTokenManager, which
     * accepts the possibly null manager given to Builder.tokenManager().
     */
    fun channelTokenManager(): ChannelTokenManager

    fun chat(): ChatRepository

    fun claimCode(): ClaimCodeRepository

    fun config(): ConfigRepository

    fun connect(): ConnectRepository

    fun contests(): ContestsRepository

    fun events(): EventsRepository

    fun faceMask(): FaceMaskRepository

    fun follow(): FollowRepository

    fun gifts(): GiftsRepository

    fun goals(): GoalsRepository

    fun inventory(): InventoryRepository

    fun leaderboard(): LeaderboardRepository

    fun levels(): LevelRepository

    fun media(): MediaRepository

    fun metadata(): MetadataRepository

    fun moments(): MomentsRepository

    fun nextDate(): NextDateRepository

    fun nextGuest(): NextGuestRepository

    /**
     * The repository of the Parse user (mini profiles, admin configs, warnings).
     */
    fun parseProfile(): ProfileRepository

    fun payments(): PaymentsRepository

    fun polls(): PollsRepository

    /**
     * This returns SnsProfileRepository, while parseProfile() returns ProfileRepository. The
     * Builder's two profile() overloads keep them apart by argument type.
     */
    fun profile(): SnsProfileRepository

    fun promotions(): PromotionRepository

    fun purchaseInfos(): PurchaseInfoRepository

    fun pushNotificationsRepository(): PushNotificationsRepository

    fun relations(): RelationsRepository

    fun rewards(): RewardRepository

    fun scheduledShows(): ScheduledShowsRepository

    fun search(): SearchRepository

    fun settings(): SettingsRepository

    fun sharedChat(): SharedChatRepository

    fun shoutouts(): ShoutoutsRepository

    fun snsEconomy(): SnsEconomy

    fun snsLeaderboards(): SnsLeaderboardsRepository

    fun spotlights(): SpotlightsRepository

    fun streamHistory(): StreamHistoryRepository

    fun subscriptions(): SubscriptionsRepository

    /**
     * The type matches DataModule.providesTagsRepository, which builds a CompositeTagsRepository
     * from the map given to Builder.tagsDataSource(), not from a repository passed in whole.
     */
    fun tagsRepository(): SnsTagsRepository

    fun treasureDrop(): TreasureDropRepository

    fun upcomingShows(): UpcomingShowsRepository

    /**
     * No Builder setter supplies this. SnsUseCases.Component declares what it exposes, such as the
     * VIP tier upgrade use case.
     */
    fun useCases(): SnsUseCases.Component

    fun video(): VideoRepository

    fun videoCall(): VideoCallRepository

    fun videoGuest(): VideoGuestRepository

    /**
     * Collects the host app's implementations. Each setter returns the Builder so calls chain, and
     * build() produces the component.
     */
    interface Builder {

        fun announcements(announcements: AnnouncementRepository): Builder

        fun battles(battles: BattlesRepository): Builder

        fun bingo(bingo: BingoRepository): Builder

        fun bouncer(bouncer: BouncerRepository): Builder

        fun broadcast(broadcast: BroadcastRepository): Builder

        fun challenges(challenges: ChallengesRepository): Builder

        fun chat(chat: ChatRepository): Builder

        fun claimCode(claimCode: ClaimCodeRepository): Builder

        fun config(config: ConfigRepository): Builder

        fun connect(connect: ConnectRepository): Builder

        fun contest(contest: ContestsRepository): Builder

        fun events(events: EventsRepository): Builder

        fun faceMask(faceMask: FaceMaskRepository): Builder

        fun follow(follow: FollowRepository): Builder

        fun gifts(gifts: GiftsRepository): Builder

        fun goals(goals: GoalsRepository): Builder

        fun inventory(inventory: InventoryRepository): Builder

        fun leaderboard(leaderboard: LeaderboardRepository): Builder

        fun levels(levels: LevelRepository): Builder

        fun media(media: MediaRepository): Builder

        fun metadata(metadata: MetadataRepository): Builder

        fun moments(moments: MomentsRepository): Builder

        fun nextDate(nextDate: NextDateRepository): Builder

        fun nextGuest(nextGuest: NextGuestRepository): Builder

        fun payments(payments: PaymentsRepository): Builder

        fun polls(polls: PollsRepository): Builder

        /**
         * This overload and the next share a name, and Kotlin picks one by argument type. An
         * object implementing both ProfileRepository and SnsProfileRepository is therefore
         * ambiguous here and needs a cast to choose.
         */
        fun profile(profile: ProfileRepository): Builder

        fun profile(profile: SnsProfileRepository): Builder

        fun promotion(promotion: PromotionRepository): Builder

        fun purchaseInfos(purchaseInfos: PurchaseInfoRepository): Builder

        fun pushNotificationsRepository(pushNotificationsRepository: PushNotificationsRepository): Builder

        fun relations(relations: RelationsRepository): Builder

        fun rewards(rewards: RewardRepository): Builder

        fun scheduledShows(scheduledShows: ScheduledShowsRepository): Builder

        fun search(search: SearchRepository): Builder

        fun settings(settings: SettingsRepository): Builder

        fun sharedChat(sharedChat: SharedChatRepository): Builder

        fun shoutouts(shoutouts: ShoutoutsRepository): Builder

        fun snsEconomy(snsEconomy: SnsEconomy): Builder

        fun snsLeaderboards(snsLeaderboards: SnsLeaderboardsRepository): Builder

        fun spotlightsRepository(spotlightsRepository: SpotlightsRepository): Builder

        fun streamHistory(streamHistory: StreamHistoryRepository): Builder

        fun subscriptions(subscriptions: SubscriptionsRepository): Builder

        /**
         * Optional: the sources of stream tags, by where the tags are shown.
         */
        fun tagsDataSource(tagsDataSource: Map<TagsSource, SnsTagsDataSource>?): Builder

        /**
         * Optional: the manager of the tokens that let the user join video channels.
         */
        fun tokenManager(tokenManager: ChannelTokenManager?): Builder

        fun treasureDrop(treasureDrop: TreasureDropRepository): Builder

        fun upcomingShows(upcomingShows: UpcomingShowsRepository): Builder

        fun video(video: VideoRepository): Builder

        fun videoCall(videoCall: VideoCallRepository): Builder

        fun videoGuest(videoGuest: VideoGuestRepository): Builder

        /**
         * Among the setters, only tagsDataSource() and tokenManager() accept null; every other
         * input is typed non-nullable.
         */
        fun build(): SnsDataComponent
    }

    /**
     * Turns the Builder's two nullable inputs into the non-null tags repository and token manager
     * that the component exposes. providesTagsRepository turns a null map into an empty one, so
     * CompositeTagsRepository never receives null.
     */
    object DataModule {

        /**
         * Tags come from the sources the host app gave; with none, every tags request fails.
         */
        @JvmStatic
        fun providesTagsRepository(tagsDataSources: Map<TagsSource, SnsTagsDataSource>?): SnsTagsRepository =
            CompositeTagsRepository(tagsDataSources.orEmpty())

        /**
         * Without a token manager from the host app, channels are joined without tokens.
         */
        @JvmStatic
        fun providesTokenManager(manager: ChannelTokenManager?, config: ConfigRepository): ChannelTokenManager =
            manager ?: NoOpTokenManager
    }
}
