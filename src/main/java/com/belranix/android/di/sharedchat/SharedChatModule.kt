/*
 * Builds the shared chat's two singleton components in order. The data component comes first, over
 * the live data component, the logger and the profile backfill. The UI component is then built
 * over that data component, the context, the image loader and the logger.
 */
package com.belranix.android.di.sharedchat

import android.content.Context

import dagger.Module
import dagger.Provides

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.data.di.SnsSharedChatDataComponent
import io.wondrous.sns.chat.shared.ui.di.SharedChatComponent
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.profile.data.SnsProfileBackfill

import javax.inject.Singleton

/**
 * The shared (live) chat: its data on the live data component, and its screens' component.
 */
@Module
class SharedChatModule {
    companion object {
        /**
         * Singleton, so every shared chat screen reads through the same data component.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun providesSharedChatDataComponent(
            snsDataComponent: SnsDataComponent,
            snsLogger: SnsLogger,
            snsProfileBackfill: SnsProfileBackfill
        ): SnsSharedChatDataComponent = SnsSharedChatDataComponent.builder()
            .dataComponent(snsDataComponent)
            .logger(snsLogger)
            .profileBackfill(snsProfileBackfill)
            .build()

        /**
         * Takes the data component provided above, so Dagger builds that one first and the UI sits
         * on that single instance.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun providesSharedChatComponent(
            context: Context,
            dataComponent: SnsSharedChatDataComponent,
            imageLoader: SnsImageLoader,
            snsLogger: SnsLogger
        ): SharedChatComponent = SharedChatComponent.builder()
            .context(context)
            .dataComponent(dataComponent)
            .imageLoader(imageLoader)
            .logger(snsLogger)
            .build()
    }
}
