/*
 * Builds the two push components. The push library is given the app's message consumer and token
 * registry, with Firebase as the initial token source. The notification component takes sets that
 * Dagger gathers from this module: three decorators (colour, channel, icon), the live component's
 * handlers and destinations, and the match component's single handler. Both components receive the
 * process lifecycle owner, and the TMG push data component supplies the notification component's
 * events tracker.
 */
package com.belranix.android.di

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner

import com.belranix.android.init.LazyPushMessageConsumer
import com.belranix.android.init.LazyPushTokenRegistry
import com.belranix.android.push.BelranixMatchPushHostChannels
import com.belranix.android.push.BelranixNotificationChannelIdAdapter
import com.belranix.android.push.destinations.BelranixMatchPushDestinations
import com.flurv.android.R

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet

import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.SnsPushLibrary
import io.wondrous.sns.push.di.SnsNotificationComponent
import io.wondrous.sns.push.di.SnsPushComponent
import io.wondrous.sns.push.fcm.FirebaseDeviceIdSource
import io.wondrous.sns.push.fcm.FirebaseTokenSource
import io.wondrous.sns.push.live.di.SnsLivePushComponent
import io.wondrous.sns.push.match.di.SnsMatchPushComponent
import io.wondrous.sns.push.notification.PushNotificationChannelDecorator
import io.wondrous.sns.push.notification.PushNotificationColorDecorator
import io.wondrous.sns.push.notification.PushNotificationIconDecorator
import io.wondrous.sns.push.notification.SnsNotificationDecorator
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import io.wondrous.sns.push.tmg.di.TmgPushDataComponent

import javax.inject.Singleton

/**
 * Push of the app and of the live part: the push library (FCM token, message consumer), the
 * notification component with its decorators, destinations and handlers, and the live and match
 * push components that contribute to them.
 */
@Module
object SnsPushModule {

    /** The app's colour on every notification. */
    @Provides
    @IntoSet
    @JvmStatic
    fun belranixColorDecorator(context: Context): SnsNotificationDecorator =
        PushNotificationColorDecorator(ContextCompat.getColor(context, R.color.belranix_blue))

    /** The app's single notification channel. */
    @Provides
    @IntoSet
    @JvmStatic
    fun channelDecorator(adapter: BelranixNotificationChannelIdAdapter): SnsNotificationDecorator =
        PushNotificationChannelDecorator(adapter)

    /** The app's status bar icon. */
    @Provides
    @IntoSet
    @JvmStatic
    fun iconDecorator(): SnsNotificationDecorator = PushNotificationIconDecorator(R.drawable.statusbar)

    /**
     * One live push component, so the handler and destination sets below read from the same
     * instance.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesLivePushComponent(context: Context, dataComponent: SnsDataComponent): SnsLivePushComponent =
        SnsLivePushComponent.builder()
            .context(context)
            .dataComponent(dataComponent)
            .build()

    @Provides
    @ElementsIntoSet
    @JvmStatic
    fun handlersForLive(component: SnsLivePushComponent): Set<SnsPushHandler> = component.handlers()

    /**
     * In this module only the live component contributes destinations.
     */
    @Provides
    @ElementsIntoSet
    @JvmStatic
    fun destinationsForLive(component: SnsLivePushComponent): Set<SnsPushDestinationAdapter> = component.destinations()

    /**
     * Routes and channels for match pushes come from the app's own classes.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesMatchPushComponent(
        context: Context,
        destinations: BelranixMatchPushDestinations,
        channels: BelranixMatchPushHostChannels
    ): SnsMatchPushComponent = SnsMatchPushComponent.builder()
        .context(context)
        .matchPushHostDestinations(destinations)
        .matchPushHostChannels(channels)
        .build()

    @Provides
    @IntoSet
    @JvmStatic
    fun handlerForMatch(component: SnsMatchPushComponent): SnsPushHandler = component.handler

    /** The device's registration with the TMG push proxy. */
    @Provides
    @Singleton
    @JvmStatic
    fun providesTmgPushDataComponent(api: TmgApiLibrary): TmgPushDataComponent = TmgPushDataComponent.builder()
        .tmgApi(api)
        .deviceIdSource(FirebaseDeviceIdSource())
        .appName(SnsServers.NETWORK_NAME)
        .build()

    @Provides
    @Singleton
    @JvmStatic
    fun providesNotificationComponent(
        context: Context,
        decorators: Set<@JvmSuppressWildcards SnsNotificationDecorator>,
        destinations: Set<@JvmSuppressWildcards SnsPushDestinationAdapter>,
        handlers: Set<@JvmSuppressWildcards SnsPushHandler>,
        tmgPushDataComponent: TmgPushDataComponent,
        logger: SnsLogger
    ): SnsNotificationComponent = SnsNotificationComponent.builder()
        .context(context)
        .decorators(decorators)
        .destinations(destinations)
        .handlers(handlers)
        .tracker(tmgPushDataComponent.events())
        .logger(logger)
        .lifecycleOwner(ProcessLifecycleOwner.get())
        .build()

    /**
     * One push library, with Firebase as the initial token source and the app's consumer and
     * registry; like the notification component, it receives the process lifecycle owner.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesPushLibrary(consumer: LazyPushMessageConsumer, registry: LazyPushTokenRegistry): SnsPushLibrary =
        SnsPushComponent.builder()
            .messageConsumer(consumer)
            .tokenRegistry(registry)
            .initialTokenSource(FirebaseTokenSource())
            .lifecycleOwner(ProcessLifecycleOwner.get())
            .build()
}
