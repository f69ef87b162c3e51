/*
 * Wires the live part into the app's graph. The app's event logger serves as both tracker and
 * logger. The app specifics supply the app definition, the economy manager and the broadcast
 * navigator, and the OAuth interceptor authenticates Parse calls and the web verification.
 * Components contributed into the class-keyed map, such as the web verification's, reach the live
 * modules through the service locator, which is built once from that map.
 */
package com.belranix.android.di

import com.belranix.android.base.BelranixApp
import com.belranix.android.base.SnsComponent
import com.belranix.android.live.BelranixSnsAppSpecifics
import com.belranix.android.live.BelranixSnsEventLogger
import com.selvetor.verification.web.di.VerificationWebComponent

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.live.auth.ParseTokenProviderOAuth
import io.wondrous.sns.livepreview.di.LivePreviewComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.oauth.OAuthInterceptor
import io.wondrous.sns.profile.data.SnsProfileBackfill
import io.wondrous.sns.services.SnsServiceLocator
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator
import io.wondrous.sns.verification.VerificationUiComponent

import javax.inject.Provider
import javax.inject.Singleton

/**
 * The live (Sns) part as the app's graph sees it: the service locator that the live modules look
 * their services up in, the app's specifics, tracker and navigation for the live screens, and the
 * live components the app hands out.
 */
@Module
object SnsModule {

    /** The app's services (the map's entries) registered under their classes. */
    @Provides
    @Singleton
    @JvmName("providesServiceLocator\$6_81_0_2855_flurvProdRelease")
    fun providesServiceLocator(services: Map<Class<*>, @JvmSuppressWildcards Provider<Any>>): SnsServiceLocator {
        val locator = SnsServiceLocator()
        // Dagger fills the map from every @IntoMap contribution keyed by class. Each is registered
        // as its Provider, so no service is built while the locator is made. The cast is unchecked
        // because the map's keys are Class<*>.
        services.forEach { (serviceClass, provider) ->
            @Suppress("UNCHECKED_CAST")
            locator.registerServiceProvider(serviceClass as Class<Any>, provider)
        }
        return locator
    }

    /**
     * Scoped once, so the tracker and the logger bound below are the same event logger object.
     */
    @Provides
    @Singleton
    fun providesSnsTracker(eventLogger: BelranixSnsEventLogger): SnsTracker = eventLogger

    @Provides
    fun providesSnsLogger(tracker: SnsTracker): SnsLogger = tracker

    @Provides
    fun providesAppSpecifics(appSpecifics: BelranixSnsAppSpecifics): SnsAppSpecifics = appSpecifics

    /**
     * The !! makes a null app definition fail with a NullPointerException at injection time rather
     * than later in the Parse API, which reads its appId.
     */
    @Provides
    fun providesAppDefinition(appSpecifics: SnsAppSpecifics): AppDefinition = appSpecifics.getAppDefinition()!!

    /**
     * Unscoped: read from the app specifics each time it is injected.
     */
    @Provides
    fun providesEconomyManager(appSpecifics: SnsAppSpecifics): SnsEconomyManager = appSpecifics.economyManager

    /** The Parse (video) API authenticates with the app's OAuth token. */
    @Provides
    fun providesParseTokenProvider(interceptor: OAuthInterceptor): RxParseTokenProvider = ParseTokenProviderOAuth(interceptor)

    /** The app adds nothing to the live profiles. */
    @Provides
    fun providesProfileBackfill(): SnsProfileBackfill = object : SnsProfileBackfill {}

    /**
     * Unscoped, so each injection gets a new navigator over the app specifics.
     */
    @Provides
    fun providesLiveBroadcastNavigator(appSpecifics: SnsAppSpecifics): SnsLiveBroadcastNavigator =
        LiveBroadcastNavigator(appSpecifics)

    /**
     * The application object builds the verification UI; this only forwards it.
     */
    @Provides
    fun providesVerificationUiComponent(application: BelranixApp): VerificationUiComponent =
        application.provideVerificationUi()

    /** Goes into the service locator's map under VerificationWebComponent: the web verification's graph. */
    @Provides
    @IntoMap
    @ClassKey(VerificationWebComponent::class)
    fun addVerificationWebComponent(
        application: BelranixApp,
        appSpecifics: SnsAppSpecifics,
        dataComponent: SnsDataComponent,
        interceptor: OAuthInterceptor,
        api: TmgApiLibrary
    ): Any = VerificationWebComponent.builder()
        .context(application)
        .dataComponent(dataComponent)
        .oAuthInterceptor(interceptor)
        .api(api.verificationApi())
        .configRepository(dataComponent.config())
        .apiDomain(SnsServers.tmgApiUrl)
        .appInfo(SnsComponent.verificationAppInfo(application, appSpecifics))
        .build()

    /**
     * One preview component for the app, over the shared data component, the broadcast navigator
     * above and the image loader.
     */
    @Provides
    @Singleton
    fun providesLivePreviewComponent(
        dataComponent: SnsDataComponent,
        navigator: SnsLiveBroadcastNavigator,
        imageLoader: SnsImageLoader
    ): LivePreviewComponent = LivePreviewComponent.fromBuilder()
        .dataComponent(dataComponent)
        .liveBroadcastNavigator(navigator)
        .imageLoader(imageLoader)
        .build()
}
