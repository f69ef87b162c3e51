/*
 * Wires the match game as a chain of singletons. The match API component sits over the TMG API
 * factory. The match data component sits over it, plus the config and API libraries, the live data
 * component and the economy manager. The MatchComponent then sits over the data component, the
 * navigator, the image loader and the logger. The navigator is unscoped and built by delegation to
 * three app navigators, and the pending likes toast use case is read from the MatchComponent on
 * each injection.
 */
package com.belranix.android.di.tmgmatch

import android.content.Context

import com.selvetor.config.TmgConfigLibrary

import dagger.Module
import dagger.Provides

import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.api.tmg.TmgApiFactory
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.match.TmgMatchApiComponent
import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator
import io.wondrous.sns.chat.nav.SnsChatNavigator
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.match.data.MatchDataComponent
import io.wondrous.sns.match.data.tmg.TmgMatchDataComponent
import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.match.likes.pending.toast.MatchPendingLikesToastUseCase
import io.wondrous.sns.match.navigation.MatchNavigator

import javax.inject.Singleton

import sns.premium.nav.SnsPremiumSubscriptionNavigator

/**
 * The match game (TMG match): its API and data on the live part's API and data, its navigation
 * into the app's chat, premium and live screens, and the match component built from them.
 */
@Module
object TmgMatchModule {

    /**
     * Singleton; only the API factory is passed in, so match calls go through the shared TMG API
     * component.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesTmgMatchApiComponent(apiFactory: TmgApiFactory): TmgMatchApiComponent =
        TmgMatchApiComponent.builder()
            .apiFactory(apiFactory)
            .build()

    /**
     * Returned as the MatchDataComponent interface, so the MatchComponent below depends only on
     * that type and not on the TMG implementation.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesTmgMatchDataComponent(
        context: Context,
        definition: AppDefinition,
        config: TmgConfigLibrary,
        matchApiComponent: TmgMatchApiComponent,
        apiLibrary: TmgApiLibrary,
        dataComponent: SnsDataComponent,
        economyManager: SnsEconomyManager
    ): MatchDataComponent = TmgMatchDataComponent.fromBuilder()
        .context(context)
        .appDefinition(definition)
        .configLibrary(config)
        .matchApi(matchApiComponent)
        .apiLibrary(apiLibrary)
        .dataComponent(dataComponent)
        .economyManager(economyManager)
        .build()

    /** The match screens open chats, the premium upsell and live broadcasts through these. */
    @Provides
    @JvmStatic
    fun providesMatchNavigator(
        chatNavigator: SnsChatNavigator,
        premiumSubscriptionNavigator: SnsPremiumSubscriptionNavigator,
        liveBroadcastNavigator: SnsLiveBroadcastNavigator
    ): MatchNavigator = object : MatchNavigator,
        SnsChatNavigator by chatNavigator,
        SnsPremiumSubscriptionNavigator by premiumSubscriptionNavigator,
        SnsLiveBroadcastNavigator by liveBroadcastNavigator {}

    /**
     * Singleton, so every use case taken from it, such as the pending likes toast below, comes
     * from one component.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesMatchComponent(
        context: Context,
        dataComponent: MatchDataComponent,
        navigator: MatchNavigator,
        imageLoader: SnsImageLoader,
        logger: SnsLogger
    ): MatchComponent = MatchComponent.builder()
        .context(context)
        .dataComponent(dataComponent)
        .navigator(navigator)
        .imageLoader(imageLoader)
        .logger(logger)
        .build()

    /**
     * Unscoped: each injection asks the singleton MatchComponent again.
     */
    @Provides
    @JvmStatic
    fun providesMatchPendingLikesToastUseCase(matchComponent: MatchComponent): MatchPendingLikesToastUseCase =
        matchComponent.pendingLikesToastUseCase()
}
