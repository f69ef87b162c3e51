/*
 * Combiner that packs a battle Result and an optional battle into a Kotlin Pair, with the result
 * first and the option second.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.rx.Result

import kotlin.Pair

import sns.option.Option

internal object PairResultWithOption : (Result<SnsBattle>, Option<SnsBattle>) -> Pair<Result<SnsBattle>, Option<SnsBattle>> {

    /**
     * Neither value is inspected; whatever the result holds, and even an empty option, is paired
     * as is.
     */
    override fun invoke(
        result: Result<SnsBattle>,
        option: Option<SnsBattle>
    ): Pair<Result<SnsBattle>, Option<SnsBattle>> = result to option
}
