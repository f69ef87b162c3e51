/*
 * Builds the live part's data layer as singletons. The Parse component sits on the Parse API, and
 * the TMG economy data sits on the TMG API and config libraries. The economy is built on the
 * economy data's wallet factory, the TMG component on the economy, and one SnsDataComponent over
 * the Parse and TMG components. A single channel token manager is shared by the Parse, TMG and
 * joined components; it reaches the Parse component through dagger.Lazy, which breaks the cycle
 * between the two.
 */
package com.belranix.android.di

import android.content.Context

import com.meetme.broadcast.data.tokens.AsyncChannelTokenManager
import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.LazyChannelTokenProducer
import com.meetme.broadcast.data.tokens.LruChannelTokenManager
import com.selvetor.config.TmgConfigLibrary

import dagger.Lazy
import dagger.Module
import dagger.Provides

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.api.parse.SnsParseApi
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.di.TmgDataComponent
import io.wondrous.sns.data.di.DaggerTmgDataComponent
import io.wondrous.sns.data.parse.di.ParseDataComponent
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.live.SnsLiveHelper

import javax.inject.Provider
import javax.inject.Singleton

import sns.economy.di.SnsEconomyComponent
import sns.economy.di.TmgEconomyDataComponent
import sns.tags.data.TagsSource

/**
 * The live part's data: the Parse (video) and TMG data components on the app's APIs, the economy,
 * the channel tokens, and the data component that joins them.
 */
@Module
object SnsDataModule {

    /**
     * Registers under SnsServers.NETWORK_NAME and takes the shared token manager, which in turn
     * gets its tokens from this component.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesParseDataComponent(api: SnsParseApi, tokenManager: ChannelTokenManager): ParseDataComponent =
        ParseDataComponent.builder()
            .parseApi(api)
            .socialNetwork(SnsServers.NETWORK_NAME)
            .tokenManager(tokenManager)
            .build()

    /**
     * Its wallet factory is what providesSnsEconomy puts into the economy.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesTmgEconomyDataComponent(configLibrary: TmgConfigLibrary, apiLibrary: TmgApiLibrary): TmgEconomyDataComponent =
        TmgEconomyDataComponent.builder()
            .apiLibrary(apiLibrary)
            .configLibrary(configLibrary)
            .build()

    /**
     * Tokens are kept in memory and requested from the Parse data component, which itself needs
     * the manager: the producer reaches it lazily.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesChannelTokenManager(parseDataComponent: Lazy<ParseDataComponent>): ChannelTokenManager {
        val producer = LazyChannelTokenProducer()
        // The Provider defers get() until the producer first needs a token, so building the
        // manager never forces the Parse component, whose own construction needs this manager.
        producer.delegate = Provider { parseDataComponent.get().tokenProducer() }
        // Tokens are cached by the LRU manager and requested through the async one; as a
        // singleton, this one instance serves all three data components.
        return AsyncChannelTokenManager(LruChannelTokenManager(), producer)
    }

    /**
     * The economy component is built only to take its SnsEconomy out; the component itself is not
     * kept.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesSnsEconomy(context: Context, economyDataComponent: TmgEconomyDataComponent): SnsEconomy =
        SnsEconomyComponent.builder()
            .context(context)
            .defaultWalletFactory(economyDataComponent.tmgWalletFactory())
            .build()
            .snsEconomy()

    /**
     * The TMG component gets the app specifics as its host config, and the same economy and token
     * manager as the rest.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesTmgDataComponent(
        context: Context,
        appSpecifics: SnsAppSpecifics,
        configLibrary: TmgConfigLibrary,
        apiLibrary: TmgApiLibrary,
        snsEconomy: SnsEconomy,
        tokenManager: ChannelTokenManager
    ): TmgDataComponent = DaggerTmgDataComponent.builder()
        .context(context)
        .hostAppConfig(appSpecifics)
        .tmgConfig(configLibrary)
        .tmgApi(apiLibrary)
        .snsEconomy(snsEconomy)
        .tokenManager(tokenManager)
        .build()

    /** The repositories of both data components behind one; the video tags come from Parse. */
    @Provides
    @Singleton
    @JvmStatic
    fun providesSnsDataComponent(
        parseDataComponent: ParseDataComponent,
        tmgDataComponent: TmgDataComponent,
        tokenManager: ChannelTokenManager
    ): SnsDataComponent = SnsLiveHelper.newLazyDataBuilder(parseDataComponent, tmgDataComponent)
        .tagsDataSource(hashMapOf(TagsSource.VIDEO to parseDataComponent.tagsSource()))
        .tokenManager(tokenManager)
        .build()
}
