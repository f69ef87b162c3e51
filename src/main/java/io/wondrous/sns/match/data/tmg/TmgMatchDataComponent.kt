/*
 * Declares the TMG match data component and the builder the host app fills in. `fromBuilder()`
 * returns the builder from `DaggerTmgMatchDataComponent`, and every setter must be called before
 * `build()`.
 */
package io.wondrous.sns.match.data.tmg

import android.content.Context

import com.selvetor.config.TmgConfigLibrary

import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.api.tmg.match.TmgMatchApiComponent
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.match.data.MatchDataComponent

/**
 * The match game's data on the TMG match api, built by the host app (see [fromBuilder]).
 */
interface TmgMatchDataComponent : MatchDataComponent {

    /**
     * Each setter returns the builder for chaining; build fails if any input was never set.
     */
    interface Builder {

        fun context(context: Context): Builder

        fun appDefinition(appDefinition: AppDefinition): Builder

        fun configLibrary(configLibrary: TmgConfigLibrary): Builder

        fun matchApi(matchApi: TmgMatchApiComponent): Builder

        fun apiLibrary(apiLibrary: TmgApiLibrary): Builder

        fun dataComponent(dataComponent: SnsDataComponent): Builder

        fun economyManager(economyManager: SnsEconomyManager): Builder

        fun build(): TmgMatchDataComponent
    }

    companion object {
        /**
         * A new builder on each call.
         */
        @JvmStatic
        fun fromBuilder(): Builder = DaggerTmgMatchDataComponent.builder()
    }
}
