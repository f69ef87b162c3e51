package io.wondrous.sns.live

import io.wondrous.sns.api.parse.di.DaggerSnsParseApiComponent
import io.wondrous.sns.api.parse.di.SnsParseApiComponent
import io.wondrous.sns.api.tmg.di.DaggerTmgApiComponent
import io.wondrous.sns.api.tmg.di.TmgApiComponent
import io.wondrous.sns.data.di.DaggerTmgDataComponent
import io.wondrous.sns.data.di.TmgDataComponent
import io.wondrous.sns.data.parse.di.ParseDataComponent
import io.wondrous.sns.live.di.LazySnsDataComponent

/**
 * Entry points to the builders of the live part's API and data components, so a host app (and
 * BaseSnsLiveBuilder) wires them without naming the generated Dagger classes.
 */
object SnsLiveHelper {

    @JvmStatic
    fun newParseApiBuilder(): SnsParseApiComponent.Builder = DaggerSnsParseApiComponent.builder()

    @JvmStatic
    fun newParseDataBuilder(): ParseDataComponent.Builder = ParseDataComponent.builder()

    @JvmStatic
    fun newTmgApiBuilder(): TmgApiComponent.Builder = DaggerTmgApiComponent.builder()

    @JvmStatic
    fun newTmgDataBuilder(): TmgDataComponent.Builder = DaggerTmgDataComponent.builder()

    /**
     * The data component that hands out the repositories of both given components.
     */
    @JvmStatic
    fun newLazyDataBuilder(parse: ParseDataComponent, tmg: TmgDataComponent): LazySnsDataComponent.Builder =
        LazySnsDataComponent.builder()
            .parse(parse)
            .tmg(tmg)
}
