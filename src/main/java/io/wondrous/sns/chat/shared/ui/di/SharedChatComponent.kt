package io.wondrous.sns.chat.shared.ui.di

import android.content.Context
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.data.di.SnsSharedChatDataComponent
import io.wondrous.sns.logger.SnsLogger

/**
 * The graph of the shared chat's screens, which the app registers with its service locator.
 */
interface SharedChatComponent {

    interface Builder {
        fun context(context: Context): Builder

        fun dataComponent(dataComponent: SnsSharedChatDataComponent): Builder

        fun imageLoader(imageLoader: SnsImageLoader): Builder

        fun logger(logger: SnsLogger): Builder

        fun build(): SharedChatComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerSharedChatComponent.builder()
    }
}
