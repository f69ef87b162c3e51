/*
 * Adds a SnsPhotoChatInputFragment entry to the fragment map, keyed through FragmentKey. Dagger
 * fills the constructor arguments from the graph.
 */
package com.belranix.android.di.activity.fragment

import androidx.fragment.app.Fragment

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.data.SnsSendMessageUseCase
import io.wondrous.sns.chat.photo.SnsPhotoChatInputFragment
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.roadblock.SnsRoadblockNavigator

import kotlin.jvm.JvmStatic

@Module
internal object BelranixFragmentFactoryProvides {

    /**
     * JvmStatic lets Dagger call this object method statically. roadblockNavigator and logger are
     * nullable, so the graph may bind them to null and they are passed on as is.
     */
    @Provides
    @IntoMap
    @FragmentKey(SnsPhotoChatInputFragment::class)
    @JvmStatic
    fun bindPhotoChatInputFragment(
            imageLoader: SnsImageLoader,
            sendMessageUseCase: SnsSendMessageUseCase,
            roadblockNavigator: SnsRoadblockNavigator?,
            logger: SnsLogger?
    ): Fragment {
        // The method is unscoped, so every provider lookup constructs a new fragment.
        return SnsPhotoChatInputFragment(
                imageLoader,
                sendMessageUseCase,
                roadblockNavigator,
                logger
        )
    }

}
