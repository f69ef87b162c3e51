/*
 * Merges two LiveData sources into one MediatorLiveData. Each emission from either source is
 * stored as that source's latest value, and the combine function is then handed both stored values
 * through safeLet, with its result becoming this value.
 */
package com.meetme.util.androidx.lifecycle.op

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.wondrous.sns.util.extensions.safeLet

class CombineLatestLiveData<T1, T2, R>(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    combineFunction: (T1, T2) -> R
) : MediatorLiveData<R>() {

    private var lastSeenValue1: T1? = null
    private var lastSeenValue2: T2? = null

    init {
        addSource(source1) {
            // A null emission from either source throws IllegalArgumentException inside that
            // source's observer.
            requireNotNull(it) { "Only non null sources are allowed" }

            lastSeenValue1 = it
            combine(combineFunction)
        }
        addSource(source2) {
            requireNotNull(it) { "Only non null sources are allowed" }

            lastSeenValue2 = it
            combine(combineFunction)
        }
    }

    private fun combine(
        function: (T1, T2) -> R
    ) {
        safeLet(lastSeenValue1, lastSeenValue2) { l1, l2 ->
            value = function(l1, l2)
        }
    }
}
