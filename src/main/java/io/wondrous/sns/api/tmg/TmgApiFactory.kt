package io.wondrous.sns.api.tmg

import com.google.gson.Gson
import io.wondrous.sns.api.tmg.generator.TmgApiGeneratorBuilder

/**
 * Builds further TMG APIs with the Gson and Retrofit of the API component.
 */
interface TmgApiFactory {

    fun gson(): Gson

    fun generatorBuilder(): TmgApiGeneratorBuilder
}
