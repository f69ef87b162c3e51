/*
 * Supplies the app's own objects to the graph. Several functions return existing process-wide
 * singletons (users cache, premium manager, CacheHolder, dependency registry), so the graph shares
 * them with code that calls getInstance() or get() directly. The profile and common services are
 * taken from the registry for the same reason. The rest build a new object on each call unless the
 * component holds the result, as it does for the image loader and the face processor.
 */
package com.belranix.android.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import com.belranix.android.billing.PurchaseReporter
import com.belranix.android.config.TmgBelranixConfigRepository
import com.belranix.android.connector.api.CommonService
import com.belranix.android.connector.api.ProfileService
import com.belranix.android.dependencies.DependencyRegistry
import com.belranix.android.facedetection.BelranixFaceProcessor
import com.belranix.android.payments.GooglePlayDataSource
import com.belranix.android.utils.caches.UsersCache
import com.belranix.android.utils.trackers.AnalyticsEventListener
import com.belranix.android.utils.trackers.LoginScopeCorrelationHelper
import com.belranix.android.utils.wrappers.AnalyticsWrapper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.selvetor.config.ConfigService

import dagger.Module

import io.wondrous.sns.SnsAppSpecifics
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
        /**
         * Builds a new loader on each call; the component calls it from one scoped provider, so
         * the app sees a single loader.
         */
        @JvmStatic
        fun provideImageLoader(context: Context): SnsImageLoader = GlideSnsImageLoader(context)

        @JvmStatic
        fun providesUsersCache(): UsersCache = UsersCache.get()

        /** The login-scope tracker is the listener the graph binds for it. */
        @JvmStatic
        fun providesLoginScopeTacker(tracker: LoginScopeCorrelationHelper): AnalyticsEventListener = tracker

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

        /**
         * A new repository wrapping the given ConfigService on each call.
         */
        @JvmStatic
        fun providesConfigRepo(configService: ConfigService): TmgBelranixConfigRepository =
            TmgBelranixConfigRepository(configService)

        /**
         * The graph's ProfileService is the registry's single instance, not a second one; the
         * CommonService below works the same way.
         */
        @JvmStatic
        fun providesProfileService(registry: DependencyRegistry): ProfileService = registry.profileService

        @JvmStatic
        fun providesCommonService(registry: DependencyRegistry): CommonService = registry.commonService

        /** A verified, consumed in-app purchase goes to the app's analytics. */
        @JvmStatic
        fun providesPurchaseReporter(): PurchaseReporter = PurchaseReporter { purchase ->
            val details = Bundle()
            // Logs one event per purchase, with its sku and order id as string parameters. A new
            // reporter is returned on each call, but it keeps no state.
            details.putString("sku", purchase.sku)
            details.putString("order_id", purchase.orderId)
            AnalyticsWrapper.logEvent("Purchase Completed", details)
        }

        /** The face check of profile photos; it logs what it finds in debug builds. */
        @JvmStatic
        fun provideFaceProcessor(snsAppSpecifics: SnsAppSpecifics): BelranixFaceProcessor =
            BelranixFaceProcessor(snsAppSpecifics.isDebugging)

        /**
         * True only for SUCCESS. Any other status, such as services missing, out of date or
         * disabled, gives false.
         */
        @JvmStatic
        fun providesIsGooglePlayServiceAvailable(context: Context): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
