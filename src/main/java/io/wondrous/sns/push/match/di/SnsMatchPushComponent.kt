/*
 * Declares a singleton Dagger graph that builds the match push destinations, notification
 * decorators and push handler from SnsMatchPushModule. Before build(), callers must hand the
 * builder a Context, the host destinations and the host channels, since the graph takes these as
 * bound instances rather than creating them.
 */
package io.wondrous.sns.push.match.di

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.match.SnsMatchPushHostChannels
import io.wondrous.sns.push.match.SnsMatchPushHostDestinations
import io.wondrous.sns.push.notification.SnsNotificationDecorator
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import javax.inject.Singleton
import kotlin.jvm.JvmStatic

@Component(
    dependencies = [],
    modules = [
        SnsMatchPushModule::class
    ]
)
@Singleton
interface SnsMatchPushComponent {
    @Component.Builder
    abstract class Builder {
        abstract fun build(): SnsMatchPushComponent

        @BindsInstance
        abstract fun context(context: Context): Builder

        @BindsInstance
        abstract fun matchPushHostDestinations(matchPushHostDestinations: SnsMatchPushHostDestinations): Builder

        @BindsInstance
        abstract fun matchPushHostChannels(matchPushHostChannels: SnsMatchPushHostChannels): Builder
    }

    val destinations: Set<SnsPushDestinationAdapter>
    val decorators: Set<SnsNotificationDecorator>
    val handler: SnsPushHandler

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerSnsMatchPushComponent.builder()
    }
}
