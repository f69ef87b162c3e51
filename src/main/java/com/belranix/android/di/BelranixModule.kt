package com.belranix.android.di

import android.content.Context
import android.content.SharedPreferences

import com.belranix.android.config.TmgBelranixConfigRepository
import com.belranix.android.dependencies.DependencyRegistry
import com.belranix.android.payments.GooglePlayDataSource
import com.belranix.android.utils.caches.UsersCache
import com.belranix.android.utils.trackers.AnalyticsEventListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.selvetor.config.ConfigService

import dagger.Module

import io.wondrous.sns.SnsImageLoader

import unnamed.CacheHolder
import unnamed.GlideSnsImageLoader
import unnamed.PremiumManager

/**
 * The app's own singletons for the graph: caches, the service registry, preferences, the image
 * loader and the config repository.
 */
@Module
class BelranixModule {
    companion object {
        @JvmStatic
        fun provideImageLoader(context: Context): SnsImageLoader = GlideSnsImageLoader(context)

        @JvmStatic
        fun providesUsersCache(): UsersCache = UsersCache.get()

        /** The login-scope tracker is the listener the graph binds for it. */
        @JvmStatic
        fun providesLoginScopeTacker(tracker: AnalyticsEventListener): AnalyticsEventListener = tracker

        /** The app's default preferences file. */
        @JvmStatic
        fun provideSharedPreference(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

        @JvmStatic
        fun providesPremiumManager(): PremiumManager = PremiumManager.getInstance()

        @JvmStatic
        fun providesDependencyRegistry(): DependencyRegistry = DependencyRegistry.getInstance()

        @JvmStatic
        fun providesEventLogging(): CacheHolder = CacheHolder.getInstance()

        @JvmStatic
        fun providesGooglePlayDataSourceFactory(): GooglePlayDataSource.GooglePlayFactory =
            GooglePlayDataSource.GooglePlayFactory()

        @JvmStatic
        fun providesConfigRepo(configService: ConfigService): TmgBelranixConfigRepository =
            TmgBelranixConfigRepository(configService)

        @JvmStatic
        fun providesIsGooglePlayServiceAvailable(context: Context): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
