package io.wondrous.sns.api.tmg.di

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.wondrous.sns.api.tmg.TmgApiConfig
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeConfig
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.logger.SnsLogger
import okhttp3.OkHttpClient

/**
 * The TMG API library as built by Dagger (see DaggerTmgApiComponent) from the app's HTTP client
 * and the service URLs.
 */
interface TmgApiComponent : TmgApiLibrary {

    interface Builder {

        fun appCharacteristics(appCharacteristics: AppCharacteristics): Builder

        fun config(config: TmgApiConfig): Builder

        fun economyConfig(economyConfig: TmgEconomyConfig): Builder

        /**
         * Optional: the realtime settings; defaults apply without them.
         */
        fun realtimeConfig(realtimeConfig: TmgRealtimeConfig?): Builder

        fun client(client: OkHttpClient): Builder

        fun logger(logger: SnsLogger): Builder

        /**
         * Optional: realtime events from another source than the API's own web socket.
         */
        fun topicEvents(topicEvents: Observable<TopicEvent>?): Builder

        /**
         * Optional: the app's lifecycle, which opens and closes the web socket.
         */
        fun applicationLifecycle(applicationLifecycle: LifecycleOwner?): Builder

        fun build(): TmgApiComponent
    }
}
