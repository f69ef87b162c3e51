package io.wondrous.sns.push.fcm.di

import dagger.Module
import dagger.Provides

import io.wondrous.sns.push.SnsPushLibrary
import io.wondrous.sns.push.router.SnsPushMessageConsumer
import io.wondrous.sns.push.token.SnsPushTokenUpdater

/**
 * Firebase messages and tokens go to the push library the component was built with.
 */
@Module
internal object FirebasePushModule {

    @Provides
    @JvmStatic
    fun providesMessageConsumer(library: SnsPushLibrary): SnsPushMessageConsumer = library.messageConsumer

    @Provides
    @JvmStatic
    fun providesTokenUpdater(library: SnsPushLibrary): SnsPushTokenUpdater = library.tokenUpdater
}
