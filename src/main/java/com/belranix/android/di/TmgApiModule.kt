/*
 * Supplies the TMG API to the app's Dagger graph. One set of server addresses, read from
 * SnsServers, serves as both the API config and the economy config. These, the shared OkHttp
 * client, the app characteristics, the tracker and the process lifecycle feed the singleton
 * TmgApiComponent. The API factory and the config library are built on top of that component.
 */
package com.belranix.android.di

import androidx.lifecycle.ProcessLifecycleOwner

import com.belranix.android.base.BelranixApp
import com.selvetor.config.TmgConfigLibrary
import com.selvetor.config.di.TmgConfigComponent

import dagger.Module
import dagger.Provides

import io.wondrous.sns.api.tmg.TmgApiConfig
import io.wondrous.sns.api.tmg.TmgApiFactory
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.di.AppCharacteristics
import io.wondrous.sns.api.tmg.di.DaggerTmgApiComponent
import io.wondrous.sns.api.tmg.di.TmgApiComponent
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.live.SnsTmgUrls
import io.wondrous.sns.tracker.SnsTracker

import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * The TMG API of the live part: its addresses (under the app's server), the app's
 * characteristics, and the API and config libraries built from them.
 */
@Module
class TmgApiModule {
    companion object {

        /**
         * A getter, not a stored value: each read builds a new SnsTmgUrls from the current
         * SnsServers addresses.
         */
        private val urls: SnsTmgUrls
            get() = SnsTmgUrls(SnsServers.tmgApiUrl, SnsServers.tmgRealtimeUrl, SnsServers.rewardsUrl, SnsServers.giftAssetsUrl)

        @Provides
        @JvmStatic
        fun providesApiConfig(): TmgApiConfig = urls

        /**
         * Unscoped, like the API config: every injection gets its own SnsTmgUrls, with the same
         * addresses the API config gets.
         */
        @Provides
        @JvmStatic
        fun providesEconomyConfig(): TmgEconomyConfig = urls

        /** The brand, version and package the TMG servers see in every call. */
        @Provides
        @Singleton
        @JvmStatic
        fun providesBelranixAppCharacteristics(): AppCharacteristics {
            val context = BelranixApp.getAppContext()
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // versionCode is deprecated in favour of the long version code, hence the suppression;
            // the build type passed is always release.
            @Suppress("DEPRECATION")
            return AppCharacteristics(SnsServers.NETWORK_NAME, info.versionCode, context.packageName, "release")
        }

        /**
         * Singleton, so the client, configs and lifecycle are bound once and every user of the TMG
         * API shares this component.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun providesTmgApiComponent(
            okHttpClient: OkHttpClient,
            config: TmgApiConfig,
            appCharacteristics: AppCharacteristics,
            snsTracker: SnsTracker,
            economyConfig: TmgEconomyConfig
        ): TmgApiComponent = DaggerTmgApiComponent.builder()
            .client(okHttpClient)
            .config(config)
            .economyConfig(economyConfig)
            .appCharacteristics(appCharacteristics)
            .logger(snsTracker)
            .applicationLifecycle(ProcessLifecycleOwner.get())
            .build()

        @Provides
        @JvmStatic
        fun providesApiBuilderProvider(tmgApiComponent: TmgApiComponent): TmgApiFactory = tmgApiComponent.apiFactory()

        /**
         * Singleton; its logger is the same tracker that the API component logs to.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun providesTmgConfig(api: TmgApiLibrary, snsTracker: SnsTracker): TmgConfigLibrary =
            TmgConfigComponent.builder()
                .configApi(api.configApi())
                .logger(snsTracker)
                .build()
    }
}
