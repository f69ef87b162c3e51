/*
 * Binds each Parse repository interface to its Parse implementation, supplying the shared
 * ParseConverter, the matching Parse API and any shared helpers it needs. Most providers are
 * @Singleton, so one instance is reused for the life of the component. BroadcastMetricsStorage is
 * handed to both the broadcast and video repositories. The same ChannelTokenManager goes to the
 * broadcast and video-guest repositories, and it comes either from the builder or from the
 * NoOpTokenManager fallback. The token producer depends on the VideoGuestRepository provided here,
 * so Dagger builds that repository before it can build the producer.
 */
package io.wondrous.sns.data.parse.di

import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.ChannelTokenProducer
import com.meetme.broadcast.data.tokens.NoOpTokenManager

import dagger.Module
import dagger.Provides

import io.wondrous.sns.api.parse.ParseBouncerApi
import io.wondrous.sns.api.parse.ParseBroadcastApi
import io.wondrous.sns.api.parse.ParseChatApi
import io.wondrous.sns.api.parse.ParseClient
import io.wondrous.sns.api.parse.ParseFaceMaskApi
import io.wondrous.sns.api.parse.ParseFollowApi
import io.wondrous.sns.api.parse.ParseLeaderboardApi
import io.wondrous.sns.api.parse.ParseProfileApi
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi
import io.wondrous.sns.api.parse.ParseVideoApi
import io.wondrous.sns.api.parse.ParseVideoGuestApi
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.FaceMaskRepository
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.LeaderboardRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.UpcomingShowsRepository
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage
import io.wondrous.sns.data.parse.ParseBouncerRepository
import io.wondrous.sns.data.parse.ParseBroadcastRepository
import io.wondrous.sns.data.parse.ParseChannelTokenProducer
import io.wondrous.sns.data.parse.ParseChatRepository
import io.wondrous.sns.data.parse.ParseFaceMaskRepository
import io.wondrous.sns.data.parse.ParseFollowRepository
import io.wondrous.sns.data.parse.ParseLeaderboardRepository
import io.wondrous.sns.data.parse.ParseProfileRepository
import io.wondrous.sns.data.parse.ParseTagsDataSource
import io.wondrous.sns.data.parse.ParseUpcomingShowsRepository
import io.wondrous.sns.data.parse.ParseVideoGuestRepository
import io.wondrous.sns.data.parse.ParseVideoRepository
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.repo.SingleItemCache
import io.wondrous.sns.repo.TimedCache

import javax.inject.Singleton

import sns.tags.data.SnsTagsDataSource

import io.wondrous.sns.util.SnsClock

/**
 * Provides repositories supported by the Parse backend.
 */
@Module
object ParseDataModule {

    /**
     * The bouncer repository needs only the shared converter and its own API.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesBouncerRepository(converter: ParseConverter, bouncerApi: ParseBouncerApi): BouncerRepository {
        return ParseBouncerRepository(converter, bouncerApi)
    }

    /**
     * This provider is unscoped, so Dagger calls it on every injection, but each call reads
     * BroadcastMetricsStorage.instance rather than creating a new storage.
     */
    @Provides
    @JvmStatic
    fun providesBroadcastMetrics(): BroadcastMetricsStorage {
        return BroadcastMetricsStorage.instance
    }

    /**
     * The manager injected here comes from providesTokenManager, which never yields null, so the
     * repository always receives a usable manager.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesBroadcastRepository(
        converter: ParseConverter,
        broadcastApi: ParseBroadcastApi,
        metricsStorage: BroadcastMetricsStorage,
        manager: ChannelTokenManager
    ): BroadcastRepository {
        return ParseBroadcastRepository(converter, broadcastApi, metricsStorage, manager)
    }

    /**
     * One factory, built on the single SnsClock, is shared by the profile and video repositories, so
     * their timed caches measure age the same way.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesCacheFactory(clock: SnsClock): TimedCache.Factory {
        return TimedCache.Factory(clock)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun providesChatRepository(converter: ParseConverter, chatApi: ParseChatApi): ChatRepository {
        return ParseChatRepository(converter, chatApi)
    }

    /**
     * Here the API comes before the converter, which matches the argument order passed to
     * ParseFaceMaskRepository below.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesFaceMasRepository(faceMaskApi: ParseFaceMaskApi, converter: ParseConverter): FaceMaskRepository {
        return ParseFaceMaskRepository(faceMaskApi, converter)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun providesFollowRepository(converter: ParseConverter, followApi: ParseFollowApi): FollowRepository {
        return ParseFollowRepository(converter, followApi)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun providesLeaderboardRepository(
        converter: ParseConverter,
        leaderboardApi: ParseLeaderboardApi
    ): LeaderboardRepository {
        return ParseLeaderboardRepository(converter, leaderboardApi)
    }

    /**
     * The tags source reads through ParseVideoApi and caches with a SingleItemCache.Factory, not
     * the clock-based TimedCache.Factory used by the profile and video repositories.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesParseTagsDataSource(
        videoApi: ParseVideoApi,
        factory: SingleItemCache.Factory,
        converter: ParseConverter
    ): SnsTagsDataSource {
        return ParseTagsDataSource(videoApi, factory, converter)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun providesProfileRepository(
        converter: ParseConverter,
        snsApi: ParseProfileApi,
        cacheFactory: TimedCache.Factory
    ): ProfileRepository {
        return ParseProfileRepository(converter, snsApi, cacheFactory)
    }

    /**
     * Unlike TimedCache.Factory, this factory takes no clock, and the Singleton scope gives every
     * injection of it the same instance.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesSingleCacheFactory(): SingleItemCache.Factory {
        return SingleItemCache.Factory()
    }

    /**
     * Singleton, so every TimedCache made by the factory reads time from the same SnsClock instance.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesSnsClock(): SnsClock = SnsClock()

    @Provides
    @Singleton
    @JvmStatic
    fun providesTokenManager(@FromBuilder manager: ChannelTokenManager?): ChannelTokenManager =
        manager ?: NoOpTokenManager

    /**
     * The producer receives the interface-typed VideoGuestRepository, so it shares the
     * ParseVideoGuestRepository singleton that is also exposed through videoGuestRepo().
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesTokenProducer(
        videoApi: ParseVideoApi,
        videoGuestApi: ParseVideoGuestApi,
        videoGuestRepository: VideoGuestRepository
    ): ChannelTokenProducer {
        return ParseChannelTokenProducer(videoApi, videoGuestApi, videoGuestRepository)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun providesUpcomingShowsRepository(converter: ParseConverter, api: ParseUpcomingShowsApi): UpcomingShowsRepository {
        return ParseUpcomingShowsRepository(converter, api)
    }

    /**
     * This repository receives the same resolved token manager as the broadcast repository, so a
     * manager bound on the builder is shared by both.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesVideoGuestRepository(
        converter: ParseConverter,
        guestApi: ParseVideoGuestApi,
        manager: ChannelTokenManager
    ): VideoGuestRepository {
        return ParseVideoGuestRepository(converter, guestApi, manager)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun providesVideoRepository(
        converter: ParseConverter,
        videoApi: ParseVideoApi,
        @SocialNetwork socialNetwork: String,
        cacheFactory: TimedCache.Factory,
        metricsStorage: BroadcastMetricsStorage,
        parseClient: ParseClient
    ): VideoRepository {
        return ParseVideoRepository(converter, videoApi, socialNetwork, cacheFactory, metricsStorage, parseClient)
    }
}
