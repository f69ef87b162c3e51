package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * The LiveData form of [LiveDataUtils.observe]: [block] gets each value [source] delivers while
 * [lifecycleOwner] is active.
 */
fun <T> LiveDataUtils.observe(source: LiveData<T>, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    source.observe(lifecycleOwner) { block(it) }
}
