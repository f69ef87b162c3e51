/*
 * Supplies the bindings behind SnsMatchPushComponent: one destination adapter and one channel
 * decorator, each added to its multibound set, plus the push handler. The companion methods are
 * static providers, so Dagger can call them without a module instance.
 */
package io.wondrous.sns.push.match.di

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.wondrous.sns.push.DefaultSnsPushHandler
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.match.SnsMatchDestinationAdapter
import io.wondrous.sns.push.match.SnsMatchPushChannelAdapter
import io.wondrous.sns.push.notification.PushNotificationChannelDecorator
import io.wondrous.sns.push.notification.SnsNotificationDecorator
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import kotlin.jvm.JvmStatic

@Module
interface SnsMatchPushModule {
    @Binds
    @IntoSet
    fun addNewLikePushDestination(destination: SnsMatchDestinationAdapter): SnsPushDestinationAdapter

    companion object {
        @Provides
        @IntoSet
        @JvmStatic
        fun addNewLikePushChannelDecorator(adapter: SnsMatchPushChannelAdapter): SnsNotificationDecorator {
            // Wraps the adapter so that the channel id it picks for each message is set on the
            // notification.
            return PushNotificationChannelDecorator(adapter)
        }

        @Provides
        @JvmStatic
        fun providesMatchPushHandler(context: Context): SnsPushHandler {
            // Builds the handler through DefaultSnsPushHandler.forPushApplication with the fixed
            // name "tmgmatch" and the bound Context.
            return DefaultSnsPushHandler.forPushApplication(
                "tmgmatch",
                context
            )
        }
    }
}
