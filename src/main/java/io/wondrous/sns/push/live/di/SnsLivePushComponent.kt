package io.wondrous.sns.push.live.di

import android.content.Context

import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.router.SnsPushDestinationAdapter

/**
 * The live part's pushes: the handlers that show the notifications of live broadcasts, favorite
 * blasts, next date and next guest. The host app builds it (see [builder]).
 */
interface SnsLivePushComponent {

    fun handlers(): Set<SnsPushHandler>

    /** Where a tap on a live push leads: the broadcast that "tmg:live:broadcast" names. */
    fun destinations(): Set<SnsPushDestinationAdapter>

    interface Builder {

        fun context(context: Context): Builder

        fun dataComponent(dataComponent: SnsDataComponent): Builder

        fun build(): SnsLivePushComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerSnsLivePushComponent.builder()
    }
}
