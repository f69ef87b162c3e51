package io.wondrous.sns.api.tmg.match

import io.wondrous.sns.api.tmg.TmgApiFactory

/**
 * The API graph of the match feature, built on the shared TMG API factory.
 */
interface TmgMatchApiComponent {

    fun matchApi(): TmgMatchApi

    interface Builder {

        fun apiFactory(apiFactory: TmgApiFactory): Builder

        fun build(): TmgMatchApiComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerTmgMatchApiComponent.builder()
    }
}
