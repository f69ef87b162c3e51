package com.belranix.android.di

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

import io.wondrous.sns.push.match.di.SnsMatchPushComponent
import io.wondrous.sns.push.notification.SnsNotificationDecorator
import io.wondrous.sns.push.router.SnsPushDestinationAdapter

/**
 * The match game's push destinations and notification decorators, from its push component, for
 * the app's push router.
 */
@Module
object BelranixMatchesPushModule {
    @Provides
    @ElementsIntoSet
    @JvmStatic
    fun destinationsForMatch(component: SnsMatchPushComponent): Set<SnsPushDestinationAdapter> = component.destinations

    @Provides
    @ElementsIntoSet
    @JvmStatic
    fun decoratorsForMatch(component: SnsMatchPushComponent): Set<SnsNotificationDecorator> = component.decorators
}
