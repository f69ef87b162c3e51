package com.belranix.android.di

import android.content.Context

import com.belranix.android.BaseConstants
import com.belranix.android.activityfeatures.adwhirl.AdLifecycleUseCase
import com.belranix.android.activityfeatures.adwhirl.BelranixAdStatsCollector
import com.belranix.android.activityfeatures.adwhirl.CcpaOptoutLifecycleUseCase
import com.belranix.android.activityfeatures.adwhirl.ConfigAdLifecycleUseCase
import com.belranix.android.activityfeatures.adwhirl.GdprAdsLifecycleUseCase
import com.belranix.android.activityfeatures.adwhirl.PremiumAdLifecycleUseCase
import com.belranix.android.activityfeatures.adwhirl.UserLoginAdLifecycleUseCase
import com.belranix.android.connector.Constants
import com.belranix.android.connector.serverconfiguration.ServerConfiguration
import com.lantabex.ads.analytics.StatsCollector
import com.lantabex.ads.api.TmgAdsApiClient
import com.lantabex.ads.config.api.NewTmgAdsConfigRepository
import com.lantabex.ads.data.privacy.TmgApplicabilityRepository
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.DataUsageApplicabilityRepository
import com.lantabex.ads.privacy.IabUsPrivacyStorage

import dagger.Module
import dagger.Provides

import io.reactivex.Observable
import io.wondrous.sns.api.tmg.TmgApiLibrary

import okhttp3.logging.HttpLoggingInterceptor

/**
 * The ads library's objects for the graph: its API client (on the server setting's base URL), the
 * privacy storage, the config repository, the plugins, and the ad lifecycle that combines every
 * condition under which ads may run.
 */
@Module
object TmgAdsModule {

    /** The setting that names the ads API's base URL; without it the app's server is used. */
    private const val ADS_API_BASE_URL = "TmgAdsApiBaseUrl"
    private const val VERSION_CODE = 2050

    @Provides
    @JvmStatic
    fun provideTmgAdsClient(configuration: ServerConfiguration, loggingInterceptor: HttpLoggingInterceptor): TmgAdsApiClient =
        TmgAdsApiClient(
            tmgApiBaseUrl = configuration.getString(ADS_API_BASE_URL, BaseConstants.httpServerUrl),
            appBrand = Constants.BASE_DOMAIN,
            versionCode = VERSION_CODE,
            packageName = Constants.PACKAGE_NAME,
            variant = null,
            builderHook = { builder -> builder.addInterceptor(loggingInterceptor) }
        )

    /** Whether GDPR (and the US laws) apply to the user, as the ads API says. */
    @Provides
    @JvmStatic
    fun providesApplicabilityRepository(client: TmgAdsApiClient): DataUsageApplicabilityRepository =
        TmgApplicabilityRepository(client)

    @Provides
    @JvmStatic
    fun provideUsPrivacyStorage(context: Context): IabUsPrivacyStorage = IabUsPrivacyStorage(context)

    @Provides
    @JvmStatic
    fun providesNewTmgAdsConfigRepository(tmgApiLibrary: TmgApiLibrary): NewTmgAdsConfigRepository =
        NewTmgAdsConfigRepository(tmgApiLibrary)

    @Provides
    @JvmStatic
    fun providesStatsCollector(collector: BelranixAdStatsCollector): StatsCollector = collector

    @Provides
    @JvmStatic
    fun providesTmgAdsPlugins(): PluginsRegistry = PluginsRegistry.singleton

    /** Ads run only while every condition allows them. */
    @Provides
    @JvmStatic
    fun providesAdsLifecycle(
        premium: PremiumAdLifecycleUseCase,
        userLogin: UserLoginAdLifecycleUseCase,
        config: ConfigAdLifecycleUseCase,
        gdpr: GdprAdsLifecycleUseCase,
        ccpa: CcpaOptoutLifecycleUseCase
    ): AdLifecycleUseCase = object : AdLifecycleUseCase {
        override val onLifecycle: Observable<Boolean> = Observable.combineLatest(
            listOf(premium.onLifecycle, userLogin.onLifecycle, config.onLifecycle, gdpr.onLifecycle, ccpa.onLifecycle)
        ) { values -> values.all { it == true } }.distinctUntilChanged()
    }
}
