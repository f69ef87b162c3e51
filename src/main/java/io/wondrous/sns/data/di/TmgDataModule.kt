/*
 * Wires the data layer into Dagger. Abstract @Binds methods map each repository or service
 * interface to its Tmg implementation. Static @Provides methods in the companion build the shared
 * infrastructure: Gson, the config library and service, caches, error converters and density-based
 * values. Several providers feed each other: the singleton Gson goes into both error converters,
 * the shared SnsClock into every timed cache, TmgConfigLibrary into ConfigService, and
 * TmgProductImageSize into the gift URL. Methods marked @Singleton run once per component, while
 * unscoped ones run again for every injection.
 */
package io.wondrous.sns.data.di

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.TypeAdapterFactory
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.NoOpTokenManager
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory
import com.selvetor.config.ConfigService
import com.selvetor.config.TmgConfigLibrary
import com.selvetor.config.di.TmgConfigComponent

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.common.TmgDpiResolver
import io.wondrous.sns.api.tmg.di.GiftUrl
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize
import io.wondrous.sns.api.tmg.exception.giftorders.GiftOrderErrorConverter
import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter
import io.wondrous.sns.api.tmg.exception.giftorders.battles.BattleVoteErrorConverter
import io.wondrous.sns.api.tmg.sharedchat.TmgSharedMessageTypeDeserializer
import io.wondrous.sns.api.tmg.sharedchat.model.TmgSharedMessageType
import io.wondrous.sns.api.tmg.user.TmgUserApi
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
import io.wondrous.sns.data.TmgAnnouncementRepository
import io.wondrous.sns.data.TmgBattlesRepository
import io.wondrous.sns.data.TmgBingoRepository
import io.wondrous.sns.data.TmgClaimCodeRepository
import io.wondrous.sns.data.TmgConfigRepository
import io.wondrous.sns.data.TmgConnectRepository
import io.wondrous.sns.data.TmgContestsRepository
import io.wondrous.sns.data.TmgGoalsRepository
import io.wondrous.sns.data.TmgLeaderboardsRepository
import io.wondrous.sns.data.TmgMediaRepository
import io.wondrous.sns.data.TmgMetadataRepository
import io.wondrous.sns.data.TmgPaymentsRepository
import io.wondrous.sns.data.TmgPollsRepository
import io.wondrous.sns.data.TmgProfileRepository
import io.wondrous.sns.data.TmgPromotionRepository
import io.wondrous.sns.data.TmgRelationsRepository
import io.wondrous.sns.data.TmgRewardRepository
import io.wondrous.sns.data.TmgScheduledShowsRepository
import io.wondrous.sns.data.TmgSearchRepository
import io.wondrous.sns.data.TmgSettingsRepository
import io.wondrous.sns.data.TmgSpotlightsRepository
import io.wondrous.sns.data.TmgStreamHistoryRepository
import io.wondrous.sns.data.TmgSubscriptionsRepository
import io.wondrous.sns.data.TmgVideoCallRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.challenges.TmgChallengesRepository
import io.wondrous.sns.data.economy.TmgGiftUrl
import io.wondrous.sns.data.economy.TmgGiftsRepository
import io.wondrous.sns.data.economy.TmgShoutoutsRepository
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoPersistenceLayer
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.TmgEventsRepository
import io.wondrous.sns.data.inventory.TmgInventoryCache
import io.wondrous.sns.data.inventory.TmgInventoryRepository
import io.wondrous.sns.data.levels.TmgLevelRepository
import io.wondrous.sns.data.messages.TmgGenericRealTimeMessage
import io.wondrous.sns.data.model.announcement.Announcement
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage
import io.wondrous.sns.data.nextdate.TmgNextDateRepository
import io.wondrous.sns.data.nextguest.TmgNextGuestRepository
import io.wondrous.sns.data.push_notifications.TmgPushNotificationsRepository
import io.wondrous.sns.data.realtime.ContestRealtime
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.TmgContestRealtime
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import io.wondrous.sns.data.sharedchat.TmgSharedChatRepository
import io.wondrous.sns.data.tmg.converter.MessageTypeDeserializer
import io.wondrous.sns.data.tmg.converter.RealtimeMessageDeserializer
import io.wondrous.sns.data.tmg.converter.UnsupportedFeatureActionDeserializer
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.economy.ProductUrl
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.repo.Cache
import io.wondrous.sns.repo.TimedCache

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

import sns.live.subs.data.SubscriptionsRepository
import sns.moments.data.MomentsRepository
import sns.moments.data.tmg.TmgMomentsRepository

import io.wondrous.sns.util.SnsClock

@Module
abstract class TmgDataModule {
    @Binds
    abstract fun bindContestRealtime(impl: TmgContestRealtime): ContestRealtime

    @Binds
    abstract fun bindsPaymentRepository(impl: TmgPaymentsRepository): PaymentsRepository

    @Binds
    abstract fun bindsMediaRepository(impl: TmgMediaRepository): MediaRepository

    @Binds
    abstract fun bindsGiftsRepository(impl: TmgGiftsRepository): GiftsRepository

    @Binds
    abstract fun bindsPurchaseInfoRepository(impl: TmgLocalPurchaseInfoRepository): PurchaseInfoRepository

    /**
     * Anything that asks for TmgLocalPurchaseInfoPersistenceLayer receives
     * TmgLocalPurchasePersistenceLayerFileImpl, so replacing the storage only needs a change to
     * this binding.
     */
    @Binds
    abstract fun bindsPurchasePersistenceLayer(impl: TmgLocalPurchasePersistenceLayerFileImpl): TmgLocalPurchaseInfoPersistenceLayer

    @Binds
    abstract fun bindsConfigRepository(impl: TmgConfigRepository): ConfigRepository

    @Binds
    abstract fun bindsProfileRepository(impl: TmgProfileRepository): SnsProfileRepository

    @Binds
    abstract fun bindsSharedChatRepository(impl: TmgSharedChatRepository): SharedChatRepository

    /**
     * The internal modifier limits Kotlin callers to this module, but Dagger still uses the
     * binding when it builds the graph.
     */
    @Binds
    internal abstract fun bindsSettingsRepository(impl: TmgSettingsRepository): SettingsRepository

    @Binds
    abstract fun bindsAnnouncementRepository(impl: TmgAnnouncementRepository): AnnouncementRepository

    @Binds
    abstract fun bindsRelationsRepository(impl: TmgRelationsRepository): RelationsRepository

    @Binds
    abstract fun bindsSearchRepository(impl: TmgSearchRepository): SearchRepository

    @Binds
    abstract fun bindsContestsRepository(impl: TmgContestsRepository): ContestsRepository

    @Binds
    abstract fun bindsPollsRepository(impl: TmgPollsRepository): PollsRepository

    @Binds
    abstract fun bindsVideoCallRepository(impl: TmgVideoCallRepository): VideoCallRepository

    @Binds
    abstract fun bindsSnsLeaderboardsRepository(impl: TmgLeaderboardsRepository): SnsLeaderboardsRepository

    @Binds
    abstract fun bindsMetaDataRepository(metadataRepository: TmgMetadataRepository): MetadataRepository

    @Binds
    abstract fun bindsStreamHistoryRepository(tmgStreamHistoryRepository: TmgStreamHistoryRepository): StreamHistoryRepository

    @Binds
    abstract fun bindsRewardRepository(rewardRepository: TmgRewardRepository): RewardRepository

    @Binds
    abstract fun bindsSubscriptionsRepository(tmgSubscriptionsRepository: TmgSubscriptionsRepository): SubscriptionsRepository

    @Binds
    internal abstract fun bindsBattlesRepository(battlesRepository: TmgBattlesRepository): BattlesRepository

    @Binds
    abstract fun bindChallengesRepository(challengesRepository: TmgChallengesRepository): ChallengesRepository

    @Binds
    abstract fun bindsBingoRepository(bingoRepository: TmgBingoRepository): BingoRepository

    @Binds
    abstract fun bindsGoalsRepository(goalsRepository: TmgGoalsRepository): GoalsRepository

    @Binds
    abstract fun bindsConnectRepository(connectRepository: TmgConnectRepository): ConnectRepository

    @Binds
    abstract fun bindsShoutoutsRepository(shoutoutsRepository: TmgShoutoutsRepository): ShoutoutsRepository

    @Binds
    abstract fun bindsNextGuestRepository(nextGuestRepository: TmgNextGuestRepository): NextGuestRepository

    @Binds
    abstract fun bindsNextDateRepository(nextDateRepository: TmgNextDateRepository): NextDateRepository

    @Binds
    abstract fun bindLevelRepository(levelRepository: TmgLevelRepository): LevelRepository

    @Binds
    abstract fun bindSpotlightsRepository(spotlightsRepository: TmgSpotlightsRepository): SpotlightsRepository

    @Binds
    abstract fun bindInventoryRepository(inventoryRepository: TmgInventoryRepository): InventoryRepository

    @Binds
    abstract fun bindsPushNotificationsRepository(pushNotificationsRepository: TmgPushNotificationsRepository): PushNotificationsRepository

    @Binds
    abstract fun bindsEventsRepository(eventsRepository: TmgEventsRepository): EventsRepository

    @Binds
    abstract fun bindsClaimCodeRepository(claimCodeRepository: TmgClaimCodeRepository): ClaimCodeRepository

    @Binds
    abstract fun bindsPromotionRepository(promotionRepository: TmgPromotionRepository): PromotionRepository

    @Binds
    abstract fun bindsScheduledShowsRepository(scheduledShowsRepository: TmgScheduledShowsRepository): ScheduledShowsRepository

    @Binds
    internal abstract fun bindsMomentsRepository(momentsRepository: TmgMomentsRepository): MomentsRepository

    companion object {

        /**
         * Singleton, so the density tier is computed once from the densityDpi value at first
         * injection; a later density change is not picked up. A Context binding must exist in the
         * component.
         */
        @JvmStatic
        @Singleton
        @Provides
        fun providesProductImageSize(context: Context) = TmgProductImageSize.fromDeviceDensity(
            context.resources.displayMetrics.densityDpi
        )

        /**
         * Unscoped, so each injection calls getSharedPreferences again. Android returns the same
         * cached instance for the same name within a process, so all consumers share one set of
         * values.
         */
        @JvmStatic
        @Provides
        fun provideSharedPreference(context: Context): SharedPreferences {
            // MODE_PRIVATE restricts the file to this app. Any other code that opens
            // "PreferenceHelper" reads and writes the same entries.
            return context.getSharedPreferences("PreferenceHelper", Context.MODE_PRIVATE)
        }

        @JvmStatic
        @Singleton
        @Provides
        fun providesGson(
            realtimeMessageTypeAdapterFactories: Set<@JvmSuppressWildcards TypeAdapterFactory>,
            @Named("applicationTypes") applicationTypeAdapterFactories: TypeAdapterFactory
        ): Gson {
            // GsonBuilder consults later registrations first. For a type covered by more than one
            // adapter, the ones registered further down take precedence over
            // KotlinTypeAdapterFactory, which is registered first.
            val gson = GsonBuilder()
                .registerTypeAdapterFactory(KotlinTypeAdapterFactory())
                .registerTypeAdapter(TmgGenericRealTimeMessage::class.java, RealtimeMessageDeserializer())

            // Every factory contributed to the set is added in turn; if the set is empty, this
            // step adds nothing and the builder continues unchanged.
            realtimeMessageTypeAdapterFactories.forEach(gson::registerTypeAdapterFactory)

            // The single factory qualified as "applicationTypes" is required, not optional. It and
            // the three explicit deserializers are registered after the set's factories, so they
            // win for any type those factories also handle.
            return gson
                .registerTypeAdapterFactory(applicationTypeAdapterFactories)
                .registerTypeAdapter(MessageType::class.java, MessageTypeDeserializer())
                .registerTypeAdapter(UnsupportedFeatureAction::class.java, UnsupportedFeatureActionDeserializer())
                .registerTypeAdapter(TmgSharedMessageType::class.java, TmgSharedMessageTypeDeserializer())
                .create()
        }

        @JvmStatic
        fun provideJsonParser(): JsonParser {
            return JsonParser()
        }

        @JvmStatic
        @Singleton
        @Provides
        fun providesSnsClock(): SnsClock {
            // Singleton, so the cache factory and every timed cache read time from the same SnsClock
            // instance.
            return SnsClock()
        }

        /**
         * Singleton factory built on the shared SnsClock. Caches it creates follow the same time
         * source as the announcement cache.
         */
        @JvmStatic
        @Singleton
        @Provides
        fun providesCacheFactory(clock: SnsClock) = TimedCache.Factory(clock)

        /**
         * This is not scoped, so each injection site gets its own cache instance. Entries expire
         * after TimeUnit.MINUTES.toMillis(1), which is 60,000 ms, measured with the shared SnsClock.
         */
        @JvmStatic
        @Provides
        @Named("announcement-cache")
        fun providesAnnouncementsCache(clock: SnsClock): Cache<List<Announcement>> = TimedCache(
            clock, TimeUnit.MINUTES.toMillis(1)
        )

        @JvmStatic
        @Named("giftOrderErrorConverter")
        @Provides
        fun providesGenericGiftOrderExceptionParser(gson: Gson) : TmgErrorConverter {
            return GiftOrderErrorConverter(gson)
        }

        /**
         * Built from the same singleton Gson as the gift-order converter, so both parse error
         * bodies with identical adapters.
         */
        @JvmStatic
        @Named("battleVoteErrorConverter")
        @Provides
        fun providesBattlesGiftOrderExceptionParser(gson: Gson) : TmgErrorConverter {
            return BattleVoteErrorConverter(gson)
        }

        /**
         * Unscoped, but it returns the static BroadcastMetricsStorage.instance, so every injection
         * site still receives that one shared object.
         */
        @JvmStatic
        @Provides
        fun providesBroadcastMetrics(): BroadcastMetricsStorage {
            return BroadcastMetricsStorage.instance
        }

        /**
         * ProcessLifecycleOwner follows the whole app process and never dispatches ON_DESTROY, so
         * observers attached to it stay registered for the life of the process. The "application"
         * name keeps it apart from any other LifecycleOwner binding.
         */
        @JvmStatic
        @Named("application")
        @Provides
        fun providesApplicationLifecycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()

        /**
         * Because it depends on the TmgConfigLibrary binding, the service comes from whichever
         * library providesConfigLibrary chose. As a singleton, service() is called only once.
         */
        @JvmStatic
        @Singleton
        @Provides
        fun providesTmgConfigService(config: TmgConfigLibrary): ConfigService = config.service()

        /**
         * The nullable "builder" library takes priority. The API and logger arrive as Provider, so
         * get() is called, and those objects are created, only when no library was supplied and a
         * new one must be built here.
         */
        @JvmStatic
        @Singleton
        @Provides
        fun providesConfigLibrary(
            @Named("builder") builderConfig: TmgConfigLibrary?,
            api: Provider<TmgApiLibrary>,
            logger: Provider<SnsLogger>
        ): TmgConfigLibrary {
            // The Elvis operator returns the supplied library unchanged when it is non-null.
            // Otherwise a TmgConfigComponent is built from the config API of TmgApiLibrary and the
            // SnsLogger.
            return builderConfig ?: TmgConfigComponent.builder()
                .configApi(api.get().configApi())
                .logger(logger.get())
                .build()
        }

        @JvmStatic
        @Singleton
        @Provides
        fun providesTokenManager(@FromBuilder manager: ChannelTokenManager?): ChannelTokenManager {
            // When no manager was supplied, the NoOpTokenManager object is used, so consumers
            // always receive a non-null ChannelTokenManager.
            return manager ?: NoOpTokenManager
        }

        /**
         * Unscoped, so each injection site gets its own TmgInventoryCache, and separate sites do
         * not share cached state.
         */
        @JvmStatic
        @Provides
        fun providesInventoryCache(
            userApi: TmgUserApi,
            configRepository: ConfigRepository
        ): TmgInventoryCache {
            // The third argument is a fixed 10 passed to the TmgInventoryCache constructor;
            // changing it here changes it for every cache this method creates.
            return TmgInventoryCache(userApi, configRepository, 10)
        }

        /**
         * Singleton and built from the same densityDpi value as providesProductImageSize, so both
         * reflect the density read at their first injection.
         */
        @Singleton
        @Provides
        @JvmStatic
        fun providesDpiResolver(context: Context): TmgDpiResolver =
                TmgDpiResolver(context.resources.displayMetrics.densityDpi)

        @Provides
        @GiftUrl
        @JvmStatic
        fun providesGiftUrl(economyConfig: TmgEconomyConfig, imageSize: TmgProductImageSize): ProductUrl =
                TmgGiftUrl(economyConfig, imageSize)
    }
}
