/*
 * Dagger component that provides the push message consumer and injects the forwarding activity.
 * Its builder merges lists of decorators, destination adapters and presenter predicates into one
 * composite of each before binding it. When built, it also registers the finished component in the
 * service locator taken from the context. So context() has to be called before build(), because
 * build() reads the locator that context() sets.
 */
package io.wondrous.sns.push.di

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.notification.CompositeNotificationDecorators
import io.wondrous.sns.push.notification.CompositePredicate
import io.wondrous.sns.push.notification.SnsNotificationDecorator
import io.wondrous.sns.push.router.CompositePushDestinationAdapter
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import io.wondrous.sns.push.router.SnsPushMessageConsumer
import io.wondrous.sns.push.tracking.SnsPushEventTracker
import io.wondrous.sns.push.tracking.SnsPushForwardingActivity
import io.wondrous.sns.services.AndroidServiceLocator
import io.wondrous.sns.services.SnsServiceLocator
import javax.inject.Singleton
import unnamed.PresenterPredicate

@Singleton
abstract class SnsNotificationComponent {

    internal abstract fun inject(activity: SnsPushForwardingActivity)

    abstract val consumer: SnsPushMessageConsumer

    companion object {
        @JvmStatic
        fun builder(): Builder {
            return DaggerSnsNotificationComponent.builder()
        }
    }

    abstract class Builder {

        fun context(context: Context): Builder {
            services = AndroidServiceLocator.requireSnsLocator(context)
            return bindContext(context)
        }

        /**
         * Each vararg or collection overload wraps its inputs in one composite and passes that to
         * the matching single-value setter below.
         */
        fun decorators(vararg decorators: SnsNotificationDecorator): Builder =
            this.decorator(CompositeNotificationDecorators(*decorators))

        fun destinations(vararg destinations: SnsPushDestinationAdapter): Builder =
            this.destination(CompositePushDestinationAdapter(*destinations))

        fun presenterPredicates(vararg presenterPredicates: PresenterPredicate): Builder =
            this.presenterPredicate(CompositePredicate(*presenterPredicates))

        fun decorators(decorators: Collection<SnsNotificationDecorator>): Builder =
            this.decorator(CompositeNotificationDecorators(decorators))

        fun destinations(destinations: Collection<SnsPushDestinationAdapter>): Builder =
            this.destination(CompositePushDestinationAdapter(destinations))

        fun presenterPredicates(presenterPredicates: Collection<PresenterPredicate>): Builder =
            this.presenterPredicate(CompositePredicate(presenterPredicates))

        abstract fun decorator(@FromBuilder decorator: SnsNotificationDecorator): Builder

        abstract fun destination(@FromBuilder destinationAdapter: SnsPushDestinationAdapter): Builder

        abstract fun presenterPredicate(@FromBuilder presenterPredicate: PresenterPredicate): Builder

        /**
         * Handlers are bound as a plain collection, not wrapped in a composite like decorators,
         * destinations and predicates.
         */
        abstract fun handlers(@FromBuilder handlers: Collection<SnsPushHandler>): Builder

        abstract fun tracker(@FromBuilder tracker: SnsPushEventTracker): Builder

        /**
         * Logger is the only bound value here that accepts null.
         */
        abstract fun logger(@FromBuilder logger: SnsLogger?): Builder

        abstract fun lifecycleOwner(@FromBuilder lifecycleOwner: LifecycleOwner): Builder

        /**
         * Protected, so callers have to go through context(), which also fetches the service
         * locator.
         */
        protected abstract fun bindContext(context: Context): Builder

        fun build(): SnsNotificationComponent {
            // The component is built first and then registered under its own class, so the locator
            // can hand it out by that key.
            val component = _build()

            services.registerService(
                SnsNotificationComponent::class.java,
                component
            )

            return component
        }

        /**
         * Callers outside the module reach this only through build(), which adds the registration
         * step.
         */
        internal abstract fun _build(): SnsNotificationComponent

        /**
         * Set only in context(). Because it is lateinit, build() throws
         * UninitializedPropertyAccessException if context() was never called.
         */
        private lateinit var services: SnsServiceLocator
    }
}
