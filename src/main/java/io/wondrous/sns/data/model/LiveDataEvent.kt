package io.wondrous.sns.data.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Invokes [observer] with the content of each event that has not been handled yet.
 */
inline fun <T : Any> LiveData<LiveDataEvent<T>>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    crossinline observer: (data: T) -> Unit
) {
    observe(lifecycleOwner, {
        // Null content is skipped, so the observer only sees events that have not been handled
        // yet.
        it?.contentIfNotHandled?.let { contentIfNotHandled ->
            observer(contentIfNotHandled)
        }
    })
}
