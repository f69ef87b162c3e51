package io.wondrous.sns.data.economy

import io.wondrous.sns.data.consumables.ConsumablesProduct

import io.reactivex.Observable
import io.reactivex.ObservableSource

import kotlin.jvm.functions.Function1

/**
 * Looks up a product by exact id. A missing id gives Observable.empty() rather than an error.
 */
class ConsumableProductByIdSingle(private val productId: String) : Function1<List<ConsumablesProduct>, ObservableSource<ConsumablesProduct>> {

    override fun invoke(consumables: List<ConsumablesProduct>): ObservableSource<ConsumablesProduct> {
        // The match is case-sensitive. With duplicate ids, only the first product in list order is
        // used.
        return consumables.firstOrNull { it.id == productId }
            ?.let { Observable.just(it) }
            ?: Observable.empty()
    }
}
