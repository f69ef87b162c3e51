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

/**
 * A value sent once through LiveData: [contentIfNotHandled] gives it to the first reader only,
 * [peekContent] to every reader.
 */
open class LiveDataEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * The content the first time; null afterwards.
     */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content

    /**
     * Marks the event as not handled, so the next reader gets the content again; returns itself.
     */
    fun reset(): LiveDataEvent<T> {
        hasBeenHandled = false
        return this
    }
}
