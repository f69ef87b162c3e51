/*
 * Supplies the Dagger bindings for the push pipeline: loggers, clock, notification managers,
 * destination adapter, message predicate, notification decorator and the router that consumes push
 * messages. Each optional piece the builder supplies (the nullable @FromBuilder parameters) is
 * merged with, or falls back to, a default such as a plugin-registry-backed adapter, a no-op
 * logger or an accept-all predicate. The router provider takes the destination adapter, logger,
 * presenter and builder factory bound here as inputs, so they are resolved before it. All provided
 * values are @Singleton, so each one is built once per component.
 */
package io.wondrous.sns.push.di

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.logger.CompositeSnsLogger
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.logger.SnsNoopLogger
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.extension.SnsNotificationPluginAwareDecorator
import io.wondrous.sns.push.extension.SnsPushDestinationPluginAwareAdapter
import io.wondrous.sns.push.notification.CompositeNotificationDecorators
import io.wondrous.sns.push.notification.SnsNotificationCallback
import io.wondrous.sns.push.notification.SnsNotificationDecorator
import io.wondrous.sns.push.notification.SnsNotificationPresenter
import io.wondrous.sns.push.router.CompositePushDestinationAdapter
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import io.wondrous.sns.push.router.SnsPushMessageConsumer
import io.wondrous.sns.push.router.SnsPushNotificationBuilderFactory
import io.wondrous.sns.push.router.SnsPushNotificationBuilderFactoryImpl
import io.wondrous.sns.push.router.SnsPushRouter
import io.wondrous.sns.push.tracking.SnsPushEventTracker
import io.wondrous.sns.push.tracking.SnsPushLogger
import io.wondrous.sns.push.tracking.TrackingPushDestinationAdapter
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import sns.plugins.requirePluginRegistry
import io.wondrous.sns.util.SnsClock
import unnamed.SnsPushMessagePredicate

@Module
internal abstract class SnsNotificationModule {
    companion object {
        @Singleton
        @JvmStatic
        @Provides
        fun providesLoggerImpl(
            @FromBuilder logger: SnsLogger?,
            eventLogger: SnsPushLogger?
        ): SnsLogger = listOfNotNull<SnsLogger>(logger, eventLogger)
            .let {
                // Both null gives SnsNoopLogger. Only the push logger present gives that logger
                // itself, with no composite wrapper. Both present gives a CompositeSnsLogger over
                // [builder logger, push logger], in that order.
                when {
                    it.isEmpty() -> SnsNoopLogger
                    it.size == 1 -> it.first()
                    else -> CompositeSnsLogger(it)
                }
            }

        @Singleton
        @JvmStatic
        @Provides
        fun providesClock(): SnsClock {
            return SnsClock()
        }

        @Singleton
        @JvmStatic
        @Provides
        fun providesNotificationManager(context: Context): NotificationManager {
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        @Singleton
        @JvmStatic
        @Provides
        fun providesNotificationManagerCompat(context: Context): NotificationManagerCompat {
            return NotificationManagerCompat.from(context)
        }

        @Singleton
        @JvmStatic
        @Provides
        fun providesPushLogger(
            @FromBuilder pushEventTracker: SnsPushEventTracker?
        ): SnsPushLogger? {
            // Returns null when no event tracker was supplied, and providesLoggerImpl then drops
            // it from its list.
            return pushEventTracker?.let(::SnsPushLogger)
        }

        @Singleton
        @JvmStatic
        @Provides
        fun providesPushDestinations(
            context: Context,
            @FromBuilder destinationAdapter: SnsPushDestinationAdapter?,
            @FromBuilder tracker: SnsPushEventTracker?
        ): SnsPushDestinationAdapter {
            // The plugin-backed adapter is always part of the result, even when the builder
            // supplies no adapter.
            val plugins: SnsPushDestinationAdapter = SnsPushDestinationPluginAwareAdapter(context)
            // A builder-supplied adapter is passed to the composite ahead of the plugin adapter.
            val adapters = destinationAdapter?.let { CompositePushDestinationAdapter(it, plugins) }
                ?: plugins
            // The tracker only decides whether the adapters get wrapped. It is not passed to
            // TrackingPushDestinationAdapter here.
            return tracker?.let { TrackingPushDestinationAdapter(adapters) } ?: adapters
        }

        @Singleton
        @JvmStatic
        @Provides
        fun providesPresenterPredicates(
            @FromBuilder predicate: SnsPushMessagePredicate?
        ): SnsPushMessagePredicate {
            // Without a builder predicate, every message is accepted.
            return predicate ?: SnsPushMessagePredicate { true }
        }

        @Singleton
        @JvmStatic
        @Provides
        fun providesNotificationDecorators(
            context: Context,
            @FromBuilder decorator: SnsNotificationDecorator?
        ): SnsNotificationDecorator {
            val plugins: SnsNotificationDecorator =
                SnsNotificationPluginAwareDecorator(context)
            // The suppression keeps this explicit null check instead of folding it into an elvis
            // expression.
            @Suppress("FoldInitializerAndIfToElvis")
            if (decorator == null) return plugins
            // The builder decorator is passed ahead of the plugin decorator.
            return CompositeNotificationDecorators(decorator, plugins)
        }

        @Singleton
        @JvmStatic
        @Provides
        fun providesSnsPushRouter(
            destinations: SnsPushDestinationAdapter,
            presenter: SnsNotificationCallback,
            @FromBuilder handlers: Collection<@JvmSuppressWildcards SnsPushHandler>?,
            notificationBuilderFactory: SnsPushNotificationBuilderFactory,
            logger: SnsLogger,
            context: Context
        ): SnsPushMessageConsumer {
            // The plugin registry is read from the context here, once, when the singleton router
            // is built.
            val router = SnsPushRouter(
                logger,
                presenter,
                destinations,
                notificationBuilderFactory,
                context.requirePluginRegistry(),
            )
            // Handlers are registered in the collection's iteration order. A null collection
            // registers none.
            handlers?.forEach(router::registerHandler)
            return router
        }
    }

    /**
     * Lets SnsNotificationCallback be injected (as in providesSnsPushRouter) by supplying a
     * SnsNotificationPresenter.
     */
    @Binds
    abstract fun bindsNotificationPresenter(
        presenter: SnsNotificationPresenter
    ): SnsNotificationCallback

    @Binds
    abstract fun bindsNotificationBuilderFactory(
        @Suppress("unused") impl: SnsPushNotificationBuilderFactoryImpl
    ): SnsPushNotificationBuilderFactory
}
