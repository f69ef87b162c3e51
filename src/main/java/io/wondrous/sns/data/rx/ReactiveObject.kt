/*
 * Merges a source stream with the patch streams a subclass supplies, so observers get the latest
 * source value with every latest patch applied. The stream is built once, drops repeated equal
 * values, and shares its last value among its subscribers.
 */
package io.wondrous.sns.data.rx

import sns.option.Option
import sns.option.toOption
import io.reactivex.Observable

abstract class ReactiveObject<T : Any>(private val source: Observable<T>) {

    private val compositeSource: Observable<T> by lazy {
        Observable.combineLatest(createSources(source), PatchFunctionCombiner<T>())
            .distinctUntilChanged()
            .replay(1)
            .refCount()
    }

    private fun createSources(item: Observable<T>): List<Observable<*>> {
        val list = patches()
        val sources = ArrayList<Observable<*>>(list.size + 1)
        sources.add(item)
        list.mapTo(sources) {
            // Starting with None lets combineLatest emit before any patch arrives.
            it.map { i -> i.toOption() }.startWith(Option.None)
        }

        return sources
    }

    fun observable() = compositeSource

    abstract fun patches(): List<Observable<Patch<T>>>
}
