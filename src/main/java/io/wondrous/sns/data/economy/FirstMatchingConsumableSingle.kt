/*
 * Selects the first product that a caller-supplied predicate accepts and returns it as a stream of
 * zero or one items.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.consumables.ConsumablesProduct

import io.reactivex.Observable
import io.reactivex.ObservableSource

import kotlin.jvm.functions.Function1

/**
 * Wraps the first product the predicate accepts in Observable.just. Otherwise it returns Observable.empty().
 */
class FirstMatchingConsumableSingle(
    private val predicate: Function1<ConsumablesProduct, Boolean>
): Function1<List<ConsumablesProduct>, ObservableSource<ConsumablesProduct>> {

    override fun invoke(consumables: List<ConsumablesProduct>): ObservableSource<ConsumablesProduct> {
        // The predicate runs in list order and stops at the first match; an empty list returns
        // Observable.empty() without calling it.
        return consumables.firstOrNull { predicate(it) }
            ?.let { Observable.just(it) }
            ?: Observable.empty()
    }
}
