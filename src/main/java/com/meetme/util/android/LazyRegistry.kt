package com.meetme.util.android

import java.util.WeakHashMap

internal object LazyRegistry {

    /**
     * Weak keys let registered targets be garbage collected.
     */
    private val lazyMap = WeakHashMap<Any, Collection<Lazy<*>>>()

    fun register(target: Any, lazy: Lazy<*>) {
        // The observer is added only the first time a target registers after a reset; with no
        // lifecycle found, nothing resets it.
        lazyMap.getOrPut(target) {
            findLifecycle(target)?.addObserver(
                LazyResetObserver(
                    target
                )
            )
            mutableListOf()
        }.let {
            (it as MutableCollection<Lazy<*>>).add(lazy)
        }
    }

    fun reset(target: Any) {
        lazyMap.remove(target)?.forEach { it.reset() }
    }

}
