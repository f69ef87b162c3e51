package io.wondrous.sns.data.economy

import io.wondrous.sns.data.consumables.ConsumablesProduct

import unnamed.ou8
import unnamed.yv8

import kotlin.jvm.functions.Function1

/**
 * Wraps the first product the predicate accepts in ou8.just. Otherwise it returns ou8.empty().
 */
class FirstMatchingConsumableSingle(
    private val predicate: Function1<ConsumablesProduct, Boolean>
): Function1<List<ConsumablesProduct>, yv8<ConsumablesProduct>> {

    override fun invoke(consumables: List<ConsumablesProduct>): yv8<ConsumablesProduct> {
        // firstOrNull stops at the first match, so later matches are ignored. An empty list gives
        // empty.
        return consumables.firstOrNull { predicate(it) }
            ?.let { ou8.just(it) }
            ?: ou8.empty()
    }
}
