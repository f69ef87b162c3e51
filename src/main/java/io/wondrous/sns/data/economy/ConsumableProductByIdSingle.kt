package io.wondrous.sns.data.economy

import io.wondrous.sns.data.consumables.ConsumablesProduct

import unnamed.ou8
import unnamed.yv8

import kotlin.jvm.functions.Function1

/**
 * Looks up a product by exact id. A missing id gives ou8.empty() rather than an error.
 */
class ConsumableProductByIdSingle(private val productId: String) : Function1<List<ConsumablesProduct>, yv8<ConsumablesProduct>> {

    override fun invoke(consumables: List<ConsumablesProduct>): yv8<ConsumablesProduct> {
        // The match is case-sensitive. With duplicate ids, only the first product in list order is
        // used.
        return consumables.firstOrNull { it.id == productId }
            ?.let { ou8.just(it) }
            ?: ou8.empty()
    }
}
